package spiel;

import java.io.Serializable;

/**
 * Klasse, die eine normale Rakete repräsentiert.
 */
class Rakete implements Serializable{
	/**
	 * Fixed so that saved games keep loading.
	 */
	private static final long serialVersionUID = 1L;
	
	private int umfeld;
	private Feldkoordinaten zielfeld;
		
	/**
	 * Konstruktor der Rakete
	 * @param Zielpunkt Punkt, auf den Rakete abgeschossen werden soll
	 */
	public Rakete(String Zielpunkt){
		// A plain rocket always hits radius 1. There is no public setter, so only subclasses can
		// change the result of getUmfeld.
		this.setUmfeld(1);
		// An invalid target name throws here, so a Rakete always has a target.
		this.setZielfeld( new Feldkoordinaten(Zielpunkt));
	}
	
	/**
	 * Getter für das Umfeld in dem Felder zerstört bzw. beschossen werden. Nicht veränderbar!
	 * @return Umfeld der Rakete
	 */
	public int getUmfeld(){
		return umfeld;
	}
	
	/**
	 * Getter für das Zielfeld
	 * @return Feldkoordinaten des Zielfeldes
	 */
	public Feldkoordinaten getZielfeld(){
		// This returns the shared coordinate object, whose cached arrays can change if a caller
		// writes into them.
		return zielfeld;
	}
	
	/**
	 * Setter für das Umfeld der Rakete. Nicht Veränderbar!
	 * @param umfeld Umfeld der Rakete
	 */
	private void setUmfeld(int umfeld){
		this.umfeld = umfeld;
	}
	
	/**
	 * Nachträglich setzen nicht möglich
	 * @param zielfeld Feldkoordinaten
	 */
	private void setZielfeld(Feldkoordinaten zielfeld){
		this.zielfeld = zielfeld;
	}
	
	/**
	 * Gibt die Daten zu der Rakete als String aus
	 */
	public String toString(){
		String erg = "Rakete:\r\n";
		erg += "Zerstoerungsumfeld: "+this.umfeld+"\r\n";
		erg += "Zielfeld: "+this.zielfeld.getFeldname();
		return erg;
	}
	/**
	 * Vergleiche Rakete mit beliebigem Objekt
	 */
	public boolean equals(Object obj){
		//Objekt vorhanden??
		if (obj == null) return false;
		else{
			//Ist das übergebene Objekt eine Rakete?
			if(obj instanceof Rakete){
				//Es ist eine Rakete
				if ( ((Rakete) obj).getZielfeld().equals(this.getZielfeld()) ) return true;
			}
		}
		
		// Equality is decided by target field alone. Because an Atomrakete is a Rakete, this also
		// matches an Atomrakete with the same target.
		return false;
	}
	/**
	 * Passend zu equals: Raketen mit gleichem Zielfeld haben den gleichen Hashwert
	 */
	public int hashCode(){
		return this.zielfeld.getFeldname().hashCode();
	}
}
