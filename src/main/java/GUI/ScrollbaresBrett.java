/*
 * Wraps a game board panel in a scroll pane and adds row headings (letters) and column headings
 * (numbers) that move with the board as it scrolls. Each heading label sits at an absolute
 * position in a strip with no layout manager. Listeners on the two scroll bars shift every label
 * by the current scroll value, and a resize listener reruns those shifts. The crosshair aim-help
 * setting is kept here so it can be reapplied when the board is swapped.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spiel.Feldkoordinaten;

class ScrollbaresBrett extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Board currently in the viewport; it must also be a JPanel, since it is cast to one for the
	 * scroll pane.
	 */
	private iSpielbrett brett;
	private JScrollPane content;
	private boolean fKreuz = true; //Ziel-Hilfe erwünscht
	
	public ScrollbaresBrett(iSpielbrett b, boolean fadenkreuz){
		
		int BrettBreite = b.getBreite();
		int BrettHoehe  = b.getHoehe();
		setLayout(new GridLayout(1,1));
		
		brett = b;
		fKreuz = fadenkreuz;
		
		// This local panel shadows the field of the same name: from here on this.brett is the
		// board and brett is the outer container.
		JPanel brett = new JPanel(new BorderLayout());
			JScrollPane sp = new JScrollPane((JPanel)this.brett, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sp.setOpaque(true);
			JPanel beschr_h = new JPanel();
			// Heading strips assume 50 pixels per field, so a board 10 fields wide gets a 500 by
			// 20 strip.
			beschr_h.setPreferredSize(new Dimension(BrettBreite*50,20));
			beschr_h.setMinimumSize(new Dimension(BrettBreite*50,20));
			beschr_h.setMaximumSize(new Dimension(BrettBreite*50,20));
			beschr_h.setLayout(null);
			
			JLabel[] labels = new JLabel[BrettBreite];
			int x_loc = 0; //Anfangsverschiebungswert 0
			for(int i=0;i<BrettBreite;i++){
				JLabel l = new JLabel(String.valueOf(i+1));
				beschr_h.add(l);
				l.setPreferredSize(new Dimension(50, 20));
				l.setMinimumSize(new Dimension(50, 20));
				l.setMaximumSize(new Dimension(50, 20));
				l.setVerticalAlignment(SwingConstants.CENTER);
				l.setHorizontalAlignment(SwingConstants.CENTER);
				// Label i is placed at x = 50*i, e.g. the label with text 3 at x 100.
				l.setBounds(x_loc, 0, 50, 20);
				x_loc += 50;
				labels[i] = l;
			}
			JPanel zone = new JPanel();
			zone.setLayout(new BoxLayout(zone,BoxLayout.LINE_AXIS));
			// 20-pixel spacer as wide as the row-heading strip, so the column headings start above
			// the first field.
			zone.add(new Box.Filler(new Dimension(20, 20), new Dimension(20, 20), new Dimension(20, 20)));
			zone.add(Box.createGlue());
			zone.add(beschr_h);
			zone.add(Box.createGlue());
			
			brett.add(zone,BorderLayout.NORTH);
			
			JPanel beschr_v = new JPanel();
			beschr_v.setPreferredSize(new Dimension(20, BrettHoehe *50));
			beschr_v.setMinimumSize(new Dimension(20, BrettHoehe *50));
			beschr_v.setMaximumSize(new Dimension(20, BrettHoehe *50));
			beschr_v.setLayout(null);
			
			String count = "A";
			int y_loc = 0;
			JLabel[] labels2 = new JLabel[BrettHoehe];
			for(int i=0;i<BrettHoehe;i++){
					JLabel l = new JLabel(count);
					beschr_v.add(l);
					l.setPreferredSize(new Dimension(20, 50));
					l.setMinimumSize(new Dimension(20, 50));
					l.setMaximumSize(new Dimension(20, 50));
					l.setHorizontalAlignment(SwingConstants.CENTER);
					l.setVerticalAlignment(SwingConstants.CENTER);
					l.setBounds(0, y_loc, 20, 50);
					count = Feldkoordinaten.getNextString(count);
					y_loc += 50;
					labels2[i] = l;
			}
			JPanel zone2 = new JPanel(new GridBagLayout());
			
			GridBagConstraints c1 = new GridBagConstraints();
			// Anchored to the top so the row headings line up with the first row instead of being
			// centred in the west area.
			c1.anchor = GridBagConstraints.NORTH;
			zone2.add(beschr_v,c1);
			
			brett.add(zone2,BorderLayout.WEST);
			
			// Moves label i to x = 50*i minus the scroll value, e.g. value 120 puts label 0 at
			// -120 and label 3 at 30. When this bar is hidden but the vertical one shows, all
			// labels start 10 pixels further left.
			sp.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				
				private JScrollBar scrollbar,scrollbar1;
				private JLabel[] beschriftung_h;
				
				public void adjustmentValueChanged(AdjustmentEvent arg0) {
					int counter = 0;
					if(!scrollbar.isVisible() && scrollbar1.isVisible()){
						counter-=10;
					}
					for(JLabel l : beschriftung_h){
						Point p = l.getLocation();
						l.setLocation(counter-scrollbar.getValue(),p.y);
						counter+=50;
					}
				}
				
				public AdjustmentListener setVariablen(JScrollBar s,JScrollBar s1,JLabel[] sync){
					this.scrollbar = s;
					this.scrollbar1= s1;
					this.beschriftung_h = sync;
					return this;
				}
				
			}.setVariablen(sp.getHorizontalScrollBar(),sp.getVerticalScrollBar(),labels));
			// Same shift for the row headings along y, driven by the vertical bar. The 10-pixel
			// offset applies when this bar is hidden and the horizontal one shows.
			sp.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				
				private JScrollBar scrollbar,scrollbar1;
				private JLabel[] beschriftung_v;
				
				public void adjustmentValueChanged(AdjustmentEvent arg0) {
					int counter = 0;
					if(!scrollbar.isVisible() && scrollbar1.isVisible()){
						counter-=10;
					}
					for(JLabel l : beschriftung_v){
						Point p = l.getLocation();
						l.setLocation(p.x,counter-scrollbar.getValue());
						counter+=50;
					}
				}
				
				public AdjustmentListener setVariablen(JScrollBar s,JScrollBar s1, JLabel[] sync){
					this.scrollbar = s;
					this.scrollbar1 = s1;
					this.beschriftung_v = sync;
					return this;
				}
				
			}.setVariablen(sp.getVerticalScrollBar(),sp.getHorizontalScrollBar(),labels2));
			
			brett.add(sp,BorderLayout.CENTER);
			
			this.content = sp;
			
			add(brett);
			this.addComponentListener(new ComponentAdapter() {
				
				private JScrollPane s;
				
				// A resize can change the scroll values or which bars show without an adjustment
				// event, so the first adjustment listener of each visible bar is rerun by hand.
				// Passing null works because those listeners never read their event. This relies
				// on the heading listener being the first one registered on each bar.
				public void componentResized(ComponentEvent e) {
					super.componentResized(e);
					if(s.getHorizontalScrollBar().isVisible()){
						s.getHorizontalScrollBar().getAdjustmentListeners()[0].adjustmentValueChanged(null);
					}
					if(s.getVerticalScrollBar().isVisible()){
						s.getVerticalScrollBar().getAdjustmentListeners()[0].adjustmentValueChanged(null);
					}
				}
				
				public ComponentAdapter setVariablen(JScrollPane s){
					this.s = s;
					return this;
				}
				
			}.setVariablen(sp));
			
			this.brett.setFadenkreuz(fKreuz);
			
			//Listener, der das zusätzliche Fadenkreuz ausblendet
			sp.addMouseMotionListener(new MouseMotionListener(){
				
				private ScrollbaresBrett s;
				
				public void mouseDragged(MouseEvent arg0) {
					mouseMoved(arg0);
				}

				public void mouseMoved(MouseEvent arg0) {
					// Goes through the outer instance so it acts on whichever board is current
					// after a swap.
					s.brett.blendeFKaus();
				}
				
				public MouseMotionListener setVariablen(ScrollbaresBrett s){
					this.s = s;
					return this;
				}
				
			}.setVariablen(this));
			
			sp.addMouseListener(new MouseListener(){
				
				private ScrollbaresBrett s;
				
				public void mouseClicked(MouseEvent arg0) {}

				public void mouseEntered(MouseEvent arg0) {}

				public void mouseExited(MouseEvent arg0) {
					s.brett.blendeFKaus();
				}

				public void mousePressed(MouseEvent arg0) {}

				public void mouseReleased(MouseEvent arg0) {}
				
				public MouseListener setVariablen(ScrollbaresBrett s){
					this.s = s;
					return this;
				}
			}.setVariablen(this));
	}

	//Setzt fest, ob ein Ziel-Hilfefadenkreuz standardmäßig angezeigt werden soll
	public void setFadenkreuz(boolean b){
		fKreuz = b;
		brett.setFadenkreuz(fKreuz);
	}
	
	public void blendeTempAus(){
		brett.blendeFKaus();
	}
	
	/**
	 * Only the viewport content changes, and the heading labels stay as built from the first
	 * board's width and height. The crosshair setting is reapplied so the new board matches.
	 */
	public void contentAuswechseln(iSpielbrett b){
		brett=b;
		content.setViewportView((JPanel)brett);
		brett.setFadenkreuz(fKreuz);
	}
	
}
