/*
 * Builds the start window of the game, where the user enters two player names, the board width and
 * height, and whether player 2 is a KI, or opens a saved game or the audio settings instead. Each
 * of the three buttons has a KlickEvent with a one-key Properties that calls back into
 * empfangeEvent. That method validates the input and then hands it to the GUIVerwaltung via
 * logInFertig. Both spinners share one validity flag, which their key and focus listeners set and
 * the start action reads. initGUI must run before any other method does real work, because every
 * component field stays null until then.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import spiel.SchiffeVersenken;

/**
 * The frame is its own iEventAuswerter, so every button click ends in empfangeEvent with the key
 * set up for that button.
 */
class LogInScreen extends JFrame implements iEventAuswerter {

	private static final long serialVersionUID = 1L;
	private GUIVerwaltung verwaltung;
	
	private JTextField name1, name2;
	private JSpinner width, height;
	private JProgressBar fortschritt;
	private JButton ladeButton, spielButton;
	
	/**
	 * These hold the latest progress reported for each player's board generation. The bar's
	 * maximum is 200, so the two values reaching 100 each fill it.
	 */
	private int fs1, fs2;
	
	private JCheckBox imageOnly;
	
	/**
	 * Starts true and is shared by the width and height spinners. It becomes false when typed text
	 * fails to parse or commitEdit fails. It goes back to true after the error dialog, and on
	 * focus loss to anything but the start button.
	 */
	private boolean gueltigSpinner = true;
	
	/**
	 * Only stores the manager; no components exist until initGUI is called.
	 */
	public LogInScreen(GUIVerwaltung verwaltung){
		this.verwaltung = verwaltung;
	}
	
