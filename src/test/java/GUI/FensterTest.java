/*
 * Drives the Swing GUI the way a player would and reads its state, as the base class of all window
 * tests. feld reads private fields by reflection and ruf calls public no-argument methods, both on
 * GUIVerwaltung, on the windows and on the model. Actions run on the event thread through edt or
 * spaeter, and warte polls until a condition holds. A subclass must first set v through anmelden,
 * spielZuZweit or spielGegenComputer, or by assigning it directly, before spiel() or haupt() can
 * be used. After each test, aufraeumen closes the windows and sounds and resets the static audio
 * state, so one test cannot affect the next.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.AfterEach;

import spiel.SchiffeVersenken;

/**
 * Grundlage der Fenstertests: bedient die echten Fenster wie ein Spieler (Knöpfe, Felder,
 * Dialoge) und liest ihren Zustand.
 */
abstract class FensterTest {

	/**
	 * The GUI manager of the current test. It stays null until a test or anmelden assigns it.
	 */
	GUIVerwaltung v;

	@AfterEach
	void aufraeumen() throws Exception {
		// Windows are disposed on the event thread, and the test waits until that is done.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// player is a CopyOnWriteArrayList, so stopAudio can remove entries while this loop runs
		// over a snapshot.
		for (AudioPlayer p : AudioPlayer.player)
			p.stopAudio();
		// These static fields outlive a single test. -18 is the volume that LogInTest expects a
		// new sound to start with.
		AudioControl.controlAktiv = null;
		AudioControl.aktVolume = -18f;
	}

	// ---------- Zugriff ----------

	@SuppressWarnings("unchecked")
	static <T> T feld(Object o, String name) {
		try {
			// getDeclaredFields only sees the fields of one class, so the loop climbs the
			// superclass chain. The first match, starting from the most specific class, wins.
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return (T) f.get(o);
					}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new RuntimeException("Kein Feld " + name);
	}

