/*
 * Lists the five states a board field can take, from untouched water to a destroyed ship.
 */
package spiel;

enum Feldzustand {
    WasserUnberuehrt,
    WasserGetroffen,
    SchiffUnberuehrt,
    SchiffGetroffen,
    SchiffZerstoert
}
