package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import spiel.Feldkoordinaten;
import spiel.SchiffeVersenken;

/**
 * Implementierung des Hauptfensters
 * 
 */
class Hauptfenster extends JFrame implements iEventAuswerter{

	private static final long serialVersionUID = 1L;
	/**
	 * referenz auf die Spielverwaltung
	 */
	private GUIVerwaltung verwaltung;
	/**
	 * SpielbrettGUI-Referenz für Spieler 1
	 */
	private SpielbrettGUI spieler1;
	/**
	 * SpielbrettGUI-Referenz für Spieler 2
	 */
	private SpielbrettGUI spieler2;
	/**
	 * SpielbrettEinfach-Referenz für Spieler 1
	 */
	private SpielbrettEinfach einfach1;
	/**
	 * SpielbrettEinfach-Referenz für Spieler 2
	 */
	private SpielbrettEinfach einfach2;
	/**
	 * speichert Spieler-Namen
	 */
	private String[] spielernamen;
	/**
	 * Spielbrett-Scrollpanes für Spieler 1
	 */
	private ScrollbaresBrett[] sp1;
	/**
	 * Spielbrett-Scrollpanes für Spieler 2
	 */
	private ScrollbaresBrett[] sp2;
	/**
	 * TextArea für das Spiellog
	 */
	private JTextArea logText;
	/**
	 * Label mit Name des aktuellen Spielers
	 */
	private JLabel aktSp;
	/**
	 * Label mit aktueller Rundenzahl
	 */
	private JLabel aktR;
	/**
	 * Radiobutton für Atomrakete
	 */
	private JRadioButton atomRk;
	/**
	 * Radiobutton für normale Rakete
	 */
	private JRadioButton normalRk;
	/**
	 * Eingabefeld für das Zielfeld
	 */
	private JTextField zFeld;
	/**
	 * Menüeintrag zur Steuerung der Zielhilfe
	 */
	private JMenuItem switchZHilfe;
	/**
	 * true, wenn Spieler 1 an der Reihe ist
	 */
	private boolean Sp1Dran = true;
	
	/**
	 * Konstruktor
	 * 
	 * @param verwaltung die Spiel-Verwaltung
	 */
	public Hauptfenster(GUIVerwaltung verwaltung) {
		super();
		this.verwaltung = verwaltung;
	}
	