	public void initGUI(){
		setTitle("LogIn für das Spiel \"Schiffe versenken\"");
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();		
		
		// On a screen of at least 800x600 the window is fixed in size. On a smaller screen the
		// minimum drops to 580x350 and the window opens maximized.
		if ( d.width >= 800 && d.height >= 600 ) {
			setMinimumSize(new Dimension(800, 600));			
			setResizable(false);
		}
		else {						
			setMinimumSize(new Dimension(580, 350));
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}							
		
		// LogIn-Fenster (nur Shownable am Anfang des Spiels) in die Mitte des Bildschirms setzen
		setLocationRelativeTo(null);

		// Ein JPanel, dass einen Hintergrund hat, wird für die generische GUI erzeugt.
		setContentPane( new BackGroundPane( FileLoader.loadImage("ressources/GUIBilder/login_bg.jpg").getImage() ) );
		
		// Das Icon des LogIn-Fensters setzen
		setIconImage( FileLoader.loadImage("ressources/GUIBilder/icon.png").getImage() );		

		Container mainCont = getContentPane();
		mainCont.setBackground( new Color(0, 0, 0, 0) );
		mainCont.setLayout( new BorderLayout() );

		JPanel p = new JPanel();
		p.setBorder( new EmptyBorder(20, 20, 20, 20) );
		p.setLayout( new GridLayout(3, 2, 20, 20) );
		p.setBackground( new Color(0, 0, 0, 0) );
		
		JPanel sp1 = new JPanel( new GridLayout(2, 1) );
		sp1.setBackground( new  Color(255, 255, 255, 180) );
			JLabel label1 = new JLabel("Name von Spieler 1:");
			label1.setBorder( new EmptyBorder(0, 10, 0, 0) );
			sp1.add(label1);
			name1 = new JTextField(20);
			sp1.add(name1);		
		p.add(sp1);
		
		JPanel sp2 = new JPanel( new GridLayout(2, 1) );
		sp2.setBackground( new  Color(255, 255, 255, 180) );
			JPanel ki_cont = new JPanel( new BorderLayout() );
			ki_cont.setBackground( new Color(0, 0, 0, 0) );
				JLabel label2 = new JLabel("Name von Spieler 2:");
				label2.setBorder( new EmptyBorder(0, 10, 0, 0) );
				ki_cont.add( label2, BorderLayout.CENTER );
				JCheckBox box = new JCheckBox("Ist dieser eine KI?");
				// setMeldung returns the listener itself, so it can be created, given its target
				// and assigned in one expression. Ticking the box disables name2, which later
				// marks player 2 as the computer.
				ItemListener checkbox = new ItemListener() {
					private LogInScreen meldung;
					public void itemStateChanged(ItemEvent e) {
						if ( e.getStateChange() == ItemEvent.SELECTED )
							meldung.sp2Ausgrauen(true);
						else
							meldung.sp2Ausgrauen(false);												
					}
					public ItemListener setMeldung( LogInScreen l ) {
						meldung = l;
						
						return this;
					}
				}.setMeldung(this);				
				box.addItemListener(checkbox);
				ki_cont.add( box, BorderLayout.EAST );
				
			sp2.add(ki_cont);
			name2 = new JTextField(20);
			sp2.add(name2);	
		p.add(sp2);
		
		JPanel width = new JPanel();
		width.setBackground( new Color(255, 255, 255, 180) );
		width.setLayout( new GridLayout(2, 1) );
			JLabel label3 = new JLabel("Breite des Spielfeldes:");
			label3.setBorder( new EmptyBorder(0, 10, 0, 0) );
			width.add(label3);			
			// The default is 10, values range from 4 to 9999, and the step is 1.
			this.width = new JSpinner( new SpinnerNumberModel(10, 4, 9999, 1) );			
			((JSpinner.DefaultEditor) this.width.getEditor()).getTextField().addKeyListener( new KeyListener(){
				public void keyTyped(KeyEvent arg0) {}
				public void keyPressed(KeyEvent arg0) {}
				// Checks the text with the spinner's own format (e.g. "1.000") on every key
				// release, since the spinner value only changes on commit. The single flag gueltigSpinner is shared by width and height, so the
				// spinner typed in last decides it.
				public void keyReleased(KeyEvent arg0) {
					JFormattedTextField field = (JFormattedTextField) arg0.getSource();
					
					try {
						field.getFormatter().stringToValue( field.getText() );
					} catch ( Exception e ) {
						gueltigSpinner = false;
						return;
					}					
					
					gueltigSpinner = true;
				}				
			});
			((JSpinner.DefaultEditor) this.width.getEditor()).getTextField().addFocusListener( new FocusListener(){

				public void focusGained(FocusEvent arg0) {					
				}

				// If focus moves to the start button, the flag is left as the key check set it, so
				// an invalid entry still blocks the start. A null opposite component fails
				// instanceof and resets the flag. The cast is only reached when the opposite
				// component is a JButton.
				public void focusLost(FocusEvent arg0) {
					if ( !(arg0.getOppositeComponent() instanceof JButton) ||
							!( ((JButton) arg0.getOppositeComponent()).equals( spielButton ) ) )
						gueltigSpinner = true;
				}
				
			});
			width.add(this.width);
		p.add(width);
		
		JPanel height = new JPanel();
		height.setBackground( new Color(255, 255, 255, 180) );
		height.setLayout( new GridLayout(2, 1) );
			JLabel label4 = new JLabel("Höhe des Spielfeldes:");
			label4.setBorder( new EmptyBorder(0, 10, 0, 0) );
			height.add(label4);
			// Same model, key listener and focus listener as the width spinner.
			this.height = new JSpinner( new SpinnerNumberModel(10, 4, 9999, 1) );
			((JSpinner.DefaultEditor) this.height.getEditor()).getTextField().addKeyListener( new KeyListener(){
				public void keyTyped(KeyEvent arg0) {}
				public void keyPressed(KeyEvent arg0) {}
				public void keyReleased(KeyEvent arg0) {
					JFormattedTextField field = (JFormattedTextField) arg0.getSource(); 
					
					try {
						field.getFormatter().stringToValue( field.getText() );
					} catch ( Exception e ) {
						gueltigSpinner = false;
						return;
					}					
					
					gueltigSpinner = true;
				}				
			});
			((JSpinner.DefaultEditor) this.height.getEditor()).getTextField().addFocusListener( new FocusListener(){

				public void focusGained(FocusEvent arg0) {																			
				}

				public void focusLost(FocusEvent arg0) {					
					if ( !(arg0.getOppositeComponent() instanceof JButton) ||
							!( ((JButton) arg0.getOppositeComponent()).equals( spielButton ) ) )
						gueltigSpinner = true;
				}
				
			});
		height.add(this.height);
		p.add(height);		
		
		JButton b = new JButton("Das Spiel starten!");
		b.setMultiClickThreshhold(1000);
		Properties param = new Properties();
		param.put("LogInFertig", "true");
		// The KlickEvent is a mouse listener here, so it fires on mousePressed. It ignores presses
		// on disabled buttons, and this is what lets the setEnabled(false) calls in empfangeEvent
		// block a second start.
		b.addMouseListener(new KlickEvent(param, this) );		
		p.add(b);
		spielButton = b;
		
		JButton laden = new JButton("Ein Spiel laden...");
		Properties params = new Properties();
		params.put("SpielLaden", "true");
		laden.addMouseListener( new KlickEvent(params, this) );
		p.add(laden);
		ladeButton = laden;
		
		JPanel eingaben = new JPanel();
		eingaben.setBackground( new Color(0, 0, 0, 0) );
		eingaben.setLayout( new BorderLayout() );
		eingaben.add(p, BorderLayout.NORTH);
		
		// The range is 0 to 200, the sum of both players' progress. The bar stays hidden until the
		// first progress report.
		fortschritt = new JProgressBar(JProgressBar.HORIZONTAL, 0, 200);
		fortschritt.setVisible(false);
		fortschritt.setPreferredSize( new Dimension(500, 20) );
		JPanel balken = new JPanel();
		balken.setBackground( new Color(0, 0, 0, 0) );
		balken.setBorder( new EmptyBorder(0, 100, 0, 100) );
		balken.setLayout( new GridLayout(1, 1) );
		balken.add(fortschritt);
		eingaben.add(balken, BorderLayout.SOUTH);
		
		mainCont.add(eingaben, BorderLayout.NORTH);
		
		JPanel keineAnim = new JPanel();
		keineAnim.setBorder( new EmptyBorder(20, 20, 20, 20) );
		keineAnim.setLayout( new GridBagLayout() );
		keineAnim.setBackground( new Color(0, 0, 0, 0) );
			imageOnly = new JCheckBox("Animationen aktivieren");
			imageOnly.setToolTipText("Ist Ihr Rechner zu langsam, um das animierte Spielbrett bei größeren Einstellungen ohne Flackern anzuzeigen?\r\n" +
					"Dann haben Sie hier die Möglichkeit, die Animationen auszuschalten.");
			// Ticked means animations are on; getOnlyImage returns the inverse.
			imageOnly.setSelected( true );
			GridBagConstraints gbc = new GridBagConstraints(); 
			gbc.fill = GridBagConstraints.NONE;
			// Both cells get weight 1, so the checkbox sits at the bottom left and the audio
			// button at the bottom right of the panel.
			gbc.anchor = GridBagConstraints.SOUTHWEST;
			gbc.weighty = 1;
			gbc.weightx = 1;
			keineAnim.add(imageOnly, gbc);
			JButton audio = new JButton("Audioeinstellungen anpassen");
			gbc.anchor = GridBagConstraints.SOUTHEAST;
			keineAnim.add(audio, gbc);
			audio.setToolTipText("Stellen Sie ein, ob Sie das Spiel mit Sound spielen möchten und wie laut dieser werden darf.");
			Properties prm = new Properties();
			prm.put("Audio", "true");
			audio.addMouseListener( new KlickEvent(prm, this) );
		mainCont.add(keineAnim, BorderLayout.SOUTH);
		
		/*
		 * Wird das LoginScreen an eine neue Position gerückt, wird es vollständig neu gemalt.
		 * Ohne diesen Listener würde bei einer Verschiebung des LogIn-Fensters auf dem Desktop eine Spur zurückbleiben.
		 */
		addComponentListener( new ComponentListener(){
			public void componentHidden(ComponentEvent arg0) {}

			public void componentMoved(ComponentEvent arg0) {
				repaint();				
			}

			public void componentResized(ComponentEvent arg0) {}

			public void componentShown(ComponentEvent arg0) {}});
		
		// -1: Endlosschleife
		verwaltung.athmo = new AudioPlayer("ressources/audio/meer.wav", -1);
		
	}
	
