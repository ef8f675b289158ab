package GUI;

import java.util.LinkedList;

import spiel.SchiffeVersenken;

/**
 * Everything the game logic uses to drive the display: log, field states, dialogs, turns,
 * statistics and sounds.
 */
public interface iSpielanzeige {
    /**
     * Zeigt eine Nachricht in der Log des aktuellen Spielverlaufs
     * @param nachricht
     */
    public void log(String nachricht);
    /**
     * Zeichnet ein Schiff in der Spielanzeige
     * @param koordinaten
     * @param spieler1
     */
    public void setzeSchiff(LinkedList<int[]> koordinaten, boolean spieler1);
    /**
     * Setzt den Zustand einem bestimmten Spielfeld in der Spielanzeige
     * @param feld
     * @param zustand
     * @param spieler1
     * @param einfach
     */
    public void setzeFeldzustand(int[] feld, Zustand zustand, boolean spieler1, boolean einfach);
    /**
     * Zeigt ein dialog Nachricht-Fenster
     * @param nachricht
     * @param titel
     */
    public void dialog(String nachricht, String titel);
    /**
     * Initialisiert die GUI für einen neuen Spielverlauf
     */
    public void beginneFeuern();
    /**
     * Wechselt der Spieler im GUI
     * @param sp1Dran
     */
    public void spielerWechseln(boolean sp1Dran);
    /**
     * Setzt eine bestimmte Runde
     * @param runde
     */
    public void setRunde(int runde);
    /**
     * Setzt einen bestimmten Spieler als aktuellen Spieler
     * @param spieler
     */
    public void setAktSpieler(String spieler);
    /**
     * Setzt alle aktuell-wechselbar-Variablen der Panels zurück
     */
    public void setzenSpielerWechsel();
    /**
     * Setzt das GUI zurück bzw. beendet das aktuelle Spiel
     */
    public void spielBeenden(String gewinner);
    /**
     * Zeigt beim Setzen die Anzahl der Schiffe einer Länge an
     */
    public void setzeSchiffAnzeige(int laenge, int anzahl);
    /**
     * Startet ein neues Spiel mit Brettgröße und Spielernamen
     * @param breite
     * @param hoehe
     * @param name1
     * @param name2
     * @param mitKI
     */
    public void logInFertig(int breite, int hoehe, String name1, String name2, boolean mitKI);
    public SchiffeVersenken getSpiel();
    public void setSpiel(SchiffeVersenken spiel);
    public void playSound(Soundeffekt effekt);
}
