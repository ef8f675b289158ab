/*
 * Anna and Bernd place ships in the placement window. The test checks the per-size counters, the
 * ship images, the rejection messages and the reset button. It also checks that Bernd may only
 * place the fleet Anna placed before the main window opens.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * Beide Spieler setzen ihre Schiffe im Setzfenster
 */
class SetzenTest extends FensterTest {

	String zaehler() {
		// The three counters for 3-, 4- and 5-ships, joined with '/'. They count up for the first
		// player and count down the remaining ships for the second.
		JLabel[] stati = feld(setzenFenster(), "stati");
		return stati[0].getText() + "/" + stati[1].getText() + "/" + stati[2].getText();
	}

	void abgelehnt(String anfang, String ende, String grund) {
		setze(anfang, ende);
		String meldung = ok();
		assertTrue(meldung.contains("Beim Setzen ist ein Fehler aufgetreten") && meldung.contains(grund), meldung);
	}

	@Test
	void zweiSpielerSetzenDieselbeFlotte() {
		anmelden(10, 10, "Anna", "Bernd");
		SpielbrettGUI brett1 = feld(v, "spieler1");
		setze("A1", "A3");
		setze("C1", "C4");
		setze("E5", "I5");
		assertEquals("1/1/1", zaehler());
		// (1,0) is A2 inside the ship A1-A3. (4,6) is G5 inside E5-I5, so it shows the vertical
		// middle part.
		assertEquals("schiff_mitte_hz.gif", bild(brett1, 1, 0));
		assertEquals("schiff_mitte_vt.gif", bild(brett1, 4, 6));

		abgelehnt("A2", "C2", "schneidet");
		abgelehnt("F1", "H3", "diagonal");
		abgelehnt("J1", "J2", "Laenge von 3 - 5");
		abgelehnt("K1", "K3", "ungueltig");
		// The rejected ships left the board unchanged, with A1-A3 still an untouched ship.
		assertEquals("SU;SU;SU;WU;", brett(0).substring(0, 12));

		klicke(knopf(setzenFenster(), JButton.class, "zurücksetzen"));
		assertEquals("0/0/0", zaehler());
		assertEquals("wasser.gif", bild(brett1, 1, 0));
		assertFalse(brett(0).contains("SU"));

		setze("A1", "A3");
		setze("C1", "C4");
		fertigSetzen();
		warte(() -> !(Boolean) feld(setzenFenster(), "Sp1Dran"), "zweiter Spieler");
		assertEquals("Bernd setzt gerade seine Schiffe.", setzenFenster().getTitle());

		// Bernd darf nur setzen, was Anna gesetzt hat
		setze("J1", "J3");
		// Anna placed one 3-ship and one 4-ship, so Bernd starts at 1/1/0, and J1-J3 leaves 0/1/0.
		assertEquals("0/1/0", zaehler());
		abgelehnt("H1", "H3", "kein 3er-Schiff mehr");
		abgelehnt("F1", "F5", "kein 5er-Schiff mehr");
		fertigSetzen();
		// Finishing is refused while ships are still missing.
		assertTrue(ok().contains("muss genau so viele Schiffe setzen"));
		klicke(knopf(setzenFenster(), JButton.class, "zurücksetzen"));
		// Resetting gives Bernd Anna's fleet to place again.
		assertEquals("1/1/0", zaehler());

		setze("J1", "J3");
		setze("E7", "H7");
		assertEquals("0/0/0", zaehler());
		fertigSetzen();
		warte(() -> haupt().isShowing(), "Hauptfenster");
		assertFalse(setzenFenster().isDisplayable());
		assertEquals("Schiffe Versenken (Anna vs. Bernd)", haupt().getTitle());
		assertEquals("Anna", spiel().getAktiverSpielerName());
	}
}
