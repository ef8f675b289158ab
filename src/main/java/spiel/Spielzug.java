package spiel;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Eine Instanz dieser Klasse entspricht einem Spielzug und speichert die im Zug ausgeführten Aktionen.
 */
class Spielzug implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Spieler spieler;
	private LinkedList<String> zielfelder, treffer;
	private LinkedList<Schiff> zerstoerteSchiffe;
	
	public Spielzug(Spieler spieler) {
		this.setSpieler(spieler);
		this.setZielfelder(new LinkedList<String>());
		this.setTreffer(new LinkedList<String>());
		this.setZerstoerteSchiffe(new LinkedList<Schiff>());
	}
	
	/**
	 * @return Ausführender Spieler.
	 */
	public Spieler getSpieler() {
		return spieler;
	}
	
	/**
	 * @param spieler Ausführender Spieler.
	 */
	private void setSpieler(Spieler spieler) {
		// A null player is rejected here, so spieler.getName() in toString never meets null.
		if (spieler == null) throw new RuntimeException("setSpieler: Ungueltige Eingabe!");
		this.spieler = spieler;
	}
	
	/**
	 * @return Liste aller Zielfelder des Spielzugs.
	 */
	public LinkedList<String> getZielfelder() {
		// The live list is returned, so callers can change it directly and bypass the checks in
		// addZielfeld.
		return zielfelder;
	}
	
	/**
	 * @param zielfelder Liste aller Zielfelder des Spielzugs.
	 */
	private void setZielfelder(LinkedList<String> zielfelder) {
		this.zielfelder = zielfelder;
	}
	
	/**
	 * @return Liste aller Felder, an/von denen korrekt geschossen wurde.
	 */
	public LinkedList<String> getTreffer() {
		return treffer;
	}
	
	/**
	 * @param treffer Liste aller Felder, an/von denen korrekt geschossen wurde.
	 */
	private void setTreffer(LinkedList<String> treffer) {
		this.treffer = treffer;
	}
	
	/**
	 * @return Liste aller im Spielzug zerstörten Schiffe.
	 */
	public LinkedList<Schiff> getZerstoerteSchiffe() {
		return zerstoerteSchiffe;
	}
	
	/**
	 * @param zerstoerteSchiffe Liste aller im Spielzug zerstörten Schiffe.
	 */
	private void setZerstoerteSchiffe(LinkedList<Schiff> zerstoerteSchiffe) {
		this.zerstoerteSchiffe = zerstoerteSchiffe;
	}
	
	/**
	 * @param zielfeld Neues Zielfeld.
	 */
	public void addZielfeld(String zielfeld) {
		// Field names must have at least two characters, so null, empty and one-character names
		// are rejected; duplicates are accepted and stored again.
		if (zielfeld == null || zielfeld.length() < 2) throw new RuntimeException("addZielfeld: Ungueltiges Zielfeld!");
		zielfelder.add(zielfeld);
	}
	
	/**
	 * @param trefferfeld Feldnamen eines neuen Treffers.
	 */
	public void addTreffer(String trefferfeld) {
		if (trefferfeld == null || trefferfeld.length() < 2) throw new RuntimeException("addTreffer: Ungueltige Eingabe!");
		treffer.add(trefferfeld);
	}
	
	/**
	 * @param versenktes Neues, zerstörtes Schiff.
	 */
	public void addZerstoerteSchiffe(Schiff versenktes) {
		if (versenktes == null) throw new RuntimeException("addZerstoerteSchiffe: Ungueltige Eingabe!");
		zerstoerteSchiffe.add(versenktes);
	}
	
	public String toString() {
		
		String erg = "Spielzug: \n";
		erg += "Ausfuehrender Spieler: " + spieler.getName() + "\nZielfelder: ";
		
		if (zielfelder.size() != 0) {
			
			// Every entry, including the last, is followed by ", ", so two targets "A1" and "B2"
			// print as "A1, B2, ".
			for (String n : zielfelder)
				erg += n + ", ";
			
		} else
			erg += "---";
		
		erg += "\nTeffer: ";
		
		if (treffer.size() != 0) {
			
			for (String n : treffer)
				erg += n + ", ";
			
		} else
			erg += "---";
		
		erg += "\nZerstoerte Schiffe: ";
		
		if (zerstoerteSchiffe.size() != 0) {
			
			for (Schiff n : zerstoerteSchiffe)
				erg += n.getStartPunkt().getFeldname() + "-" + n.getEndPunkt().getFeldname() + ", ";
			
		} else
			erg += "---";
		
		return erg;
	}
}
