package spiel;

import GUI.GUIVerwaltung;
import GUI.Zustand;
import GUI.iSpielanzeige;

import EltaLor.CSV;
import EltaLor.EMail;
import EltaLor.PDF;
import EltaLor.Serial;
import EltaLor.iDatenzugriff;

import java.io.Serializable;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Properties;

/** Die Hauptklasse des Projekts, in der Variablen und Methoden zur Spielsteuerung vorhanden sind. Dies startet mit dem Erstellen des Spiels und/oder dem Setzen von Schiffen und dreht sich anschließend nur noch darum, dass die Spieler nacheinander schießen. Ab dem Punkt, dass ein Spieler verliert, ist das Spiel nicht mehr zu retten und der andere Spieler nun als Gewinner*/
public class SchiffeVersenken implements Serializable{
	private static final long serialVersionUID=1L; //Serial
	
	/**
	 * This counter is static, so it is not part of a serialized game. A loaded game keeps the id
	 * it was saved with.
	 */
	public static int nextID=1;//ID Zaehler fuer die Objekterzeugung
	private int id;//ID der Klasse
	private static enum SetzStatus{ersterSetzt,zweiterSetzt,fertig}//Status des Setzvorgangs
	//Allgemein gueltige Konstanten
	/** Anzahl der Atomraketen*/
	public static final int anzAtomraketen=2;//Atomraketen
	
	//Variablen/Attribute des Objekts
	private int rundenzaehler;//Zaehlt die Runden nach dem Setzen
	private Spieler aktiverSpieler;//Merkt sich den aktiven Spieler
	private Spieler[] spieler;//Merkt sich die Spieler
	private Spielbrett[] bretter;//Merkt sich die Spielbretter
	private LinkedList<Spielzug> spielzuege;//Merkt sich die bisherigen Zuege
	private SetzStatus status;//Setzstatus
	private boolean mitKI;//Merkt sich, ob mit einem Computergegner gespielt wird
	private boolean zuende;//Merkt sich, ob das Spiel zuende ist
	
	private static iDatenzugriff datenzugriff;//Merkt sich die Datenzugriffsklasse fuer das Speichern
	
	private iSpielanzeige spielanzeige;//Merkt sich die Spielanzeige
	
	
	
	
	
	
	//Konstruktor
	/** Konstruktor
	 * @param guiManager Uebergibt ein Objekt welches das Interface iSpielanzeige erbt
	 */
	public SchiffeVersenken(iSpielanzeige guiManager){
		//ID-Einstellungen
		this.id=SchiffeVersenken.nextID;
		SchiffeVersenken.nextID++;
		//Variablen initialisieren
		setRundenzaehler(0);
		setSpieler(new Spieler[2]);
		setBretter(new Spielbrett[2]);
		setSpielzuege(new LinkedList<Spielzug>());
		setStatus(SetzStatus.ersterSetzt);
		setZuende(false);
		setSpielanzeige(guiManager);
	}
	
	
	//get()s
	/** get()
	 * @return Gibt die ID des Objekts zurueck
	 */
	public int getId() {
		return id;
	}
	
	
	/** get()
	 * @return Gibt den aktuellen Rundenzaehler zurueck
	 */
	public int getRundenzaehler() {
		return rundenzaehler;
	}

	/** set()
	 * Setzt den aktuellen Rundenzaehler
	 * @param runde Neue Rundenzahl
	 */
	private void setRundenzaehler(int runde) {
		rundenzaehler=runde;
	}

	//get()s
	/** get()
	 * @return Gibt den Namen des aktiven Spielers zurueck
	 */
	public String getAktiverSpielerName() {
		return aktiverSpieler.getName();
	}
	
	/** get()
	 * @return Das Spieler-Objekt des aktiven Spielers
	 */
	public Spieler getAktiverSpieler() {
		return aktiverSpieler;
	}
	
	/** set()
	 * Setzt den aktuellen Spieler
	 * @param aktiverSpieler Der neue aktuelle Spieler
	 */
	private void setAktiverSpieler(Spieler aktiverSpieler) {
		this.aktiverSpieler = aktiverSpieler;
	}
	
	/** get()
	 * @return Gibt die Spieler des Spiels zurueck
	 */
	public Spieler[] getSpieler() {
		return spieler;
	}


	/** set()
	 * Setzt dei Spieler des Spiels
	 * @param spieler Die neuen Spieler
	 */
	private void setSpieler(Spieler[] spieler) {
		this.spieler = spieler;
	}


	/** get()
	 * @return Gibt die Spielbretter der Spieler zurueck
	 */
	public Spielbrett[] getBretter() {
		return bretter;
	}


	/** set()
	 * Setzt die Spielbretter des Spiels
	 * @param bretter Die Spielbretter
	 */
	private void setBretter(Spielbrett[] bretter) {
		this.bretter = bretter;
	}
	

	/** get()
	 * @return Gibt die bisher getaetigten Spielzuege als Liste zurueck
	 */
	public LinkedList<Spielzug> getSpielzuege() {
		return spielzuege;
	}


	/** set()
	 * Setzt die getaetigten Spielzuege als Liste
	 * @param spielzuege Die Liste der bisherigen Zuege
	 */
	private void setSpielzuege(LinkedList<Spielzug> spielzuege) {
		this.spielzuege = spielzuege;
	}


	/** get()
	 * @return Gibt den aktuellen Setzstatus zurueck
	 */
	public String getStatus() {
		return status.toString();
	}


	/** set()
	 * Setzt den aktuellen Setzstatus
	 * @param status le neue Status
	 */
	private void setStatus(SetzStatus status) {
		// A null status is refused with a dialog and the previous status is kept.
		if(status==null)
			spielanzeige.dialog("Es wurde ein ungueltiger Wert fuer den SetzStatus uebergeben.\nSchiffeVersenken.setStatus(SetzStatus status)", "Fehler");
		else
			this.status = status;
	}


	/** get()
	 * @return Gibt an, ob das Spiel zuende ist
	 */
	public boolean getZuende() {
		return zuende;
	}


	/** set()
	 * Setzt, ob das Spiel zuende ist
	 * @param zuende Gibt an, ob das Spiel zuende ist
	 */
	private void setZuende(boolean zuende) {
		this.zuende = zuende;
	}
	
	/** get()
	 * @return Das Datenzugriffs-Objekt zum Speichern/Senden/Laden
	 */
	public iDatenzugriff getDatenzugriff() {
		return datenzugriff;
	}

	/** get()
	 * @return Die Spielanzeige
	 */
	public iSpielanzeige getSpielanzeige() {
		return spielanzeige;
	}
	
	/** set()
	 * Setzt eine neue Spielanzeige
	 * @param spielanzeige Neue Spielanzeige
	 * */
	private void setSpielanzeige(iSpielanzeige spielanzeige){
		this.spielanzeige= spielanzeige;
	}
	
	/** get()
	 * @return Ob das Spiel mit einem Computer gespielt wird oder nicht
	 */
	public boolean getMitKI() {
		return mitKI;
	}
	
	
	
	
	
	
	
	////////////////////////////////////////////////////////////////////////////////////
	//Methoden
	/** Leitet den String s zu spielanzeige weiter
	 * @param s
	 */
	void guiLog(String s){
		// Null or empty texts are refused with a dialog and never reach the log.
		if(s==null || s.length()==0)
			spielanzeige.dialog("Es wurde ein ungueltiger Text fuer den Log uebergeben.\nSchiffeVersenken.guiLog(String s)", "Fehler");
		else
			spielanzeige.log(s);
	}
	
