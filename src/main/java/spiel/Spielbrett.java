package spiel;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Klasse für jedes Spielbrett. Breite und Höhe sind frei wählbar (mindestens 4).
 */
class Spielbrett implements Serializable{
	/**
	 * Fixed so that saved boards keep loading.
	 */
	private static final long serialVersionUID = 1L;

	//Breite und Höhe des Spielfeldes
	private int Width;
	private int Height;
	
	/**
	 * Cells are indexed [x][y] with zero-based indices, that is, width first.
	 */
	private Feldzustand[][] states;
	//Map zum Speichern der Schiffe und deren Feldern
	private TreeMap<String, Schiff> schiffe;
	/**
	 * This may stay null; toString checks for that.
	 */
	private Spieler besitzer;
	
	/**
	 * Konstruktor für ein Spielbrett
	 * @param width Breite
	 * @param height Höhe
	 */
	public Spielbrett(int width, int height) {
		// The size must be set before states is created, because both setters refuse once states
		// exists.
		this.setHeight(height);
		this.setWidth(width);
		
		//Objekt-Array für alle Felder des Spielbretts
		states = new Feldzustand[width][height];
		for (int i=0; i<width; i++){
			states[i] = new Feldzustand[height];
			//Alle Felder auf Unberührt Wasser setzen
			for (int j=0; j<height; j++){
				states[i][j] = Feldzustand.WasserUnberuehrt;
			}
		}
		
		//TreeMap für alle zur Zeit auf dem Spielbrett gelagerten Schiffe
		schiffe = new TreeMap<String, Schiff>();
	}
	
	/**
	 * Setzt ein Schiff auf dem Spielbrett, falls dies möglich ist
	 * @param s Das Schiff, welches plaziert werden soll.
	 * @return Liste der nullbasierten Indizes [X,Y] aller Felder des Schiffes
	 */
	public LinkedList<int[]> setzeSchiff(Schiff s){
		//Ist überhaupt ein Schiff übergeben worden??
		if (s == null) { throw new RuntimeException("Es wurde kein Schiff uebergeben!");
		}else{
			//Ausgangspunkt sind die (einsbasierten) Feldnummern des Startpunktes.
			
			int x = s.getStartPunkt().getFeldNummern()[0], y = s.getStartPunkt().getFeldNummern()[1];
			// The result lists each cell of the ship as a zero-based [X,Y] array, in walking order
			// from the start point.
			LinkedList<int[]> felder = new LinkedList<int[]>();
			//zum Schluss überprüfen, ob das Schiff noch passt
			boolean ok=true;
			//Liste an Namen der Felder, die erst gesetzt werden, wenn alle Felder frei sind
			LinkedList<String> zuSetzen = new LinkedList<String>();
			//Vertikale Anordnung, da beide FeldNummern[0] gleich
			if (s.getStartPunkt().getFeldNummern()[0] == s.getEndPunkt().getFeldNummern()[0]){
				//Dann kommt y+1 (wenn End > Start)
				do{
					//Erst prüfen, ob das Feld von einem anderen Schiff besetzt ist
					if (states[x-1][y-1] != Feldzustand.WasserUnberuehrt){
						//Es liegt schon ein Schiff auf dem Feld
						ok=false;
						// Nothing has been written yet, so a collision leaves the board unchanged.
						// A ship that reaches past the edge throws ArrayIndexOutOfBoundsException
						// at the array access.
						break;
					}
					// Cells are only collected here. They are written after the whole ship has
					// been checked, so a failed placement changes nothing.
					String aktFeld = new Feldkoordinaten(x, y).getFeldname();
					zuSetzen.push(aktFeld);
					
					//Vorbereitung für Rückgabe - immer [X,Y]
					felder.add( new Feldkoordinaten(x, y).getNullbasierteIndizes() );
					
					//Nächster Punkt durchlaufen..
					y = s.getEndPunkt().getFeldNummern()[1] > s.getStartPunkt().getFeldNummern()[1] ? y+1 : y-1;
				}while( Math.abs(y - s.getStartPunkt().getFeldNummern()[1]) < s.getLaenge() );
				
				//Horizontale Anordnung, da beide FeldNummern[1] gleich
			}else if (s.getStartPunkt().getFeldNummern()[1] == s.getEndPunkt().getFeldNummern()[1]){
				//Dann kommt x+1 (wenn End > Start)
				do{
					//Erst prüfen, ob das Feld von einem anderen Schiff besetzt ist
					if (states[x-1][y-1] != Feldzustand.WasserUnberuehrt){
						//Es liegt schon ein Schiff auf dem Feld
						ok=false;
						// The same rule applies as for vertical ships: an occupied cell aborts
						// before any write.
						break;
					}
					
					String aktFeld = new Feldkoordinaten(x, y).getFeldname();
					zuSetzen.push(aktFeld);
					
					//Vorbereitung für Rückgabe - immer [X,Y]
					felder.add( new Feldkoordinaten(x, y).getNullbasierteIndizes() );
					//Nächster Punkt durchlaufen..
					x = (s.getEndPunkt().getFeldNummern()[0] > s.getStartPunkt().getFeldNummern()[0]) ? x+1 : x-1;
				}while( Math.abs(x - s.getStartPunkt().getFeldNummern()[0]) < s.getLaenge() );
				
			}else{
				//Das Schiff "liegt" diagonal, wirft Fehler
				throw new RuntimeException("Es sind keine diagonal gesetzten Schiffe erlaubt!");
			}
			
			//Schiff plazieren, wenn ok ist
			if (!ok) throw new RuntimeException("Das Schiff kann nicht plaziert werden, da es sich mit einem anderen schneidet!");
			else{
				//Alles ok, Schiff setzen
				for (String aktFeld : zuSetzen) {
					// Every cell name maps to the same Schiff, so the map size equals the number
					// of occupied cells, not ships.
					schiffe.put(aktFeld, s);
					setFeldzustand(aktFeld, Feldzustand.SchiffUnberuehrt);
				}
				return felder;
			}
		}
		
	}
	