	/**
	 * The three keys are checked independently and in order, so a Properties holding several keys
	 * triggers each matching action.
	 */
	public void empfangeEvent(Properties evt) {
		if ( evt.containsKey("LogInFertig") ) {			
			// Typed text counts even if the spinner has not committed it yet.
			try {
				// commitEdit throws ParseException on unparseable text. If width fails, height is
				// not committed.
				width.commitEdit();
				height.commitEdit();
			} catch ( ParseException e ) {
				this.gueltigSpinner = false;
			}
			
			if ( !this.gueltigSpinner ) {
				verwaltung.dialog(
						"Bitte geben Sie eine gültige Breite und Höhe für das Brett ein!",
						"Ungültige Brettgröße!"
				);
				
				// The flag is reset after the message. If the text is still invalid, commitEdit
				// fails again on the next click.
				this.gueltigSpinner = true;
				
				return;
			}
			
			// "Computer" is reserved because it is passed as player 2's name when the KI box is
			// ticked.
			if ( name1.getText().equals("Computer") || name2.getText().equals("Computer") ) {
				verwaltung.dialog(
						"Der Spieler wird wohl kaum \"Computer\" heißen...\r\n" +
						"Bitte geben Sie einen richtigen Namen ein!",
						"Ungültige Namen!"
				);
				
				return;
			}
			
			// Player 1 needs at least 2 characters. Player 2's length is only checked while
			// enabled, but the texts are always compared. Example: name1 "Al" with KI ticked and a
			// leftover name2 text "Al" is rejected.
			if ( name1.getText().length() < 2 || ((name2.isEnabled())?(name2.getText().length() < 2):(false)) ||
					name1.getText().equals( name2.getText() ) ) {
				verwaltung.dialog(
						"Bitte geben Sie für jeden Spieler einen anderen Namen ein, der aus mindestens zwei Zeichen besteht!",
						"Ungültige Namen!"
				);
				
				return;
			}
			
			// Both buttons are disabled so that further presses, which KlickEvent ignores on
			// disabled buttons, cannot start or load a second game while the game is being set up.
			spielButton.setEnabled(false);
			ladeButton.setEnabled(false);
			
			// The last argument is true when player 2 is the KI, in which case the name sent is
			// "Computer" regardless of the field text.
			this.verwaltung.logInFertig( (Integer) width.getValue(), (Integer) height.getValue(), name1.getText(), 
					((!name2.isEnabled())?("Computer"):(name2.getText())), !name2.isEnabled() );					
		}
		if ( evt.containsKey("SpielLaden")  ) {			
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Den zu ladenden Spielstand wählen:");
			// Removes the first filter, which is the accept-all filter by default, so only the CSV
			// and SER filters are offered.
			fc.removeChoosableFileFilter(fc.getChoosableFileFilters()[0]);
			fc.addChoosableFileFilter( new FileNameExtensionFilter("CSV - Dateien", "csv") );
			fc.addChoosableFileFilter( new FileNameExtensionFilter("SER - Dateien", "ser") );
			int erg = fc.showOpenDialog(null);
			if ( erg == JFileChooser.APPROVE_OPTION ) {
				try {
					// The load format follows the selected filter, not the file's extension. For
					// example, a .csv file picked under the SER filter is loaded as serialized.
					FileNameExtensionFilter filter = (FileNameExtensionFilter) fc.getFileFilter();
					
					if ( filter.getExtensions()[0].equals("ser") )
						SchiffeVersenken.ladenSerial( fc.getSelectedFile().getPath() );
					else if ( filter.getExtensions()[0].equals("csv"))
						SchiffeVersenken.ladenCSV( fc.getSelectedFile().getPath() );	
				} catch ( Exception e ) {				
					// Any failure while loading shows this dialog and keeps the login window open.
					verwaltung.dialog(
							"Leider konnte der Spielstand nicht geladen werden.\r\n" +
							"Vielleicht ist er ungültig oder das Programm kann nicht auf die Datei zugreifen.",
							"Fehler beim Laden!");
					
					return;
				}
				
				// Only after a successful load is the login window hidden and released.
				this.setVisible(false);
				this.dispose();
			}
		}
		if ( evt.containsKey("Audio") ) {
			// controlAktiv holds the open audio window, if there is one. If none is open a new
			// window is created; otherwise the existing one is raised on the event thread.
			if ( AudioControl.controlAktiv == null ) 
				new AudioControl();			
			else 
				EventQueue.invokeLater( new Runnable(){
					public void run() {
						AudioControl.controlAktiv.toFront();
						AudioControl.controlAktiv.repaint();
					}
					
				});
		}
	}

