/*
 * States a board field can show; each picks the image drawn.
 */
package GUI;

public enum Zustand {
    GETROFFEN, UNBERUEHRT, ZERSTOERT;
}
