/*
 * Contract for board panels: build a breite×hoehe grid, set field states, and control the
 * crosshair and two selection frames.
 */
package GUI;

interface iSpielbrett {
    void InitialisiereSpielfeld(int breite, int hoehe);
    void setVerwaltung(iEventAuswerter verwaltung);
    void setFeld(int x, int y, Zustand zustand);
    void resetSpielbrett();
    int getBreite();
    int getHoehe();
    void setFadenkreuz(boolean aktiv);
    boolean getFadenkreuz();
    void blendeFKaus();
    void setOnlyImage(boolean nurBilder);
    void setAuswahlFeld(int[] koord, boolean feld1);
}