	/**
	 * Methode um herauszufinden, welches Schiff auf dem angegebenen Feld plaziert ist. Liefert das Schiff 
	 * oder NULL, falls kein Schiff an der Position liegt.
	 * @param FeldName Der Name des Feldes (wie A3)
	 * @return Das Schiff, welches auf diesem Feld plaziert ist
	 */
	public Schiff getFeldSchiff(String FeldName){
		//Ist überhaupt ein Feld übergeben worden??
		if (FeldName == null || FeldName == "") throw new RuntimeException("Es wurde kein Feldname uebergeben!");
		else{
			//Schiff in der Map nachschlagen
			return schiffe.get(FeldName);
			
		}
	}
	
	/**
	 * Erfragt ob es das Feld auf dem Spiebrett gibt
	 * @param FeldName Name des Feldes
	 * @return Gibt es das Feld???
	 */
	public boolean gibtEsFeld(String FeldName){
		// Any failure counts as "no such field", including a bad name, out of range, or a zero row
		// number such as "A0".
		try{
			this.getFeldzustand(FeldName);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Methode um Spielfeldzustand rauszufinden. Übergeben wird ein Feldname der übergeben wird
	 * @param FeldName Name des Feldes
	 * @return Den Zustand des Feldes
	 */
	public Feldzustand getFeldzustand(String FeldName){
		//Gültiges Spielfeld übergeben??
		if(FeldName == null || FeldName == "") throw new RuntimeException("Es wurde kein Name des Feldes angegeben!");
		else{
			// Only the upper bounds are checked. A name that is accepted has a letter value of at
			// least 1, but digits 0 give index -1 and throw from the array.
			int[] indizes = new Feldkoordinaten(FeldName).getNullbasierteIndizes();
			
			if (indizes[0] < states.length && indizes[1] < states[indizes[0]].length) return this.states[indizes[0]][indizes[1]];
			else throw new RuntimeException("Zum angegebenen Index wurde kein Feld gefunden!");
		}
	}
	
	/**
	 * Setzt den Spielfeldzustand auf dem Zielfeld
	 * @param FeldName Name des Feldes
	 * @param zustand Neuer Zustand des Feldes
	 */
	public void setFeldzustand(String FeldName, Feldzustand zustand){
		//Gültiges Spielfeld übergeben??
		if(FeldName == null || FeldName == "") throw new RuntimeException("Es wurde kein Name des Feldes angegeben!");
		else{
			//Ist als Zustand überhaupt etwas angegeben?
			if(zustand == null ) throw new RuntimeException("Der zu setzende Feldzustand darf nicht null sein!");
			else{
				// The same bounds rule as in getFeldzustand applies.
				int[] indizes = new Feldkoordinaten(FeldName).getNullbasierteIndizes();
				if (indizes[0] < states.length && indizes[1] < states[indizes[0]].length) this.states[indizes[0]][indizes[1]] = zustand;
				else throw new RuntimeException("Zum angegebenen Index wurde kein Feld gefunden!");
			}
		}
	}
	
	/**
	 * Setter für die Höhe des Spielfeldes. Wird nur im Konstruktor genutzt
	 * @param height Hoehe des Spielfeldes
	 */
	private void setHeight(int height){
		//Wurde states bereits verwendet?
		if (states != null) throw new RuntimeException("Die Spielfeldgroesse kann im Nachhinein nicht mehr veraendert werden!");
		else{
			// The minimum side is 4. It is checked before states exists, which is why this setter
			// only works from the constructor.
			if(height >= 4) this.Height = height;
			else throw new RuntimeException("Die Hoehe des Spielfeldes muss groesser oder gleich 4 Felder sein!");
		}
	}
	
	/**
	 * Setzt die Breite des Spielfeldes. Wird nur im Konstruktor genutzt
	 * @param width Breite des Spielfeldes
	 */
	private void setWidth(int width){
		//Wurde states bereits verwendet?
		if (states != null) throw new RuntimeException("Die Spielfeldgroesse kann im Nachhinein nicht mehr veraendert werden!");
		else{
			if(width >= 4) this.Width = width;
			else throw new RuntimeException("Die Breite des Spielfeldes muss groesser oder gleich 4 Felder sein!");
		}
	}
	
	/**
	 * Getter für die Höhe des Spielfeldes
	 * @return Höhe des Spielfeldes
	 */
	public int getHeight(){
		return this.Height;
	}
	
	/**
	 * Getter für die Breite des Spielfeldes
	 * @return Breite des Spielfeldes
	 */
	public int getWidth(){
		return this.Width;
	}
	
	/**
	 * Setzt den besitzer des Spielbretts
	 * @param s Spieler, dem das Spielbrett gehört
	 */
	public void setBesitzer(Spieler s){
		this.besitzer = s;
	}
	
	/**
	 * Gibt String für das Erzeugen eines PDF zurück
	 * @return String mit den Kürzeln WU, WG, SU, SG, SZ, jeweils mit ';' abgeschlossen
	 */
	public String strPDF(){
		// The output is row by row (Y outer, X inner) with one code and ';' per cell, so a 4x4
		// board gives 16 entries.
		String str = "";
		
		for (int j=0; j<Height; j++){
			for(int i=0; i<Width; i++){
				switch (this.states[i][j]){
				case WasserUnberuehrt:
					str += "WU;";
					break;
				case WasserGetroffen:
					str += "WG;";
					break;
				case SchiffUnberuehrt:
					str += "SU;";
					break;
				case SchiffGetroffen:
					str += "SG;";
					break;
				case SchiffZerstoert:
					str += "SZ;";
					break;
				}
			
			}
		}
		
		return str;
	}
	
	/**
	 * toString für rudimentäre Spielfeldanzeige mit Lage der Schiffe etc.
	 */
	public String toString(){
		//Ausgangsstring aus Daten vorbereiten
		String s = "Ein "+this.Width+"x"+this.Height+" - Spielfeld.";
		// This counts occupied cells through the map, which has one entry per ship cell.
		s+= "\n\tAuf "+(schiffe.size())+" von "+(this.Width*this.Height)+" Feldern liegt ein Schiff.";
		
		//Getroffene Felder auf Karte zählen
		int getroffen = 0;
		
		for(int i=0; i<Width;i++){
			for(int j=0; j<Height;j++){
				// Hit water, hit ship and destroyed ship all count as shot at.
				if (states[i][j].equals(Feldzustand.SchiffGetroffen) || states[i][j].equals(Feldzustand.WasserGetroffen) || states[i][j].equals(Feldzustand.SchiffZerstoert)){
					//dann wurde es getroffen
					getroffen++;
				}
			}
		}
		s += "\n\tVon "+((this.Height*this.Width))+" Feldern wurden bereits "+getroffen+" getroffen.";
		
		// The move count and name come from the owner, and fall back when no owner is set.
		s += "\n\tEs wurden bisher "+(besitzer != null ? besitzer.getMeineZuege().size() : 0)+" Spielzuege gemacht.";
		s += "\n\tDieses Spielbrett gehoert "+(besitzer != null ? besitzer.getName() : "noch niemandem...");
		s += "\n\tDas Spielbrett sieht folgendermassen aus:";
		
		
		//Durch das komplette Spielfeld iterieren
		//Über alle Reihen
		for(int j=0; j<Height;j++){
			//Zeile beschreiben...
			String zeile = "\n\t";
			
			for(int i=0; i<Width;i++){
				
				switch (this.states[i][j]){
				case WasserUnberuehrt:
					zeile+="[WU]";
					break;
				case WasserGetroffen:
					zeile+="[WG]";
					break;
				case SchiffUnberuehrt:
					zeile+="[SU]";
					break;
				case SchiffGetroffen:
					zeile+="[SG]";
					break;
				case SchiffZerstoert:
					zeile+="[SZ]";
					break;
				}
			}
			
			s+= zeile;
		}
		
		return s;
	}
}