	@SuppressWarnings("unchecked")
	static <T> T ruf(Object o, String name) {
		try {
			// getMethod only finds public methods, inherited ones included, and only those without
			// parameters.
			Method m = o.getClass().getMethod(name);
			m.setAccessible(true);
			// An exception thrown inside the method arrives wrapped in InvocationTargetException
			// and is passed on as a RuntimeException.
			return (T) m.invoke(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	SchiffeVersenken spiel() {
		return v.getSpiel();
	}

	Object spieler(int i) {
		return ((Object[]) spiel().getSpieler())[i];
	}

	int zuegeDesComputers() {
		return ((List<?>) ruf(spieler(1), "getMeineZuege")).size();
	}

	/** Brett des Modells als Kürzel je Feld, zeilenweise: WU;WG;SU;SG;SZ; */
	String brett(int i) {
		return ruf(((Object[]) spiel().getBretter())[i], "strPDF");
	}

	Hauptfenster haupt() {
		return feld(v, "hauptGUI");
	}

	SchiffeSetzen setzenFenster() {
		return feld(v, "setzenGUI");
	}

	/** Dateiname des Bildes, das ein Feld zeigt */
	static String bild(Object brett, int x, int y) {
		JLabel[][] felder = feld(brett, "felder");
		// The icon description holds the path the image was loaded from, and the part after the
		// last '/' is its file name. If there is no '/', lastIndexOf returns -1 and the whole
		// string is returned.
		String pfad = ((ImageIcon) felder[x][y].getIcon()).getDescription();
		return pfad.substring(pfad.lastIndexOf('/') + 1);
	}

	// ---------- Warten und Bedienen ----------

	static void warte(BooleanSupplier bedingung, String was) {
		// The deadline is 20 seconds, checked every 50 ms. fail throws, which ends the loop.
		long ende = System.currentTimeMillis() + 20000;
		while (!bedingung.getAsBoolean()) {
			if (System.currentTimeMillis() > ende)
				fail("Zeit abgelaufen: " + was);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Führt r auf dem Event-Thread aus, ohne auf Dialoge zu warten, die r öffnet. */
	static void spaeter(Runnable r) {
		SwingUtilities.invokeLater(r);
		// The empty invokeAndWait returns once r has finished. If r opens a modal dialog, that
		// dialog runs its own event loop, so the empty task still runs and the test thread can go
		// on and answer the dialog.
		edt(() -> {});
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> List<T> alle(Container c, Class<T> typ) {
		// Depth-first in component order, so nested matches are listed after their container.
		List<T> erg = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k))
				erg.add((T) k);
			if (k instanceof Container)
				erg.addAll(alle((Container) k, typ));
		}
		return erg;
	}

	static <T extends AbstractButton> T knopf(Container c, Class<T> typ, String text) {
		// Returns the first button of that type whose text contains the fragment. A partial match
		// is enough.
		for (T b : alle(c, typ))
			if (b.getText() != null && b.getText().contains(text))
				return b;
		throw new RuntimeException("Kein Knopf " + text);
	}

	/** Mausklick, wie ihn KlickEvent auswertet */
	static void klicke(Component k) {
		spaeter(() -> {
			long t = System.currentTimeMillis();
			// Pressed and released at point (5,5) with button 1 and click count 1. No
			// MOUSE_CLICKED event is sent.
			k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_PRESSED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_RELEASED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** Wählt einen Menüeintrag des Hauptfensters */
	void menue(String eintrag) {
		spaeter(() -> {
			// Expects the menu bar inside the content pane of the main window. get(0) throws if
			// there is none.
			JMenuBar leiste = alle(haupt().getContentPane(), JMenuBar.class).get(0);
			for (int i = 0; i < leiste.getMenuCount(); i++)
				for (Component k : leiste.getMenu(i).getMenuComponents())
					if (((JMenuItem) k).getText().contains(eintrag)) {
						((JMenuItem) k).doClick();
						return;
					}
			fail("Kein Menüeintrag " + eintrag);
		});
	}

	/** Wartet auf ein sichtbares Fenster der Klasse typ, für das passt gilt */
	@SuppressWarnings("unchecked")
	static <T extends Window> T offenesFenster(Class<T> typ, Predicate<T> passt) {
		// A one-element array carries the result out of the lambda. If several windows match, the
		// last one in getWindows order is kept.
		Object[] f = new Object[1];
		warte(() -> {
			for (Window w : Window.getWindows())
				if (typ.isInstance(w) && w.isShowing() && passt.test((T) w))
					f[0] = w;
			return f[0] != null;
		}, typ.getSimpleName());
		return (T) f[0];
	}

	static JDialog offenerDialog(Class<? extends Component> inhalt) {
		// Matches any showing dialog that contains at least one component of the given class.
		return offenesFenster(JDialog.class, d -> !alle(d, inhalt).isEmpty());
	}

	/** Beantwortet den offenen Meldungsdialog mit dem Knopf Nummer knopf und gibt seinen Text zurück */
	static String antworte(int knopf) {
		return antworte(knopf, null);
	}

	static String antworte(int knopf, String eingabe) {
		JDialog d = offenerDialog(JOptionPane.class);
		JOptionPane pane = alle(d, JOptionPane.class).get(0);
		// The title comes first, so callers can check it with startsWith, as in "Spiel beenden?".
		String text = d.getTitle() + ": " + pane.getMessage();
		spaeter(() -> {
			if (eingabe != null)
				alle(pane, JTextField.class).get(0).setText(eingabe);
			// Buttons are counted in component order inside the pane, so 0 is the first button and
			// 1 the second, for example the "no" choice.
			alle(pane, JButton.class).get(knopf).doClick();
		});
		// Only returns after the dialog has closed, so the next step sees the state that follows
		// the answer.
		warte(() -> !d.isShowing(), "Dialog geschlossen");
		return text;
	}

	static String ok() {
		return antworte(0);
	}

	/** Wählt im offenen Dateidialog die Datei und den Filter mit der Endung */
	static void waehleDatei(File datei, String endung) {
		JDialog d = offenerDialog(JFileChooser.class);
		JFileChooser fc = alle(d, JFileChooser.class).get(0);
		spaeter(() -> {
			// Every filter is treated as a FileNameExtensionFilter, and only its first extension
			// is compared with endung.
			for (javax.swing.filechooser.FileFilter f : fc.getChoosableFileFilters())
				if (((FileNameExtensionFilter) f).getExtensions()[0].equals(endung))
					fc.setFileFilter(f);
			fc.setSelectedFile(datei);
			// Confirms the choice as if the approve button had been pressed.
			fc.approveSelection();
		});
	}

	// ---------- Spielablauf ----------

	/** Startet wie StarteSpiel und meldet zwei Spieler (oder einen gegen den Computer) an */
	void anmelden(int breite, int hoehe, String name1, String name2) {
		v = new GUIVerwaltung();
		edt(() -> v.zeigeLogIn());
		LogInScreen login = feld(v, "loginGUI");
		edt(() -> {
			((JTextField) feld(login, "name1")).setText(name1);
			// Without a second name, the KI checkbox is ticked instead, which sets up a game
			// against the computer.
			if (name2 == null)
				knopf(login, javax.swing.JCheckBox.class, "KI").doClick();
			else
				((JTextField) feld(login, "name2")).setText(name2);
			((javax.swing.JSpinner) feld(login, "width")).setValue(breite);
			((javax.swing.JSpinner) feld(login, "height")).setValue(hoehe);
		});
		klicke(knopf(login, JButton.class, "starten"));
		// Both conditions must hold: the placement window is showing and the login window has been
		// disposed.
		warte(() -> setzenFenster().isShowing() && !login.isDisplayable(), "Setzfenster");
	}

	/** Setzt ein Schiff über die Felder und den Knopf des Setzfensters */
	void setze(String anfang, String ende) {
		SchiffeSetzen s = setzenFenster();
		edt(() -> {
			((JTextField) feld(s, "anfang")).setText(anfang);
			((JTextField) feld(s, "ende")).setText(ende);
		});
		klicke(knopf(s, JButton.class, "Ein Schiff zwischen"));
	}

	void fertigSetzen() {
		klicke(knopf(setzenFenster(), JButton.class, "ist fertig"));
	}

	/**
	 * Spiel zu zweit bis in die Schussphase: jeder Spieler setzt dieselben Schiffe.
	 */
	void spielZuZweit(int breite, int hoehe, String... schiffe) {
		anmelden(breite, hoehe, "Anna", "Bernd");
		for (int i = 0; i < schiffe.length; i += 2)
			setze(schiffe[i], schiffe[i + 1]);
		fertigSetzen();
		// Sp1Dran turns false once the first player has finished placing ships.
		warte(() -> !(Boolean) feld(setzenFenster(), "Sp1Dran"), "zweiter Spieler setzt");
		// The second player sets the same ships, because each player must place exactly the fleet
		// the first one placed.
		for (int i = 0; i < schiffe.length; i += 2)
			setze(schiffe[i], schiffe[i + 1]);
		fertigSetzen();
		warte(() -> haupt().isShowing(), "Hauptfenster");
	}

	/** Spiel gegen den Computer bis in die Schussphase */
	void spielGegenComputer(int breite, int hoehe, String... schiffe) {
		anmelden(breite, hoehe, "Anna", null);
		for (int i = 0; i < schiffe.length; i += 2)
			setze(schiffe[i], schiffe[i + 1]);
		fertigSetzen();
		warte(() -> haupt().isShowing(), "Hauptfenster");
	}

	/** Schießt über Zielfeld und "Feuern!" des Hauptfensters */
	void feuere(String ziel, boolean atom) {
		Hauptfenster h = haupt();
		edt(() -> {
			((JTextField) feld(h, "zFeld")).setText(ziel);
			if (atom)
				((javax.swing.JRadioButton) feld(h, "atomRk")).setSelected(true);
		});
		klicke(knopf(h, JButton.class, "Feuern!"));
		// An atom shot first asks for confirmation, which is answered with the first button.
		if (atom)
			antworte(0);
	}

	/** Schuss im Spiel zu zweit: danach meldet das Hauptfenster den Spielerwechsel */
	String feuereZuZweit(String ziel, boolean atom) {
		feuere(ziel, atom);
		// In a two-player game every accepted shot ends with the turn-change message, which is
		// returned.
		return ok();
	}

	String log() {
		return ((javax.swing.JTextArea) feld(haupt(), "logText")).getText();
	}
}
