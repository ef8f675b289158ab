/*
 * Tests shooting in a two-player game through the main window: misses, hits, refused shots,
 * sinking, atom rockets, clicking on a board and the menus. Each test checks the result in the
 * window images, in the log and in the model boards read through brett.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Schießen, Atomraketen und die Menüs des Hauptfensters im Spiel zu zweit
 */
class HauptfensterTest extends FensterTest {

	/**
	 * Start and end pairs: A1-A3 is a 3-ship, C1-C4 a 4-ship and J6-J10 a 5-ship.
	 */
	static final String[] FLOTTE = { "A1", "A3", "C1", "C4", "J6", "J10" };

	String amZug() {
		return ((JLabel) feld(haupt(), "aktSp")).getText();
	}

	String runde() {
		return ((JLabel) feld(haupt(), "aktR")).getText();
	}

	@Test
	void schuesseAendernBeideBretterLogUndZug() {
		spielZuZweit(10, 10, FLOTTE);
		SpielbrettGUI anna = feld(v, "spieler1"), bernd = feld(v, "spieler2");
		SpielbrettEinfach annasZiele = feld(haupt(), "einfach1"), berndsZiele = feld(haupt(), "einfach2");

		// daneben
		assertTrue(feuereZuZweit("E5", false).contains("Jetzt ist Bernd an der Reihe"));
		// felder[x][y] uses the number minus one as x and the letter index as y, so E5 is (4,4),
		// and klickAufEigenesBrettWaehltZielfeld shows that [3][1] is B4.
		assertEquals("wasser_getroffen.gif", bild(bernd, 4, 4));
		assertEquals("versenkt.jpg", bild(annasZiele, 4, 4));
		assertEquals("unberuehrt.jpg", bild(annasZiele, 0, 0));
		assertTrue(log().contains("Blub! (E5)"));
		assertEquals("Bernd", amZug());
		assertEquals("1", runde());

		// Treffer
		feuereZuZweit("A1", false);
		assertEquals("schiff_bug_r_feu.gif", bild(anna, 0, 0));
		assertEquals("getroffen.jpg", bild(berndsZiele, 0, 0));
		assertTrue(log().contains("Teffer! (A1)"));
		assertEquals("Anna", amZug());
		assertEquals("2", runde());
		// Bernd's shot hit Anna's A1, so her model board now starts with SG followed by the
		// untouched ship field A2.
		assertEquals("SG;SU;", brett(0).substring(0, 6));

		// abgelehnt: schon beschossen, außerhalb des Bretts; Anna bleibt am Zug
		feuere("E5", false);
		assertTrue(ok().contains("Auf das Feld E5 wurde bereits geschossen!"));
		feuere("K1", false);
		assertTrue(ok().contains("Ungueltiges Zielfeld"));
		assertEquals("Anna", spiel().getAktiverSpielerName());
		// Both refused shots left Anna's shot count at 1.
		assertTrue(ruf(spieler(0), "toString").toString().contains("Anzahl der Schuesse: 1\n"));

		// versenkt
		for (String ziel : new String[] { "A1", "A2", "A3" }) {
			feuereZuZweit(ziel, false);
			feuereZuZweit("J" + (ziel.charAt(1) - '0'), false);
		}
		assertTrue(log().contains("Schiff versenkt! (Besitzer: Bernd Pos: A1 bis A3 [Laenge: 3])"));
		for (int x = 0; x < 3; x++) {
			assertTrue(bild(bernd, x, 0).endsWith("_ug.gif"));
			assertEquals("getroffen.jpg", bild(annasZiele, x, 0));
		}
		// The first four fields of Bernd's board are A1-A3, all sunk, followed by untouched water.
		assertEquals("SZ;SZ;SZ;WU;", brett(1).substring(0, 12));
		assertEquals("5", runde());
		assertFalse(spiel().getZuende());
	}

	@Test
	void atomraketeTrifftNeunFelderUndVersenktSofort() {
		spielZuZweit(10, 10, FLOTTE);
		feuere("B2", true);
		assertTrue(ok().contains("Bernd"));
		// A1-A3 und C1-C4 sind ganz versenkt, auch C4 außerhalb der 3x3 Felder
		assertEquals("SZ;SZ;SZ;WU;", brett(1).substring(0, 12));
		assertEquals("WG;WG;WG;WU;", brett(1).substring(30, 42));
		assertEquals("SZ;SZ;SZ;SZ;WU;", brett(1).substring(60, 75));
		assertTrue(bild(feld(v, "spieler2"), 3, 2).endsWith("_ug.gif"));
		// After an atom shot the selection falls back to the normal rocket.
		assertTrue(((JRadioButton) feld(haupt(), "normalRk")).isSelected());

		feuereZuZweit("E5", false);
		// Anna's second atom rocket is still allowed. Her third, at H5, is refused and she keeps
		// her turn.
		feuere("E5", true);
		ok();
		feuereZuZweit("E6", false);
		feuere("H5", true);
		assertTrue(ok().contains("Es darf nur 2x mit einer Atomrakete geschossen werden!"));
		assertEquals("Anna", spiel().getAktiverSpielerName());
	}

	@Test
	void klickAufEigenesBrettWaehltZielfeld() {
		spielZuZweit(10, 10, FLOTTE);
		SpielbrettGUI anna = feld(v, "spieler1");
		JLabel[][] felder = feld(anna, "felder");
		klicke(felder[3][1]);
		assertEquals("B4", ((JTextField) feld(haupt(), "zFeld")).getText());
	}

	@Test
	void menuesZielhilfeAudioUndHilfe() {
		spielZuZweit(10, 10, FLOTTE);
		// Both player boards and the two simple target boards of the main window all follow the
		// aim-help menu.
		iSpielbrett[] bretter = { feld(v, "spieler1"), feld(v, "spieler2"), feld(haupt(), "einfach1"),
				feld(haupt(), "einfach2") };
		menue("Zielhilfe deaktivieren");
		for (iSpielbrett b : bretter)
			assertFalse(b.getFadenkreuz());
		menue("Zielhilfe aktivieren");
		for (iSpielbrett b : bretter)
			assertTrue(b.getFadenkreuz());

		menue("Audio - Einstellungen");
		warte(() -> AudioControl.controlAktiv != null && AudioControl.controlAktiv.isShowing(), "Audiofenster");

		menue("Über...");
		assertTrue(ok().startsWith("Das Entwicklerteam:"));
		assertTrue(ok().startsWith("Lizenzrechte:"));
		menue("Spielregeln");
		assertTrue(ok().startsWith("Spielregeln:"));
	}

	@Test
	void neustartNachBestaetigungBeendenMitNeinBleibt() {
		spielZuZweit(10, 10, FLOTTE);
		menue("Beenden");
		// Button 1 declines, so the game stays open.
		assertTrue(antworte(1).startsWith("Spiel beenden?"));
		menue("Neustarten");
		antworte(1);
		assertTrue(haupt().isShowing());

		// The old ocean sound is kept so the test can check below that the restart closed it.
		AudioPlayer altesMeer = v.athmo;
		menue("Neustarten");
		antworte(0);
		warte(() -> !haupt().isDisplayable(), "Hauptfenster geschlossen");
		offenesFenster(LogInScreen.class, w -> w != feld(v, "loginGUI"));
		// nur noch das Meeresrauschen des neuen LogIn-Fensters spielt
		assertEquals(1, AudioPlayer.player.size());
		assertNotSame(altesMeer, AudioPlayer.player.get(0));
		assertFalse(altesMeer.getClip().isOpen());
	}
}
