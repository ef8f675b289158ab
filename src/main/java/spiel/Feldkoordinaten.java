package spiel;

import java.io.Serializable;

/**
 * Diese Klasse repräsentiert die Koordinaten auf einem Feld. Dies kann entweder eine Bezeichnung wie zB. A3 oder
 * die Feldnummern in X- Y- Koordinaten sein. Hat diese einen Wert, werden alle anderen Koordinaten berechnet und auch
 * vorgehalten, damit nicht bei jedem Zugriff aufs neue berechnet werden muss.
 */
public class Feldkoordinaten implements Serializable{
	/**
	 * Fixed so that serialized boards and ships keep loading.
	 */
	private static final long serialVersionUID = 1L;
	
	//Nullbasierte Indizes für die Position auf dem Spielbrett
	private int[] NullbasierteIndizes;
	//Feldnummern auf dem Spielbrett
	private int[] FeldNummern;
	//Koordinaten als Buchstaben und Zahl (z.B. A3)
	private String FeldName;
		
	/**
	 * Konstruktor um Feldkoordinaten aus einem übergebenen Feldnamen wie z.B. 'A3' zu erstellen
	 * @param FeldName String des Feldnamens
	 */
	public Feldkoordinaten(String FeldName){
		// The shortest accepted name is one letter and one digit, as in "A3".
		if (FeldName==null || FeldName.length()<2){
			throw new RuntimeException("Feldkoordinaten: Es wurde kein g\u00fcltiger Name des Feldes \u00fcbergeben!");
		}else{
			// The name is parsed once here only to reject it early. A lowercase or digit-first
			// name such as "a3" gets no letters and fails. The result is thrown away; the numbers
			// are worked out lazily later.
			try{ 
				StringToNumber(splitString(FeldName)[0]); 
				Integer.parseInt(splitString(FeldName)[1]);
				}
			catch(Exception e){ throw new RuntimeException("Feldkoordinaten: Es wurde kein g\u00fcltiger Name des Feldes \u00fcbergeben!");}
		
			//Passt.
			//FeldName ist beschrieben - FeldNummern und Nullbasierte Indizes können nachträglich berechnet werden..
			this.FeldName = FeldName;
		}
	}
	
	/**
	 * Konstruktor um Feldkoordinaten aus einem übergebenen x- und y- Koordinaten zu erstellen. 
	 * Werden reale Feldnummern erwartet! Für Indizes anderen Konstruktor nutzen!
	 * @param RealesX 					Reale X- Koordinate auf dem Spielbrett
	 * @param RealesY 					Reale Y- Koordinate auf dem Spielbrett
	 */
	public Feldkoordinaten(int RealesX, int RealesY){
		// Field numbers start at 1, so 0 and negatives are rejected. There is no upper bound here;
		// the board checks that.
		if (RealesX < 1 || RealesY < 1){
			throw new RuntimeException("Feldkoordinaten: Es wurden keine g\u00fcltigen Feldnummern \u00fcbergeben!");
		}else{
			//Feldnummern sind ok. Name und Nullbasierte Indizes können nachträglich berechnet werden.
			FeldNummern = new int[]{RealesX, RealesY};
		}
	}
	
	/**
	 * Konstruktor um Feldkoordinaten aus einem übergebenen x- und y- Koordinaten zu erstellen. 
	 * Es können entweder reale Feldnummern oder Indizes in Bezug zum Ursprung als Parameter übergeben werden
	 * Außerdem muss ein Boolean angegeben werden, ob es sich um eine Feldnummer oder Index handelt.
	 * @param RealesX 					Reale X- Koordinate auf dem Spielbrett
	 * @param RealesY 					Reale Y- Koordinate auf dem Spielbrett
	 * @param IstNullbasierterIndex 	Boolean, ob die Übergebenen Parameter Indizes sind
	 */
	public Feldkoordinaten(int RealesX, int RealesY, boolean IstNullbasierterIndex){
		// Indices may be 0 while field numbers must be at least 1. Only one of the two arrays is
		// filled; the rest is derived on demand.
		if ( (IstNullbasierterIndex && (RealesX < 0 || RealesY < 0) ) || ( !IstNullbasierterIndex && (RealesX < 1 || RealesY < 1) ) ){
			throw new RuntimeException("Feldkoordinaten: Es wurden keine g\u00fcltigen " + ( IstNullbasierterIndex?"nullbasierten Indizes":"Feldnummern" ) + " \u00fcbergeben!");
		}else{
			//Feldnummer oder Index? Passt! Die anderen Werte können dann nachträglich berechnet werden!
			if (IstNullbasierterIndex) NullbasierteIndizes = new int[]{RealesX, RealesY};
			else FeldNummern = new int[]{RealesX, RealesY};
		}
		
	}
	
