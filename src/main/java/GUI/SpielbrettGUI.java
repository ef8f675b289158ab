/*
 * Swing board panel of animated labels: each field shows water or a ship part as a GIF, chosen
 * from its Zustand and a stored Richtung. InitialisiereSpielfeld builds the labels and reports
 * build progress through the receiver's GUIVerwaltung. It gives each label a click listener
 * holding "x,y", then adds hover listeners. Hovering recomputes column and row grids, which paint
 * as a red crosshair; after the pointer rests 550 ms on one field, a frame appears around it.
 * Selected fields get a second frame, and boards over 900 fields, or with onlyImage set, use one
 * still frame instead of an animation.
 */
package GUI;

import com.madgag.gif.fmsware.GifDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SpielbrettGUI extends JPanel implements iSpielbrett {
    private static final long serialVersionUID = 1L;

    private JLabel[][] felder;
    // [x][y] kann angezeigt werden
    // x = vertikal/links zu rechts
    // y = horizontal/oben-unten
    private boolean[][] XzielKreuz, YzielKreuz;
    private int breite, hoehe;
    /**
     * Ship-part direction per field, null for water; kept so aktualisiereFeld can change a field's
     * state without losing which part it shows.
     */
    private Richtung[][] richtungen;
    private iEventAuswerter verwaltung;
    private boolean istInit;
    private boolean fadenKreuz, kurzAus;
    /**
     * onlyImage forces still images for icons loaded afterwards; zeigeRand turns true only when
     * the hover delay expires and turns false on each move to a new field.
     */
    private boolean onlyImage = false, zeigeRand=false;
    /**
     * Last hovered field {x, y}; moving within the same field does not restart the delay.
     */
    private int[] lastPause;
    /**
     * delay runs the hover task on its own timer thread; delayWait is the task still pending,
     * replaced on each new field.
     */
    private Timer delay;
    private TimerTask delayWait;
    private int[][] auswahlFelder;
    
    /**
     * Only this constructor sets the receiver; with the others setVerwaltung must come before
     * InitialisiereSpielfeld, which calls verwaltung.getVerwaltung() for every field.
     */
    public SpielbrettGUI(iEventAuswerter verwaltung){
        super();
        istInit=false;
        this.verwaltung=verwaltung;
    }
    public SpielbrettGUI(LayoutManager layout){
        super(layout);
        istInit=false;
    }
    public SpielbrettGUI(boolean doubleBuffered){
        super(doubleBuffered);
        istInit=false;
    }
    public SpielbrettGUI(LayoutManager layout, boolean doubleBuffered){
        super(layout, doubleBuffered);
        istInit=false;
    }
    @Override
    public void setVerwaltung(iEventAuswerter v){
        verwaltung = v;
        // Field clicks of an already built board go to the new receiver as well.
        if(felder!=null)
            for(JLabel[] spalte : felder)
                for(JLabel l : spalte)
                    ((KlickEvent) l.getMouseListeners()[0]).listener = v;
    }
    @Override
    public void InitialisiereSpielfeld(int breite, int hoehe) {
        if(breite<1||hoehe<1)
            throw new RuntimeException("Es kann kein "+breite+"x"+hoehe+" - Spielfeld gezeichnet werden!");
        XzielKreuz=new boolean[breite][hoehe];
        YzielKreuz=new boolean[breite][hoehe];
        this.breite=breite;
        this.hoehe=hoehe;
        // Each initialisation creates a fresh Timer for the hover delay.
        delay = new Timer();
        // lastPause starts off the board, so the first hover on any field starts the delay timer.
        lastPause = new int[]{-1,-1};
        // Fadenkreuz laden
        auswahlFelder = new int[2][2];
        auswahlFelder[0]=null;
        auswahlFelder[1]=null;
        GridBagLayout gbl = new GridBagLayout();
        super.setLayout(gbl);
        super.setDoubleBuffered(true);
        felder = new JLabel[breite][hoehe];
        richtungen = new Richtung[breite][hoehe];
        for(int i = 0;i<breite;i++){
            felder[i] = new JLabel[hoehe];
            richtungen[i] = new Richtung[hoehe];
            for(int j = 0;j<hoehe;j++){
                // Percent of fields built so far, counted column by column: on 10x10, field (0,0)
                // reports 1, (4,9) reports 50 and (9,9) reports 100.
                this.verwaltung.getVerwaltung().setFortschritt((int) ((((double)(i*hoehe+(j+1))/(breite*hoehe))*100.0)), this);
                // A null direction selects the water image.
                ImageIcon animation = LadeBild(Zustand.UNBERUEHRT, null);
                JLabel l = new JLabel(animation) {
                    private static final long serialVersionUID = 1L;
                    private int x;
                    private int y;
                    @Override
                    public void paint(Graphics g){
                        super.paint(g);
                        if(fadenKreuz&&!kurzAus){
                            if(XzielKreuz[x][y]){
                                g.setColor(Color.red);
                                g.drawLine(25, 0, 25, 50);
                            }
                            if(YzielKreuz[x][y]){
                                g.setColor(Color.red);
                                g.drawLine(0, 25, 50, 25);
                            }
                        }
                        // The rest frame goes only on the hovered field, the one field true in
                        // both grids, and only after the delay task has set zeigeRand.
                        if(fadenKreuz&&!kurzAus&&XzielKreuz[x][y]&&YzielKreuz[x][y]&&zeigeRand){
                            g.setColor(Color.red);
                            g.drawLine(1,1,49,1);
                            g.drawLine(49,1,49,49);
                            g.drawLine(49,49,1,49);
                            g.drawLine(1,49,1,1);
                        }
                        // Selection frame at inset 2, inside the rest frame at inset 1, so both
                        // can show on one field.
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
                // The label becomes the icon's image observer, so each new GIF frame repaints this
                // label.
                animation.setImageObserver(l);
                felder[i][j]=l;
                GridBagConstraints c = new GridBagConstraints();
                c.gridx=i;
                c.gridy=j;
                // Opaque with a fixed background, so transparent parts of an image show that
                // colour.
                l.setOpaque(true);
                l.setBackground(new Color(32,55,68));
                super.add(l, c);
                l.setDoubleBuffered(true);
                
                Properties p = new Properties();
                p.put("FeldKlick", i+","+j);
                // The listener takes the receiver known now; setVerwaltung points it at a new one
                // later.
                l.addMouseListener(new KlickEvent(p, verwaltung));
            }
        }
        setMouseListeners();
        istInit=true;
    }
    private ImageIcon LadeBild(Zustand zustand, Richtung richtung){
        String pfad = "";
        // Without a direction the field is water: the hit-water image for GETROFFEN, plain water
        // for any other state, ZERSTOERT included.
        if(richtung==null){
            if(zustand==Zustand.GETROFFEN)
                pfad="ressources/animationen/wasser_getroffen.gif";
            else
                pfad="ressources/animationen/wasser.gif";
        }else
        if(zustand==Zustand.GETROFFEN){
            // For ship parts, GETROFFEN uses the _feu image, UNBERUEHRT the plain one and
            // ZERSTOERT the _ug one, each per direction.
            switch(richtung){
                case BUG_UNTEN:
                    pfad="ressources/animationen/schiff_bug_u_feu.gif";
                    break;
                case BUG_RECHTS:
                    pfad="ressources/animationen/schiff_bug_r_feu.gif";
                    break;
                case MITTE_HORIZONTAL:
                    pfad="ressources/animationen/schiff_mitte_hz_feu.gif";
                    break;
                case MITTE_VERTIKAL:
                    pfad="ressources/animationen/schiff_mitte_vt_feu.gif";
                    break;
                case HECK_OBEN:
                    pfad="ressources/animationen/schiff_heck_o_feu.gif";
                    break;
                case HECK_LINKS:
                    pfad="ressources/animationen/schiff_heck_l_feu.gif";
                    break;
                default:
                    break;
            }
        }else
        if(zustand==Zustand.UNBERUEHRT){
            switch(richtung){
                case BUG_UNTEN:
                    pfad="ressources/animationen/schiff_bug_u.gif";
                    break;
                case BUG_RECHTS:
                    pfad="ressources/animationen/schiff_bug_r.gif";
                    break;
                case MITTE_HORIZONTAL:
                    pfad="ressources/animationen/schiff_mitte_hz.gif";
                    break;
                case MITTE_VERTIKAL:
                    pfad="ressources/animationen/schiff_mitte_vt.gif";
                    break;
                case HECK_OBEN:
                    pfad="ressources/animationen/schiff_heck_o.gif";
                    break;
                case HECK_LINKS:
                    pfad="ressources/animationen/schiff_heck_l.gif";
                    break;
                default:
                    break;
            }
        }else
        if(zustand==Zustand.ZERSTOERT){
            switch(richtung){
                case BUG_UNTEN:
                    pfad="ressources/animationen/schiff_bug_u_ug.gif";
                    break;
                case BUG_RECHTS:
                    pfad="ressources/animationen/schiff_bug_r_ug.gif";
                    break;
                case MITTE_HORIZONTAL:
                    pfad="ressources/animationen/schiff_mitte_hz_ug.gif";
                    break;
                case MITTE_VERTIKAL:
                    pfad="ressources/animationen/schiff_mitte_vt_ug.gif";
                    break;
                case HECK_OBEN:
                    pfad="ressources/animationen/schiff_heck_o_ug.gif";
                    break;
                case HECK_LINKS:
                    pfad="ressources/animationen/schiff_heck_l_ug.gif";
                    break;
                default:
                    break;
            }
        }
        ImageIcon ic;
        // A still image is used when forced or when the board has over 900 fields: 30x30 = 900
        // stays animated, 31x30 = 930 does not.
        if(onlyImage || breite*hoehe >900) {
                // Nur ein Standbild statt der Animation laden
                GifDecoder d = new GifDecoder();
                // The file on disk is read when the path exists relative to the working directory;
                // otherwise the GIF comes through FileLoader.getStream.
                if(new File(pfad).exists())
                    d.read(pfad);
                else
                    d.read(FileLoader.getStream(pfad));
                // Frame index is count/2, so 8 frames give index 4 and a single frame gives index
                // 0.
                BufferedImage b = d.getFrame(d.getFrameCount()/2); //Mittelbild
                ic = new ImageIcon(b);
        }else{
            ic = FileLoader.loadImage(pfad);
        }
        return ic;
    }
    /**
     * Ship-part form: stores richtung so later state changes keep the part's image.
     */
    public void setFeld(int x, int y, Zustand zustand, Richtung richtung){
        if(x>=breite||x<0||y>=hoehe||y<0)
            throw new RuntimeException("Es gibt kein Feld ("+x+"|"+y+")");
        felder[x][y].setIcon(LadeBild(zustand, richtung));
        richtungen[x][y]=richtung;
    }
    @Override
    public void setFeld(int x, int y, Zustand zustand){
        if(x>=breite||x<0||y>=hoehe||y<0)
            throw new RuntimeException("Es gibt kein Feld ("+x+"|"+y+")");
        // This form always shows water and forgets any stored direction.
        felder[x][y].setIcon(LadeBild(zustand, null));
        richtungen[x][y]=null;
    }
    /**
     * Redraws a field in a new state with its stored direction, for example an untouched bow
     * turning into a hit bow; fields without a direction stay water.
     */
    public void aktualisiereFeld(int x, int y, Zustand zustand){
        setFeld(x, y, zustand, richtungen[x][y]);
    }
    boolean istInitialisiert(){
        return istInit;
    }
    @Override
    public void resetSpielbrett(){
        // Fresh direction grid first, then setFeld sets every field to untouched water.
        richtungen = new Richtung[breite][hoehe];
        for(int i = 0;i<breite;i++){
            richtungen[i] = new Richtung[hoehe];
            for(int j = 0;j<hoehe;j++){
                setFeld(i, j, Zustand.UNBERUEHRT);
            }
        }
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
                        kurzAus=false;
                        int x = Integer.parseInt(koord[0]);
                        int y = Integer.parseInt(koord[1]);
                        // The crosshair updates on every move, before the same-field check.
                        setFadenkreuz(x, y);
                        // Still on the same field: the running delay is kept so the frame can
                        // appear.
                        if(x==lastPause[0]&&y==lastPause[1]) return;
                        lastPause[0]=x;
                        lastPause[1]=y;
                        // The rest frame disappears at once when the pointer reaches a new field.
                        zeigeRand=false;
                        // The old task is cancelled, and purge drops cancelled tasks from the
                        // timer's queue.
                        if(delayWait!=null){
                            delayWait.cancel();
                            delay.purge();
                        }
                        delayWait = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the timer thread once the pointer has stayed 550 ms
                                // without reaching another field.
                                zeigeRand=true;
                                repaint();
                            }
                        };
                        delay.schedule(delayWait, 550);
                    }
                    @Override
                    public void mouseDragged(MouseEvent e) {
                        mouseMoved(e);
                    }
                });
            }
        }
    }
    /**
     * Rebuilds both grids: column xFeld in XzielKreuz, row yFeld in YzielKreuz; the hovered field
     * is the only one true in both, which also places the rest frame.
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
        // Hides the lines and the rest frame until the next mouse move; selection frames stay.
        kurzAus=true;
        this.repaint();
    }
    @Override
    public boolean getFadenkreuz() {
        return fadenKreuz;
    }
    @Override
    public void setOnlyImage(boolean nurBilder) {
        // Affects only icons loaded after this call; icons already shown keep their form.
        onlyImage=nurBilder;
    }
    @Override
    public void setAuswahlFeld(int[] koord, boolean feld1) {
        // feld1 true fills slot 0, otherwise slot 1; null clears the slot, and the repaint shows
        // the change at once.
        auswahlFelder[feld1?0:1] = koord;
        this.repaint();
    }
}
