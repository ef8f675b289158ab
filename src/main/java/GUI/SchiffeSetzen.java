package GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import spiel.Feldkoordinaten;

/**
 * Frame in which both players place their ships in turn on their own boards; it receives button
 * and field-click events as properties through empfangeEvent.
 */
class SchiffeSetzen extends JFrame implements iEventAuswerter{

	private static final long serialVersionUID = 1L;
	
	private GUIVerwaltung verwaltung; //Verwaltungsobjekt zum Melden von Anfang und Ende sowie zum Starten des eigentlichen Spiels
	private String[] spielernamen;
	private SpielbrettGUI spieler1; //Spielbretter der Spieler
	private SpielbrettGUI spieler2;
	private JTextField anfang, ende;	   //Textfelder zum Speichern von Anfang und Ende der zu platzierenden Schiffe
	/**
	 * Starts true in initGUI and is set false only by zweiterSpieler; every listener uses it to
	 * pick which board gets the selection, reset or clearing.
	 */
	private boolean Sp1Dran;   //Variable zum speichern, welcher Spieler seine Schiffe platziert, also welches Brett gerade angezeigt werden soll
	private JButton sp1Fertig;  //Referenz auf den Button, der uns sagt, ob der erste Spieler fertig ist
	private ScrollbaresBrett brettAnzeige; //Referenz auf das gerade angezeigte Brett
	private JLabel[] stati; // Array mit je einem Label, in dem die Anzahl der vorhandenen 3-er, 4-er und 5-er Schiffe angezeigt wird
	
	public SchiffeSetzen(GUIVerwaltung verwaltung){
		this.verwaltung = verwaltung;
	}
	
