/*
 * Shows the end-of-game window with a background picture, the winner's and loser's names, a
 * trophy, and a button that sends a SpeichernPDF event to the main window. Everything is placed
 * inside the largest 4:3 area that fits the content pane. berechneMass works out that area once
 * after packing, and the inner background panel paints the picture into the same area.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class Siegerehrung extends JFrame{

	private static final long serialVersionUID = 1L;
	/**
	 * The 4:3 area inside the content pane: its left and top offset and its width and height in
	 * pixels. Every label and the button are placed as percentages of it.
	 */
	private int xBereich,yBereich,xBreit,yHoch;
	
	public Siegerehrung(Hauptfenster hauptF,String gewinner, String verlierer){
		this.setTitle("Siegerehrung nach dem Spiel!");
		this.setContentPane(new BackGroundPane(FileLoader.loadImage("ressources/GUIBilder/siegerehrung.jpg").getImage()));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		if(d.width>=800 && d.height>=600){
			this.getContentPane().setPreferredSize(new Dimension(800,600));
			this.pack(); 
		}else{
			this.getContentPane().setPreferredSize(new Dimension(d.width-20,d.height-40-6*d.height/100)); //Anpassung um etwaige Rahmen des OS zu beachten
			this.pack(); 
		}

		this.setLocationRelativeTo(null); //Zentrieren
		this.setResizable(false); //Nicht Größenverändern!
		this.setIconImage(FileLoader.loadImage("ressources/GUIBilder/icon.png").getImage());	
		
		// Must run after pack, because it reads the content pane's real size.
		berechneMass((BackGroundPane)this.getContentPane()); //Die richtigen Maße für die Platzierung der Komponenten ausrechnen
		
		JPanel p = new JPanel();
		p.setLayout(null);
		p.setPreferredSize(new Dimension(getWidth(),getHeight()));
		p.setMinimumSize(new Dimension(getWidth(),getHeight()));
		p.setMaximumSize(new Dimension(getWidth(),getHeight()));
		// Alpha 0 makes the overlay fully transparent, so the background picture shows through.
		p.setBackground(new Color(0,0,0,0));
		JLabel winner = new JLabel(gewinner);
		p.add(winner);
		winner.setFont(new Font("Arial",Font.PLAIN,50));
		winner.setForeground(Color.white);
		// With a 1000 by 600 pane the area is 800 by 600 starting at x 100, so this label starts
		// at x 100+80 = 180 and is 720 wide.
		winner.setBounds(xBereich+10*xBreit/100, (int)(yBereich+7.8*yHoch/100), 90*xBreit/100, 15*yHoch/100);

		
		JLabel looser = new JLabel(verlierer);
		p.add(looser);
		looser.setFont(new Font("Arial",Font.PLAIN,30));
		looser.setForeground(Color.white);
		looser.setBounds(xBereich+10*xBreit/100, yBereich+83*yHoch/100, 90*xBreit/100, 10*yHoch/100);

		
		// Scaled to the same size as its bounds below, e.g. 225 by about 394 pixels for an 800 by
		// 600 area.
		JLabel pokal = new JLabel(new ImageIcon(FileLoader.loadImage("ressources/GUIBilder/pokal.gif").getImage().getScaledInstance(
																						(int)(28.125*xBreit/100),
																						(int)(65.667*yHoch/100),
																						Image.SCALE_FAST)));
		pokal.setBounds(xBereich+63*xBreit/100, yBereich+(int)(24.3*yHoch/100), (int)(28.125*xBreit/100), (int)(65.667*yHoch/100));
		p.add(pokal);
		
		JButton pdf = new JButton("<html>Das Spiel als PDF<br />in Erinnerung behalten!</html>");
		p.add(pdf);
		Properties param = new Properties();
		param.put("SpeichernPDF", "true");
		pdf.addMouseListener(new KlickEvent(param, hauptF));
		pdf.setBounds(xBereich+10*xBreit/100, yBereich+33*yHoch/100, 25*xBreit/100, (int)(8.5*yHoch/100));
		
		this.getContentPane().add(p);
	}
	
	//Berechnet wieder das Seitenverhältnis
	private void berechneMass(BackGroundPane bg){
		// A pane wider than 4:3 uses its full height and is centred horizontally, e.g. 1000 by 600
		// gives width 800 and xBereich 100. Otherwise it uses its full width and is centred
		// vertically, e.g. 800 by 700 gives height 600 and yBereich 50.
		if(bg.getWidth()>bg.getHeight()*800/600){ //Es kann nicht volle Breite genommen werden
			xBereich = bg.getWidth()/2-bg.getHeight()*800/600/2; //Der Bereich wird im großen Koordinatensystem horizontal zentriert
			yBereich = 0;
			xBreit = bg.getHeight()*800/600;
			yHoch  = bg.getHeight();
		}else{ //Volle Breite kann genommen werden --> Oben und unten Bereich freilassen
			xBereich = 0;
			yBereich = bg.getHeight()/2-bg.getWidth()*600/800/2;
			xBreit = bg.getWidth();
			yHoch = bg.getWidth()*600/800;
		}
	}
	
	class BackGroundPane extends JPanel{
		
		private static final long serialVersionUID = 1L;

		Image img = null;

        BackGroundPane(Image image){
        	if(image != null) {
        		/*  Mediatracker erzeugen um korrekte Bildobjekte zu erhalten
        		 */
               MediaTracker mt=new MediaTracker(this);
               img = image;
               mt.addImage(img,0);
               try {
                     // Blocks until the image is fully loaded so the first paint has it. An
                     // interruption is only printed, and construction continues.
                     mt.waitForAll();
               } catch (InterruptedException e) {
                     e.printStackTrace();
               }
         }
	}
	
        @Override  
        protected void paintComponent(Graphics g) { 
         super.paintComponent(g); 
         g.setColor(Color.black);
         // The black fill shows as bars outside the 4:3 area. The picture uses the outer frame's
         // area fields, which stay valid because the frame cannot be resized.
         g.fillRect(0, 0, getWidth(), getHeight());
         if(getWidth()>getHeight()*800/600){
        	 g.drawImage(img,xBereich,yBereich,xBreit,yHoch,this); //Bild in richtiger Größe zeichnen
         }else{
        	 g.drawImage(img,xBereich,yBereich,xBreit,yHoch,this); //Bild in richtiger Größe zeichnen
         }
     }
   }
	
}
