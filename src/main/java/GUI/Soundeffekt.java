/*
 * Named sound effects; iSpielanzeige.playSound takes one to pick what plays.
 */
package GUI;

public enum Soundeffekt {
    RAKETE, ATOMRAKETE, WASSER, GEWONNEN, VERLOREN, SETZEN;
}
