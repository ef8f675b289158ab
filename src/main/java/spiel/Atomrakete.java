package spiel;

import java.io.Serializable;

/**
 * Klasse zur Repräsentation der Atombombe. Diese ist eine Rakete mit zusätzlichen Funktionen
 * und vergrößertem Zerstörungsumfeld.
 */
class Atomrakete extends Rakete implements Serializable{
	/**
	 * Fixed so that saved games keep loading while the serialized fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts false and is only changed through setBenutzt; equals compares it along with the
	 * target field.
	 */
	private boolean benutzt;
	/**
	 * This field hides the umfeld of Rakete, so the overriding getUmfeld is the only way to see
	 * the 3.
	 */
	private int umfeld;
	
	/**
	 * Konstruktor für eine Atomrakete
	 * @param Zielpunkt Feld auf das Geschossen wird
	 */
	public Atomrakete(String Zielpunkt) {
		super(Zielpunkt);
		// The blast radius is fixed at 3 here, compared with 1 for a plain Rakete.
		setUmfeld(3);
		setBenutzt(false);
	}
	
	/**
	 * Setzt ob die Rakete schon abgefeuert wurde
	 * @param use Hat die Rakete schon abgeschossen? true / false
	 */
	public void setBenutzt(boolean use){
		this.benutzt = use;
	}
	
	/**
	 * Liefert ob die Rakete schon abgefeuert wurde
	 * @return Hat die Rakete schon abgeschossen? true / false
	 */
	public boolean getBenutzt(){
		return this.benutzt;
	}

	/**
	 * Needed because Rakete.getUmfeld reads its own private field, which stays 1.
	 */
	@Override
	public int getUmfeld() {
		return umfeld;
	}
	
	/**
	 * Setter für das Umfeld der Bombe. Darf nicht verändert werden!
	 * @param umfeld Umfeld der Bombe
	 */
	private void setUmfeld(int umfeld){
		this.umfeld = umfeld;
	}
	
	/**
	 * Str. Ausgabe der Rakete
	 */
	public String toString(){
		String erg = "Atomrakete\n";
		erg += "Zerstoerungsumeld: "+this.getUmfeld()+"\n";
		erg += "Zielfeld: "+this.getZielfeld().getFeldname()+"\n";
		if (benutzt) erg += "--- Diese Atomrakete wurde bereits verschossen! ---";
		else erg += "Diese Atomrakete kann noch abgeschossen werden!";
		
		return erg;
	}
	
	/**
	 * Vergleicht mit einem anderen Objekt
	 */
	public boolean equals(Object obj){
		//Ist es kein Objekt?
		if (obj == null) return false;
		else{
			//Es ist ein Objekt - ist es eine Atomrakete?
			if (obj instanceof Atomrakete){
				//Es ist eine Atomrakete - sind die Angaben gleich?
				if ( ( ((Atomrakete) obj).getZielfeld().equals(this.getZielfeld()) ) &&
						( ((Atomrakete) obj).getBenutzt() == this.getBenutzt() ) ) return true;
			}
		}
		//Keine Atomrakete
		return false;
	}
}