	@Override
	public String toString(){
		String erg="";
		try{
			erg="Schiffe Versenken:\n";
			erg+="Spieler 1: " + spieler[0].toString() +"\n\n";
			erg+="Spieler 2: " + spieler[1].toString() +"\n\n";
			erg+="Spielbrett 1: "+"\n" + bretter[0].toString() + "\n\n";
			erg+="Spielbrett 2: "+"\n" + bretter[1].toString() + "\n\n";
			erg+="mitKI: " + mitKI +"\n";
			erg+="Setz-Status: " + this.getStatus() + "\n";
			erg+="Atkuelle Runde: " + rundenzaehler + "\n";
			erg+="Aktiver Spieler: " + aktiverSpieler.getName();
		}catch(Exception e){
			spielanzeige.dialog("Die textliche Darstellung des SchiffeVersenken-Objektes konnte nicht erstellt werden!\nSchiffeVersenken.toString()\n"+e.getMessage(), "Fehler");
			// This returns null instead of partial text if any part is missing, for example before
			// neuesSpiel has created players and boards.
			erg=null;
		}
		return erg;
	}
	
	
	@Override 
	public boolean equals(Object o)
	{
		// Two games are equal only when their ids match. Player and board contents are not
		// compared.
		if(o!=null && o instanceof SchiffeVersenken && ((SchiffeVersenken)o).getId()==this.id)
			return true;
		else
			return false;
	}

	
	
	/** Erstellt ein leeres neues Spiel
	 * @param width Breite des Spielfelds
	 * @param height Hoehe des Spielfelds
	 * @param name1 Der Name des ersten Spielers
	 * @param name2 Der Name des zweiten Spielers
	 * @param mitKI Gibt an, ob mit einem Computer gegen gespielt wird
	 */
	public void neuesSpiel(int width, int height, String name1, String name2, boolean mitKI){
		try{
			this.mitKI=mitKI;
			setAktiverSpieler(null);
			spielzuege.clear();
			setStatus(SetzStatus.ersterSetzt);
			setZuende(false);
			bretter[0]=new Spielbrett(width,height);
			bretter[1]=new Spielbrett(width,height);
			// Player 1 needs a non-empty name and may not be called "Computer" in a game against
			// the computer. Player 2 needs a non-empty name different from player 1's. The names
			// must differ because turns and the mail board are matched by name.
			if(name1==null || name1.length()==0 || (mitKI==true&&name1.equals("Computer")))
			{
				spielanzeige.dialog("Spieler1 braucht einen gueltigen Namen mit mindestens zwei Zeichen.\nEr darf nicht 'Computer' heissen.", "Achtung");
				return;
			}
			spieler[0]=new Spieler(name1,bretter[0],this);
			if(mitKI)
				spieler[1]=new KI("Computer",bretter[1],this);
			else{
				if(name2==null || name2.length()==0 || name2.equals(name1))
				{
					spielanzeige.dialog("Spieler2 braucht einen gueltigen Namen mit mindestens zwei Zeichen.\nEr darf nicht gleich heissen wie Spieler1.", "Achtung");
					return;
				}
				else
					spieler[1]=new Spieler(name2,bretter[1],this);
			}
		}catch(Exception e){
			spielanzeige.dialog("Es konnte kein neues Spiel erstellt werden.\nSchiffeVersenken.neuesSpiel(...)\n"+e.getMessage(), "Fehler");
		}
	}
	
	/** Fuehrt den naechsten Spielzug aus
	 * @param sz Der auszufuehrende Spielzug
	 */
	void nextSpielzug(Spielzug sz){
		try{
			//Test auf Spielende
			if(aktiverSpieler.bestimmeGegner().getSchiffe().size()==0)
			{
				//Spiel beendet
				spielzuege.add(sz);//Letzten Zug eintragen
				String nachricht="Das Spiel ist zuende! "+aktiverSpieler.getName()+" hat gewonnen!";
				spielanzeige.spielBeenden(aktiverSpieler.getName());
				aktiverSpieler.log(nachricht, true);
				setZuende(true);
			}
			else
			{
				spielzuege.add(sz);
				//Spiel geht weiter
				setAktiverSpieler(aktiverSpieler.bestimmeGegner());
				this.spielanzeige.setAktSpieler(aktiverSpieler.getName());
				
				// A new round starts only when the turn returns to player 1. Player 2's move
				// therefore completes the round.
				if(this.aktiverSpieler==spieler[0]){
					rundenzaehler++;
					spielanzeige.spielerWechseln(true);
					spielanzeige.setRunde(rundenzaehler);
				}
				else
					spielanzeige.spielerWechseln(false);
				
				// The computer only ever plays as spieler[1]. Its shot is started with no target
				// when the turn reaches it.
				if(this.mitKI==true && aktiverSpieler==spieler[1])
					aktiverSpieler.schiessen(null);//Zug der KI
			}
		}catch(Exception e){
			spielanzeige.dialog("Der Spielzugwechsel konnte nicht vollzogen werden.\nSchiffeVersenken.nextSpielzug(Spielzug sz)\n"+e.getMessage(), "Fehler");
		}
	}
	
