/*
 * Ties the Swing windows to the SchiffeVersenken game, and receives the game's iSpielanzeige
 * callbacks. zeigeLogIn starts the flow. logInFertig creates and starts the game, then a
 * background thread prepares both boards and swaps the login window for the placement window.
 * setzenFertig then shows the main window. spielBeenden ends the game with a sound, a dialog or a
 * victory ceremony. aktWindow records the current window: it is the parent for dialogs and decides
 * whether round and player-change updates reach the main window.
 */
package GUI;

import java.io.Serializable;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import spiel.SchiffeVersenken;


public class GUIVerwaltung implements Serializable, iSpielanzeige {

	private static final long serialVersionUID = 1L;
	private SpielbrettGUI spieler1, spieler2;
	private Hauptfenster hauptGUI;
	private LogInScreen loginGUI;
	private SchiffeSetzen setzenGUI;
	private SchiffeVersenken spiel;
	private JFrame aktWindow;
	private String sp2Name, sp1Name;
	public Siegerehrung ehrung;
	public boolean imageOnly = false;
	
	public AudioPlayer athmo, effects;
	
	/**
	 * All windows and both boards are built up front, and both boards are given the same placement
	 * window.
	 */
	public GUIVerwaltung(){
		loginGUI = new LogInScreen(this);
		setzenGUI = new SchiffeSetzen(this);
		hauptGUI = new Hauptfenster(this);
		spieler1 = new SpielbrettGUI(setzenGUI);
		spieler2 = new SpielbrettGUI(setzenGUI);
	}
	
	public void zeigeLogIn(){
		loginGUI.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		loginGUI.initGUI();
		loginGUI.setVisible(true);
		aktWindow = loginGUI;
	}
	
	/**
	 * The game is created and started on the calling thread. Board setup then runs in a separate
	 * thread. setVariablen copies the arguments into the thread's fields and returns the same
	 * thread so it can be started.
	 */
	public void logInFertig(int breitEingabe, int hochEingabe, String name1, String name2, boolean mitKI) {
		spiel = new SchiffeVersenken(this);
		spiel.neuesSpiel(breitEingabe, hochEingabe, name1, name2, mitKI);
		Thread load = new Thread(){
			private SpielbrettGUI sp1, sp2;
			private String n1, n2;
			private int breit, hoch;
			private GUIVerwaltung v;
			
			public void run(){
				// This writes the outer imageOnly field from the loading thread, using the login
				// window's choice.
				imageOnly = loginGUI.getOnlyImage(); // legt fest, ob nur Bilder innerhalb der Spielbretter angezeigt werden
				
				sp1.setOnlyImage(imageOnly);
				sp2.setOnlyImage(imageOnly);
				
				sp1.InitialisiereSpielfeld(breit, hoch);
				sp2.InitialisiereSpielfeld(breit, hoch);
				
				v.setzenGUI.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				v.setzenGUI.initGUI(breit, hoch, sp1, sp2, n1, n2);
				v.setzenGUI.setVisible(true);
				// From here on, dialogs use the placement window as parent, and the login window
				// is disposed.
				v.aktWindow = v.setzenGUI;
				v.loginGUI.setVisible(false);
				v.loginGUI.dispose();
			}
			
			public Thread setVariablen (int breit, int hoch, SpielbrettGUI sp1, SpielbrettGUI sp2, String n1, String n2, GUIVerwaltung v){
				this.sp1 = sp1;
				this.sp2 = sp2;
				this.hoch = hoch;
				this.breit = breit;
				this.n1 = n1;
				this.n2 = n2;
				this.v = v;
				return this;
			}	
		}.setVariablen(breitEingabe, hochEingabe, spieler1, spieler2, name1, name2, this);
		load.start();
	}
	
	public void setzenFertig(String name1, String name2) {
		// The close button of the main window does nothing by itself.
		hauptGUI.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		hauptGUI.initGUI(spieler1, spieler2, name1, name2);
		hauptGUI.setVisible(true);
		aktWindow = hauptGUI;
		// spielBeenden reads these names, so it relies on this method having run first.
		sp2Name = name2;
		sp1Name = name1;
	}

	public void setSpiel(SchiffeVersenken s) {
		spiel = s;
	}
	
