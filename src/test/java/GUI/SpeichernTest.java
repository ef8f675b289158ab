/*
 * Saves running games as CSV, SER and PDF and loads them back. Games are loaded either through the
 * menu or through a new login window, and each loaded game is compared with the saved one and then
 * played on. It also checks that failed saves leave the game running and that a finished game
 * stays finished after loading.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import EltaLor.CSV;
import spiel.SchiffeVersenken;

/**
 * Speichern als CSV, SER und PDF und Laden eines Spielstands
 */
class SpeichernTest extends FensterTest {

	@TempDir
	File ordner;

	/**
	 * Joins the text of all pages, one newline after each page.
	 */
	static String pdfText(File datei) throws Exception {
		PdfReader reader = new PdfReader(datei.getPath());
		String text = "";
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			text += PdfTextExtractor.getTextFromPage(reader, i) + "\n";
		reader.close();
		return text;
	}

	/** Das Spiel, das das Programm nach dem Laden in einem neuen Hauptfenster zeigt */
	GUIVerwaltung geladen(GUIVerwaltung alt) {
		// Loading opens a new main window with its own manager, which is recognised by being
		// different from the old one.
		return offenesFenster(Hauptfenster.class, h -> h.getVerwaltung() != alt).getVerwaltung();
	}

	/** Lädt über das Menü oder "Ein Spiel laden..." eines neuen LogIn-Fensters und vergleicht mit dem gespeicherten Spiel */
	void ladeUndVergleiche(File datei, String endung, boolean zuZweit, boolean ueberMenue) {
		SchiffeVersenken alt = spiel();
		Hauptfenster altesFenster = haupt();
		// Board codes and ship lists are read before loading so they can be compared with the
		// loaded game.
		String bretter = brett(0) + brett(1), schiffe = schiffe();
		if (ueberMenue)
			menue("Laden");
		else {
			// A second login window, as at program start, with the load button pressed there.
			GUIVerwaltung start = new GUIVerwaltung();
			edt(() -> start.zeigeLogIn());
			klicke(knopf((LogInScreen) feld(start, "loginGUI"), JButton.class, "Ein Spiel laden..."));
		}
		waehleDatei(datei, endung);
		if (zuZweit)
			assertTrue(ok().contains("an der Reihe"));
		// From here on, every helper works on the loaded game.
		v = geladen(v);
		if (ueberMenue)
			warte(() -> !altesFenster.isDisplayable(), "altes Hauptfenster geschlossen");
		assertNotSame(alt, spiel());
		assertEquals(bretter, brett(0) + brett(1));
		assertEquals(schiffe, schiffe());
		assertEquals(alt.getAktiverSpielerName(), spiel().getAktiverSpielerName());
		assertEquals(alt.getZuende(), spiel().getZuende());
	}

	String schiffe() {
		String erg = "";
		// For both players, the toString of the ship list and of the destroyed ships.
		for (int i = 0; i < 2; i++)
			erg += ruf(spieler(i), "getSchiffe").toString() + ruf(spieler(i), "getZerstoerteSchiffe");
		return erg;
	}

	static Properties datei(File datei) {
		Properties p = new Properties();
		// CSV.laden takes the path under the key dateiname.
		p.put("dateiname", datei.getPath());
		return p;
	}

	void speichernUeberMenue(File datei, String endung) {
		menue("Speichern");
		waehleDatei(datei, endung);
	}

