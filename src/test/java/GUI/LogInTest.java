/*
 * Covers program start, the login checks and the chosen board size, the looping ocean sound,
 * effects that end, and the volume window that sets every sound. The tests read clip gain through
 * gain and otherwise use the FensterTest helpers.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sound.sampled.FloatControl;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Start, Anmeldung, Ton und Lautstärkefenster
 */
class LogInTest extends FensterTest {

	/**
	 * The current master gain of the clip, in decibels.
	 */
	static float gain(AudioPlayer p) {
		return ((FloatControl) p.getClip().getControl(FloatControl.Type.MASTER_GAIN)).getValue();
	}

	@Test
	void starteSpielZeigtLogIn() throws Exception {
		// StarteSpiel is in the default package, so its main method is called by reflection.
		Class.forName("StarteSpiel").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		LogInScreen login = offenesFenster(LogInScreen.class, w -> true);
		assertEquals("LogIn für das Spiel \"Schiffe versenken\"", login.getTitle());
		assertNotNull(login.getIconImage());
		// knopf throws if no button matches, so these two calls check that both buttons exist.
		knopf(login, JButton.class, "Das Spiel starten!");
		knopf(login, JButton.class, "Ein Spiel laden...");
	}

	@Test
	void anmeldungPrueftEingabenUndStartetMitGewaehlterGroesse() {
		v = new GUIVerwaltung();
		edt(() -> v.zeigeLogIn());
		LogInScreen login = feld(v, "loginGUI");
		JTextField name1 = feld(login, "name1"), name2 = feld(login, "name2");
		JButton start = knopf(login, JButton.class, "starten");
		// The spinner's own text field, so the size can be typed the way a user would type it.
		JFormattedTextField breite = ((JSpinner.DefaultEditor) ((JSpinner) feld(login, "width")).getEditor()).getTextField();

		// Each row holds the first name, the second name and a fragment the error message must
		// contain.
		String[][] falsch = { { "Computer", "Bernd", "Computer" }, { "A", "Bernd", "zwei Zeichen" },
				{ "Anna", "Anna", "anderen Namen" } };
		for (String[] f : falsch) {
			edt(() -> {
				name1.setText(f[0]);
				name2.setText(f[1]);
			});
			klicke(start);
			String meldung = ok();
			assertTrue(meldung.startsWith("Ungültige Namen!") && meldung.contains(f[2]), meldung);
		}
		edt(() -> {
			name1.setText("Anna");
			name2.setText("Bernd");
			breite.setText("x5");
		});
		klicke(start);
		assertTrue(ok().startsWith("Ungültige Brettgröße!"));
		assertNull(v.getSpiel());
		// After an invalid size no game exists and the placement window stays hidden.
		assertFalse(setzenFenster().isShowing());

		// eine eingetippte Größe zählt, auch wenn gleich "starten" gedrückt wird; ohne Animationen
		// zeigen die Felder ein Standbild aus dem GIF
		edt(() -> {
			breite.setText("6");
			knopf(login, JCheckBox.class, "Animationen aktivieren").doClick();
		});
		klicke(start);
		warte(() -> setzenFenster().isShowing(), "Setzfenster");
		SpielbrettGUI brett1 = feld(v, "spieler1");
		assertEquals(6, brett1.getBreite());
		ImageIcon standbild = (ImageIcon) ((JLabel[][]) feld(brett1, "felder"))[0][0].getIcon();
		assertNull(standbild.getDescription());
		assertEquals(50, standbild.getIconWidth());
		// A width of 6 times the height of 10 gives 60 fields. split without a limit drops the
		// trailing empty piece after the last ';'.
		assertEquals(6 * 10, brett(0).split(";").length);
		assertEquals("Anna setzt gerade seine Schiffe.", setzenFenster().getTitle());
	}

	@Test
	void meeresrauschenLaeuftEndlosUndEffekteEnden() throws Exception {
		anmelden(10, 10, "Anna", "Bernd");
		assertTrue(AudioPlayer.player.contains(v.athmo));
		assertEquals(-18f, gain(v.athmo), 0.01);
		// Sleeping past the end of the sound shows that the clip loops instead of stopping.
		Thread.sleep(1500); // meer.wav dauert eine Sekunde
		assertTrue(v.athmo.getClip().isRunning());

		setze("A1", "A3");
		AudioPlayer effekt = v.effects;
		assertNotNull(effekt);
		// A finished effect receives STOP, closes itself and leaves the list.
		warte(() -> !AudioPlayer.player.contains(effekt), "Effekt beendet");
		assertFalse(effekt.getClip().isOpen());
		assertTrue(v.athmo.getClip().isRunning());
	}

	@Test
	void lautstaerkefensterStelltAlleToeneEin() {
		v = new GUIVerwaltung();
		edt(() -> v.zeigeLogIn());
		klicke(knopf((LogInScreen) feld(v, "loginGUI"), JButton.class, "Audioeinstellungen"));
		warte(() -> AudioControl.controlAktiv != null && AudioControl.controlAktiv.isShowing(), "Audiofenster");
		AudioControl fenster = AudioControl.controlAktiv;
		v.playSound(Soundeffekt.GEWONNEN);
		// The slider's value is applied to the ocean sound and to the effect that is playing.
		edt(() -> alle(fenster.getContentPane(), JSlider.class).get(0).setValue(-30));
		assertEquals(-30f, gain(v.athmo), 0.01);
		assertEquals(-30f, gain(v.effects), 0.01);

		// geschlossen bleibt die Einstellung für neue Töne
		edt(() -> fenster.dispatchEvent(new java.awt.event.WindowEvent(fenster, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		warte(() -> AudioControl.controlAktiv == null, "Audiofenster zu");
		v.playSound(Soundeffekt.SETZEN);
		// A sound started after the window closed still gets the stored volume of -30.
		assertEquals(-30f, gain(v.effects), 0.01);
	}
}