	/**
	 * Gibt den Namen zu dem Feld zurück. Wenn der Name nicht angegeben wurde muss dieser berechnet werden...
	 * Dieser wird dann vorgehalten um bei einem neuen Zugriff nicht erneut rechnen zu müssen...
	 * @return Name des Feldes mit Zahl und Buchstabe wie z.B. A3
	 */
	public String getFeldname(){
		// The letters come from Y and the digits from X. For example, field numbers [3,1] give
		// "A3".
		if (FeldName == null){
			//Name wurde nicht angegeben! Berechnen...
			//Liegen Indizes vor??
			if (NullbasierteIndizes != null) FeldName= NumberToString(NullbasierteIndizes[1]+1, NullbasierteIndizes[0]+1);
			//Liegen Feldnummern vor??
			if (FeldNummern != null) FeldName = NumberToString(FeldNummern[1],FeldNummern[0]);
		}
		return FeldName;
	}
	
	/**
	 * Gibt die realen Feldnummern zu diesem Feld zurück. Diese befinden sich in einem Integer Array.
	 * Platz 0 repräsentiert hierbei die X- Koordinate! Sollen Indizes berechnet werden an entsprechender Stelle arbeiten.
	 * Die Berechnung wird wieder einmal vorgehalten.
	 * @return Feldnummern
	 */
	public int[] getFeldNummern(){
		// The name maps its letters to index 1 (Y) and its digits to index 0 (X): "B4" gives
		// [4,2]. The array is cached and returned itself, so a caller that writes into it changes
		// this coordinate.
		if (FeldNummern == null){
			//Feldnummern nicht angegeben!!
			FeldNummern = new int[2];
			//Namen gegeben??
			if (FeldName != null){
				//Ja!
				FeldNummern[1] = StringToNumber(splitString(FeldName)[0]);
				FeldNummern[0] = Integer.parseInt(splitString(FeldName)[1]);
			}
			//Indizes?
			if (NullbasierteIndizes != null){
				//Passt.
				FeldNummern[1] = NullbasierteIndizes[1] + 1;
				FeldNummern[0] = NullbasierteIndizes[0] + 1;
			}
		}
		return FeldNummern;
	}

	/**
	 * Liefert die nullbasierten Indizes einer bestimmten Fläche
	 * @return Nullbasierte Indizes des gleichen Feldes
	 */
	public int[] getNullbasierteIndizes(){
		// This is always field number minus 1: "B4" gives [3,1]. The cached array is shared with
		// callers in the same way.
		if (NullbasierteIndizes == null){
			//Indizes nicht angegeben!!
			NullbasierteIndizes = new int[2];
			//Namen gegeben??
			if (FeldName != null){
				//Ja!
				NullbasierteIndizes[1] = StringToNumber(splitString(FeldName)[0])-1;
				NullbasierteIndizes[0] = Integer.parseInt(splitString(FeldName)[1])-1;
				
			}
			
			//Feldnummern??
			if (FeldNummern != null){
				//Passt.
				NullbasierteIndizes[1] = FeldNummern[1]-1;
				NullbasierteIndizes[0] = FeldNummern[0]-1;
			}
		}
		return NullbasierteIndizes;
	}
	
	/**
	 * Gibt den Namen des Feldes aus
	 * @return Feldname
	 */
	public String toString(){
		return getFeldname();
	}
	
	/**
	 * Überprüft bei Vergleich auf reale Feldnummern und nicht auf Indizes oder Namen!
	 */
	public boolean equals(Object obj){
		//Ist es ein gültiges Objekt?
		if (obj instanceof Feldkoordinaten ){
			//Jup, gültige Koordinate! jetzt Feldnummern vergleichen
			//Objekt-Typ-Konvertierung
			Feldkoordinaten andere = (Feldkoordinaten) obj;
			// Equality depends only on the one-based numbers, so "A3", [3,1] and the index [2,0]
			// are all equal.
			if (this.getFeldNummern()[0] == andere.getFeldNummern()[0] &&
				this.getFeldNummern()[1] == andere.getFeldNummern()[1]){
				return true;
			}else return false;
		}else return false;
	}
	
	/**
	 * Hilfsmethode um einen String aus Buchstaben und Zahlen in zwei Strings aufzuteilen
	 * @param FeldName String der aufgeteilt werden soll
	 * @return Aufgeteiltet String
	 */
	public static String[] splitString(String FeldName){
		//Gibt es einen String?
		if (FeldName==null||FeldName==""){
			throw new RuntimeException("Es wurde kein Ausgangs - String angegeben!");
		}else{
			//Ergebnis: [Großbuchstaben, Rest]
			String[] erg = new String[]{"",""};
			
			int index = 0;
			// Only leading 'A'..'Z' go into erg[0]. Everything from the first other character on
			// goes into erg[1] unchecked, so "AB12" gives ["AB","12"].
			char c=FeldName.charAt(index);
			
			// A string of letters only returns early with erg[1] empty.
			while(c>='A' && c<='Z'){
				erg[0]+=c;
				index++;
				if (index==FeldName.length()) {
					//Es wurden nur Großbuchstaben übergeben! Return it...
					return erg;
				} else c=FeldName.charAt(index);
			}
			
			//Bis hierhin kommts, wenn wir auf ein Zeichen gestoßen sind, das kein Großbuchstabe ist. Rest in erg[1] anhängen
			erg[1] += FeldName.substring(index, FeldName.length());
			return erg;
		}
	}
	
