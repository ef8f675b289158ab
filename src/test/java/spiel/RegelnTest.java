/*
 * Checks game rules without the computer opponent. It covers conversion between field names such
 * as "B4" and their numbers, rejection of malformed names and off-board fields, which actions each
 * game phase accepts, and the limits on atom rockets. Feldkoordinaten signals bad input with
 * RuntimeException, while the game reports refused actions as dialog texts recorded by Anzeige.
 */
package spiel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Feldnamen und ihre Arithmetik, Spielphasen und Atomraketen
 */
class RegelnTest {

	@Test
	void feldnamenUndNummernEntsprechenSich() {
		Feldkoordinaten b4 = new Feldkoordinaten("B4");
		// getFeldNummern gives one-based {column, row} with letters naming the row, so B4 is
		// column 4, row 2; the zero-based indices subtract one from each.
		assertArrayEquals(new int[] { 4, 2 }, b4.getFeldNummern());
		assertArrayEquals(new int[] { 3, 1 }, b4.getNullbasierteIndizes());
		assertEquals("B4", new Feldkoordinaten(4, 2).getFeldname());
		// The boolean marks the numbers as zero-based, so (3, 1, true) names the same field and
		// equals b4.
		assertEquals("B4", new Feldkoordinaten(3, 1, true).getFeldname());
		assertEquals(b4, new Feldkoordinaten(3, 1, true));

		// Row letters count in bijective base 26: after Z comes AA, after AZ comes BA, after ZZ
		// comes AAA.
		assertEquals("AA", Feldkoordinaten.getNextString("Z"));
		assertEquals("BA", Feldkoordinaten.getNextString("AZ"));
		assertEquals("AAA", Feldkoordinaten.getNextString("ZZ"));
		// jede Zeile eines Bretts bis 9999 Felder Höhe hat ihren eigenen Namen
		String zeile = "A";
		// Walking 9999 successors from A checks that StringToNumber inverts getNextString at every
		// step, including the carry to three letters at 703 (ZZ is 26 + 676 = 702).
		for (int nummer = 1; nummer <= 9999; nummer++) {
			assertEquals(nummer, Feldkoordinaten.StringToNumber(zeile), zeile);
			zeile = Feldkoordinaten.getNextString(zeile);
		}
		assertEquals("AAA7", new Feldkoordinaten(7, 703).getFeldname());
		assertEquals(703, new Feldkoordinaten("AAA7").getFeldNummern()[1]);
	}

	@Test
	void ungueltigeKoordinatenWerdenAbgelehnt() {
		// Null, empty, letters only, digit first, lowercase and no digit must all be refused.
		for (String name : new String[] { null, "", "A", "3A", "a3", "AB" })
			assertThrows(RuntimeException.class, () -> new Feldkoordinaten(name), name);
		// Column 0 lies outside one-based numbering and -1 outside zero-based.
		assertThrows(RuntimeException.class, () -> new Feldkoordinaten(0, 1));
		assertThrows(RuntimeException.class, () -> new Feldkoordinaten(-1, 0, true));
		Spielbrett brett = new Spielbrett(4, 5);
		// E4 exists but A5 and F1 do not, so this board has four columns and five rows.
		assertTrue(brett.gibtEsFeld("E4"));
		for (String name : new String[] { "F1", "A5", "A0" })
			assertTrue(!brett.gibtEsFeld(name), name);
	}

	@Test
	void spielphasenLassenNurIhreZuegeZu() {
		Anzeige anzeige = new Anzeige();
		SchiffeVersenken spiel = Anzeige.spiel(anzeige, 10, 10, false);
		// Firing before placement and finishing with no ships are refused through dialogs, not
		// exceptions.
		spiel.feuern("A1");
		spiel.setzenFertig();
		assertEquals(2, anzeige.dialoge.size());
		assertTrue(anzeige.dialoge.get(0).startsWith("Bevor geschossen werden kann"));
		assertTrue(anzeige.dialoge.get(1).startsWith("Es muss mindestens ein Schiff gesetzt werden!"));

		spiel.setzen("A1", "A3");
		spiel.setzenFertig();
		// After Anna finished, resetting her board is refused while the second player places.
		spiel.reset(spiel.getSpieler()[0]);
		spiel.setzen("A1", "A3");
		spiel.setzenFertig();
		// Both players have finished, so a further placement is refused.
		spiel.setzen("C1", "C3");
		assertTrue(anzeige.dialoge.get(2).contains("darf sein Spielbrett jetzt nicht mehr resetten."));
		assertTrue(anzeige.dialoge.get(3).startsWith("Schiffe setzen ist nicht mehr moeglich."));
		// Anna's board still begins with three SU entries then WU, showing the refused reset left
		// A1 to A3 as her ship.
		assertEquals("SU;SU;SU;WU;", spiel.getBretter()[0].strPDF().substring(0, 12));
	}

	@Test
	void atomraketeNichtAmRandUndHoechstensZwei() {
		Anzeige anzeige = new Anzeige();
		SchiffeVersenken spiel = Anzeige.spiel(anzeige, 10, 10, false, "J1", "J3");
		spiel.setzenFertig();
		spiel.setzen("J1", "J3");
		spiel.setzenFertig();
		Spieler anna = spiel.getSpieler()[0];

		// Each of these fields lies on an edge (row A or J, column 1 or 10), so all four rockets
		// are refused and Anna's rocket list stays empty.
		for (String rand : new String[] { "A5", "J5", "E1", "E10" })
			spiel.atomFeuern(rand);
		assertEquals(4, anzeige.dialoge.size());
		assertTrue(anzeige.dialoge.getLast().contains("ausserhalb des Spielfelds"));
		assertEquals(0, anna.getNuclears().size());

		// Anna's rocket at B2 passes the turn, the second player fires at A1, and Anna's repeat at
		// B2 is refused, keeping her turn and her rocket count at one.
		spiel.atomFeuern("B2");
		spiel.feuern("A1");
		spiel.atomFeuern("B2");
		assertTrue(anzeige.dialoge.getLast().contains("Auf dieses Zielfeld wurde bereits geschossen!"));
		assertEquals(1, anna.getNuclears().size());
		assertEquals("Anna", spiel.getAktiverSpielerName());
	}
}
