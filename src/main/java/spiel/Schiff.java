package spiel;

import java.io.Serializable;

/**
 * Klasse für ein Schiff. Das Schiff kann nur horizontale und vertikale Positionen auf dem Spielbrett haben.
 * Ein Schiff kann nur Längen zwischen minLength - maxLength haben. (vorgegeben)
 */
class Schiff implements Serializable{
	
	/**
	 * Fixed so that saved ships keep loading.
	 */
	private static final long serialVersionUID = 1L;
	
	// Länge des Schiffes
	private int laenge;
	//Anzahl der Treffer, die das Schiff schon erlitten hat
	private int anzTreffer;
	//Ist das Schiff schon versenkt?
	private boolean versenkt;
	//Koordinaten, wo das Schiff angefangen wurde
	private Feldkoordinaten StartPunkt;
	//Koordinaten, wo das Schiff aufhört
	private Feldkoordinaten EndPunkt;
	
	//Maximale Länge 
	private final static int maxLength = 5;
	//Minimale Länge
	private final static int minLength = 3;
	
	/**
	 * Konstruktor für ein Schiff. Wird mit Startadresse und Endadresse erzeugt.
	 * @param StartPunkt Start für das Schiff auf dem Spielbrett
	 * @param EndPunkt Endpunkt des Schiffs
	 */
	public Schiff(Feldkoordinaten StartPunkt, Feldkoordinaten EndPunkt){
		// This order matters: setEndPunkt compares against StartPunkt, so the start must be set
		// first. Start and end being equal throws.
		this.setStartPunkt(StartPunkt);
		this.setEndPunkt(EndPunkt);
		
		//Länge ausrechnen
		int[] StartNummern = StartPunkt.getFeldNummern();
		// Only one axis is measured. If X differs, the X distance is taken even when Y differs
		// too. Diagonal ships are rejected only when placed on a Spielbrett.
		int[] EndNummern = EndPunkt.getFeldNummern();
		
		//Diff 1 setzen, da wenn Schiff bei A0 anfängt und bei A1 aufhört=> 2 lang.
		if (StartNummern[0] == EndNummern[0]){
			//Ist auf der gleichen Spalte
			this.setLaenge( Math.abs(EndNummern[1] - StartNummern[1]) +1);
		}else{
			//Ist auf der gleichen Zeile
			this.setLaenge(Math.abs(EndNummern[0] - StartNummern[0]) +1);
		}
		
		//Attribute richtig initialisieren
		this.anzTreffer = 0;
		// A new ship has no hits and is not sunk. versenkt is never derived from anzTreffer;
		// callers must set it.
		this.versenkt = false;
	}
	
	/**
	 * Setter für die Startposition
	 * @param koords Koordinaten für den Startpunkt
	 */
	public void setStartPunkt(Feldkoordinaten koords){
		// A null start is rejected before anything else.
		if (koords == null) throw new RuntimeException("Es wurden keine Startkoordinaten uebergeben!");
		else this.StartPunkt = koords;
	}
	
	/**
	 * Setter für die Endposition
	 * @param koords Koordinaten für den Endpunkt
	 */
	public void setEndPunkt(Feldkoordinaten koords){
		if (koords == null)throw new RuntimeException("Es wurden keine Endkoordinaten uebergeben!");
		else if(koords.equals(this.StartPunkt))throw new RuntimeException("Die Endkoordinaten des Schiffes m\u00fcssen sich von den Startkoordinaten unterscheiden!");
		else	this.EndPunkt = koords;
	}
	
	/**
	 * Gibt den Startpunkt des Schiffes zurück
	 * @return Koordinaten
	 */
	public Feldkoordinaten getStartPunkt(){
		return this.StartPunkt;
	}
	
	/**
	 * Gibt den Endpunkt des Schiffes zurück
	 * @return Koordinaten
	 */
	public Feldkoordinaten getEndPunkt(){
		return this.EndPunkt;
	}
	
	/**
	 * Setter für die Länge eines Schiffes. 
	 * Wird nur im Konstruktor verwendet(mit Angabe der Koordinaten), da Länge aus diesen resultiert!
	 * @param lang Länge des Schiffes (3-5 Felder)
	 */
	private void setLaenge(int lang){
		// The length counts both end fields: start 2 and end 4 on one axis give length 3. It may
		// only be set once, and only 3 to 5 is allowed.
		if (laenge>0) throw new RuntimeException("Die Laenge kann im Nachhinein nicht mehr veraendert werden!");
		else{
			//Laenge gueltig??
			if(lang<=maxLength && lang >= minLength){
				this.laenge= lang;
			}else{
				throw new RuntimeException("Das Schiff kann nur eine Laenge von "+minLength+" - "+maxLength+" Feldern haben!");
			}
		}
	}
	
	/**
	 * Getter für die Länge des Schiffes
	 * @return Länge des Schiffes
	 */
	public int getLaenge(){
		return laenge;
	}
	
	/**
	 * Setzt, ob das Schiff ganz von der Karte ist
	 * @param versenkt Ist das Schiff versenkt? true / false
	 */
	public void setVersenkt(boolean versenkt){
		this.versenkt = versenkt; 
	}
	
	/**
	 * Erfragt, ob das Schiff versenkt ist
	 * @return Ist das Schiff versenkt??? true / false
	 */
	public boolean istVersenkt(){
		return this.versenkt;
	}
	
	/**
	 * Setzt die Trefferanzahl auf dem Schiff hoch
	 * @param anzahl Wie viele wurden zerstört???
	 */
	public void getroffen(int anzahl){
		// The total hit count may reach the length but never exceed it. anzahl is not checked for
		// being negative.
		if(anzTreffer+anzahl > this.laenge){
			//Es soll mehr Getroffen werden,als das Schiff lang ist?
			throw new RuntimeException("So viele Felder koennen bei diesem Schiff garnicht mehr zerstoert werden!");
		}else{
			anzTreffer+=anzahl;
		}
	}

	/**
	 * Liefert die Trefferanzahl auf diesem Schiff
	 * @return Anzahl an Treffer auf dem Schiff
	 */
	public int getAnzTreffer(){
		return anzTreffer;
	}
	
	/**
	 * Vergleiche mit einem anderen Objekt. Überprüft nur ob die Koordinaten stimmen(Start und Ende)
	 */
	public boolean equals(Object obj){
		if (obj instanceof Schiff){
			Schiff vergleich = (Schiff) obj;
			// Hits and the sunk flag are ignored. Swapping start and end gives a different ship.
			if ( vergleich.getStartPunkt().equals(this.StartPunkt) &&
					vergleich.getEndPunkt().equals(this.EndPunkt) ) return true;
			else return false;
		}else return false;
	}
	
	/**
	 * Passend zu equals: Schiffe mit gleichem Start und Ende haben den gleichen Hashwert
	 */
	public int hashCode(){
		return (this.StartPunkt.getFeldname()+"-"+this.EndPunkt.getFeldname()).hashCode();
	}
	
	/**
	 * Gibt alle Daten des Schiffes aus
	 */
	public String toString(){
		return "Das Schiff mit der Laenge "+this.laenge+" (von "+this.StartPunkt+" bis "+this.EndPunkt+") wurde schon "+this.anzTreffer+" Mal getroffen, wurde also "+(this.versenkt?"schon":"noch nicht")+" versenkt.";
	}
}
