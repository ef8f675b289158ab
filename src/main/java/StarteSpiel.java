/*
 * Starts the game by building the controller and showing login.
 */
import GUI.GUIVerwaltung;

public class StarteSpiel {
	public static void main (String[] args){
		GUIVerwaltung TheGame = new GUIVerwaltung();
		TheGame.zeigeLogIn();
	}
}
