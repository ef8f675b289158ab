/*
 * Exercises the computer opponent through whole games. Each test builds a game with the Anzeige
 * helper and ends placement, sometimes rigs the KI's internal state through its setters, then
 * fires as Anna and inspects the computer's reply. The shared helper zugDesComputers checks three
 * things: the reply arrives within five seconds, it raises no dialog, and it adds exactly one
 * move. Further tests cover a dense fleet the computer must match and thousands of seeded random
 * games that must end with a winner and no repeated single-field target.
 */
package spiel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Der Computergegner darf weder hängen noch ein Feld zweimal beschießen.
 */
class KITest {

	/**
	 * JUnit creates a fresh KITest per test method, so dialoge starts empty; the random-games test
	 * replaces it for each game.
	 */
	Anzeige anzeige = new Anzeige();

	KI computer(SchiffeVersenken spiel) {
		// Index 1 is the second player, which with mitKI is cast to KI.
		return (KI) spiel.getSpieler()[1];
	}

	/** Anna schießt; der Computer antwortet mit genau einem Zug, ohne zu hängen */
	Spielzug zugDesComputers(SchiffeVersenken spiel, String ziel) {
		int vorher = computer(spiel).getMeineZuege().size();
		// assertTimeoutPreemptively runs the shot in another thread and aborts it after five
		// seconds, so an endless search in the computer fails the test instead of hanging the run.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> spiel.feuern(ziel));
		assertEquals(List.of(), anzeige.dialoge);
		// Comparing counts before and after shows the computer made exactly one move, so getLast
		// is that move.
		assertEquals(vorher + 1, computer(spiel).getMeineZuege().size());
		return computer(spiel).getMeineZuege().getLast();
	}

	@Test
	void trefferOhneFreieNachbarnFuehrtZumZufallsschuss() {
		SchiffeVersenken spiel = Anzeige.spiel(anzeige, 10, 10, true, "A1", "A3", "C1", "C4");
		spiel.setzenFertig();
		KI ki = computer(spiel);
		// B5 is a hit whose four neighbours B4, B6, A5 and C5 are already tried, so following the
		// hit offers no target; removing them from the pattern too means any legal reply is a
		// fresh field.
		LinkedList<String> versucht = new LinkedList<String>(Arrays.asList("B5", "B4", "B6", "A5", "C5"));
		ki.setVersuche(versucht);
		ki.setTreffer(new LinkedList<String>(List.of("B5")));
		ki.setArbeitsSchritt(false);
		ki.getPattern().removeAll(versucht);

		String ziel = zugDesComputers(spiel, "J10").getZielfelder().getFirst();
		assertFalse(versucht.contains(ziel), ziel);
	}

	@Test
	void kleinesBrettNachDerAtomraketeHaengtNicht() {
		// On a 5x5 board the first reply is expected at E3 and the second to cover nine fields at
		// once.
		SchiffeVersenken spiel = Anzeige.spiel(anzeige, 5, 5, true, "A5", "E5");
		spiel.setzenFertig();
		assertEquals("E3", zugDesComputers(spiel, "A1").getZielfelder().getFirst());
		assertEquals(9, zugDesComputers(spiel, "A2").getZielfelder().size());
		// Zeile 2 ist nun ganz beschossen: weiter mit der normalen Suche
		assertEquals(1, zugDesComputers(spiel, "A3").getZielfelder().size());
	}

	@Test
	void leeresMusterWirdNurAusUnbeschossenenFeldernErneuert() {
		SchiffeVersenken spiel = Anzeige.spiel(anzeige, 10, 10, true, "A1", "A3", "C1", "C4");
		spiel.setzenFertig();
		LinkedList<String> versucht = new LinkedList<String>();
		// Every field except J10 is marked as tried and the pattern is emptied, so a refilled
		// pattern can only hold J10.
		for (int x = 1; x <= 10; x++)
			for (int y = 1; y <= 10; y++)
				versucht.add(new Feldkoordinaten(x, y).getFeldname());
		versucht.remove("J10");
		computer(spiel).setVersuche(versucht);
		computer(spiel).setPattern(new LinkedList<String>());

		assertEquals("J10", zugDesComputers(spiel, "E5").getZielfelder().getFirst());
	}