	/**
	 * l holds the cells of one ship in order from one end to the other, and it must not be empty.
	 * If both ends share a y value, the ship is horizontal. For example, with (2,5),(3,5),(4,5), 2
	 * < 4 gives (2,5) BUG_RECHTS, (4,5) HECK_LINKS and (3,5) MITTE_HORIZONTAL.
	 */
	public void setzeSchiff (LinkedList<int[]> l, boolean spieler1){
		SpielbrettGUI aktuell = (spieler1) ? this.spieler1 : spieler2;
		// Placements that arrive before the board is initialised are dropped.
		if (!aktuell.istInitialisiert())
			return;
		if (l.getFirst()[1] == l.getLast()[1]){ //--- Horizontale Schiffe --- //
			int count = 0;
			if (l.getFirst()[0] > l.getLast()[0]){ //von rechts nach links
				aktuell.setFeld(l.getFirst()[0], l.getFirst()[1], Zustand.UNBERUEHRT, Richtung.HECK_LINKS);
				aktuell.setFeld(l.getLast()[0], l.getLast()[1], Zustand.UNBERUEHRT, Richtung.BUG_RECHTS);
			}
			else {
				aktuell.setFeld(l.getFirst()[0], l.getFirst()[1], Zustand.UNBERUEHRT, Richtung.BUG_RECHTS);
				aktuell.setFeld(l.getLast()[0], l.getLast()[1], Zustand.UNBERUEHRT, Richtung.HECK_LINKS);
			}
			// The counter skips the first cell and stops at the last, so only the inner cells get
			// a middle piece. A one-cell ship ends up with only the end piece written last.
			for (int[] koords : l){
				++count;
				if (count == 1)
					continue;
				if (count == l.size())
					break;
				aktuell.setFeld(koords[0], koords[1], Zustand.UNBERUEHRT, Richtung.MITTE_HORIZONTAL);
			}
		}
		else { //---- Vertikale Schiffe ---- //
			int count = 0;
			// The first cell has the larger y here, so the end pieces are swapped compared with
			// the else branch.
			if (l.getFirst()[1] > l.getLast()[1]){ //von unten nach oben
				aktuell.setFeld(l.getFirst()[0], l.getFirst()[1], Zustand.UNBERUEHRT, Richtung.HECK_OBEN);
				aktuell.setFeld(l.getLast()[0], l.getLast()[1], Zustand.UNBERUEHRT, Richtung.BUG_UNTEN);
			}
			else {
				aktuell.setFeld(l.getFirst()[0], l.getFirst()[1], Zustand.UNBERUEHRT, Richtung.BUG_UNTEN);
				aktuell.setFeld(l.getLast()[0], l.getLast()[1], Zustand.UNBERUEHRT, Richtung.HECK_OBEN);
			}
			for (int[] koords : l){
				++count;
				if (count == 1)
					continue;
				if (count == l.size())
					break;
				aktuell.setFeld(koords[0], koords[1], Zustand.UNBERUEHRT, Richtung.MITTE_VERTIKAL);
			}
		}
		// The board is repainted once, after all its cells are set.
		aktuell.repaint();
	}

	void schiffAuswahl(String anfang, String ende) {
		spiel.setzen(anfang, ende);
	}

	void setzenReset(boolean sp1) {
		spiel.reset((sp1) ? spiel.getSpieler()[0] : spiel.getSpieler()[1]);
	}

	void setzenWechsel() {
		spiel.setzenFertig();
	}

	@Override
	public void setzeFeldzustand(int[] koordinaten, Zustand z, boolean spieler1, boolean einfach) {
		if (einfach)
			hauptGUI.setEinfachFeld(koordinaten, z, spieler1);
		else {
			SpielbrettGUI aktuell = (spieler1) ? this.spieler1 : spieler2;
			if (aktuell.istInitialisiert())
				aktuell.aktualisiereFeld(koordinaten[0], koordinaten[1], z);
		}
	}

	@Override
	public void log(String s) {
		hauptGUI.log(s);
	}

	@Override
	public void dialog(String nachricht, String titel) {
		JOptionPane.showMessageDialog(
				aktWindow,
				nachricht, 
				titel,
				JOptionPane.WARNING_MESSAGE);
	}
	