	public void sp2Ausgrauen(boolean ausgrauen) {
		name2.setEnabled( !ausgrauen );		
	}
	
	/**
	 * spieler true updates player 1's share, false player 2's. It does nothing before initGUI has
	 * built the bar. Example: fs1 = 60 and fs2 = 40 shows 100 of 200.
	 */
	public void spielErzeugungFortschritt(int fortschritt, boolean spieler) {
		if ( this.fortschritt == null )
			return;
		
		if ( spieler ) 
			fs1 = fortschritt;
		else
			fs2 = fortschritt;
		
		if ( !(this.fortschritt.isVisible()) )
			this.fortschritt.setVisible(true);
		
		this.fortschritt.setValue(fs1 + fs2);
	}
	
	/**
	 * The constructor blocks on a MediaTracker until the image is fully loaded, so painting has
	 * its real size. An interrupt is printed and construction continues.
	 */
	class BackGroundPane extends JPanel {
		
		private static final long serialVersionUID = 1L;
		Image img = null;
		
		BackGroundPane(Image image) {
			
			if ( image != null ) {
				MediaTracker mt = new MediaTracker(this);
							
				img = image;
				
				mt.addImage(img, 0);

				try {
					mt.waitForAll();                               
				} catch ( InterruptedException e ) {
					e.printStackTrace();                                 
				}
			}
		}
		/**
		 * Fills black, then draws the image at the largest 4:3 size that fits, centered. Example:
		 * a 1000x600 panel gets an 800x600 image at x = 100. An 800x700 panel fails the first test
		 * and gets an 800x600 image at y = 50.
		 */
		protected void paintComponent(Graphics g) {

			super.paintComponent(g);
			
			g.setColor( Color.black );
			g.fillRect(0, 0, getWidth(), getHeight());
			
			if ( getWidth() > getHeight() * 800 / 600 ) 
				g.drawImage(img, getWidth() / 2 - (getHeight() * 800 / 600) / 2, 0, 
						getHeight() * 800 / 600, getHeight(), this) ;			
			else
				g.drawImage(img, 0, getHeight() / 2 - (getWidth() * 600 / 800) / 2, 
						getWidth(), getWidth() * 600 / 800, this);					
		}
	}
	
	public GUIVerwaltung getVerwaltung(){
		return verwaltung;
	}
	
	/**
	 * Returns true when animations are switched off, and false before initGUI. It disables the
	 * checkbox, so the choice is fixed once it has been read.
	 */
	public boolean getOnlyImage(){
		if ( imageOnly == null )		
			return false;
		
		imageOnly.setEnabled(false);
		repaint();
		
		return !(imageOnly.isSelected());
	}
}