	@Test
	void dichteFlotteWirdGesetztUndGezaehlt() {
		// 18 Schiffe auf 72 von 100 Feldern: der Computer muss oft von vorn beginnen
		String[] flotte = { "A1", "A5", "A6", "A10", "B1", "B4", "B5", "B8", "C1", "C3", "C4", "C6", "D1", "D5",
				"D6", "D9", "E1", "E4", "E5", "E7", "F1", "F3", "F4", "F8", "G1", "G5", "G6", "G10", "H1", "H4", "H5",
				"H8", "I1", "I3", "I4", "I6" };
		// Ten fresh games, each of whose placement must finish within ten seconds, give the
		// computer's placement several chances to hang.
		for (int n = 0; n < 10; n++) {
			SchiffeVersenken spiel = Anzeige.spiel(anzeige, 10, 10, true, flotte);
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> spiel.setzenFertig());
			KI ki = computer(spiel);
			// The 18 ships are six each of 3, 4 and 5 fields (6·3 + 6·4 + 6·5 = 72), and the
			// computer's fleet must show the same counts.
			assertEquals("6/6/6", ki.getAnzSchiff3() + "/" + ki.getAnzSchiff4() + "/" + ki.getAnzSchiff5());
			assertEquals(18, ki.getSchiffe().size());
			assertEquals("fertig", spiel.getStatus());
		}
	}

	@Test
	void vieleZufallsspieleEndenMitEinemSieger() {
		// A fixed seed makes the 2000 games repeatable.
		Random zufall = new Random(7);
		assertTimeoutPreemptively(Duration.ofSeconds(120), () -> {
			for (int n = 0; n < 2000; n++) {
				// Every fourth game uses 10x10; the others take width 4 + n % 3 and a random
				// height of 4 to 6, e.g. n = 5 gives width 6.
				int breite = n % 4 == 3 ? 10 : 4 + n % 3, hoehe = n % 4 == 3 ? 10 : 4 + zufall.nextInt(3);
				anzeige = new Anzeige();
				SchiffeVersenken spiel = Anzeige.spiel(anzeige, breite, hoehe, true);
				Spieler anna = spiel.getSpieler()[0];
				for (int i = 0; i < 30; i++) {
					// The end lies l = 2 to 4 steps from the start, so each attempt spans 3 to 5
					// fields, possibly past the board edge.
					int x = 1 + zufall.nextInt(breite), y = 1 + zufall.nextInt(hoehe), l = 2 + zufall.nextInt(3);
					boolean quer = zufall.nextBoolean();
					// Any RuntimeException from a rejected placement is swallowed, so a game keeps
					// whatever ships fit.
					try {
						anna.setzen(new Feldkoordinaten(x, y).getFeldname(),
								new Feldkoordinaten(quer ? x + l : x, quer ? y : y + l).getFeldname());
					} catch (RuntimeException e) {
					}
				}
				// setzenFertig refuses an empty fleet, so such games are skipped.
				if (anna.getSchiffe().isEmpty())
					continue;
				spiel.setzenFertig();
				KI ki = computer(spiel);
				// The computer must field the same number of ships of each length as Anna.
				assertEquals(anna.getAnzSchiff3() + "/" + anna.getAnzSchiff4() + "/" + anna.getAnzSchiff5(),
						ki.getAnzSchiff3() + "/" + ki.getAnzSchiff4() + "/" + ki.getAnzSchiff5());

				LinkedList<String> ziele = new LinkedList<String>();
				for (int x = 1; x <= breite; x++)
					for (int y = 1; y <= hoehe; y++)
						ziele.add(new Feldkoordinaten(x, y).getFeldname());
				while (!spiel.getZuende())
					spiel.feuern(ziele.remove(zufall.nextInt(ziele.size())));
				assertEquals(List.of(), anzeige.dialoge, breite + "x" + hoehe);
				assertNotNull(anzeige.sieger);
				Set<String> beschossen = new HashSet<String>();
				// Moves with several target fields are left out; every single-field shot must name
				// a field not shot before, and the move's text is reported on failure.
				for (Spielzug zug : ki.getMeineZuege())
					if (zug.getZielfelder().size() == 1)
						assertTrue(beschossen.add(zug.getZielfelder().getFirst()), zug.toString());
			}
		});
	}
}
