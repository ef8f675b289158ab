package spiel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Eine einfache KI, gegen die man spielen kann.
 */
class KI extends Spieler implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Enum, welches die Werte Norden, Osten, Sueden und Westen annehmen kann.
	 */
	enum Richtung {
		NORDEN, OSTEN, SUEDEN, WESTEN
	}


	/**
	 * Alle bisherigen Treffer in der aktuellen Suchperiode
	 */
	private LinkedList<String> treffer;
	/**
	 * Alle bisherigen Versuche des aktuellen Spiels
	 */
	private LinkedList<String> versuche;

	/**
	 * Alle bisherigen Versenkungen des aktuellen Spiels
	 */
	private LinkedList<Schiff> versenkungen;
	/**
	 * Die letzte einen Treffer erzielende Richtung
	 */
	private Richtung LastOffset;
	/**
	 * Alle zu setzenden Schiffe
	 */
	private int[] schiffeZuSetzen;
	/**
	 * Abwechlsung zwischen Zufaellig und Logisch
	 */
	private boolean ArbeitsSchritt;
	/**
	 * Frequenzen der der Suchstrategie
	 */
	private int[] RSchritte;
	/**
	 * Feldmuster fuer  den Zufallsverteiler auf freie Lage
	 */
	private LinkedList<String> pattern;
	/**
	 * Feldmuster fuer Atomsprengungen
	 */
	private LinkedList<String> AtomPattern;
	/**
	 * Im Endgame nach Flag gesetzt
	 */
	private boolean SucheNachLetztem = false;
	/**
	 * Flag, dass eine Sonderstrategie ersonnen hat
	 */
	private boolean sonderStrategie= false;
	/**
	 * Flag fuer eventuell zwei nebeneinander liegende Schiffe
	 */
	private boolean schiffeNebeneinander= false;


	/**
	 * Erstellt eine neue KI und belegt alle Parameter mit den uebergebenen
	 * Werten.
	 * 
	 * @param name
	 *            ist der Name der KI.
	 * @param meinBrett
	 *            enthaelt alles was fuer das Brett notwendig ist.
	 * @param meinSpiel
	 *            ist das Uebergeordnete SchiffeVersenken Objekt
	 */
	public KI(String name, Spielbrett meinBrett, SchiffeVersenken meinSpiel) {
		super(name, meinBrett, meinSpiel);
		treffer = new LinkedList<String>();
		versuche = new LinkedList<String>();
		versenkungen = new LinkedList<Schiff>();
		ArbeitsSchritt = true;
		erstellePattern(false);
		erstelleAtomPattern();
	}

	/**
	 * Erstellt ein neues Pattern fuer den Feldgenerator.
	 */
	private void erstellePattern(boolean anwenden) {
		pattern = new LinkedList<String>();
		String zeile = "A";
		for (int i = 1; i <= getMeinBrett().getHeight(); i++) {
			for (int j = 1; j <= getMeinBrett().getWidth(); j++) {
				if (anwenden) {
					if (LiegtInPattern(zeile + j)
							&& !versuche.contains(zeile + j)) {
						pattern.add(zeile + j);
					}
				} else if (!versuche.contains(zeile + j)) {
					pattern.add(zeile + j);
				}
			}
			zeile = Feldkoordinaten.getNextString(zeile);
		}
	}

	/**
	 * Erstellt ein neues AtomPattern.
	 */
	private void erstelleAtomPattern() {
		AtomPattern = new LinkedList<String>();
		String zeile = "B";
		for (int i = 2; i <= getMeinBrett().getHeight() - 1; i++) {
			for (int j = 2; j <= getMeinBrett().getWidth() - 1; j++) {
				AtomPattern.add(zeile + j);
			}
			zeile = Feldkoordinaten.getNextString(zeile);
		}
	}

	/**
	 * Feuert ein Geschoss auf einen selbstgenerierten Punkt ab.
	 */
	@Override
	public void schiessen(Rakete ra) {

		LinkedList<Spielzug> zuege = super.getMeineZuege();
		Spielzug letzter = null;
		LinkedList<String> LetzteTreffer = null;
		int LetzteVersenkungen = 0;
		LinkedList<String> LetzteVersuche = null;
		if (zuege.size() > 0) {
			letzter = zuege.getLast();

			LetzteTreffer = letzter.getTreffer();
			LetzteVersenkungen = letzter.getZerstoerteSchiffe().size();
			LetzteVersuche = letzter.getZielfelder();
			// Only single-field shots count: a multi-field (atom) move never toggles the mode. In
			// random mode a hit switches to targeted mode; in targeted mode a sinking switches
			// back.
			if ((LetzteVersuche.size() <= 1)
					&& ((!ArbeitsSchritt && LetzteVersenkungen > 0) || (ArbeitsSchritt && LetzteTreffer
							.size() > 0)) && !sonderStrategie) {
				// Leaving random mode starts a fresh search: earlier hits, the direction and the
				// step widths are cleared so the new hit becomes treffer.get(0), the anchor of the
				// search.
				if (ArbeitsSchritt) {
					treffer = new LinkedList<String>();
					LastOffset = null;
					RSchritte = null;
				}
				ArbeitsSchritt = !ArbeitsSchritt;
			}
			// Every field of the last move is removed from both patterns so that neither the
			// random picker nor the atom search picks a field that was already shot at.
			if (LetzteVersuche.size() > 0) {
				for (String s : LetzteVersuche) {
					versuche.add(s);
					if (AtomPattern.contains(s)) {
						AtomPattern.remove(s);
					}
					if (pattern.contains(s)) {
						pattern.remove(s);
					}
				}
			}
			if (LetzteTreffer.size() > 0) {
				for (String s : LetzteTreffer) {
					treffer.add(s);
					// A hit may lie outside the listed target fields, so it is added to versuche
					// here if missing, keeping versuche a superset of all hits.
					if (!versuche.contains(s)) {
						versuche.add(s);
						if (AtomPattern.contains(s)) {
							AtomPattern.remove(s);
						}
						if (pattern.contains(s)) {
							pattern.remove(s);
						}
					}
				}
			}
			if (letzter.getZerstoerteSchiffe().size() > 0) {
				for (Schiff s : letzter.getZerstoerteSchiffe()) {
					versenkungen.add(s);
				}
			}
			
		}
		

		
		// Targeted mode needs either a known direction or exactly one anchor hit; otherwise the
		// offset code below has no basis, so the mode falls back to random.
		if ((!ArbeitsSchritt) && LastOffset==null && treffer.size()!=1) {
			ArbeitsSchritt=true;
		}
		// Behandlung von Fall: zwei beieinanderliegende Schiffe
		try{
		if (schiffeNebeneinander
				&& super.getNuclears().size() < SchiffeVersenken.anzAtomraketen
				&& zuege != null
				&& zuege.getLast().getZielfelder().size()>1
				) {
			ArrayList<Spielzug> verlauf = new ArrayList<Spielzug>();
			// Walks backwards from the move before the last one, keeping moves with hits and up to
			// three moves without a hit; it stops at the first miss past that or when the history
			// runs out.
			int tVergangenheit=2;
			int toleranz=3;
			Spielzug s = null;
			versuch: while (true) {
				try {
					s = zuege
							.get(zuege.size() - tVergangenheit);
				} catch (Exception e) {
					s = null;
					break;

				}
				if (s.getTreffer().size() >= 1) {
					verlauf.add(s);
				} else {
					if (toleranz > 0) {
						verlauf.add(s);
						toleranz--;
					} else {
						break versuch;
					}
				}
				tVergangenheit++;
			}

			
			ArrayList<int[]> zielfelder = new ArrayList<int[]>();
			int counter=0;
			// The newest kept move is the reference; it is skipped in the loop and every older
			// move is compared with it.
			Spielzug letzterVorAtom = verlauf.get(0);
			boolean achse=false;
			Richtung gebiet=null;
			for (Spielzug zug : verlauf) {
				if (counter==0) {
					counter++;
					continue;
				}
				int[] zielfeld = new Feldkoordinaten(zug.getZielfelder().get(0)).getFeldNummern();
				int[] lVorAtom = new Feldkoordinaten(letzterVorAtom.getZielfelder().get(0)).getFeldNummern();
				Richtung erg=null;
				
				if (counter==1) {
					// The first compared move fixes the axis (achse: same row) and the side
					// (gebiet) of the reference; later moves count only if they lie on that same
					// side.
					achse = lVorAtom[1]==zielfeld[1];
					
					if (achse) {
						if (zielfeld[0]>lVorAtom[0]) {
							gebiet = Richtung.OSTEN;
						}	
						else {
							gebiet=Richtung.WESTEN;
						}
					}	
					else {
						if (zielfeld[1]>lVorAtom[1]) {
							gebiet = Richtung.SUEDEN;
						}	
						else {
							gebiet=Richtung.NORDEN;
						}
					}
					
					erg=gebiet;
				}
				else {
					if (achse) {
						if (zielfeld[0]>lVorAtom[0]) {
							erg = Richtung.OSTEN;
						}	
						else {
							erg=Richtung.WESTEN;
						}
					}	
					else {
						if (zielfeld[1]>lVorAtom[1]) {
							erg = Richtung.SUEDEN;
						}	
						else {
							erg=Richtung.NORDEN;
						}
					}
				}
				if (erg==gebiet) {
					// Along the axis perpendicular to the fixed one the distance must stay within
					// 5 fields. Example: reference column 4 and candidate column 9 gives 5, which
					// is kept; column 10 is dropped.
					if ((achse || Math.abs(zielfeld[0]-lVorAtom[0])<=5) 
							&& (!achse || Math.abs(zielfeld[1]-lVorAtom[1])<=5)) {
						boolean inRadius=false;
						for (String atomVersuch : zuege.getLast().getZielfelder()) {
							if (atomVersuch.equals(zug.getZielfelder().get(0))) {
								inRadius=true;
								break;
							}
						}
						// A candidate is discarded if it lies on a ship already recorded as sunk,
						// checked by comparing the row or column and the range of that ship.
						boolean schonVersenkt=false;
						for (Schiff vers : versenkungen) {
							int[] start = vers.getStartPunkt().getFeldNummern();
							int[] ende = vers.getEndPunkt().getFeldNummern();
							if (start[0]==ende[0]) {
								if (zielfeld[0]==start[0] && liegtWertZwischenXY(zielfeld[1], start[1], ende[1])) {
									schonVersenkt=true;
								}
							}
							else {
								if (zielfeld[1]==start[1] && liegtWertZwischenXY(zielfeld[0], start[0], ende[0])) {
									schonVersenkt=true;
								}
							}	
						}
						
						if (!inRadius && !schonVersenkt) zielfelder.add(zielfeld);
					}
				}
				
				counter++;
			}
			
			// Picks the candidate farthest from the reference; with >= a later candidate at equal
			// distance replaces an earlier one. The others are tried only if the farthest has no
			// usable neighbour.
			int abstand=0;
			int[] bester =null;
			for(int[] feld:zielfelder) {
				int[] vergl = new Feldkoordinaten(letzterVorAtom.getZielfelder().get(0)).getFeldNummern();
				int nAbs=0;
				if (feld[0]==vergl[0]) {
					nAbs = Math.abs(feld[1]-vergl[1]);
				}
				else {
					nAbs = Math.abs(feld[0]-vergl[0]);
				}
				if (nAbs>=abstand) {
					abstand=nAbs;
					bester = feld;
				}
			}
			if (bester!=null) {
				if (schiesseAtominNaehe(bester)) {
					return;
				}
				else {
					for (int[] feld : zielfelder) {
						if (feld!=bester) {
							if (schiesseAtominNaehe(feld)) return;
						}
					}
				}
			}
		}
		
		}
		catch (Exception e) {
			
		}
		
		
		// Special case for boards of at most 5x5 while fewer than two atom missiles have been
		// used and an untried candidate is left in its row (2, or height-1 after a hit). It
		// returns early in every branch and sets sonderStrategie, which blocks the mode toggle
		// above.
		if (super.getNuclears().size() < SchiffeVersenken.anzAtomraketen			//5x5 oder kleiner
				&& getMeinBrett().getHeight() < 6
				&& getMeinBrett().getWidth() < 6
				&& (versuche.size() == 0 || kandidatFrei(treffer.size() == 0 ? 2 : getMeinBrett().getHeight() - 1))) {
			sonderStrategie = true;

			if (versuche.size() == 0) { // Erster Wurf
				// The first shot goes to the middle column of the bottom row. Example: width 5
				// gives round(2.5) = 3.
				super.schiessen(new Rakete(new Feldkoordinaten(Math.round(getMeinBrett()
						.getWidth() / 2f), getMeinBrett().getHeight())
						.getFeldname()));
				return;
			}

			if (treffer.size() == 0) { // Alles daneben?
				int ZufallsX;
				int ZufallsY;
				do {
					// The x value ranges over 2..width-2, so the 3x3 atom blast stays inside the
					// board. The y value is always 2, because Math.random() is below 1 and is cast
					// to int.
					ZufallsX = (int) (Math.random()
							* (getMeinBrett().getWidth() - 3) + 2);
					ZufallsY = (int) (Math.random() + 2);

				} while (versuche.contains(new Feldkoordinaten(ZufallsX, ZufallsY)
						.getFeldname()));
				super.atomSchiessen(new Atomrakete(new Feldkoordinaten(ZufallsX, ZufallsY).getFeldname()));

			} 
			else {
				int ZufallsX;
				int ZufallsY;
				do {
					ZufallsX = (int) (Math.random()
							* (getMeinBrett().getWidth() - 3) + 2);
					// The y value is always height-1, the second row from the bottom, for the same
					// reason.
					ZufallsY = getMeinBrett().getHeight()
							- (int) (Math.random() + 1);
				} while (versuche.contains(new Feldkoordinaten(ZufallsX, ZufallsY)
						.getFeldname()));
				super.atomSchiessen(new Atomrakete(new Feldkoordinaten(ZufallsX, ZufallsY).getFeldname()));
			}
			return;
		}

		// Final phase: once all ships but one are sunk and the last move hit, an atom missile is
		// aimed at the first free AtomPattern neighbour of that move's first target field.
		if ((super.getZerstoerteSchiffe().size() == schiffeZuSetzen.length - 1)
				&& SucheNachLetztem
				&& LetzteTreffer.size() > 0
				&& super.getNuclears().size() < SchiffeVersenken.anzAtomraketen) { // Gezielte Atomraketen bei letzem Schiff im Feld
			
			// Eight neighbours, clockwise starting north. The constructor may throw for
			// coordinates off the board; such a neighbour is skipped.
			int[][] offsets = {{0,-1}, {1,-1}, {1,0}, {1,1},{0,1},{-1,1},{-1,0},{-1,-1}}; 
					
			int[] ursprung = new Feldkoordinaten(letzter.getZielfelder().get(0)).getFeldNummern();
			for (int[] offset : offsets) {
				Feldkoordinaten neuesZiel = null;
				try {
				neuesZiel = new Feldkoordinaten(ursprung[0] + offset[0],
						ursprung[1] + offset[1]);
				} catch (Exception e)
				{
					
				}
				if (neuesZiel != null && !versuche.contains(neuesZiel.getFeldname())
						&& AtomPattern.contains(neuesZiel.getFeldname())) {
					
					super.atomSchiessen(new Atomrakete(neuesZiel.getFeldname()));
					return;
				}
			}

		}

		// This is set only after the check above, so the targeted atom missile can fire on a later
		// turn at the earliest.
		if (super.getZerstoerteSchiffe().size() == schiffeZuSetzen.length - 1) {
			SucheNachLetztem = true;
		}

		String berechnet = "";
		if (ArbeitsSchritt) {
			
			int[] ZufallsFeld = erzeugeZufallsFeld();
			berechnet = new Feldkoordinaten(ZufallsFeld[0], ZufallsFeld[1])
			.getFeldname();
			// A random shot ends every special situation, so both flags are reset here.
			sonderStrategie=false;
			schiffeNebeneinander=false;
		} else { 
			if (treffer.size() == 1 && !nachbarFrei(treffer.get(0))) { // Alle Nachbarn beschossen -> Zufall
				int[] ZufallsFeld = erzeugeZufallsFeld();
				berechnet = new Feldkoordinaten(ZufallsFeld[0], ZufallsFeld[1])
						.getFeldname();
				ArbeitsSchritt = true;
			} else if (treffer.size() == 1) { // Erster Treffer?
				Richtung r;

				int[] NeuesZielfeld;
				do {
					// The direction is drawn until it points to a field on the board that was not
					// tried yet; nachbarFrei above makes sure there is one. round(random*3) makes
					// the two outer directions about half as likely as the middle ones.
					r = Richtung.values()[(int)Math
							.round(Math.random() * 3)];
					int[] offset = offsetBestimmung(r);
					NeuesZielfeld = new Feldkoordinaten(treffer
							.get(0)).getFeldNummern();
					NeuesZielfeld[0] += offset[0];
					NeuesZielfeld[1] += offset[1];
				} while (NeuesZielfeld[0] < 1
						|| NeuesZielfeld[1] < 1
						|| NeuesZielfeld[0] > getMeinBrett()
								.getWidth()
						|| NeuesZielfeld[1] > getMeinBrett()
								.getHeight()
						|| versuche
								.contains(new Feldkoordinaten(
										NeuesZielfeld[0],
										NeuesZielfeld[1])
										.getFeldname()));
				LastOffset = r;
				berechnet = new Feldkoordinaten(NeuesZielfeld[0],
						NeuesZielfeld[1]).getFeldname();
			} else { // Uebergeordnete Planung
				if (RSchritte == null) {
					// Step width per side: the first hit was the anchor and the second lay one
					// step in LastOffset, so that side continues at distance 2 and the opposite
					// side starts at 1.
					RSchritte = new int[] { 2, 1 };
				}

				boolean Ende1 = false;
				boolean Ende2 = false;

				int[] offset = offsetBestimmung(LastOffset);
				int[] NeuesZielfeld1 = new Feldkoordinaten(treffer.get(0))
						.getFeldNummern();
				NeuesZielfeld1[0] += offset[0] * RSchritte[0];
				NeuesZielfeld1[1] += offset[1] * RSchritte[0];
				int[] AltesZielfeld1 = new Feldkoordinaten(treffer.get(0))
						.getFeldNummern();
				// The field just before the new target on the same side; a miss there means the
				// ship has ended on that side.
				AltesZielfeld1[0] += offset[0] * (RSchritte[0] - 1);
				AltesZielfeld1[1] += offset[1] * (RSchritte[0] - 1);

				offset = offsetBestimmung(andereRichtung(LastOffset));
				int[] NeuesZielfeld2 = new Feldkoordinaten(treffer.get(0))
						.getFeldNummern();
				NeuesZielfeld2[0] += offset[0] * RSchritte[1];
				NeuesZielfeld2[1] += offset[1] * RSchritte[1];
				int[] AltesZielfeld2 = new Feldkoordinaten(treffer.get(0))
						.getFeldNummern();
				AltesZielfeld2[0] += offset[0] * (RSchritte[1] - 1);
				AltesZielfeld2[1] += offset[1] * (RSchritte[1] - 1);

				Feldkoordinaten Ziel1 = null;
				Feldkoordinaten Ziel2 = null;

				try {
					Ziel1 = new Feldkoordinaten((NeuesZielfeld1[0]), NeuesZielfeld1[1]);
					Feldkoordinaten ZielAlt1 = new Feldkoordinaten((AltesZielfeld1[0]),
							AltesZielfeld1[1]);
					if (versuche.contains(ZielAlt1.getFeldname())
							&& !treffer.contains(ZielAlt1.getFeldname())) {

						Ende1 = true;
					}
					if (!super.getMeinBrett().gibtEsFeld(Ziel1.getFeldname())
							|| versuche.contains(Ziel1.getFeldname())) {
						Ende1 = true;
					}

				} catch (Exception e) {
					Ende1 = true;
				}

				try {
					Ziel2 = new Feldkoordinaten(NeuesZielfeld2[0], NeuesZielfeld2[1]);
					Feldkoordinaten ZielAlt2 = new Feldkoordinaten(AltesZielfeld2[0],
							AltesZielfeld2[1]);
					if (versuche.contains(ZielAlt2.getFeldname())
							&& !treffer.contains(ZielAlt2.getFeldname())) {
						Ende2 = true;
					}
					if (!super.getMeinBrett().gibtEsFeld(Ziel2.getFeldname())
							|| versuche.contains(Ziel2.getFeldname())) {
						Ende2 = true;
					}
				} catch (Exception e) {
					Ende2 = true;
				}
				// Both sides are exhausted. If nothing was sunk, the hits may belong to two ships
				// lying side by side, so an atom missile is fired at the anchor's neighbour
				// perpendicular to the search axis.
				if (Ende1 && Ende2) {
					
					// Beide Richtungen bringen nichts? -> Zufall
					
					
					
					if (LetzteVersenkungen==0 && super.getNuclears().size() < SchiffeVersenken.anzAtomraketen) {	//Treffer ohne Versentkung-> 2 Schiffe nebeneinander?
						schiffeNebeneinander = true;
						// Turns the direction by 90 degrees (WESTEN wraps to NORDEN).
						Richtung senkrechte = LastOffset.ordinal()==3? Richtung.NORDEN : Richtung.values()[LastOffset.ordinal()+1];
						offset = offsetBestimmung(senkrechte);
						Feldkoordinaten TestZiel1 = null;
						Feldkoordinaten TestZiel2 = null;
						try {
							int[] TestFeld1 = new Feldkoordinaten(treffer.get(0))
									.getFeldNummern();
							TestFeld1[0] += offset[0];
							TestFeld1[1] += offset[1];
							TestZiel1 = new Feldkoordinaten(TestFeld1[0],TestFeld1[1]);
							} catch (Exception e) {}
						offset = offsetBestimmung(andereRichtung(senkrechte));
						try {
							int[] TestFeld2 = new Feldkoordinaten(treffer.get(0))
									.getFeldNummern();
							TestFeld2[0] += offset[0];
							TestFeld2[1] += offset[1];
							TestZiel2 = new Feldkoordinaten(TestFeld2[0],TestFeld2[1]);
							} catch (Exception e) {}
						if (TestZiel1!=null && AtomPattern.contains(TestZiel1.getFeldname()) && !versuche.contains(TestZiel1.getFeldname())) {
							super.atomSchiessen(new Atomrakete(TestZiel1.getFeldname()));
							return;
						}
						else if (TestZiel2!=null && AtomPattern.contains(TestZiel2.getFeldname()) && !versuche.contains(TestZiel2.getFeldname())) {
							super.atomSchiessen(new Atomrakete(TestZiel2.getFeldname()));
							return;
						}
					}

					int[] ZufallsFeld = erzeugeZufallsFeld();
					berechnet = new Feldkoordinaten(ZufallsFeld[0], ZufallsFeld[1])
							.getFeldname();
					// After the random shot the next turn starts in random mode again.
					ArbeitsSchritt = true;

				} else if (!Ende1 && Ende2) { // Position 1 noch frei
					RSchritte[0]++;
					berechnet = Ziel1.getFeldname();
				} else if (Ende1 && !Ende2) { // Position 2 noch frei
					RSchritte[1]++;
					berechnet = Ziel2.getFeldname();
				} else { // Beide Richtungen vorhanden-> Zufall
					if (Math.random() > 0.5) {
						RSchritte[0]++;
						berechnet = Ziel1.getFeldname();
					} else {
						RSchritte[1]++;
						berechnet = Ziel2.getFeldname();
					}
				}
			}
		}



		// The chosen field is removed from both patterns before firing, so it cannot be chosen
		// again even before the move is recorded.
		if (pattern.contains(berechnet)) {
			pattern.remove(berechnet);
		}
		if (AtomPattern.contains(berechnet)) {
			AtomPattern.remove(berechnet);
		}
		
		super.schiessen(new Rakete(berechnet));
	}

	

	/**
	 * Feuert eine Atomrakete auf das erste noch nicht beschossene Nachbarfeld
	 * im AtomPattern und gibt zurueck, ob geschossen wurde.
	 * 
	 */
	private boolean schiesseAtominNaehe(int [] ursprung) {
		int[][] offsets = {{0,-1}, {1,-1}, {1,0}, {1,1},{0,1},{-1,1},{-1,0},{-1,-1}};
		for (int[] offset : offsets) {
			Feldkoordinaten neuesZiel = null;
			try {
			neuesZiel = new Feldkoordinaten(ursprung[0] + offset[0],
					ursprung[1] + offset[1]);
			} catch (Exception e)
			{
				
			}
			if (neuesZiel != null && !versuche.contains(neuesZiel.getFeldname())
					&& AtomPattern.contains(neuesZiel.getFeldname())) {
				
				super.atomSchiessen(new Atomrakete(neuesZiel.getFeldname()));
				return true;
			}
		}
		return false;
	}

	/**
	 * Gibt zurück, ob ein Nachbarfeld auf dem Brett noch nicht beschossen wurde.
	 */
	private boolean nachbarFrei(String feld) {
		for (Richtung r : Richtung.values()) {
			int[] ziel = new Feldkoordinaten(feld).getFeldNummern();
			ziel[0] += offsetBestimmung(r)[0];
			ziel[1] += offsetBestimmung(r)[1];
			if (ziel[0] >= 1 && ziel[1] >= 1 && ziel[0] <= getMeinBrett().getWidth()
					&& ziel[1] <= getMeinBrett().getHeight()
					&& !versuche.contains(new Feldkoordinaten(ziel[0], ziel[1]).getFeldname()))
				return true;
		}
		return false;
	}

	/**
	 * Gibt zurück, ob in der Zeile y ein Feld der Spalten 2 bis Breite-2 noch nicht beschossen
	 * wurde.
	 */
	private boolean kandidatFrei(int y) {
		for (int x = 2; x <= getMeinBrett().getWidth() - 2; x++) {
			if (!versuche.contains(new Feldkoordinaten(x, y).getFeldname()))
				return true;
		}
		return false;
	}

	/**
	 * Gibt zurück ob Wert zwischen X und Y liegt
	 * 
	 * @param wert
	 * @param x
	 * @param y
	 * 
	 * @return
	 */
	private boolean liegtWertZwischenXY(int wert, int x, int y) {
		if (x>y) {
			if (wert<=x && wert >=y) return true;
			else return false;
		}
		else {
			if (wert<=y && wert >=x) return true;
			else return false;
		}
	}

	/**
	 * Gibt die in 4er Systemlage "entgegengesetzte" Richtung zurueck.
	 * 
	 * @return
	 */
	private Richtung andereRichtung(Richtung r) {
		// Adds 2 modulo 4: NORDEN and SUEDEN swap, OSTEN and WESTEN swap. A null argument throws.
		return (r.ordinal() + 2) > 3 ? Richtung.values()[r.ordinal() - 2]
				: Richtung.values()[r.ordinal() + 2];
	}

	/**
	 * Gibt zurück ob das Feld im Pattern ist.
	 * 
	 * @param feld
	 * @return
	 */
	private boolean LiegtInPattern(String feld) {
		int[] position = new Feldkoordinaten(feld).getFeldNummern();
		// True for fields whose column and row have different parity, a checkerboard. Example:
		// (2,1) is in, (2,2) is not. Every ship of length 2 or more covers such a field.
		if (position[0] % 2 == 0 && position[1] % 2 != 0
				|| position[0] % 2 != 0 && position[1] % 2 == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Feuert eine Atomrakete ab und aktualisiert die Felder.
	 * 
	 * @param ar
	 */
	@Override
	public void atomSchiessen(Atomrakete ar) {
		// Atom shots are routed through schiessen so the KI decides the actual target itself; the
		// given missile is passed to schiessen unchanged.
		schiessen(ar);
	}

	/**
	 * Verteilt Schiffe auf dem eigenen Spielfeld.
	 */
	@Override
	public void setzen(String startpos, String endpos) {
		// The KI uses the same fleet as its opponent: for example 2, 1 and 1 ships give the sizes
		// [3,3,4,5].
		Spieler g = super.bestimmeGegner();
		schiffeZuSetzen = new int[g.getAnzSchiff3() + g.getAnzSchiff4()
				+ g.getAnzSchiff5()];

		for (int i = 0; i < g.getAnzSchiff3(); i++) {
			schiffeZuSetzen[i] = 3;
		}
		for (int i = g.getAnzSchiff3(); i < g.getAnzSchiff3()
				+ g.getAnzSchiff4(); i++) {
			schiffeZuSetzen[i] = 4;
		}
		for (int i = g.getAnzSchiff3() + g.getAnzSchiff4(); i < g.getAnzSchiff3()
				+ g.getAnzSchiff4() + g.getAnzSchiff5(); i++) {
			schiffeZuSetzen[i] = 5;
		}

		// Placement is retried until it succeeds; each failed attempt has reset the board.
		while (!verteileSchiffe()) {
		}
		// The counts are set afterwards, because reset clears them.
		setAnzSchiff3(g.getAnzSchiff3());
		setAnzSchiff4(g.getAnzSchiff4());
		setAnzSchiff5(g.getAnzSchiff5());
		// After placement the random shot pool is narrowed to untried checkerboard fields.
		erstellePattern(true);

	}

	/**
	 * Verteilt die Schiffe zufällig auf dem Spielbrett.
	 */
	private boolean verteileSchiffe() {
		for (int lang : schiffeZuSetzen) {
			ArrayList<String> versuchteFelder = new ArrayList<String>();
			int[] zufallsFeld = new int[2];
			boolean gefunden = false;
			int xOff = 0;
			int yOff = 0;
			int anlaeufe = 0;

			while (!gefunden) {
				// The attempt is given up after as many start fields as the board has; reset and
				// the rebuilt full pattern start the next try from scratch.
				if (++anlaeufe > getMeinBrett().getHeight()
						* getMeinBrett().getWidth()) {
					// Sind alle Felder im aktuellen Suchprozess bereits
					// probiert worden?
					reset();
					erstellePattern(false);
					return false;
				}
				zufallsFeld = erzeugeZufallsFeld();
				if (getMeinBrett().getFeldzustand(
						new Feldkoordinaten(zufallsFeld[0], zufallsFeld[1])
								.getFeldname()) == Feldzustand.WasserUnberuehrt) {
					gefunden = true;
				} else {
					continue;
				}

				LinkedList<Richtung> richtungen = new LinkedList<Richtung>();
				Richtung r = zufallsRichtung();
				richtungen.add(r);
				while (r != null) {
					int[] offset = offsetBestimmung(r);
					xOff = offset[0];
					yOff = offset[1];
					// jede Richtung wird neu geprueft
					gefunden = true;

					for (int counter = 1; counter < lang; counter++) {
						if (zufallsFeld[0] + (counter * xOff) > getMeinBrett()
								.getWidth()
								|| zufallsFeld[0] + (counter * xOff) < 1) {
							gefunden = false;
							break; // break for
						} else if (zufallsFeld[1] + (counter * yOff) > getMeinBrett()
								.getHeight()
								|| zufallsFeld[1] + (counter * yOff) < 1) {
							gefunden = false;
							break; // break for
						} else {
							String aktuellFeld = new Feldkoordinaten(zufallsFeld[0]
									+ (counter * xOff), zufallsFeld[1]
									+ (counter * yOff)).getFeldname();
							if (getMeinBrett().getFeldzustand(aktuellFeld) == Feldzustand.WasserUnberuehrt) {
								if (versuchteFelder.contains(aktuellFeld)) {
									continue;
								} else {
									versuchteFelder.add(aktuellFeld);
									if (counter == lang - 1)
										break; // break for
									else
										continue;
								}
							} else {
								gefunden = false;
								break; // break for
							}
						}
					}

					if (!gefunden) {
						// After all four directions fail, the outer loop ends because gefunden is
						// false, which leads to placing this ship with the failed offset. The
						// start field counts as found before the direction check.
						if (richtungen.size() == 4) {
							break; // break while(r != null)
						}
						while (richtungen.contains(r)) {
							r = zufallsRichtung();
						}
						richtungen.add(r);
						continue; // continue while(r != null)
					} else {
						break; // break while(r != null)
					}
				}
			}
			// The ship runs from the start field lang-1 steps in the chosen direction.
			Schiff s = new Schiff(new Feldkoordinaten(zufallsFeld[0],
					zufallsFeld[1]), new Feldkoordinaten(zufallsFeld[0]
					+ (lang - 1) * xOff, zufallsFeld[1] + (lang - 1) * yOff));
			getMeinBrett().setzeSchiff(s);
			addSchiff(s);
		}
		return true;
	}

	/**
	 * Gibt eine Zufällige Richtung aus
	 * 
	 * @return
	 */
	private Richtung zufallsRichtung() {
		return Richtung.values()[(int) Math.round(Math.random() * 3)];
	}

	/**
	 * Erzeugt ein Zufallsfeld fuer eine Schiffposition.
	 * 
	 * @return
	 */
	private int[] erzeugeZufallsFeld() {
		if (pattern == null || pattern.size() == 0) {
			erstellePattern(false);
		}
		// Picks an index in 0..size-1. The rounding makes the first and last entries half as
		// likely as the others.
		String zufallsFeld = pattern.get((int) Math.round(Math.random()
				* (pattern.size() - 1)));
		Feldkoordinaten f = new Feldkoordinaten(zufallsFeld);
		return new int[] { f.getFeldNummern()[0], f.getFeldNummern()[1] };
	}

	/**
	 * Bestimmt die die Verschiebung der Position in logischer Schussart.
	 * 
	 * @param r
	 * @return
	 */
	private int[] offsetBestimmung(Richtung r) {
		int[] offset = new int[2];
		// A null direction gives offset (0,0), so the target stays on the anchor field.
		if (r == null)
			return offset;
		switch (r) {
		case NORDEN:
			offset[0] = 0;
			offset[1] = -1;
			break;
		case OSTEN:
			offset[0] = 1;
			offset[1] = 0;
			break;
		case SUEDEN:
			offset[0] = 0;
			offset[1] = 1;
			break;
		case WESTEN:
			offset[0] = -1;
			offset[1] = 0;
			break;
		}
		return offset;
	}

	/**
	 * Gibt die Liste der Treffer aus.
	 * 
	 * @return
	 */
	public LinkedList<String> getTreffer() {
		return treffer;
	}

	/**
	 * Setzt die Liste der Treffer.
	 * 
	 * @param treffer
	 */
	public void setTreffer(LinkedList<String> treffer) {
		if (treffer != null) {
			this.treffer = treffer;
		} else {
			this.treffer = new LinkedList<String>();
		}
	}

	/**
	 * Gibt die Liste der Versuche aus.
	 * 
	 * @return
	 */
	public LinkedList<String> getVersuche() {
		return versuche;
	}

	/**
	 * Setzt die Liste der Versuche.
	 * 
	 * @param versuche
	 */
	public void setVersuche(LinkedList<String> versuche) {
		if (versuche != null) {
			this.versuche = versuche;
		} else {
			this.versuche = new LinkedList<String>();
		}
	}

	/**
	 * Gibt den letzen Offset zurueck.
	 * 
	 * @return
	 */
	public Richtung getLastOffset() {
		return LastOffset;
	}

	/**
	 * Setzt den letzten Offset.
	 * 
	 * @param lastOffset
	 */
	public void setLastOffset(Richtung lastOffset) {
		LastOffset = lastOffset;
	}

	/**
	 * Gibt die zu setzenden Schiffe zurueck.
	 * 
	 * @return
	 */
	public int[] getSchiffeZuSetzen() {
		return schiffeZuSetzen;
	}

	/**
	 * Setzt die zu setzenden Schiffe.
	 * 
	 * @param schiffeZuSetzen
	 */
	public void setSchiffeZuSetzen(int[] schiffeZuSetzen) {
		this.schiffeZuSetzen = schiffeZuSetzen;
	}

	/**
	 * Gibt den Arbeitsschritt aus.
	 * 
	 * @return
	 */
	public boolean isArbeitsSchritt() {
		return ArbeitsSchritt;
	}

	/**
	 * Setzt den Arbeitsschritt.
	 * 
	 * @param arbeitsSchritt
	 */
	public void setArbeitsSchritt(boolean arbeitsSchritt) {
		ArbeitsSchritt = arbeitsSchritt;
	}

	/**
	 * Gibt die Schritte zurueck.
	 * 
	 * @return
	 */
	public int[] getRSchritte() {
		return RSchritte;
	}

	/**
	 * Setzt die Schritte.
	 * 
	 * @param rSchritte
	 */
	public void setRSchritte(int[] rSchritte) {
		RSchritte = rSchritte;
	}

	/**
	 * Getter fuer das komische Pattern.
	 * 
	 * @return
	 */
	public LinkedList<String> getPattern() {
		return pattern;
	}

	/**
	 * Setter fuer das komische Pattern.
	 * 
	 * @param pattern
	 */
	public void setPattern(LinkedList<String> pattern) {
		this.pattern = pattern;
	}

	/**
	 * GibtAtomPattern zurueck.
	 * 
	 * @return
	 */
	public LinkedList<String> getAtomPattern() {
		return AtomPattern;
	}

	/**
	 * Setzt AtomPattern.
	 * 
	 * @param atomPattern
	 */
	public void setAtomPattern(LinkedList<String> atomPattern) {
		AtomPattern = atomPattern;
	}

	/**
	 * Prueft auf das KI im Endkampf ist.
	 * 
	 * @return
	 */
	public boolean isSucheNachLetztem() {
		return SucheNachLetztem;
	}

	/**
	 * Setzt die Uebeprufung fuer den Endkampf.
	 * 
	 * @param sucheNachLetztem
	 */
	public void setSucheNachLetztem(boolean sucheNachLetztem) {
		SucheNachLetztem = sucheNachLetztem;
	}

}