	/**
	 * @param Sp1 SpielbrettGUI-Referenz für Spieler 1
	 * @param Sp2 SpielbrettGUI-Referenz für Spieler 2
	 * @param name1 Name von Spieler 1
	 * @param name2 Name von Spieler 2
	 */
	public void initGUI(SpielbrettGUI Sp1, SpielbrettGUI Sp2, String name1, String name2)
	{
		//Spielbretter initialisieren
		this.spieler1=Sp1;
		this.spieler2=Sp2;
		spieler1.setVerwaltung(this);
		spieler2.setVerwaltung(this);	
		spielernamen=new String[] {name1, name2};
		//Fenster einstellen
		setTitle("Schiffe Versenken (" + spielernamen[0] + " vs. " + spielernamen[1] + ")");
		//Fenstergröße untersuchen
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		// Screens of at least 800x600 get that as the minimum size; smaller screens get one third
		// of their width and height, e.g. 640x480 gives 213x160.
		if(d.width>=800 && d.height>=600)
			setMinimumSize(new Dimension(800, 600));
		else
			setMinimumSize(new Dimension(d.width/3, d.height/3));
		//Maximiert starten
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		//Icon ändern
		setIconImage(FileLoader.loadImage("ressources/GUIBilder/icon.png").getImage());
		//Inhaltspanel initialisieren
		JPanel p=new JPanel(new BorderLayout());
		//Menüleiste
		JMenuBar menueLeiste=new JMenuBar();
		//Spiel-Menü
		JMenu spiel=new JMenu("Spiel");
			//Spiel speichern
			JMenuItem speichern=new JMenuItem("Speichern");
			//Event
			Properties p1=new Properties();
			// Each menu item sends a Properties object with one key, which empfangeEvent checks to
			// pick the action.
			p1.put("Speichern", "true");
			speichern.addActionListener(new KlickEvent(p1, this));
			spiel.add(speichern);
			//Spielstand laden
			JMenuItem laden=new JMenuItem("Laden");
			//Event
			Properties p2=new Properties();
			p2.put("Laden", "true");
			laden.addActionListener(new KlickEvent(p2, this));
			spiel.add(laden);
			//Mail
			JMenuItem mailen=new JMenuItem("Per E - Mail versenden");
			//Event
			Properties p3=new Properties();
			p3.put("Mailen", "true");
			mailen.addActionListener(new KlickEvent(p3, this));
			spiel.add(mailen);
			//Spiel neustarten
			JMenuItem neustart=new JMenuItem("Neustarten");
			//Event
			Properties p9=new Properties();
			p9.put("Neustart", "true");
			neustart.addActionListener(new KlickEvent(p9, this));
			spiel.add(neustart);
			//Spiel beenden
			JMenuItem beenden=new JMenuItem("Beenden");
			//Event
			Properties p4=new Properties();
			p4.put("Beenden", "true");
			beenden.addActionListener(new KlickEvent(p4, this));
			spiel.add(beenden);
		menueLeiste.add(spiel);
		//Optionen-Menü
		JMenu optionen=new JMenu("Optionen");
			//Zielhilfe
			JMenuItem zielhilfe=new JMenuItem("Zielhilfe deaktivieren");
			//Event
			Properties p7=new Properties();
			p7.put("Zielhilfe", "true");
			zielhilfe.addActionListener(new KlickEvent(p7, this));
			optionen.add(zielhilfe);
			this.switchZHilfe=zielhilfe;
			//Audio
			JMenuItem audio=new JMenuItem("Audio - Einstellungen");
			//Event
			Properties p8=new Properties();
			p8.put("Audio", "true");
			audio.addActionListener(new KlickEvent(p8, this));
			optionen.add(audio);
		menueLeiste.add(optionen);
		//Hilfe-Menü
		JMenu hilfe=new JMenu("Hilfe");
			//Informationen/Credits
			JMenuItem ueber=new JMenuItem("Über...");
			//Event
			Properties p5=new Properties();
			p5.put("Informationen", "true");
			ueber.addActionListener(new KlickEvent(p5, this));
			hilfe.add(ueber);
			//Spielregeln
			JMenuItem regeln=new JMenuItem("Spielregeln");
			//Event
			Properties p6=new Properties();
			p6.put("Regeln", "true");
			regeln.addActionListener(new KlickEvent(p6, this));
			hilfe.add(regeln);
		menueLeiste.add(hilfe);
		//Menueleiste
		p.add(menueLeiste, BorderLayout.NORTH);
		//Spielbretter - Panel
		//Einfache Felder initialsieren
		einfach1=new SpielbrettEinfach(this);
		einfach1.InitialisiereSpielfeld(spieler1.getBreite(), spieler1.getHoehe());
		einfach1.setVerwaltung(this);
		einfach2=new SpielbrettEinfach(this);
		einfach2.InitialisiereSpielfeld(spieler2.getBreite(), spieler2.getHoehe());
		einfach2.setVerwaltung(this);
		//Scrollpanels erstellen
		sp1=new ScrollbaresBrett[] {new ScrollbaresBrett(spieler1, true), new ScrollbaresBrett(einfach1, true)};
		sp2=new ScrollbaresBrett[] {new ScrollbaresBrett(spieler2, true), new ScrollbaresBrett(einfach2, true)};
		//Spielbrett vorübergehend ausblenden
		sp1[0].blendeTempAus();
		sp2[0].blendeTempAus();
		//Layout
		JPanel bretterDisplay=new JPanel(new GridLayout(1, 2));
		//Spielbretter einfügen
		bretterDisplay.add(sp1[0]);
		bretterDisplay.add(sp1[1]);
		p.add(bretterDisplay, BorderLayout.CENTER);
		//Bedienung - Panel
		JPanel bedienung=new JPanel(new GridLayout(1, 3));
			//Log
			logText=new JTextArea(10, 100);
			logText.setOpaque(true);
			logText.setEditable(false);
			//Scrollpane
			JScrollPane scroll=new JScrollPane(logText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		bedienung.add(scroll);
			//Status - Bereich
			JPanel status=new JPanel(new GridLayout(2, 1));
				//Aktueller Spieler
				JPanel aktSpieler=new JPanel(new FlowLayout());
				aktSpieler.add(new JLabel("Gerade ist"));
				JLabel spName=new JLabel(spielernamen[0]);
				spName.setVerticalAlignment(SwingConstants.CENTER);
				spName.setFont(new Font("Arial", Font.BOLD, 16));
				spName.setBorder(new EmptyBorder(0, 10, 0, 10));
				aktSp=spName;
				aktSpieler.add(spName);
				aktSpieler.add(new JLabel("an der Reihe."));
			status.add(aktSpieler);
				//Runden
				JPanel aktRunde=new JPanel(new GridLayout(2, 1));
				//Beschreibung
				JLabel rBeschr=new JLabel("Runde:");
				rBeschr.setHorizontalAlignment(SwingConstants.CENTER);
				aktRunde.add(rBeschr);
				//Rundenzahl
				JLabel runde=new JLabel("1");
				runde.setFont(new Font("Arial", Font.BOLD, 16));
				aktR=runde;
				runde.setHorizontalAlignment(SwingConstants.CENTER);
				aktRunde.add(runde);
			status.add(aktRunde);
		bedienung.add(status);
			//Raketenauswahl
			JPanel rAuswahl=new JPanel(new GridLayout(3, 1));
				//Auswahl-Bereich
				JPanel radioB=new JPanel(new GridLayout(2, 1));
				//Normale Raketen
				JRadioButton rakete=new JRadioButton("Rakete schießen", true);
				rakete.setToolTipText("Schießt eine normale Rakete auf ein Feld des Gegners.\r\nSie haben so viele Raketen, wie Sie benötigen.");
				normalRk=rakete;
				//Atomraketen
				JRadioButton atomRakete=new JRadioButton("Atomrakete schießen", false);
				atomRakete.setToolTipText("Schießt eine Atomrakete ein Feld des Gegners und zerstört dabei auch die acht umliegenden Felder.\r\nSie haben zwei Atomraketen.");
				atomRk=atomRakete;
				ButtonGroup auswahl=new ButtonGroup();
				auswahl.add(rakete);
				auswahl.add(atomRakete);
				//Buttons hinzufügen
				radioB.add(rakete);
				radioB.add(atomRakete);
			rAuswahl.add(radioB);
				//Zielfeld-Feld
				JPanel zielfeld=new JPanel(new GridLayout(2, 1));
				//Text
				JLabel zielText=new JLabel("Zielfeld: ");
				zielfeld.add(zielText);
				//Eingabefeld
				JTextField ziel=new JTextField(2);
				ziel.setHorizontalAlignment(SwingConstants.CENTER);
				//Event
				ziel.getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void removeUpdate(DocumentEvent ereignis) {
						eventAktion();
					}

					@Override
					public void insertUpdate(DocumentEvent ereignis) {
						eventAktion();
					}
					@Override
					public void changedUpdate(DocumentEvent evt) {
						eventAktion();
					}
					/**
					 * Markiert bei Änderung der Eingabe das entsprechende
					 * Feld im einfachen Spielbrett
					 */
					private void eventAktion()
					{
						//Ungültige Eingaben werden über Exceptions abgefangen
						try
						{
							//Instanz erstellen
							Feldkoordinaten f=new Feldkoordinaten(zFeld.getText().toUpperCase());
							// Marks the field on the simple board of the player whose turn it is,
							// read from Sp1Dran at the time of the change.
							if(Sp1Dran)
							{
								einfach1.setAuswahlFeld(f.getNullbasierteIndizes(), true);
								einfach1.repaint();
							}
							else
							{
								einfach2.setAuswahlFeld(f.getNullbasierteIndizes(), true);
								einfach2.repaint();
							}
						}
						//Auswahlfeld löschen, wenn offensichtlich kein zulässiger String drinsteht:
						catch(Exception e)
						{
							if(Sp1Dran)
							{
								einfach1.setAuswahlFeld(null, true);
								einfach1.repaint();
							}
							else
							{
								einfach2.setAuswahlFeld(null, true);
								einfach2.repaint();
							}
						}
					}
				});
				zielfeld.add(ziel);
			zFeld=ziel;
			rAuswahl.add(zielfeld);
				//Button
				JButton feuern=new JButton("Feuern!");
				//Event
				Properties param=new Properties();
				param.put("Feuern", "true");
				// The fire button uses a mouse listener, so only a mouse click fires, not keyboard
				// activation.
				feuern.addMouseListener(new KlickEvent(param, this));
			rAuswahl.add(feuern);
		bedienung.add(rAuswahl);
		p.add(bedienung, BorderLayout.SOUTH);		
		//Inhaltspanel in das Fenster einfügen
		getContentPane().add(p);
		//Closing - Listener:
		addWindowListener(new WindowListener() 
		{
			@Override
			public void windowOpened(WindowEvent ereignis) {}
			@Override
			public void windowIconified(WindowEvent arg0) {}
			@Override
			public void windowDeiconified(WindowEvent arg0) {}
			@Override
			public void windowDeactivated(WindowEvent arg0) {}
			@Override
			public void windowClosed(WindowEvent arg0) {}
			@Override
			public void windowActivated(WindowEvent arg0) {}
			/**
			 * Beendet das Programm nach Bestätigung des Benutzers
			 */
			@Override
			public void windowClosing(WindowEvent ereignis) 
			{
				// Closing the window only takes effect after confirmation; schliesseEhrung is
				// called here before exit, which the "Beenden" menu item does not do.
				if(verwaltung.dialogFrage("Wollen Sie das Spiel beenden?\r\nJeglicher ungespeicherter Fortschritt geht verloren!", "Spiel beenden?"))
				{
					verwaltung.schliesseEhrung();
					setVisible(false);
					dispose();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * ermöglicht den Listeners Events an das Fenster zu senden
	 */
	@Override
	public void empfangeEvent(Properties evt) 
	{
		//Feld wurde angeklickt
		if(evt.containsKey("FeldKlick"))
		{
			//i und j-Variable holen:
			String[] koord=evt.getProperty("FeldKlick").split(",");
			//Feldkoordinaten instanz erzeugen
			Feldkoordinaten f=new Feldkoordinaten(Integer.parseInt(koord[0]), Integer.parseInt(koord[1]), true);
			zFeld.setText(f.getFeldname());
		}				
		//Speichern Sie Spiel
		if(evt.containsKey("Speichern"))
		{
			JFileChooser fc=new JFileChooser();
			fc.setDialogTitle("Den zu speichernden Spielstand wählen:");
			fc.setDialogType(JFileChooser.SAVE_DIALOG);
			// Removes the first choosable filter, which is the accept-all filter, so the user must
			// pick one of the extension filters below.
			fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
			fc.addChoosableFileFilter(new FileNameExtensionFilter("PDF - Dateien", "pdf"));
			fc.addChoosableFileFilter(new FileNameExtensionFilter("CSV - Dateien", "csv"));
			fc.addChoosableFileFilter(new FileNameExtensionFilter("SER - Dateien", "ser"));
			int erg=fc.showSaveDialog(null);
			if(erg==JFileChooser.APPROVE_OPTION)
			{
				//Spielstand im gewählten Format speichern:
				try
				{
					// The active filter decides the format, not the typed file name; the cast
					// holds because the default "all files" filter was removed and only extension
					// filters were added.
					FileNameExtensionFilter filter=(FileNameExtensionFilter)fc.getFileFilter();
					//Serialisierte Datei
					if(filter.getExtensions()[0].equals("ser"))
					{
						verwaltung.getSpiel().speichernSerial(fc.getSelectedFile().getPath());
					}
					//PDF
					else if(filter.getExtensions()[0].equals("pdf"))
					{
						//Abfragen, ob Log mitgespeichert werden soll
						if(verwaltung.dialogFrage("Soll das Log mitgespeichert werden?", "Log speichern?"))
						{
							verwaltung.getSpiel().speichernPDF(verwaltung.getSpiel(), fc.getSelectedFile().getPath(), true);
						}
						else
						{
							verwaltung.getSpiel().speichernPDF(verwaltung.getSpiel(), fc.getSelectedFile().getPath(), false);
						}
					}
					//CSV
					else if(filter.getExtensions()[0].equals("csv"))
					{
						verwaltung.getSpiel().speichernCSV(fc.getSelectedFile().getPath());
					}
				}
				catch(Exception e)
				{
					verwaltung.dialog("Leider konnte der Spielstand nicht gespeichert werden.\r\n" +
							"Vielleicht kann das Programm nicht auf die Datei zugreifen.", "Fehler beim Speichern!");
					// Returns right away, so no later event key in the same Properties object is
					// handled once saving has failed.
					return;
				}
			}
		}
		//Laden Sie Spiel
		if(evt.containsKey("Laden"))
		{
			JFileChooser fc=new JFileChooser();
			fc.setDialogTitle("Den zu ladenden Spielstand wählen:");
			// Removes the accept-all filter so getFileFilter always returns one of the two
			// extension filters and the cast below holds.
			fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
			fc.addChoosableFileFilter(new FileNameExtensionFilter("CSV - Dateien", "csv"));
			fc.addChoosableFileFilter(new FileNameExtensionFilter("SER - Dateien", "ser"));
			int erg=fc.showOpenDialog(null);
			if(erg==JFileChooser.APPROVE_OPTION)
			{
				//Spielstand aus der gewählten Datei laden:
				try
				{
					FileNameExtensionFilter filter=(FileNameExtensionFilter)fc.getFileFilter();
					if(filter.getExtensions()[0].equals("ser"))
						SchiffeVersenken.ladenSerial(fc.getSelectedFile().getPath());
					else if(filter.getExtensions()[0].equals("csv"))
						SchiffeVersenken.ladenCSV(fc.getSelectedFile().getPath());
				}
				catch(Exception e)
				{
					verwaltung.dialog("Leider konnte der Spielstand nicht geladen werden.\r\n" +
							"Vielleicht ist er ungültig oder das Programm kann nicht auf die Datei zugreifen.",
							"Fehler beim Laden!");
					return;
				}
				// This window is hidden and disposed only when loading did not throw; on failure
				// the error dialog shows and the current game stays open.
				setVisible(false);
				dispose();
			}
		}
		//Spiel per Mail versenden
		if(evt.containsKey("Mailen"))
		{
			verwaltung.mailSenden();
		}
		//Spiel beenden
		if(evt.containsKey("Beenden"))
		{
			//Beenden?
			if(verwaltung.dialogFrage("Wollen Sie das Spiel beenden?\r\nJeglicher ungespeicherter Fortschritt geht verloren!", "Spiel beenden?"))
			{
				setVisible(false);
				dispose();
				System.exit(0);
			}
		}
		//Informationen/Credits
		if(evt.containsKey("Informationen"))
		{
			verwaltung.dialog("Informatik II, Gruppe B-4:\r\n\r\nAnna Beispiel\r\nBernd Muster\r\nClara Probe\r\nDora Vorlage\r\n\r\nCopyright 2014", "Das Entwicklerteam:");
			
			verwaltung.dialog("Der Fanfaren - Sound für den Gewinner (Ende etwas gekürzt):\r\nVon \"Klangnutzer1\" (freesound.org) Lizenz:\r\ncreativecommons.org/licenses/by-nc/3.0/\r\n\r\nSound für den Verlierer (unverändert):\r\nVon \"Tonquelle2\" (freesound.org) Lizenz:\r\ncreativecommons.org/licenses/by/3.0/\r\n\r\nSchiffs - Modelle von \"Modellbauer3\" (tf3dm.com)\r\n\r\nSteuerrad - Modell von modellwerkstatt.example\r\n\r\nFür dies und alles Restliche liegen die jeweiligen Lizenzrechte vor.", "Lizenzrechte:");
		}
		//Spielregeln
		if(evt.containsKey("Regeln"))
			verwaltung.dialog("Es wird immer abwechselnd auf das schematisch dargestellte Feld des Gegners geschossen.\r\nMan sieht auch, ob man einen Treffer auf ein Schiff gelandet oder einfach nur ins Wasser getroffen hat.\r\nIst ein Schiff an allen Teilen (auf allen Feldern) getroffen, ist es versenkt.\r\nWird es an mindestens einem Teil (Feld) von einer Atomrakete getroffen,\r\ndie übrigens 9x9 Felder abdeckt, ist es sofort versenkt.\r\nMan hat allerdings nur zwei Atomraketen zur Verfügung!\r\nDas spiel läuft so lange, bis einer der Spieler sämtliche Schiffe des Gegners versenkt hat.", "Spielregeln:");
		//Zündet eine Rakete
		if(evt.containsKey("Feuern"))
		{
			//Wenn noch kein Feld ausgewählt wurde
			if(zFeld.getText().length()==0)
			{
				verwaltung.dialog("Bitte wählen Sie ein Feld aus, auf das Sie schießen möchten!", "Kein Feld ausgewählt!");
				return;
			}
			//Den String in Großbuchstaben umwandeln
			zFeld.setText(zFeld.getText().toUpperCase());
			//Atomrakete
			if(atomRk.isSelected())
			{
				// The atom rocket fires only after confirmation; afterwards the normal rocket is
				// selected again so a second atom shot needs a new choice.
				if(verwaltung.dialogFrage("Wollen Sie wirklich eine Atomraketen schießen?", "Atomrakete schießen?"))
				{
					verwaltung.feuernSpiel(zFeld.getText(), true);
					normalRk.setSelected(true);
				}
			}
			//Normale Rakete
			else
				verwaltung.feuernSpiel(zFeld.getText(), false);
		}
		//Zielhilfe
		if(evt.containsKey("Zielhilfe"))
		{
			// The crosshair state of player 1's board decides the toggle, and all four scroll
			// panes are switched together so both players always see the same setting.
			if(spieler1.getFadenkreuz())
			{
				//Zielhilfe deaktivieren:
				sp1[0].setFadenkreuz(false);
				sp1[1].setFadenkreuz(false);
				sp2[0].setFadenkreuz(false);
				sp2[1].setFadenkreuz(false);
				this.switchZHilfe.setText("Zielhilfe aktivieren");
			}
			else
			{
				//Zielhilfe aktivieren:
				sp1[0].setFadenkreuz(true);
				sp1[1].setFadenkreuz(true);
				sp2[0].setFadenkreuz(true);
				sp2[1].setFadenkreuz(true);
				this.switchZHilfe.setText("Zielhilfe deaktivieren");
			}
		}
		//Spiel als PDF speichern
		if(evt.containsKey("SpeichernPDF"))
		{
			JFileChooser fc=new JFileChooser();
			fc.setDialogTitle("Den zu speichernden Spielstand wählen:");
			fc.setDialogType(JFileChooser.SAVE_DIALOG);
			fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
			fc.addChoosableFileFilter(new FileNameExtensionFilter("PDF - Dateien", "pdf"));
			int erg=fc.showOpenDialog(null);
			if(erg==JFileChooser.APPROVE_OPTION)
			{
				try
				{
					//PDF speichern, Pfad ohne Dateiendung übergeben
					String pfad=fc.getSelectedFile().getPath();
					if(!pfad.endsWith(".pdf")) pfad+=".pdf";
					//Abfragen, ob Log mitgespeichert werden soll
					if(verwaltung.dialogFrage("Soll das Log mitgespeichert werden?", "Log speichern?"))
						verwaltung.getSpiel().speichernPDF(verwaltung.getSpiel(), pfad.substring(0, pfad.length()-4), true);
					else
						verwaltung.getSpiel().speichernPDF(verwaltung.getSpiel(), pfad.substring(0, pfad.length()-4), false);
				}
				catch(Exception e)
				{
					verwaltung.dialog("Leider konnte der Spielstand nicht gespeichert werden.\r\n" +
							"Vielleicht kann das Programm nicht auf die Datei zugreifen.", "Fehler beim Laden!");
				}
			}
		}
		//Zeige Audio - Menu
		if(evt.containsKey("Audio"))
		{
			// Only one audio control window exists at a time; if one is open it is brought to the
			// front on the event thread instead of making a second.
			if(AudioControl.controlAktiv==null)
			{
				new AudioControl();
			}
			else
			{
				EventQueue.invokeLater(new Runnable() 
				{
					@Override
					public void run() 
					{
						AudioControl.controlAktiv.toFront();
						AudioControl.controlAktiv.repaint();
					}
				});
			}
		}
		//Spiel neustarten
		if(evt.containsKey("Neustart"))
		{
			if(verwaltung.dialogFrage("Wollen Sie das Spiel neustarten?\r\nJeglicher ungespeicherter Fortschritt geht verloren!", "Spiel beenden?"))
			{
				//Alle offenen Tonobjekte abwürgen
				AudioPlayer[] players=new AudioPlayer[AudioPlayer.player.size()];
				for(int i=0; i<AudioPlayer.player.size(); i++)
					try
					{
						players[i]=AudioPlayer.player.get(i);
					}
					catch(Exception e){}
				for(AudioPlayer p : players)
				{
					// Gaps left by a failed copy and players without a clip are skipped.
					if(p==null || p.getClip()==null) continue;
					try
					{
						p.stopAudio();
					}
					catch(Exception e){}
				}
				//Neue Instanz starten
				GUIVerwaltung neuesSpiel=new GUIVerwaltung();
				neuesSpiel.zeigeLogIn();
				//Altes Schließen
				setVisible(false);
				dispose();
				return;
			}
		}
	}	
	
	/**
	 * Setzt den Zustand eines Feldes im einfachen Spielbrett
	 * @param koords Koordinaten
	 * @param z neuer Spielfeld-Zustand
	 * @param sp1 true, wenn Spielbrett von Spieler 1
	 */
	void setEinfachFeld(int[] koords, Zustand z, boolean sp1)
	{
		// koords holds the two indices in the order passed to setFeld; sp1 chooses which simple
		// board is changed.
		if(sp1)
			einfach1.setFeld(koords[0], koords[1], z);
		else
			einfach2.setFeld(koords[0], koords[1], z);
	}
	
	/**
	 * Aktualisiert die Sichtbarkeitsoptionen für
	 * den neuen Spieler.
	 * Wenn das Brett von Spieler 2 ausgewählt wird
	 * und Spieler 2 ein Computer ist, wird nichts
	 * gemacht (return;) !!!
	 */
	public void spielerWechsel(boolean sp1Dran) 
	{
		//Wenn Computer Spielender ist, kein Wechseln :P
		if(!sp1Dran && spielernamen[1].equals("Computer"))
			return;
		//Spielerselektion übernehmen
		JPanel bretterDisplay=new JPanel(new GridLayout(1, 2));
		if(sp1Dran)
		{
			bretterDisplay.add(sp1[0]);
			bretterDisplay.add(sp1[1]);
		}
		else
		{
			bretterDisplay.add(sp2[0]);
			bretterDisplay.add(sp2[1]);
		}
		// Component 0 of the content pane is the panel p built in initGUI, whose CENTER holds the
		// current pair of boards.
		JPanel spiel=(JPanel)getContentPane().getComponent(0);
		//Spielbretter ausblenden
		spieler1.setVisible(false);
		spieler2.setVisible(false);
		//Spiel-Pause
		if(!spielernamen[1].equals("Computer"))
		{
			verwaltung.dialog("Jetzt ist " + spielernamen[sp1Dran ? 0 : 1]  + " an der Reihe.\r\nSind Sie bereit?\r\nDann bestätigen Sie diese Meldung!", "Spielerwechsel!");
		}
		//Border-Layout des Fensters bekommen und das Inhalts-Panel ersetzen
		BorderLayout layout=(BorderLayout)spiel.getLayout();
		// The old board panel is removed before the new one is added, because BorderLayout keeps
		// just one component per area.
		spiel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
		//neue Spielbretter einfügen
		spiel.add(bretterDisplay, BorderLayout.CENTER);
		//Spielbretter wieder einblenden
		spieler1.setVisible(true);
		spieler2.setVisible(true);
		//Neuen Spieler speichern
		Sp1Dran=sp1Dran;
		//ZielfeldText leeren
		zFeld.setText("");
		//Layout aktualisieren
		validate();
	}
	/**
	 * Ermöglicht das Setzen der aktuellen Runde
	 * @param runde die gewünschte Rundenzahl
	 */
	public void setRunde(int runde)
	{
		aktR.setText(runde+"");
	}

	/**
	 * Ermöglicht das Setzen des aktuellen Spielers
	 * @param name Spielername
	 */
	public void setAktNamen(String name)
	{
		aktSp.setText(name);
	}
	
	/**
	 * Hängt einen Eintrag an das Log an
	 * @param eintrag neuer Text
	 */
	public void log(String eintrag)
	{
		// Each entry ends with CRLF so entries stand on their own lines.
		logText.append(eintrag+"\r\n");
	}
	
	/**
	 * Getter
	 * @return die Verwaltung, aus der das Hauptfenster erzeugt wurde
	 */
	@Override
	public GUIVerwaltung getVerwaltung()
	{
		return this.verwaltung;
	}
}
