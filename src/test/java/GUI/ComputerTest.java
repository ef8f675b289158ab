/*
 * Plays games against the computer through the real windows, using the FensterTest helpers to fill
 * fields, click buttons and answer dialogs. One test checks that the computer builds the same
 * fleet and shoots once after each of the player's shots. Another wins with a single atom rocket
 * and saves the victory PDF. The third loses on a 4x4 board.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import spiel.Feldkoordinaten;

/**
 * Spiel gegen den Computer und das Spielende
 */
class ComputerTest extends FensterTest {

	/**
	 * JUnit creates a fresh temporary directory for each test, and the victory PDF is written
	 * there.
	 */
	@TempDir
	File ordner;

	@Test
	void computerSetztDieselbeFlotteUndSchiesstNachJedemSchuss() {
		// The pairs A1-A3, C1-C4, E1-E5 and G1-G3 give two 3-ships, one 4-ship and one 5-ship,
		// which is 3+4+5+3 = 15 ship fields.
		spielGegenComputer(10, 10, "A1", "A3", "C1", "C4", "E1", "E5", "G1", "G3");
		String computer = ruf(spieler(1), "toString");
		assertTrue(computer.contains("Anzahl 3er-Schiffe: 2\nAnzahl 4er-Schiffe: 1\nAnzahl 5er-Schiffe: 1\n"), computer);
		assertEquals(4, ((List<?>) ruf(spieler(1), "getSchiffe")).size());
		// With limit -1, split keeps trailing empty strings, so the number of pieces minus one is
		// exactly the number of "SU" fields.
		assertEquals(15, brett(1).split("SU", -1).length - 1);

		for (int i = 1; i <= 2; i++) {
			feuere("J" + i, false);
			warte(() -> spiel().getAktiverSpielerName().equals("Anna"), "Anna wieder am Zug");
			assertEquals(i, zuegeDesComputers());
			// Each computer shot removes one untouched "U;" field from Anna's 100. split gives
			// occurrences+1 pieces, so 100 - (occ+1) + 1 equals the number of hit fields; after
			// the first shot 99 stay untouched, giving 1.
			assertEquals(i, 100 - brett(0).split("U;", -1).length + 1);
			assertEquals(String.valueOf(i + 1), ((JLabel) feld(haupt(), "aktR")).getText());
		}
	}

	@Test
	void siegGegenDenComputerZeigtSiegerehrung() {
		spielGegenComputer(10, 10, "A1", "A3");
		Object schiff = ((List<?>) ruf(spieler(1), "getSchiffe")).get(0);
		// Reads the start point of the computer's only ship by reflection, so the atom target can
		// depend on where the computer placed it.
		int[] teil = ((Feldkoordinaten) ruf(schiff, "getStartPunkt")).getFeldNummern();
		// Atomrakete so, dass ihre 3x3 Felder das Schiff treffen
		feuere(new Feldkoordinaten(Math.min(Math.max(teil[0], 2), 9), Math.min(Math.max(teil[1], 2), 9)).getFeldname(), true);
		Siegerehrung ehrung = offenesFenster(Siegerehrung.class, w -> true);
		assertEquals("Anna", alle(ehrung.getContentPane(), JLabel.class).get(0).getText());
		assertTrue(spiel().getZuende());
		// The game ended with Anna's first shot, so the computer never got a move.
		assertEquals(0, zuegeDesComputers());

		// das Spiel als PDF in Erinnerung behalten
		klicke(knopf(ehrung.getContentPane(), JButton.class, "PDF"));
		waehleDatei(new File(ordner, "sieg"), "pdf");
		// Answers the question that follows the file choice with the first button. The saved name
		// gets a suffix, so only the pattern sieg_*.pdf is checked.
		antworte(0);
		warte(() -> ordner.list((d, n) -> n.matches("sieg_.*\\.pdf")).length == 1, "PDF der Siegerehrung");

		// Once the game is over, any further shot only produces a refusal message.
		feuere("J10", false);
		assertTrue(ok().contains("Das Spiel ist bereits zuende"));
	}

	@Test
	void niederlageGegenDenComputer() {
		// A 4x4 board with one 3-ship, so the computer can sink it quickly.
		spielGegenComputer(4, 4, "A1", "A3");
		feuere("D4", false);
		warte(() -> zuegeDesComputers() == 1, "erster Schuss des Computers");
		// der Computer feuert nun eine Atomrakete auf B2 und versenkt A1-A3
		feuere("C4", false);
		// The end-of-game dialog has to be answered, and its text is returned for the checks
		// below.
		String meldung = ok();
		assertTrue(meldung.startsWith("Spiel beendet!") && meldung.contains("Schade!"), meldung);
		assertTrue(spiel().getZuende());
		assertTrue(log().contains("Computer hat gewonnen!"));
	}
}
