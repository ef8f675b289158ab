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
     * @param horizontalAusgerichtet
     */
    public void setzeSchiff(LinkedList<int[]> koordinaten, boolean horizontalAusgerichtet);
    /**
     * Setzt den Zustand einem bestimmten Spielfeld in der Spielanzeige
     * @param feld
     * @param zustand
     * @param nurLogging
     * @param eigenesFeld
     */
    public void setzeFeldzustand(int[] feld, Zustand zustand, boolean nurLogging, boolean eigenesFeld);
    /**
     * Zeigt ein dialog Nachricht-Fenster
     * @param titel
     * @param text
     */
    public void dialog(String titel, String text);
    /**
     * Initialisiert die GUI für einen neuen Spielverlauf
     */
    public void beginneFeuern();
    /**
     * Wechselt der Spieler im GUI
     * @param eigeneAnsicht
     */
    public void spielerWechseln(boolean eigeneAnsicht);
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
    public void spielBeenden(String trex);
    /**
     * Zeichnet die Statistik der Spieler welche die Anzahl zerstörter Schiffe verwaltet
     */
    public void setzeSchiffAnzeige(int zerstoert, int gesamt);
    /**
     * Fügt einen Eintrag in der Statistik hinzu
     * @param zerstoert
     * @param gesamt
     * @param spiel1
     * @param spiel2
     * @param gewinner
     */
    public void logInFertig(int zerstoert, int gesamt, String spiel1, String spiel2, boolean gewinner);
    public SchiffeVersenken getSpiel();
    public void setSpiel(SchiffeVersenken spiel);
    public void playSound(Soundeffekt effekt);
}