	/**
	 * BrettBreite and BrettHoehe are not used here; the board size comes from the SpielbrettGUI
	 * objects themselves.
	 */
	public void initGUI(int BrettBreite,int BrettHoehe,SpielbrettGUI sp1,SpielbrettGUI sp2,String name1,String name2) { 
		this.Sp1Dran = true; //Wir setzen gerade Schiffe --> Sp1 ist dran
		
		this.spieler1 = sp1;
		this.spieler2 = sp2;
		// The boards report clicks back to this frame, so both must be registered before the first
		// click can arrive.
		spieler1.setVerwaltung(this); //Brett meldet sich bei diesem Fenster an
		spieler2.setVerwaltung(this);
		
		spielernamen = new String[]{name1,name2};
		
		this.setTitle(name1+" setzt gerade seine Schiffe."); //Spielername anzeigen
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();//Bildschirmgröße holen
		if(d.width>=800 && d.height>=600){ //Mindestgröße einstellen Bildschirmauflösung >=800x600
			this.setMinimumSize(new Dimension(800,600));
		}else{
			// Example: on a 1024x576 screen the height is under 600, so the minimum becomes
			// 341x192.
			this.setMinimumSize(new Dimension(d.width/3,d.height/3)); //Sonst: 1/3 der Bildschimrbreite und höhe
		}
		this.setExtendedState(JFrame.MAXIMIZED_BOTH); //Fenster über ganze Bildschirmgröße
		this.setIconImage(FileLoader.loadImage("ressources/GUIBilder/icon.png").getImage());
			
		JPanel p = new JPanel(new BorderLayout()); 
		
		// The display starts with board 1; zweiterSpieler swaps in board 2 later while keeping the
		// crosshair setting.
		brettAnzeige = new ScrollbaresBrett(spieler1, true); //Beim Setzen der Schiffe Fadenkreuz beim mitführen eines Feldes toll
		p.add(brettAnzeige,BorderLayout.CENTER);
		
		JPanel bed_cont = new JPanel(new GridLayout(2, 1)); //In diesem Container werden die Buttons und die Bedienelemente zum Setzen eingetragen
		
		JPanel bedienung = new JPanel(new BorderLayout()); //In diesem Container befindet sich die Steuerung für das Platzieren der Schiffe
			
			JPanel boxes = new JPanel(new GridLayout(1, 2));
			
			JPanel h_cont = new JPanel(new BorderLayout());
			JLabel hinweis = new JLabel("Klicken Sie einfach auf Start- und Endfelder der Schiffe!");
			hinweis.setHorizontalAlignment(SwingConstants.CENTER);
			hinweis.setBorder(new EmptyBorder(5,0,0,0));
			h_cont.add(hinweis, BorderLayout.CENTER);
			
			JCheckBox zielhilfe = new JCheckBox("Zielhilfe aktivieren");
			zielhilfe.setSelected(true);
			zielhilfe.addItemListener(new ItemListener() {
				
				// The listener's reference to the frame is set by setMeldung in the same
				// expression, so it is never null when an event arrives.
				private SchiffeSetzen meldung;
				
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange()==ItemEvent.SELECTED){
						meldung.zielSwitchAn(true);
					}else{
						meldung.zielSwitchAn(false);
					}
				}
				
				public ItemListener setMeldung(SchiffeSetzen s){
					this.meldung = s;
					return this;
				}
				
			}.setMeldung(this));
			h_cont.add(zielhilfe,BorderLayout.EAST);
			bedienung.add(h_cont,BorderLayout.NORTH);
			
			anfang = new JTextField(2);
			anfang.setHorizontalAlignment(SwingConstants.CENTER);
			JPanel anfang_cont = new JPanel(new GridLayout(2, 1));
			anfang_cont.add(new JLabel("Anfang des Schiffes:"));
			anfang_cont.add(anfang);
			anfang_cont.setBorder(new EmptyBorder(0,5,5,5));
			boxes.add(anfang_cont);
			// Every edit parses the start field again; text that Feldkoordinaten rejects throws,
			// and the catch clears the marked start field instead of keeping a stale one.
			anfang.getDocument().addDocumentListener(new DocumentListener() {
				
				public void removeUpdate(DocumentEvent arg0) {
					eventAktion();
				}
				
				public void insertUpdate(DocumentEvent arg0) {
					eventAktion();
				}
				
				public void changedUpdate(DocumentEvent arg0) {
					eventAktion();
				}
				
				private void eventAktion(){
					try {
						// The text is converted to upper case, so lower-case row letters are also
						// accepted.
						Feldkoordinaten f = new Feldkoordinaten(anfang.getText().toUpperCase());
						if(Sp1Dran){
							spieler1.setAuswahlFeld(f.getNullbasierteIndizes(), true);
						}else{
							spieler2.setAuswahlFeld(f.getNullbasierteIndizes(), true);
						}
					} catch (Exception e) {
						if(Sp1Dran){
							spieler1.setAuswahlFeld(null, true);
						}else{
							spieler2.setAuswahlFeld(null, true);
						}
					}					
				}
			});

			ende = new JTextField(2);
			ende.setHorizontalAlignment(SwingConstants.CENTER);
			JPanel ende_cont = new JPanel(new GridLayout(2, 1));
			ende_cont.add(new JLabel("Ende des Schiffes:"));
			ende_cont.add(ende);
			ende_cont.setBorder(new EmptyBorder(0,5,5,5));
			boxes.add(ende_cont);
			boxes.setBorder(new EmptyBorder(8,5,5,5));
			
			bedienung.add(boxes, BorderLayout.CENTER);
			
			// Same as for the start field, but with false to mark the end field instead of the
			// start field.
			ende.getDocument().addDocumentListener(new DocumentListener() {
				
				public void removeUpdate(DocumentEvent arg0) {
					eventAktion();
				}
				
				public void insertUpdate(DocumentEvent arg0) {
					eventAktion();	
				}
				
				public void changedUpdate(DocumentEvent arg0) {
					eventAktion();
				}
				
				private void eventAktion(){
					try {
						Feldkoordinaten f = new Feldkoordinaten(ende.getText().toUpperCase());
						if(Sp1Dran){
							spieler1.setAuswahlFeld(f.getNullbasierteIndizes(), false);
						}else{
							spieler2.setAuswahlFeld(f.getNullbasierteIndizes(), false);
						}
					} catch (Exception e) {
						if(Sp1Dran){
							spieler1.setAuswahlFeld(null, false);
						}else{
							spieler2.setAuswahlFeld(null, false);
						}
					}			
				}
			});
			
			JPanel buttons = new JPanel(new GridLayout(1, 2));
			JButton setzen = new JButton("Ein Schiff zwischen diesen Punkten setzen!");
			Properties params = new Properties();
			params.put("SchiffSetzen", "true");
			setzen.addMouseListener(new KlickEvent(params, this));
			buttons.add(setzen);
			
			JButton reset = new JButton("Das Spielbrett zurücksetzen!");
			Properties param = new Properties();
			param.put("BrettReset", "true");
			reset.addMouseListener(new KlickEvent(param, this));
			buttons.add(reset);
			
			// The button shows player 1's name first; zweiterSpieler rewrites the text through
			// sp1Fertig.
			JButton fertig = new JButton("<html>"+spielernamen[0]+" ist fertig<br />mit dem Setzen der Schiffe!</html>");
			Properties pp = new Properties();
			pp.put("SetzenFertig", "true");
			fertig.addMouseListener(new KlickEvent(pp,this));
			bedienung.add(fertig,BorderLayout.EAST);
			sp1Fertig = fertig;
			
		bed_cont.add(buttons);
		bed_cont.add(bedienung);
			
		p.add(bed_cont,BorderLayout.SOUTH);
		
		JPanel status = new JPanel(new GridLayout(3,1)); //Anzeige wie viele Schiffe welcher Art noch platziert werden können
		status.setBorder(new EmptyBorder(100,0,100,0));
		
		stati = new JLabel[3];
		for(int i=0;i<3;i++){
			JPanel anz = new JPanel(new GridLayout(2,1));
			anz.setBorder(new EmptyBorder(0,10,0,10));
			// Label i stands for ships of length i+3, so index 0 to 2 means 3 to 5 fields;
			// setzeSchiffAnzeige relies on this offset.
			anz.add(new JLabel((i+3)+"-er Schiffe:"));
			stati[i] = new JLabel("0");
			stati[i].setHorizontalAlignment(SwingConstants.CENTER);
			anz.add(stati[i]);
			status.add(anz);
		}
		
		p.add(status,BorderLayout.EAST);
		
		this.getContentPane().add(p);
		pack(); //Passt Minimumgröße des Fensters an Komponenten an
	}
	
	public void zielSwitchAn(boolean an){
		brettAnzeige.setFadenkreuz(an);
	}
	
	/**
	 * Several keys may be present in one event; each block is checked on its own, in the order
	 * shown.
	 */
	public void empfangeEvent(Properties evt) {
		if(evt.containsKey("SchiffSetzen")){ //Wenn der Button gedrückt wurde
			// The raw text is forwarded without upper-casing; checking the ship is left to the
			// GUIVerwaltung.
			verwaltung.schiffAuswahl(anfang.getText(),ende.getText()); //Schiffauswahl weitermelden
			
			anfang.setText("");	 //Textfelder leeren
			ende.setText("");
			// Focus goes back to the start field so that the next board click fills the start
			// again.
			anfang.requestFocus(); //Textfeld für Anfangspunkt ist fokusiert
		}
		
		if(evt.containsKey("FeldKlick")){ //Wenn Feld angeklickt wurde
			// The value is expected as "x,y"; a missing comma or a non-number throws here, since
			// nothing catches it.
			String[] koord = evt.getProperty("FeldKlick").split(",");
			int[] feld = new int[]{Integer.parseInt(koord[0]),Integer.parseInt(koord[1])}; //Uns interessiert das geklickte Feld
			Feldkoordinaten f = new Feldkoordinaten(feld[0], feld[1], true);			   //welches wir in naives Feldkoordinaten (nicht nullbasiert) umrechnen!
			
			// Clicks alternate between start and end by moving focus; if neither text field has
			// focus, the click is taken as a start.
			if(anfang.isFocusOwner()){ //Wenn der Startpunkt in Bearbeitung ist, dann setzen wir den Anfang des Schiffes auf das angegebene Feld
				anfang.setText(f.getFeldname());
				ende.requestFocus(); //und setzen den Fokus auf das Ende-Feld
			}else if(ende.isFocusOwner()){ //Wenn wir uns aber gerade mit dem Ende eines Schiffes beschäftigen, dann setzen wir den Endpunkt
				ende.setText(f.getFeldname());
				anfang.requestFocus(); //und erneut den Fokus auf das Anfang-Feld
			}else{
				anfang.setText(f.getFeldname());	//Falls das Fokus-Feld kein Textfeld ist, soll das Anfangsfeld fokusiert sein
				ende.requestFocus();
			}
		}
		
		if(evt.containsKey("BrettReset")){
			if(Sp1Dran){	//Falls Spieler eins das Brett neu setzen will
				spieler1.resetSpielbrett(); 
			}else{			//Sonst das vom zweiten Spieler
				spieler2.resetSpielbrett();
			}
			// The reset is reported after the local board is cleared, with true meaning player 1.
			verwaltung.setzenReset(Sp1Dran); //Verwaltung benachrichtigen, dass das Spielbrett von einem bestimmten Spieler neu gesetzt werden soll, der Reseter signalisiert den Spieler
			this.repaint(); //Komponente neu zeichnen
		}
				
		if(evt.containsKey("SetzenFertig")){ // Der aktuale Spieler setzt keine Schiffe mehr
			if(Sp1Dran){
				spieler1.setAuswahlFeld(null,true);//Wir setzen für den gerade angezeigten Spieler die Auswahlfelder auf null, dass nichts rot markiert ist
				spieler1.setAuswahlFeld(null,false);
			}else{
				spieler2.setAuswahlFeld(null,true);
				spieler2.setAuswahlFeld(null,false);
			}
			// Both selection marks are cleared before the switch, so no red marking is left on the
			// board that was just finished.
			verwaltung.setzenWechsel(); //und lassen die Verwaltung die Setzansicht wechseln. Falls das beim zweiten Spieler passiert, startet das Spiel!
		}
	}
	
	/**
	 * Reports both names first, then closes the frame; after dispose the frame is not used again.
	 */
	public void setzenBeenden(){ //Beide Spieler sind mit dem Setzen fertig
		verwaltung.setzenFertig(spielernamen[0],spielernamen[1]);
		this.setVisible(false);
		this.dispose(); //Fenster muss Ressourcen freigeben!
	}

	/**
	 * Clears the text fields before the board is swapped; the document listeners then clear the
	 * marks on board 2, because Sp1Dran is already false.
	 */
	public void zweiterSpieler(){ //Die Verwaltung der Spiellogik signalisiert uns, dass der erste Spieler fertig ist mit dem setzen, daher
		Sp1Dran = false; //Wird das gezeigte Brett gewechselt, sodass zweiter Spieler seine Schiffe setzen kann
		anfang.setText("");
		ende.setText("");
		anfang.requestFocus(); //Wir setzen den Fokus für den zweiten Spieler korrekt
		this.setTitle(spielernamen[1]+" setzt gerade seine Schiffe."); //Wir passen den Dialogtitel an
		sp1Fertig.setText("<html>"+spielernamen[1]+" ist fertig<br />mit dem Setzen der Schiffe!</html>");
		brettAnzeige.contentAuswechseln(spieler2); //Anzeigebrett wechseln
	}
	
	//Methode, die es der Spiellogik erlaubt einzustellen, wie viele Schiffe der entsprechenden Art dargestellt werden sollen
	public void setzeSchiffAnzeige(int sNr,int sAnz){
		// sNr is the ship length; only 3, 4 and 5 are in range, other values throw
		// ArrayIndexOutOfBoundsException.
		stati[sNr-3].setText(sAnz+"");
	}
	
	public GUIVerwaltung getVerwaltung() {
		return verwaltung;
	}
	
}