	public boolean dialogFrage(String nachricht, String titel){
		int erg = JOptionPane.showConfirmDialog(
				aktWindow,
				nachricht,
				titel,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		// Any answer but yes, including closing the dialog, returns false.
		if (erg == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}

	@Override
	public void beginneFeuern() {
		setzenGUI.setzenBeenden();
	}

	@Override
	public void spielerWechseln(boolean SP1dran) {
		// The change is forwarded only while the main window is current, so calls made during
		// placement are ignored.
		if (aktWindow == hauptGUI)
			hauptGUI.spielerWechsel(SP1dran);
	}

	
	@Override
	public void setRunde(int runde) {
		if (aktWindow == hauptGUI)
			hauptGUI.setRunde(runde);
	}

	@Override
	public void setAktSpieler(String name) {
		hauptGUI.setAktNamen(name);
	}

	/**
	 * Any sender that is not the second board is reported as player 1.
	 */
	void setFortschritt(int fs, iSpielbrett sender) {
		boolean spieler = true;
		if (sender == spieler2)
			spieler = false;
		loginGUI.spielErzeugungFortschritt(fs, spieler);
	}

	void feuernSpiel(String ziel, boolean atom) {
		if (atom)
			spiel.atomFeuern(ziel);
		else
			spiel.feuern(ziel);
	}

	@Override
	public void setzenSpielerWechsel() {
		setzenGUI.zweiterSpieler();
	}
	
	public boolean istInitialisiert(boolean sp1){
		if (sp1)
			return spieler1.istInitialisiert();
		else
			return spieler2.istInitialisiert();
	}

	public SchiffeVersenken getSpiel() {
		return spiel;
	}

	void mailSenden() {
		String adresse = JOptionPane.showInputDialog(aktWindow, 
				"Bitte geben Sie die Empfängeradresse ein:", 
				"E - Mail versenden", 
				JOptionPane.PLAIN_MESSAGE);
		// Cancelling gives null, and empty input is ignored, so no mail is sent in either case.
		if (adresse != null && adresse.length() > 0)
			spiel.sendenMail(spiel, adresse);
	}

	@Override
	public void spielBeenden(String spGewonnen) {
		// A second player named "Computer" marks a game against the AI. If the computer wins, a
		// loss sound and a dialog replace the ceremony.
		if (sp2Name.equals("Computer")){
			if (spGewonnen.equals("Computer")){
				playSound(Soundeffekt.VERLOREN);
				dialog("Schade!\r\nSie haben gegen den Computer verloren!\r\nNicht verzagen: Neues Spiel, neues Glück!", "Spiel beendet!");
			}
			else 
				siegerehrungZeigen(sp1Name,"...den Computer..?");
		}
		else if (spGewonnen.equals(sp2Name)) 
			siegerehrungZeigen(sp2Name,sp1Name);
		else
			siegerehrungZeigen(sp1Name,sp2Name);
	}
	
	void siegerehrungZeigen(String gewinner, String verlierer){
		try {
			// This blocks the calling thread for one second before the ceremony; an interruption
			// is ignored.
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
		
		this.playSound(Soundeffekt.GEWONNEN);
		
		Siegerehrung s = new Siegerehrung(hauptGUI, gewinner,verlierer);
		s.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		s.setVisible(true);
		// The ceremony is kept so that schliesseEhrung can close it later.
		ehrung = s;
	}

	@Override
	public void setzeSchiffAnzeige(int XerSchiff, int anzAnzuzeigen) {
		setzenGUI.setzeSchiffAnzeige(XerSchiff, anzAnzuzeigen);
	}

	void schliesseEhrung() {
		// Nothing happens if no ceremony was shown or it is already hidden.
		if (ehrung != null && ehrung.isVisible()){
			ehrung.setVisible(false);
			ehrung.dispose();
		}
	}
	
	@Override
	public void playSound(Soundeffekt s) {
		// Each call builds a new AudioPlayer for the chosen file and replaces the effects
		// reference; any enum value not listed returns without sound.
		String pfad = "";
		switch (s){
		case RAKETE: pfad = "ressources/audio/schiff_getroffen.wav";
			break;
		case ATOMRAKETE: pfad = "ressources/audio/atom_geschossen.wav";
			break;
		case WASSER: pfad = "ressources/audio/wasser_getroffen.wav";
			break;
		case GEWONNEN: pfad = "ressources/audio/gewonnen.wav";
			break;
		case VERLOREN: pfad = "ressources/audio/verloren.wav";
			break;
		case SETZEN: pfad = "ressources/audio/setzen.wav";
			break;
		default: return;
		}
		effects = new AudioPlayer(pfad, 0);
	}
	
}
