/*
 * Implements iSpielanzeige without a window for the rule tests, accepting every display callback
 * but recording only dialog texts and the announced winner. The static helper builds a game bound
 * to this display and places the first player's ships from start and end field names given in
 * pairs.
 */
package spiel;

import java.util.LinkedList;

import GUI.Soundeffekt;
import GUI.Zustand;
import GUI.iSpielanzeige;

/**
 * Spielanzeige ohne Fenster für die Regeltests: merkt sich Dialoge und den Sieger.
 */
class Anzeige implements iSpielanzeige {
	/**
	 * Each dialog message is appended in call order; tests compare the list with an empty one to
	 * prove no dialog appeared.
	 */
	LinkedList<String> dialoge = new LinkedList<String>();
	/**
	 * Stays null until spielBeenden is called.
	 */
	String sieger;
	SchiffeVersenken spiel;

	public void log(String nachricht) {}
	public void setzeSchiff(LinkedList<int[]> koordinaten, boolean horizontal) {}
	public void setzeFeldzustand(int[] feld, Zustand zustand, boolean spieler1, boolean einfach) {}
	public void dialog(String nachricht, String titel) { dialoge.add(nachricht); }
	public void beginneFeuern() {}
	public void spielerWechseln(boolean sp1) {}
	public void setRunde(int runde) {}
	public void setAktSpieler(String spieler) {}
	public void setzenSpielerWechsel() {}
	public void spielBeenden(String gewinner) { sieger = gewinner; }
	public void setzeSchiffAnzeige(int laenge, int anzahl) {}
	public void logInFertig(int breite, int hoehe, String name1, String name2, boolean mitKI) {}
	public SchiffeVersenken getSpiel() { return spiel; }
	public void setSpiel(SchiffeVersenken spiel) { this.spiel = spiel; }
	public void playSound(Soundeffekt effekt) {}

	/** Neues Spiel; setzt die Schiffe des ersten Spielers (Anfang, Ende, ...) */
	static SchiffeVersenken spiel(Anzeige a, int breite, int hoehe, boolean mitKI, String... schiffe) {
		a.spiel = new SchiffeVersenken(a);
		// With mitKI the second player is named "Computer", otherwise "Bernd".
		a.spiel.neuesSpiel(breite, hoehe, "Anna", mitKI ? "Computer" : "Bernd", mitKI);
		// Names are consumed in pairs (start, end), so an odd count makes schiffe[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < schiffe.length; i += 2)
			a.spiel.setzen(schiffe[i], schiffe[i + 1]);
		return a.spiel;
	}
}