	/** Erstellt einen Spielzug und weist den aktiven Spieler an, ein Schuss auszufuehren
	 * @param zielfeld Das Feld, auf das geschossen wird
	 */
	public void feuern(String zielfeld){
		// Shots require finished placement and a game that is not over. atomFeuern applies the
		// same rules.
		if(status!=SetzStatus.fertig)
			spielanzeige.dialog("Bevor geschossen werden kann, muessen erst alle Spieler setzen!", "Achtung");
		else{
			if(zuende==true)
			{
				spielanzeige.dialog("Das Spiel ist bereits zuende - es darf nicht mehr geschossen werden!", "Achtung");
				return;
			}
			//Zug
			try{
				Rakete r=new Rakete(zielfeld);
				aktiverSpieler.schiessen(r);
			}catch(Exception e){
				spielanzeige.dialog("Beim schiessen ist ein Fehler aufgetreten.\nSchiffeVersenken.feuern(String zielfeld)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	
	/** Erstellt einen Spielzug und weist den aktiven Spieler an, ein Atom-Schuss auszufuehren
	 * @param zielfeld Das Feld, auf das geschossen wird
	 */
	public void atomFeuern(String zielfeld){
		if(status!=SetzStatus.fertig)
			spielanzeige.dialog("Bevor geschossen werden kann, muessen erst alle Spieler setzen!", "Achtung");
		else{
			if(zuende==true)
			{
				spielanzeige.dialog("Das Spiel ist bereits zuende - es darf nicht mehr geschossen werden!", "Achtung");
				return;
			}
			//Zug
			try{
				Atomrakete ar= new Atomrakete(zielfeld);
				aktiverSpieler.atomSchiessen(ar);
			}catch(Exception e){
				spielanzeige.dialog("Beim atomSchiessen ist ein Fehler aufgetreten.\nSchiffeVersenken.atomFeuern(String zielfeld)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	
	/** Erstellt ein Schiff und uebergibt es an den aktiven Spieler, es zu setzen
	 * @param startpos Die Startposition des Schiffes
	 * @param endpos Die Endposition des Schiffes
	 */
	public void setzen(String startpos, String endpos){
		if(status==SetzStatus.fertig)
			spielanzeige.dialog("Schiffe setzen ist nicht mehr moeglich.\nAlle Spieler haben bereits gesetzt.", "Achtung");
		else
		{
			try{
				// Ships go to player 1 until his placement is finished, and to player 2 after
				// that.
				if(status==SetzStatus.ersterSetzt)
					spieler[0].setzen(startpos,endpos);
				else
					spieler[1].setzen(startpos,endpos);
			}catch(Exception e){
				spielanzeige.dialog("Beim Setzen ist ein Fehler aufgetreten.\nSchiffeVersenken.setzen(...)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	
	/** Teilt dem Spiel das Setzen-Ende des aktiven Spielers mit - bei beiden Spielern kann das Setzen nun nicht mehr erfolgen */
	public void setzenFertig(){
		if(status==SetzStatus.ersterSetzt)
		{
			if(spieler[0].getSchiffe().size()==0)
				spielanzeige.dialog("Es muss mindestens ein Schiff gesetzt werden!", "Achtung");
			else{
				status=SetzStatus.zweiterSetzt;
				spielanzeige.setzenSpielerWechsel();
				if(mitKI)
				{
					try {
						// The computer places its ships with no positions given. The recursive
						// call then runs with status zweiterSetzt, so the equal-count check below
						// applies to the computer as well.
						spieler[1].setzen(null,null);//KI SETZT
						setzenFertig();//KI setzen fertig
					} catch (Exception e) {
						spielanzeige.dialog("Das Schiffe setzen konnte nicht abgeschlossen werden.\nSchiffeVersenken.setzenFertig()\n"+e.getMessage(), "Fehler");
					}
				}
			}
		}
		else if(status==SetzStatus.zweiterSetzt)
		{
			// Player 2 must place exactly as many ships as player 1 before firing can begin.
			if(spieler[1].getSchiffe().size()!=spieler[0].getSchiffe().size())
				spielanzeige.dialog(spieler[1].getName()+" muss genau so viele Schiffe setzen wie "+spieler[0].getName()+"!\nErst dann kann das Spiel begonnen werden.", "Achtung");
			else{
				status=SetzStatus.fertig;
				try{
					setAktiverSpieler(spieler[0]);
					// Firing always begins with player 1 in round 1.
					rundenzaehler=1;
					spielanzeige.beginneFeuern();//Spielerwechsel in der Anzeige wird intern erledigt
				}catch(Exception e){
					spielanzeige.dialog("Das Schiffe setzen konnte nicht abgeschlossen werden.\nSchiffeVersenken.setzenFertig()\n"+e.getMessage(), "Fehler");
				}
			}
		}
	}
	
	/** Setzt den Spieler-Beitrag zurueck (Spielerbrett und Schiffe)
	 * @param s Der Spieler, den seinen Beitrag reseten will */
	public void reset(Spieler s){
		try{
			if(zulaessigerSpieler(s)==false)
				spielanzeige.dialog("Es wurde ein ungueltiger Spieler uebergeben.\nFuer einen Spielbrett-reset muss ein Spieler aus dem Spiel uebergeben werden."+
				"\nSchiffeVersenken.reset(Spieler s)", "Fehler");
			else if(s==spieler[0]){
				// Player 1 may only reset during his own placement, and player 2 only during his
				// (see 474). Once firing begins, no reset is possible.
				if(status==SetzStatus.ersterSetzt)
					s.reset();//GUI reset des Spielbretts mit enthalten
				else
					spielanzeige.dialog(s.getName()+"darf sein Spielbrett jetzt nicht mehr resetten.", "Achtung");
			}
			else{
				if(status==SetzStatus.zweiterSetzt){
					s.reset();//GUI reset des Spielbretts mit enthalten
				}
				else
					spielanzeige.dialog(s.getName()+"darf sein Spielbrett jetzt nicht mehr resetten.", "Achtung");
			}
		}catch(Exception e){
			spielanzeige.dialog("Beim Spielbrettreset ist ein Fehler aufgetreten.\nSchiffeVersenken.reset(Spieler s)\n"+e.getMessage(), "Fehler");
		}
	}
	
	
	/** Zeichnet die uebergebenen Schiffe in der iSpielanzeige
	 * @param GUI1 Die zu steuernde GUI
	 * @param s Das zu setzende Schiff
	 * @param ersterSpieler Anzeige, ob es sich um den ersten Spieler handelt, dessen Schiffe zeichnet werden sollen
	 */
	static void GUISchiffSetzen(iSpielanzeige GUI1, Schiff s, boolean ersterSpieler){
		Schiff sneu= s;
		LinkedList<int[]> felder = new LinkedList<int[]>();
		
		// When both ends share index 0, the ship lies along index 1; otherwise the ship is assumed
		// to lie along index 0. The ends are swapped so the loop runs upward. For example, start
		// [2,5] and end [2,3] give cells [2,3], [2,4] and [2,5].
		if(sneu.getStartPunkt().getNullbasierteIndizes()[0]==sneu.getEndPunkt().getNullbasierteIndizes()[0])//Y-Koordinaten sind gleich
		{
			int start=sneu.getStartPunkt().getNullbasierteIndizes()[1];
			int ende=sneu.getEndPunkt().getNullbasierteIndizes()[1];
			int zwischen;//Zum tauschen, falls start>ende
			
			if(start>ende){ //Ist es falsch herum
				zwischen=start;
				start=ende;
				ende=zwischen;
			}
			
			for(int i=start;i<=ende;i++){
				int[] koords={sneu.getStartPunkt().getNullbasierteIndizes()[0],i};
				felder.add(koords);
			}
		}
		else//X-Koordinaten sind gleich
		{
			int start=sneu.getStartPunkt().getNullbasierteIndizes()[0];
			int ende=sneu.getEndPunkt().getNullbasierteIndizes()[0];
			int zwischen;//Zum tauschen, falls start>ende
			
			if(start>ende){ //Ist es falsch herum
				zwischen=start;
				start=ende;
				ende=zwischen;
			}
			
			for(int i=start;i<=ende;i++){
				int[] koords={ i,sneu.getStartPunkt().getNullbasierteIndizes()[1]};
				felder.add(koords);
			}
		}
		GUI1.setzeSchiff(felder,ersterSpieler);
	}
	
	/** Prueft, ob der Spieler s ein zulaessiger Spieler im Spiel ist
	 * @param s Der zu pruefende Spieler, ob er richtig ist
	 * @return true: Spieler ist gueltig - false: ungueltiger Spieler*/
	private boolean zulaessigerSpieler(Spieler s){
		// Players are compared by identity, so an equal but different Spieler object is rejected.
		if(s!=null && (spieler[0]==s || spieler[1]==s))
			return true;
		return false;
	}
	
	/** Generiert einen String, der die CSV-Version des Spiels enthaelt 
	 * @return Den String
	 * */
	private String toCSV_String(){
		String erg ="";
		try{
			//Spielbrett-Groesse:
			erg+=spieler[0].getMeinBrett().getWidth()+";"+spieler[0].getMeinBrett().getHeight()+"\n";
			//mitKI und zuende:
			erg+=mitKI+"\n";
			erg+=zuende+"\n";
			//Spielernamen:
			erg+= spieler[0].getName()+";"+spieler[1].getName()+"\n";
			//Schiffsanzahlen:
			erg+=spieler[0].getAnzSchiff3()+";"+spieler[0].getAnzSchiff4()+";"+spieler[0].getAnzSchiff5() + "\n";
			//Spieler1 Schiffliste:
			for(int i=0;i<spieler[0].getSchiffe().size();i++){
				erg+=spieler[0].getSchiffe().get(i).getStartPunkt().getFeldname()+"-"+spieler[0].getSchiffe().get(i).getEndPunkt().getFeldname();
				if(i<spieler[0].getSchiffe().size()-1)			erg+=";";
			}
			erg+="\n";
			//Spieler2 Schiffliste:
			for(int i=0;i<spieler[1].getSchiffe().size();i++){
				erg+=spieler[1].getSchiffe().get(i).getStartPunkt().getFeldname()+"-"+spieler[1].getSchiffe().get(i).getEndPunkt().getFeldname();
				if(i<spieler[1].getSchiffe().size()-1)			erg+=";";
			}
			erg+="\n";
			//Treffer Spieler1 Liste:
			for(int i=0;i<spieler[0].getSchiffe().size();i++){
				erg+=spieler[0].getSchiffe().get(i).getAnzTreffer();
				if(i<spieler[0].getSchiffe().size()-1)					erg+=";";
			}
			erg+="\n";
			//Treffer Spieler2 Liste:
			for(int i=0;i<spieler[1].getSchiffe().size();i++){
				erg+=spieler[1].getSchiffe().get(i).getAnzTreffer();
				if(i<spieler[1].getSchiffe().size()-1)					erg+=";";
			}
			erg+="\n";
			
			//Zerstoerte Schiffe Spieler1 Liste:
			if(spieler[0].getZerstoerteSchiffe().size()!=0){
				for(int i=0;i<spieler[0].getZerstoerteSchiffe().size();i++){
					erg+=spieler[0].getZerstoerteSchiffe().get(i).getStartPunkt().getFeldname()+"-"+spieler[0].getZerstoerteSchiffe().get(i).getEndPunkt().getFeldname()
					;
					if(i<spieler[0].getZerstoerteSchiffe().size()-1)					erg+=";";
				}
				erg+="\n";
			}
			else{
				erg+="leer\n";
			}
			
			//Zerstoerte Schiffe Spieler2 Liste:
			if(spieler[1].getZerstoerteSchiffe().size()!=0){
				for(int i=0;i<spieler[1].getZerstoerteSchiffe().size();i++){
					erg+=spieler[1].getZerstoerteSchiffe().get(i).getStartPunkt().getFeldname()+"-"+spieler[1].getZerstoerteSchiffe().get(i).getEndPunkt().getFeldname()
					;					if(i<spieler[1].getZerstoerteSchiffe().size()-1)					erg+=";";
				}
				erg+="\n";
			}
			else{
				erg+="leer\n";
			}
			
			//Spielernamen, der am Zug ist:
			erg+=aktiverSpieler.getName()+"\n";
			
			//Spielbrett1
			String spielbrett1 = spieler[0].getMeinBrett().toString().replace("][", ";");
			// The board text is flattened into one CSV line. For example, "[WU][SG]" becomes
			// "WU;SG".
			spielbrett1 = spielbrett1.replace("[", "");
			spielbrett1 =spielbrett1.replace("]", "");
			spielbrett1=spielbrett1.replace("\t", "");
			erg += spielbrett1+"\n";
			//Spielbrett2
			String spielbrett2 = spieler[1].getMeinBrett().toString().replace("][", ";");
			spielbrett2 = spielbrett2.replace("[", "");
			spielbrett2 =spielbrett2.replace("]", "");
			spielbrett2=spielbrett2.replace("\t", "");
			erg += spielbrett2+"\n";
			
			
			////////////////////////////////////////////////
			//KI-Variablen - sofern der Computer mitspielt//
			if(mitKI){
				// mitKI is only true when neuesSpiel created spieler[1] as a KI, so this cast
				// holds for games built there.
				KI computer=(KI) spieler[1];
				
				
				//Treffer-Liste
				if(computer.getTreffer().size()!=0){
					for(int i=0;i<computer.getTreffer().size();i++){
						erg+=computer.getTreffer().get(i);
						if(i<computer.getTreffer().size()-1)					erg+=";";
					}
					erg+="\n";
				}
				else
					erg+="leer\n";
				
				//Versuchsliste
				if(computer.getVersuche().size()!=0){
					for(int i=0;i<computer.getVersuche().size();i++){
						erg+=computer.getVersuche().get(i);
						if(i<computer.getVersuche().size()-1)					erg+=";";
					}
					erg+="\n";
				}
				else
					erg+="leer\n";
					
				//Anzahl Versuche:
				System.out.println("KI-Versuche Anzahl (speichern): "+computer.getVersuche().size());
				
				//Offset-String:
				if(computer.getLastOffset()==null){
					// Absent arrays and the offset are written as "null", and empty lists as
					// "leer". The loader tests for exactly these tokens, so the two must not be
					// swapped.
					erg+="null\n";
				}
				else{
					erg+=computer.getLastOffset().toString()+"\n";
				}
				
				//Anzahl Schiffe, die noch gesetzt werden muessen:
				if(computer.getSchiffeZuSetzen()!=null)
				{
					for(int i=0;i<computer.getSchiffeZuSetzen().length;i++){
						erg+=computer.getSchiffeZuSetzen()[i];
						if(i<computer.getSchiffeZuSetzen().length-1)					erg+=";";
					}
					erg+="\n";
				}
				else{
					erg+="null\n";
				}
				//Arbeitsschritt:
				erg+=computer.isArbeitsSchritt()+"\n";
				
				//Rasterschritte:
				if(computer.getRSchritte()!=null){
					for(int i=0;i<computer.getRSchritte().length;i++){
						erg+=computer.getRSchritte()[i];
						if(i<computer.getRSchritte().length-1)					erg+=";";
					}
					erg+="\n";
				}
				else{
					erg+="null\n";
				}
				
				//Pattern Liste:
				if(computer.getPattern().size()!=0){
					for(int i=0;i<computer.getPattern().size();i++){
						erg+=computer.getPattern().get(i);
						if(i<computer.getPattern().size()-1)					erg+=";";
					}
					erg+="\n";
				}
				else
					erg+="leer\n";
				
				//AtomPattern Liste:
				if(computer.getAtomPattern().size()!=0){
					for(int i=0;i<computer.getAtomPattern().size();i++){
						erg+=computer.getAtomPattern().get(i);
						if(i<computer.getAtomPattern().size()-1)					erg+=";";
					}
					erg+="\n";
				}
				else
					erg+="leer\n";
				
				//sucheNachLetztem:
				erg+=computer.isSucheNachLetztem()+"\n";
				
				
				//Letzter Spielzug:
				Spielzug letzter=computer.getMeineZuege().peekLast();
				if(letzter==null)
					erg+="null\n";
				else{
					//Spielername:
					erg+=letzter.getSpieler().getName()+"\n";
					
					//Zielfelder:
					if(letzter.getZielfelder().size()!=0){
						for(int i=0;i<letzter.getZielfelder().size();i++){
							erg+=letzter.getZielfelder().get(i);
							if(i<letzter.getZielfelder().size()-1)					erg+=";";
						}
						erg+="\n";
					}
					else
						erg+="leer\n";
					
					//Getroffene-Felder:
					if(letzter.getTreffer().size()!=0){
						for(int i=0;i<letzter.getTreffer().size();i++){
							erg+=letzter.getTreffer().get(i);
							if(i<letzter.getTreffer().size()-1)					erg+=";";
						}
						erg+="\n";
					}
					else
						erg+="leer\n";
					
					//Zerstoerte Schiffe:
					if(letzter.getZerstoerteSchiffe().size()==0)
						erg+="leer\n";
					else
					{
						for(int i=0;i<letzter.getZerstoerteSchiffe().size();i++){
							erg+=letzter.getZerstoerteSchiffe().get(i).getStartPunkt().getFeldname()+"-"+letzter.getZerstoerteSchiffe().get(i).getEndPunkt().getFeldname();
							if(i<letzter.getZerstoerteSchiffe().size()-1)					erg+=";";
						}
						erg+="\n";
					}
				}
			}
			//Runde (letzte Zeile):
			erg+=rundenzaehler+"\n";
		}catch(Exception e){
			spielanzeige.dialog("Beim erstellen des CSV-Dateiinhalts ist ein Fehler aufgetreten.\nSchiffeVersenken.toCSV_String()\n"+e.getMessage(), "Fehler");
			erg=null;
		}
		return erg;
	}

	
	
	//Laden Sektion -------------------------------------------------------------
	/** Baut das GUI anahnd des uebergebenen Spiels neu auf
	 * @param sv Das geladene Spiel
	 */
	private static void serialGuiUpdate(SchiffeVersenken sv){
		if(sv==null)
			throw(new RuntimeException("Beim updaten der GUI ist ein Fehler aufgetreten!"));
		//Tausche das SpielanzeigenObjekt somit den Wert durch die Kopie ersetzt wird
		GUIVerwaltung GUIneu=new GUIVerwaltung();
		//GUI-Setup
		String name1=sv.getSpieler()[0].getName();
		String name2=sv.getSpieler()[1].getName();
		int height=sv.getBretter()[0].getHeight();
		int width=sv.getBretter()[0].getWidth();
		boolean mitKI=sv.getMitKI();
		GUIneu.logInFertig(width, height, name1, name2,mitKI);
		//Warte bis das IstInit-Flag fuer beide Spielfelder gesetzt wurde
		while(GUIneu.istInitialisiert(true)==false || GUIneu.istInitialisiert(false)==false)
		{
			try {
				Thread.sleep(100);//Warte 100 Millisekunden
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		
		//Das geladene Spiel ersetzt das von der GUI erzeugte
		SchiffeVersenken neues = sv;
		// A deserialized game has a null display, because speichernSerial clears it before
		// writing. It must be connected to the new GUI before any display call.
		neues.setSpielanzeige(GUIneu);
		GUIneu.setSpiel(neues);
		//Schiffe setzen
		LinkedList<Schiff> schiffe1 = neues.getSpieler()[0].getSchiffe();
		for(int i=0;i<schiffe1.size();i++){
			GUISchiffSetzen(GUIneu,schiffe1.get(i),true);
		}
		//Schiffe1-Zerstoert setzen
		LinkedList<Schiff> zerst1 = neues.getSpieler()[0].getZerstoerteSchiffe();
		for(int i=0;i<zerst1.size();i++){
			GUISchiffSetzen(GUIneu,zerst1.get(i),true);
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {e.printStackTrace();}
		
		//Spielerwechsel, Schiffe2
		GUIneu.setzenSpielerWechsel();
		LinkedList<Schiff> schiffe2 = neues.getSpieler()[1].getSchiffe();
		for(int i=0;i<schiffe2.size();i++){
			GUISchiffSetzen(GUIneu,schiffe2.get(i),false);
		}
		//Schiffe2-Zerstoert setzen
		LinkedList<Schiff> zerst2 = neues.getSpieler()[1].getZerstoerteSchiffe();
		for(int i=0;i<zerst2.size();i++){
			GUISchiffSetzen(GUIneu,zerst2.get(i),false);
		}
		//Setzen Fertig
		GUIneu.beginneFeuern();
		//Fuelle GUI mit Spielstaenden
		String reihe="A";
		//Gehe durch Spieler 1
		for(int i=0;i<neues.getSpieler()[0].getMeinBrett().getHeight();i++){
			for(int j=0;j<neues.getSpieler()[0].getMeinBrett().getWidth();j++){
				Feldkoordinaten feld = new Feldkoordinaten(reihe + (j+1));
				switch(neues.getSpieler()[0].getMeinBrett().getFeldzustand(feld.getFeldname()))
				{
					case WasserUnberuehrt:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,true);
						break;
					case WasserGetroffen:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, true,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.ZERSTOERT, false,true);
						break;
					case SchiffUnberuehrt:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,true);
						break;
					case SchiffGetroffen:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, true,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, false,true);
						break;
					case SchiffZerstoert:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.ZERSTOERT, true,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, false,true);
						break;
				}
			}
			reihe=Feldkoordinaten.getNextString(reihe);
		}
		reihe="A";
		//Gehe durch Spieler 2
		for(int i=0;i<neues.getSpieler()[1].getMeinBrett().getHeight();i++){
			for(int j=0;j<neues.getSpieler()[1].getMeinBrett().getWidth();j++){
				Feldkoordinaten feld = new Feldkoordinaten(reihe + (j+1));
				switch(neues.getSpieler()[1].getMeinBrett().getFeldzustand(feld.getFeldname()))
				{
					case WasserUnberuehrt:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,true);
						break;
					case WasserGetroffen:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, false,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.ZERSTOERT, true,true);
						break;
					case SchiffUnberuehrt:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,true);
						break;
					case SchiffGetroffen:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, false,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, true,true);
						break;
					case SchiffZerstoert:
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.ZERSTOERT, false,false);
						GUIneu.setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.GETROFFEN, true,true);
						break;
				}
			}
			reihe=Feldkoordinaten.getNextString(reihe);
		}
		
		//Aktiver Spieler + Runde
		GUIneu.setAktSpieler(neues.getAktiverSpielerName());
		// true means player 1 is active, the same meaning nextSpielzug uses.
		GUIneu.spielerWechseln(neues.getAktiverSpieler() == neues.getSpieler()[0]);
		GUIneu.setRunde(neues.getRundenzaehler());
	}
	
	
	
	
	private static void csvGuiUpdate(ArrayList<String> daten){
		if(daten==null || daten.size()==0)
			throw(new RuntimeException("SchiffeVersenken: Ungueltige ArrayList!"));
		
		GUIVerwaltung GUIneu= new GUIVerwaltung();
		
		
		//GUI-Setup
		
		//Spielbrettgroesse
		String[] feldgroesse= daten.get(0).split(";");
		int[] feldsize={Integer.parseInt(feldgroesse[0]),Integer.parseInt(feldgroesse[1])};
		
		//Spielnamen
		String[] namen=daten.get(3).split(";");
		
		GUIneu.logInFertig(feldsize[0], feldsize[1], namen[0], namen[1], Boolean.parseBoolean(daten.get(1)));
		
		//Warte bis das IstInit-Flag fuer beide Spielfelder gesetzt wurde
		while(GUIneu.istInitialisiert(true)==false || GUIneu.istInitialisiert(false)==false)
		{
			try {
				Thread.sleep(100);//Warte 100 Millisekunden
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		
		// The game object that the GUI creates during logInFertig is filled in here, rather than a
		// new one being built.
		SchiffeVersenken loaded= GUIneu.getSpiel();
		
		//Setze zuende
		loaded.setZuende(Boolean.parseBoolean(daten.get(2)));
		
		//Setze Schiffsanzahl
		String[] schiffsanzahlen=daten.get(4).split(";");
		// The counts are parsed as bytes, so each value must lie between -128 and 127. Only player
		// 1's counts are written, and the same counts are given to both players.
		byte[] anzahl={Byte.parseByte(schiffsanzahlen[0]),Byte.parseByte(schiffsanzahlen[1]),Byte.parseByte(schiffsanzahlen[2])};
		//fuer alle 3 Schiffsgroessen beide Spieler
		loaded.getSpieler()[0].setAnzSchiff3(anzahl[0]);
		loaded.getSpieler()[0].setAnzSchiff4(anzahl[1]);
		loaded.getSpieler()[0].setAnzSchiff5(anzahl[2]);
		loaded.getSpieler()[1].setAnzSchiff3(anzahl[0]);
		loaded.getSpieler()[1].setAnzSchiff4(anzahl[1]);
		loaded.getSpieler()[1].setAnzSchiff5(anzahl[2]);
		
		
		//Spieler 1: Schiffe setzen
		String[] schiffe1=daten.get(5).isEmpty() ? new String[0] : daten.get(5).split(";");//leer: keine schwimmenden Schiffe
		String[] treffer1=daten.get(7).split(";");
		for(int i=0;i<schiffe1.length;i++){
			String[] koord = schiffe1[i].split("-");
			Schiff neues= new Schiff(new Feldkoordinaten(koord[0]),new Feldkoordinaten(koord[1]));
			// This restores the hit count of a floating ship before it is added to the player and
			// placed on board 1.
			neues.getroffen(Integer.parseInt(treffer1[i]));
			loaded.getSpieler()[0].addSchiff(neues);
			loaded.getBretter()[0].setzeSchiff(neues);
			GUISchiffSetzen(GUIneu,neues,true);
		}
		
		//Spieler 1: Kaputte Schiffe:
		if(daten.get(9).equals("leer")==false){
			String[] zerstoerteSchiffe1 = daten.get(9).split(";");
			for(String st:zerstoerteSchiffe1)
			{
				String[] koord= st.split("-");
				Schiff neues=new Schiff(new Feldkoordinaten(koord[0]),new Feldkoordinaten(koord[1]));
				// A destroyed ship is restored as sunk and fully hit, with hits equal to its
				// length. It goes only into the destroyed list and is not placed on the model
				// board, though it is still drawn.
				neues.setVersenkt(true);
				neues.getroffen(neues.getLaenge());
				loaded.getSpieler()[0].addZerstoertesSchiff(neues);
				GUISchiffSetzen(GUIneu,neues,true);//Spieler 1
			}
		}

		//Warte kurz
		try {
			Thread.sleep(1000);//Warte 1 Sekunde
			} 
		catch (InterruptedException e) {e.printStackTrace();}
		
		
		//Spielerwechsel
		GUIneu.setzenSpielerWechsel();
		
		//Spieler 2: Schiffe setzen
		String[] schiffe2=daten.get(6).isEmpty() ? new String[0] : daten.get(6).split(";");
		String[] treffer2=daten.get(8).split(";");
		for(int i=0;i<schiffe2.length;i++){
			String[] koord = schiffe2[i].split("-");
			Schiff neues= new Schiff(new Feldkoordinaten(koord[0]),new Feldkoordinaten(koord[1]));
			neues.getroffen(Integer.parseInt(treffer2[i]));
			loaded.getSpieler()[1].addSchiff(neues);
			loaded.getBretter()[1].setzeSchiff(neues);
			GUISchiffSetzen(GUIneu,neues,false);
		}
		//Spieler 2: Kaputte Schiffe
		if(daten.get(10).equals("leer")==false){
			String[] zerstoerteSchiffe2 = daten.get(10).split(";");
			for(String st:zerstoerteSchiffe2)
			{
				String[] koord= st.split("-");
				Schiff neues=new Schiff(new Feldkoordinaten(koord[0]),new Feldkoordinaten(koord[1]));
				neues.setVersenkt(true);
				neues.getroffen(neues.getLaenge());
				loaded.getSpieler()[1].addZerstoertesSchiff(neues);
				GUISchiffSetzen(GUIneu,neues,false);//Spieler 2
			}
		}
		
		//Setzen Fertig
		loaded.setStatus(SetzStatus.fertig);
		GUIneu.beginneFeuern();
		//Fuelle GUI mit Spielstaenden
		String reihe="A";
		//Gehe durch Spieler 1
		for(int i=0;i<loaded.getSpieler()[0].getMeinBrett().getHeight();i++){
			// Each row is split on ';' and its fields are matched by column position. A code other
			// than WU, WG, SU, SG or SZ leaves that field unchanged in both the model and the
			// display.
			String[] felder= daten.get(18+i).split(";");
			for(int j=0;j<loaded.getSpieler()[0].getMeinBrett().getWidth();j++){
				Feldkoordinaten koord = new Feldkoordinaten(reihe + (j+1));
				switch(felder[j])
				{
					case "WU":
						loaded.getSpieler()[0].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.WasserUnberuehrt);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,true);
						break;
					case "WG":
						loaded.getSpieler()[0].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.WasserGetroffen);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, true,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.ZERSTOERT, false,true);
						break;
					case "SU":
						loaded.getSpieler()[0].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffUnberuehrt);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,true);
						break;
					case "SG":
						loaded.getSpieler()[0].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffGetroffen);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, true,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, false,true);
						break;
					case "SZ":
						loaded.getSpieler()[0].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffZerstoert);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.ZERSTOERT, true,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, false,true);
						break;
				}
			}
			reihe=Feldkoordinaten.getNextString(reihe);
		}
		reihe="A";
		//Gehe durch Spieler 2
		for(int i=0;i<loaded.getSpieler()[1].getMeinBrett().getHeight();i++){
			String[] felder= daten.get(loaded.getBretter()[0].getHeight()+24+i).split(";");
			for(int j=0;j<loaded.getSpieler()[1].getMeinBrett().getWidth();j++){
				Feldkoordinaten koord = new Feldkoordinaten(reihe + (j+1));
				switch(felder[j])
				{
					case "WU":
						loaded.getSpieler()[1].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.WasserUnberuehrt);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,true);
						break;
					case "WG":
						loaded.getSpieler()[1].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.WasserGetroffen);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, false,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.ZERSTOERT, true,true);
						break;
					case "SU":
						loaded.getSpieler()[1].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffUnberuehrt);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, false,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.UNBERUEHRT, true,true);
						break;
					case "SG":
						loaded.getSpieler()[1].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffGetroffen);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, false,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, true,true);
						break;
					case "SZ":
						loaded.getSpieler()[1].getMeinBrett().setFeldzustand(koord.getFeldname(), Feldzustand.SchiffZerstoert);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.ZERSTOERT, false,false);
						GUIneu.setzeFeldzustand(koord.getNullbasierteIndizes(), Zustand.GETROFFEN, true,true);
						break;
				}
			}
			reihe=Feldkoordinaten.getNextString(reihe);
		}
		
		//Aktiven Spieler setzen
		String aktiverSpielerName=daten.get(11);
		GUIneu.setAktSpieler(aktiverSpielerName);
		// The active player is matched by name. Any name other than player 1's selects player 2.
		if(aktiverSpielerName.equals(loaded.getSpieler()[0].getName())){
			loaded.setAktiverSpieler(loaded.getSpieler()[0]);
			GUIneu.spielerWechseln(true);
		}
		else{
			loaded.setAktiverSpieler(loaded.getSpieler()[1]);
			GUIneu.spielerWechseln(false);
		}
		//Runde setzen
		loaded.setRundenzaehler(Integer.parseInt(daten.get(daten.size()-1)));
		GUIneu.setRunde(loaded.getRundenzaehler());
		
		//Wenn KI, erstelle die KI komplett
		if(loaded.getMitKI()){
			// The computer block follows directly after board 2's last row, at 24+2*height. With
			// height 10 this is index 44. Any change in the number of lines written before it in
			// toCSV_String shifts every KI field.
			int KIindex=24+2*loaded.getBretter()[0].getHeight();//Index der KI-Variablen
			KI computer=(KI) loaded.getSpieler()[1];
			
			//Setze Treffer-Liste
			LinkedList<String> treffer =new LinkedList<String>();
			if(daten.get(KIindex).equals("leer")==false){
				String[] getroffene=daten.get(KIindex).split(";");
				for(String s:getroffene)
					treffer.add(s);
			}
			computer.setTreffer(treffer);
			//Setze Versuchs-Liste
			LinkedList<String> versuche=new LinkedList<String>();
			if(daten.get(KIindex+1).equals("leer")==false){
				String[] versuchte=daten.get(KIindex+1).split(";");
				for(String s:versuchte)
					versuche.add(s);
			}
			computer.setVersuche(versuche);
			//Setze LastOffset
			if(daten.get(KIindex+2).equals("null"))
				computer.setLastOffset(null);
			else{
				// The offset is matched by its direction name. An unknown name leaves the
				// computer's current offset unchanged.
				switch(daten.get(KIindex+2)){
					case "NORDEN":
						computer.setLastOffset(KI.Richtung.NORDEN);
						break;
					case "WESTEN":
						computer.setLastOffset(KI.Richtung.WESTEN);
						break;
					case "SUEDEN":
						computer.setLastOffset(KI.Richtung.SUEDEN);
						break;
					case "OSTEN":
						computer.setLastOffset(KI.Richtung.OSTEN);
						break;
				}
			}
			//Setze Schiffe die noch gesetzt werden muessen
			if(daten.get(KIindex+3).equals("null")==false){
				String[] zuSetzen=daten.get(KIindex+3).split(";");
				int[] KiZuSetzen= new int[zuSetzen.length];
				for(int i=0;i<zuSetzen.length;i++)
					KiZuSetzen[i]=Integer.parseInt(zuSetzen[i]);
				computer.setSchiffeZuSetzen(KiZuSetzen);
			}
			else
				computer.setSchiffeZuSetzen(null);
			//Arbeitsschritt:
			computer.setArbeitsSchritt(Boolean.parseBoolean(daten.get(KIindex+4)));
			//Rastershritte:
			if(daten.get(KIindex+5).equals("null")==false){
				String[] rschritte=daten.get(KIindex+5).split(";");
				int[] uebergabe=new int[rschritte.length];
				for(int i=0;i<rschritte.length;i++)
					uebergabe[i]=Integer.parseInt(rschritte[i]);
				computer.setRSchritte(uebergabe);
			}
			else
				computer.setRSchritte(null);
			//Pattern-Liste:
			LinkedList<String> pattern= new LinkedList<String>();
			if(daten.get(KIindex+6).equals("leer")==false){
				String[] kipattern=daten.get(KIindex+6).split(";");
				for(String s:kipattern)
					pattern.add(s);
			}
			computer.setPattern(pattern);
			//AtomPattern-Liste:
			LinkedList<String> atomPattern= new LinkedList<String>();
			if(daten.get(KIindex+7).equals("leer")==false){
				String[] kiAtomPattern=daten.get(KIindex+7).split(";");
				for(String s:kiAtomPattern)
					atomPattern.add(s);
			}
			computer.setAtomPattern(atomPattern);
			//Suche nach letztem:
			computer.setSucheNachLetztem(Boolean.parseBoolean(daten.get(KIindex+8)));
			//Letzter Zug:
			if(daten.get(KIindex+9).equals("null")==false){
				// The saved player-name line only decides whether a last move exists. The rebuilt
				// move is always assigned to the computer, and the next three lines hold its
				// targets, hits and destroyed ships.
				Spielzug KIletzter= new Spielzug(computer);
				//Zielfelder:
				if(daten.get(KIindex+10).equals("leer")==false){
					String[] ziele=daten.get(KIindex+10).split(";");
					for(String s:ziele)
						KIletzter.addZielfeld(s);
				}
				//Treffer:
				if(daten.get(KIindex+11).equals("leer")==false){
					String[] getroffene=daten.get(KIindex+11).split(";");
					for(String s:getroffene)
						KIletzter.addTreffer(s);
				}
				//ZerstoerteSchiffe:
				if(daten.get(KIindex+12).equals("leer")==false){
					String[] kaputteSchiffe=daten.get(KIindex+12).split(";");
					for(String s:kaputteSchiffe){
						String[] koords=s.split("-");
						Feldkoordinaten koordx= new Feldkoordinaten(koords[0]);
						Feldkoordinaten koordy= new Feldkoordinaten(koords[1]);
						Schiff neues=new Schiff(koordx,koordy);
						KIletzter.addZerstoerteSchiffe(neues);
					}
				}
				computer.verzeichneSpielzug(KIletzter);
			}
		}
	}
	//Laden Sektion ENDE---------------------------------------------------------

	//Speichern Sektion -------------------------------------------------------------
	
	/** Speichert den aktuellen Spielstand in einer Datei
	 * @param dateiname Dateiname, unter dem gespeichert werden soll
	 */
	public void speichernSerial(String dateiname){
		// Saving, exporting and mailing (see 1255, 1291 and 1355) are only allowed after both
		// players have finished placing.
		if(status!=SetzStatus.fertig)
			spielanzeige.dialog("Es kann erst gespeichert werden, nachdem alle Spieler gesetzt haben.", "Achtung");
		else{
			// The display is held in a local variable and cleared, so it is not written with this
			// object. It is restored on both the success path and the failure path.
			iSpielanzeige zwischen=spielanzeige;//Damit kein Serialisierungsfehler entsteht, wird das iSpielanzeige-Objekt
			try{
				// datenzugriff is static, so it is never serialized with the game. It is shared by
				// all instances and holds whichever access type was used last.
				datenzugriff= new Serial();
				Properties p = new Properties();
				spielanzeige=null;//Aussen vorgelassen und nach dem Speichern wieder rekonstruiert
				p.put("dateiname", dateiname);
				p.put("datei",this);
				datenzugriff.speichern(p);
				spielanzeige=zwischen;
				spielanzeige.log("Die SER-Datei wurde gespeichert.");
			}catch(Exception e){
				spielanzeige=zwischen;
				spielanzeige.dialog("Beim serialisierten Speichern ist ein Fehler aufgetreten.\nSchiffeVersenken.speichernSerial(String dateiname)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	
	
	/** tauscht das aktuelle Spiel gegen einen Spielstand aus einer Datei
	 * @param dateiname Dateiname, der geladen werden soll
	 *  */
	public static void ladenSerial(String dateiname){
		datenzugriff = new Serial();
		Properties p = new Properties();
		p.put("dateiname",dateiname);
		serialGuiUpdate((SchiffeVersenken) datenzugriff.laden(p));
	}
	
	
	/** Speichert das aktuelle Spiel in einer CSV-Datei
	 * @param dateiname Der Dateiname der zu speichernden CSV-Datei
	 */
	public void speichernCSV(String dateiname){
		if(status!=SetzStatus.fertig)
			spielanzeige.dialog("Es kann erst gespeichert werden, nachdem alle Spieler gesetzt haben.", "Achtung");
		else{
			try{
				datenzugriff= new CSV();
				Properties p = new Properties();
				p.put("dateiname", dateiname);
				p.put("datei", this.toCSV_String());
				datenzugriff.speichern(p);
				spielanzeige.log("Die CSV-Datei wurde gespeichert.");
			}catch(Exception e){
				spielanzeige.dialog("Beim CSV-Speichern ist ein Fehler aufgetreten.\nSchiffeVersenken.speichernCSV(String dateiname)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	
	
	/** Laedt eine CSV-Datei und ersetzt das aktuelle Spiel 
	 * @param dateiname Pfad+Dateiname der zu ladenden CSV-Datei
	 */
	@SuppressWarnings("unchecked")
	public static void ladenCSV(String dateiname) {
			datenzugriff = new CSV();
			Properties p = new Properties();
			p.put("dateiname", dateiname);
			// The CSV access returns the file's lines as a list, with one entry per line as
			// written by toCSV_String.
			ArrayList<String> daten = (ArrayList<String>) datenzugriff.laden(p);
			csvGuiUpdate(daten);
	}
	
	/** Speichert den Spielstand als PDF-Datei 
	 * @param sv Der zu speichernde Spielstand
	 * @param dateiname Der Name der Datei
	 * @param log Anzeige, ob die Spielzuege angehaengt werden
	 */
	public void speichernPDF(SchiffeVersenken sv,String dateiname ,boolean log)
	{
		if(status!=SetzStatus.fertig)
		spielanzeige.dialog("Es kann erst gespeichert werden, nachdem alle Spieler gesetzt haben.", "Achtung");
		else{
			try{
				datenzugriff = new PDF();
				Properties p = new Properties();
				String strlog = "";
				Date d = new Date();
				Time t = new Time(d.getTime());
				//Log anhaengen (fals gewollt)
				if(log==true)
				{
					for (Spielzug x :spielzuege )
					{
						strlog+= x.toString().concat("\n\n");
					}
				}
				// Date.toString always uses English abbreviations in the form "EEE MMM dd HH:mm:ss
				// zzz yyyy". Index 0 is the weekday, 1 the month, 2 the day and 5 the year. Only
				// May, Oct and Dec differ from the German abbreviations, so only these three are
				// replaced.
				String[] strd = d.toString().split(" ");
				if (strd[1].equals("May"))
				{
					strd[1] = "Mai";
				}
				else if (strd[1].equals("Oct"))
				{
					strd[1] = "Okt";
				}
				else if (strd[1].equals("Dec"))
				{
					strd[1] = "Dez";
				}
				p.put("date", t +" Uhr, " + strd[0]+", den "+strd[2]+"."+strd[1]+"."+strd[5]);
				
				p.put("tag", "_" +strd[2]+"_"+strd[1]+"_"+strd[5]);
				// This removes an earlier date suffix such as "_07_Okt_yyyy.pdf", so that saving
				// again does not stack suffixes. For example, "spiel_07_Okt_yyyy.pdf" becomes
				// "spiel", and the current date tag is then appended.
				dateiname=dateiname.replaceAll("_([0-3]{1}[0-9]{1})_(Jan|Feb|Mar|Apr|Mai|Jun|Jul|Aug|Sep|Okt|Nov|Dez)_([0-9]{4}).pdf", "");
				if(dateiname.endsWith(".pdf"))
				{
					String[] j =dateiname.split(".pdf");
					dateiname=j[0]+"_"+strd[2]+"_"+strd[1]+"_"+strd[5]; 
				}
				else {
					dateiname=dateiname+"_"+strd[2]+"_"+strd[1]+"_"+strd[5]; 
				}
				// ".pdf" is appended only here, after the date tag.
				p.put("filename", dateiname + ".pdf");
				p.put("log", strlog);
				p.put("spieler1", sv.getSpieler()[0].toString());
				p.put("spieler2", sv.getSpieler()[1].toString());
				p.put("width", String.valueOf(sv.bretter[0].getWidth()));
				p.put("height",String.valueOf( sv.bretter[0].getHeight()));
				p.put("bretts1", sv.bretter[0].strPDF());
				p.put("bretts2", sv.bretter[1].strPDF());
				datenzugriff.speichern(p);
				spielanzeige.log("Die PDF-Datei wurde gespeichert.");
			}catch(Exception e){
				spielanzeige.dialog("Beim PDF-Speichern ist ein Fehler aufgetreten.\nSchiffeVersenken.speichernPDF(...)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	/**Versendet den Spielstand per E-Mail
	 * 
	 * @param sv Der zu speichernde Spielstand
	 * @param mailAdr E-Mail Adresse
	 */
	public void sendenMail(SchiffeVersenken sv,String mailAdr ) 
	{
		if(status!=SetzStatus.fertig)
		spielanzeige.dialog("Der Spielstand kann erst versendet werden, nachdem alle Spieler gesetzt haben.", "Achtung");
		else
		{
			try{
				spielanzeige.log("Die E-Mail wird versendet, bitte warten...");
				EMail mail = new EMail();
				Properties p = new Properties();
				String str = "";
				String spname = sv.aktiverSpieler.getName();
				Date d = new Date();
				Time t = new Time(d.getTime());
				for (Spielzug x :spielzuege )
				{
					str+= x.toString().concat("\n");
				}
				String[] strd = d.toString().split(" ");
				if (strd[1].equals("May"))
				{
					strd[1] = "Mai";
				}
				else if (strd[1].equals("Oct"))
				{
					strd[1] = "Okt";
				}
				else if (strd[1].equals("Dec"))
				{
					strd[1] = "Dez";
				}
				p.put("date", t +" Uhr, " + strd[0]+", den "+strd[2]+"."+strd[1]+"."+strd[5]);
				p.put("filename", "Spielfeld" + "_" +strd[2]+"_"+strd[1]+"_"+strd[5]);
				p.put("mailAdr", mailAdr);
				p.put("log", str);
				p.put("width", String.valueOf(sv.bretter[0].getWidth()));
				p.put("height",String.valueOf( sv.bretter[0].getHeight()));
				p.put("spname",sv.aktiverSpieler.getName() );
				// Only the board and data of the active player are sent. If the name matches
				// neither player, both keys stay unset.
				if (spname.equals(sv.spieler[0].getName()))
				{
					p.put("brett" ,sv.bretter[0].strPDF());
					p.put("spieler" , sv.getSpieler()[0].toString());
				}
				else if (spname.equals(sv.spieler[1].getName()))
				{
					p.put("brett" ,sv.bretter[1].strPDF());
					p.put("spieler" , sv.getSpieler()[1].toString());
				}
				// The mail is sent on its own thread, so the caller does not wait for it.
				// setVariablen returns this thread so its fields are set before start(). Errors in
				// sending are reported from that thread.
				Thread th = new Thread()
				{
					private EMail mail;
					private Properties p;
					public void run()
					{
						try {
							mail.Mailsend(p);
							spielanzeige.log("Die E-Mail wurde versendet.");
						} catch (Exception e) {
							spielanzeige.dialog("Beim E-Mail versenden ist ein Fehler aufgetreten.\nSchiffeVersenken.sendenMail(...)\n"+e.getMessage(), "Fehler beim Senden!");
						}
					}
					public Thread setVariablen(EMail mail, Properties p)
					{
						this.mail = mail;
						this.p = p;
						return this;
					}
				}.setVariablen(mail, p);
				th.start();
			}catch(Exception e){
				spielanzeige.dialog("Beim E-Mail versenden ist ein Fehler aufgetreten.\nSchiffeVersenken.sendenMail(...)\n"+e.getMessage(), "Fehler");
			}
		}
	}
	//Speichern Sektion ENDE --------------------------------------------------------
}