	@Test
	void speichertCsvSerUndPdfMitUndOhneLog() throws Exception {
		spielZuZweit(10, 10, "A1", "A3", "C1", "C4");
		feuereZuZweit("E5", false);
		feuereZuZweit("A1", false);

		speichernUeberMenue(new File(ordner, "stand"), "csv");
		warte(() -> new File(ordner, "stand.csv").exists(), "CSV-Datei");
		List<String> csv = Files.readAllLines(new File(ordner, "stand.csv").toPath());
		assertEquals("10;10", csv.get(0));
		assertEquals("Anna;Bernd", csv.get(3));
		assertEquals("A1-A3;C1-C4", csv.get(5));
		assertEquals("1;0", csv.get(7));
		assertEquals("Anna", csv.get(11));
		assertEquals("SG;SU;SU;WU;WU;WU;WU;WU;WU;WU", csv.get(18));
		// Reading the file back with CSV.laden gives exactly the lines on disk.
		assertEquals(csv, new CSV().laden(datei(new File(ordner, "stand.csv"))));

		speichernUeberMenue(new File(ordner, "stand.ser"), "ser");
		warte(() -> log().contains("Die SER-Datei wurde gespeichert."), "SER-Datei");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(ordner, "stand.ser")))) {
			SchiffeVersenken gelesen = (SchiffeVersenken) in.readObject();
			assertEquals(2, gelesen.getSpielzuege().size());
			assertEquals("Anna", gelesen.getAktiverSpielerName());
		}

		speichernUeberMenue(new File(ordner, "mitLog"), "pdf");
		// Answer 0 puts the log into the PDF and answer 1 leaves it out, which the Spielverlauf
		// and Zielfelder checks below tell apart.
		antworte(0);
		speichernUeberMenue(new File(ordner, "ohneLog"), "pdf");
		antworte(1);
		warte(() -> ordner.list((d, n) -> n.endsWith(".pdf")).length == 2, "PDF-Dateien");
		for (String name : ordner.list((d, n) -> n.endsWith(".pdf"))) {
			// The chosen name gets a suffix of digits, a word and four digits.
			assertTrue(name.matches("(mitLog|ohneLog)_\\d+_\\w+_\\d{4}\\.pdf"), name);
			String text = pdfText(new File(ordner, name));
			assertTrue(text.contains("Name: Anna") && text.contains("Name: Bernd"), text);
			assertTrue(text.contains("SG"));
			assertEquals(name.startsWith("mitLog"), text.contains("Spielverlauf"));
			assertEquals(name.startsWith("mitLog"), text.contains("Zielfelder: E5"));
		}
	}

	@Test
	void ladenCsvZuZweitUndWeiterspielen() {
		spielZuZweit(10, 10, "A1", "A3", "C1", "C4");
		feuereZuZweit("A1", false);
		feuereZuZweit("E5", false);
		feuereZuZweit("A2", false);
		File datei = new File(ordner, "zuZweit.csv");
		// Saves straight on the model on the event thread, without the file dialog.
		spaeter(() -> spiel().speichernCSV(datei.getPath()));
		ladeUndVergleiche(datei, "csv", true, false);

		// Three shots were made before saving, so Bernd is to move. His shot at A2 leaves A1
		// untouched and hits A2.
		feuereZuZweit("A2", false);
		assertTrue(brett(0).startsWith("SU;SG;"));
		assertEquals("Anna", spiel().getAktiverSpielerName());
	}

	@Test
	void ladenSerGegenDenComputerUndWeiterspielen() {
		spielGegenComputer(10, 10, "A1", "A3", "C1", "C4");
		feuere("E5", false);
		feuere("A1", false);
		File datei = new File(ordner, "computer.ser");
		spaeter(() -> spiel().speichernSerial(datei.getPath()));
		ladeUndVergleiche(datei, "ser", false, true);

		feuere("J10", false);
		// Two computer shots before saving plus one after loading makes three.
		warte(() -> zuegeDesComputers() == 3, "Computer schießt");
		assertEquals("Anna", spiel().getAktiverSpielerName());
	}

	@Test
	void csvGegenDenComputerDirektNachDemSetzen() {
		spielGegenComputer(10, 10, "A1", "A3", "C1", "C4");
		// leere Muster stehen als "leer" in der Datei
		((List<?>) ruf(spieler(1), "getPattern")).clear();
		((List<?>) ruf(spieler(1), "getAtomPattern")).clear();
		File datei = new File(ordner, "frisch.csv");
		spaeter(() -> spiel().speichernCSV(datei.getPath()));
		assertTrue(log().contains("Die CSV-Datei wurde gespeichert."));
		ladeUndVergleiche(datei, "csv", false, false);
		// The empty atom pattern stays empty after loading.
		assertEquals(List.of(), ruf(spieler(1), "getAtomPattern"));

		feuere("J10", false);
		warte(() -> zuegeDesComputers() == 1, "Computer schießt");
		// Even with empty patterns the computer still fires exactly one shot.
		assertEquals(1, 100 - brett(0).split("U;", -1).length + 1);
	}

	@Test
	void fehlgeschlagenesSpeichernLaesstSpielWeiterlaufen() {
		spielZuZweit(10, 10, "A1", "A3");
		// The directory "fehlt" does not exist, so both saves fail. The error message names the
		// file.
		spaeter(() -> spiel().speichernSerial(new File(ordner, "fehlt/stand.ser").getPath()));
		String meldung = ok();
		assertTrue(meldung.contains("Beim serialisierten Speichern ist ein Fehler aufgetreten."));
		assertTrue(meldung.contains("stand.ser"), meldung);
		spaeter(() -> spiel().speichernCSV(new File(ordner, "fehlt/stand.csv").getPath()));
		meldung = ok();
		assertTrue(meldung.contains("Beim CSV-Speichern ist ein Fehler aufgetreten."));
		assertTrue(meldung.contains("stand.csv"), meldung);
		// Reading a file that does not exist returns null.
		assertNull(new CSV().laden(datei(new File(ordner, "fehlt/stand.csv"))));
		// After the failed saves the game goes on normally.
		assertTrue(feuereZuZweit("E5", false).contains("Jetzt ist Bernd an der Reihe"));
	}

	@Test
	void beendetesSpielAlsCsvLaden() {
		spielZuZweit(10, 10, "A1", "A3");
		feuereZuZweit("A1", false);
		feuereZuZweit("E5", false);
		feuereZuZweit("A2", false);
		feuereZuZweit("E6", false);
		// A3 sinks Bernd's only ship, which ends the game.
		feuere("A3", false);
		warte(() -> spiel().getZuende(), "Spielende");
		File datei = new File(ordner, "ende.csv");
		spaeter(() -> spiel().speichernCSV(datei.getPath()));
		ladeUndVergleiche(datei, "csv", true, true);
		assertTrue(brett(1).startsWith("SZ;SZ;SZ;"));
		assertFalse(((List<?>) ruf(spieler(1), "getZerstoerteSchiffe")).isEmpty());
		feuere("J1", false);
		// A finished game that was loaded from a file still refuses shots.
		assertTrue(ok().contains("Das Spiel ist bereits zuende"));
	}
}
