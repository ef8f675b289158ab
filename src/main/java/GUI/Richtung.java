package GUI;

/**
 * Steht für die Ausrichtung, in die ein Spielobjekt zeigt.
 */
public enum Richtung {
	/**
	 * Values name the bow, middle or stern of an object together with the direction it faces.
	 */
	BUG_UNTEN,
	BUG_RECHTS,
	MITTE_HORIZONTAL,
	MITTE_VERTIKAL,
	HECK_OBEN,
	HECK_LINKS;
}
