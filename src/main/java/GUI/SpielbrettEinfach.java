/*
 * Swing panel that shows a breite×hoehe grid of image labels, one per field, each showing the
 * picture for its field's Zustand. InitialisiereSpielfeld must run before any other board call: it
 * builds the labels, gives each a click listener that carries its "x,y", and then adds hover
 * listeners. Hovering a field rebuilds two boolean grids marking that field's column and row. Each
 * label's paint then draws red lines from these grids over its image while the crosshair is on. Up
 * to two selected fields get a red frame, and blendeFKaus hides the lines until the mouse moves
 * again.
 */
package GUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SpielbrettEinfach extends JPanel implements iSpielbrett {
    private static final long serialVersionUID = 1L;

    /**
     * Indexed [x][y], where x is the layout column (gridx) and y the row (gridy).
     */
    private JLabel[][] felder;
    private int breite, hoehe;
    private iEventAuswerter verwaltung;
    private boolean istInit;
    /**
     * fadenKreuz switches crosshair lines and selection frames on; kurzAus hides only the lines
     * and is cleared again on every mouse move.
     */
    private boolean fadenKreuz, kurzAus;
    // [x][y] kann angezeigt werden
    // x = vertikal/links zu rechts
    // y = horizontal/oben-unten
    private boolean[][] XzielKreuz, YzielKreuz;
    /**
     * Two selection slots, each {x, y} or null for none; slot 0 belongs to feld1 == true.
     */
    private int[][] auswahlFelder;
    
    /**
     * Only stores the receiver; no label exists until InitialisiereSpielfeld runs.
     */
    public SpielbrettEinfach(iEventAuswerter v){
        istInit=false;
        verwaltung=v;
    }

    @Override
    public void InitialisiereSpielfeld(int breite, int hoehe) {
        // A board needs at least one field in each direction, so for example 0x5 throws.
        if(breite<1||hoehe<1)
            throw new RuntimeException("Es kann kein "+breite+"x"+hoehe+" - Spielfeld gezeichnet werden!");
        XzielKreuz=new boolean[breite][hoehe];
        YzielKreuz=new boolean[breite][hoehe];
        this.breite=breite;
        this.hoehe=hoehe;
        // Fadenkreuz laden
        auswahlFelder = new int[2][2];
        // Both slots start empty, so no frame shows until setAuswahlFeld fills one.
        auswahlFelder[0]=null;
        auswahlFelder[1]=null;
        GridBagLayout gbl = new GridBagLayout();
        super.setLayout(gbl);
        super.setDoubleBuffered(true);
        felder = new JLabel[breite][hoehe];
        for(int i = 0;i<breite;i++){
            felder[i] = new JLabel[hoehe];
            for(int j = 0;j<hoehe;j++){
                // Each label keeps its own grid position for paint; setVariablen sets it and
                // returns the label so creation and assignment fit in one expression.
                JLabel l = new JLabel(LadeBild(Zustand.UNBERUEHRT)){
                    private static final long serialVersionUID = 1L;
                    private int x;
                    private int y;
                    @Override
                    public void paint(Graphics g){
                        super.paint(g);
                        if(fadenKreuz&&!kurzAus){
                            if(XzielKreuz[x][y]){
                                g.setColor(Color.red);
                                // Vertical line through pixel 25, the middle of a 0–50 span, on
                                // every field of the hovered column; the hovered field gets both
                                // lines and so shows the cross.
                                g.drawLine(25, 0, 25, 50);
                            }
                            if(YzielKreuz[x][y]){
                                g.setColor(Color.red);
                                g.drawLine(0, 25, 50, 25);
                            }
                        }
                        // The selection frame shows whenever the crosshair is on, even while
                        // kurzAus hides the lines.
                        if(fadenKreuz&&((auswahlFelder[0]!=null&&auswahlFelder[0][0]==x&&auswahlFelder[0][1]==y)||(auswahlFelder[1]!=null&&auswahlFelder[1][0]==x&&auswahlFelder[1][1]==y))){
                            g.setColor(Color.red);
                            g.drawLine(2,2,48,2);
                            g.drawLine(48,2,48,48);
                            g.drawLine(48,48,2,48);
                            g.drawLine(2,48,2,2);
                        }
                    }
                    public JLabel setVariablen(int x,int y){
                        this.x=x;
                        this.y=y;
                        return this;
                    }
                }.setVariablen(i, j);
                felder[i][j]=l;
                GridBagConstraints c = new GridBagConstraints();
                // Grid position equals the array indices, so felder[x][y] sits in column x, row y.
                c.gridx=i;
                c.gridy=j;
                super.add(l, c);
                
                Properties p = new Properties();
                // The hover listener reads this "x,y" text back from the listener's p to find out
                // which field the pointer is on.
                p.put("FeldKlick", i+","+j);
                l.addMouseListener(new KlickEvent(p, verwaltung));
            }
        }
        setMouseListeners();
        istInit=true;
    }
    /**
     * Picks the image path for the state; ZERSTOERT uses the versenkt image.
     */
    private ImageIcon LadeBild(Zustand zustand){
        String pfad = "";
        if(zustand==Zustand.GETROFFEN)
            pfad="ressources/GUIBilder/getroffen.jpg";
        else if(zustand==Zustand.UNBERUEHRT)
            pfad="ressources/GUIBilder/unberuehrt.jpg";
        else if(zustand==Zustand.ZERSTOERT)
            pfad="ressources/GUIBilder/versenkt.jpg";
        return FileLoader.loadImage(pfad);
    }
    @Override
    public void setVerwaltung(iEventAuswerter v){
        verwaltung = v;
    }
    @Override
    public void setFeld(int x, int y, Zustand zustand){
        // Valid x is 0..breite-1 and y is 0..hoehe-1, so on a 10x10 board (10,0) throws.
        if(x>=breite||x<0||y>=hoehe||y<0)
            throw new RuntimeException("Es gibt kein Feld ("+x+"|"+y+")");
        felder[x][y].setIcon(LadeBild(zustand));
    }
    @Override
    public void resetSpielbrett(){
        // Sets every field back to the untouched image; size, listeners and crosshair state stay.
        for(int i = 0;i<breite;i++){
            for(int j = 0;j<hoehe;j++){
                setFeld(i, j, Zustand.UNBERUEHRT);
            }
        }
    }
    public boolean istInitialisiert(){
        return istInit;
    }
    @Override
    public int getBreite() {
        return breite;
    }
    @Override
    public int getHoehe() {
        return hoehe;
    }
    void setMouseListeners(){
        for(int i = 0; i<breite; i++){
            for(int j = 0; j<hoehe; j++){
                // Labels that already have a motion listener are skipped, so repeated calls don't
                // stack listeners.
                if(felder[i][j].getMouseMotionListeners().length>0) continue;
                felder[i][j].addMouseMotionListener(new MouseMotionListener() {
                    @Override
                    public void mouseMoved(MouseEvent ereignis) {
                        // The cast needs the label's first mouse listener to be the KlickEvent
                        // added at init.
                        KlickEvent k = (KlickEvent) ((JLabel) ereignis.getSource()).getMouseListeners()[0];
                        String[] koord = k.p.getProperty("FeldKlick").split(",");
                        // Any movement brings the lines back after blendeFKaus.
                        kurzAus=false;
                        setFadenkreuz(Integer.parseInt(koord[0]), Integer.parseInt(koord[1]));
                    }
                    @Override
                    public void mouseDragged(MouseEvent e) {
                        // Dragging counts as hovering, so the crosshair follows a pressed mouse
                        // too.
                        mouseMoved(e);
                    }
                });
            }
        }
    }
    /**
     * Replaces both grids: column xFeld is true in XzielKreuz and row yFeld in YzielKreuz. On 3x2
     * hovering (1,0) sets XzielKreuz[1][0], [1][1] and YzielKreuz[0][0], [1][0], [2][0]; only
     * (1,0) is in both.
     */
    void setFadenkreuz(int xFeld, int yFeld){
        XzielKreuz=new boolean[breite][hoehe];
        YzielKreuz=new boolean[breite][hoehe];
        for(int i = 0;i<breite;i++){
            for(int j = 0;j<hoehe;j++){
                if(i==xFeld)
                    XzielKreuz[i][j]=true;
                if(j==yFeld)
                    YzielKreuz[i][j]=true;
            }
        }
        this.repaint();
    }
    @Override
    public void setFadenkreuz(boolean aktiv) {
        fadenKreuz=aktiv;
        this.repaint();
    }
    @Override
    public void blendeFKaus() {
        kurzAus=true;
        this.repaint();
    }
    @Override
    public boolean getFadenkreuz() {
        return fadenKreuz;
    }
    /**
     * Does nothing here; this board only loads single jpg images.
     */
    @Override
    public void setOnlyImage(boolean nurBilder) {}
    @Override
    public void setAuswahlFeld(int[] koord, boolean feld1) {
        // feld1 true fills slot 0, otherwise slot 1; null clears the slot, and the change shows on
        // the next repaint.
        auswahlFelder[feld1?0:1] = koord;
    }
}