	/**
	 * Hilfsmethode um eine Zahl in einem Feldnamen einzutragen. 
	 * Der erste Buchstabe im alphabet entspricht dabei der Zahl 1.
	 * @param buchstabe Zahl, die den Buchstaben repräsentieren soll
	 * @param nummer Zahl, die als Zahl eingetragen werden soll nach dem Buchstaben
	 * @return Feldname
	 */
	public static String NumberToString(int buchstabe, int nummer){
		//Start bei "A"
		String s = "A";
		
		// This takes the successor buchstabe-1 times, so 1 gives "A", 26 gives "Z" and 27 gives
		// "AA". A value below 1 still gives "A".
		for (int i=1; i<buchstabe; i++){
			s = getNextString(s);
		}
		return s+nummer;
	}
	
	/**
	 * Hilfsmethode zum Berechnen des Nachfolgers eines Strings.
	 * @param ausgangspunkt String, dessen Nachfolger berechnet werden soll
	 * @return Nachfolger (nur Großbuchstaben greifen)
	 */
	public static String getNextString(String ausgangspunkt){
		//Gibt es ursprünglich einen String?
		if( ausgangspunkt==null||ausgangspunkt=="" ){
			throw new RuntimeException("Es wurde kein Ausgangs - String angegeben!");
		}else{
			String erg="";
			//Muss übertrag berechnet werden???
			if (ausgangspunkt.charAt(ausgangspunkt.length()-1)=='Z'){
				//Ja, es muss der Übertrag bei der Nachfolgerberechnung berechnet werden..
				//String in char[] umwandeln
				char[] buchstaben = ausgangspunkt.toCharArray();
				
				//Über Char - Array iterieren
				boolean uebertrag = false;
				// The carry runs from the right: every 'Z' becomes 'A' until a letter that is not
				// 'Z' is raised by one. For example, "AZ" gives "BA".
				for (int i=buchstaben.length-1; i>=0; i--){
					if (buchstaben[i]=='Z'){
						//Carry mitführen
						buchstaben[i]='A';
						uebertrag = true;
					}else{
						//Es kommt kein Übertrag mehr. Char um eins erhöhen und raus da
						if (uebertrag){ 
							if(buchstaben[i]+1!=91){
								buchstaben[i]++;
								uebertrag=false;
								break;
							}else{
								buchstaben[i]='A';
							}
						}
					}
				}
				
				//jetzt char[] erneut in String wandeln
				for(char c:buchstaben){
					erg+=c;
				}
				// If every letter was 'Z', the carry adds a letter: "Z" gives "AA" and "ZZ" gives
				// "AAA".
				if (uebertrag) erg += "A";
			}else{
				//Alles easy, kann nur sein, dass das letzte CHar nun hochgezählt werden muss
				char buchstabe = ausgangspunkt.charAt(ausgangspunkt.length()-1);
				// Only the last character is checked. Any earlier characters are copied as they
				// are.
				if (buchstabe<'A' || buchstabe >'Z') throw new RuntimeException("Der Ausgangs - String ist nicht g\u00fcltig!");
				buchstabe++;
				
				erg+=ausgangspunkt.substring(0, ausgangspunkt.length()-1);
				erg+=buchstabe;
				
			}
			return erg;
		}
	}
	
	
	
	/**
	 * Hilfsmethode um einen String in eine Zahl zu verwandeln. Zb. AC = 29
	 * @param buchstaben Teil des Schiff oder Felnamens, aus dem eine Zahl berechnet werden soll (nur Großbuchstaben)
	 * @return Zahl, welche den String charakterisert
	 */
	public static int StringToNumber(String buchstaben){
		//Ist überhaupt was übergeben worden??
		if (buchstaben == null || buchstaben == ""){
			throw new RuntimeException("Es wurde kein g\u00fcltiger String nur aus Gro\u00dfbuchstaben \u00fcbergegeben!");
		}else{
			// Each letter before the last adds its value (A=1) times 26, then 26*26, and so on from
			// the right, and the last letter adds its own value, the inverse of getNextString. For
			// example, "AC" is 1*26 + 3 = 29 and "AAA" is 676 + 26 + 1 = 703.
			int zahl=0;
			int wertigkeit=26;
			//Hilfsschleife um den String zu durchlaufen...
			for (int i=buchstaben.length()-2; i>=0; i--){
				char c = buchstaben.charAt(i);
				if (c<'A' || c>'Z') throw new RuntimeException("Es wurde kein g\u00fcltiger String nur aus Gro\u00dfbuchstaben \u00fcbergegeben!");
				zahl+=((c-'A'+1)*wertigkeit);
				wertigkeit*=26;
			}
			// The last letter counts with weight 1. It is not range-checked like the others.
			zahl+=buchstaben.charAt(buchstaben.length()-1)-'A'+1;
			return zahl;
		}
	}
}
