package spiel;

import GUI.Soundeffekt;
import GUI.Zustand;

import java.io.Serializable;
import java.util.LinkedList;

//Eigenschaften und Methoden eines Spielers im SchiffeVersenken-Spiel
class Spieler implements Serializable
{
	/**
	 * Serializable: meinBrett and meinSpiel are plain fields, so serializing a player also writes
	 * its board and the game reachable from it.
	 */
	private static final long serialVersionUID = 1L;
	
	private String 				   			name;
	private LinkedList<Atomrakete> 			nuclears;
	
	private byte						    anzSchiff3;
	private byte						    anzSchiff4;
	private byte						    anzSchiff5;
	
	private LinkedList<Schiff>  			schiffe;
	private LinkedList<Schiff>  			zerstoerteSchiffe;
	private LinkedList<String>  			nachrichten;
	private LinkedList<Rakete>  			raketen;
	private LinkedList<Spielzug>			meineZuege;
	
	private Spielbrett 					 	meinBrett;
	private SchiffeVersenken 			 	meinSpiel;
	
	
	/**
	 * Name, game and board are validated before the board is given its owner, so an invalid
	 * argument throws before setBesitzer runs. All lists start empty and all ship counters start
	 * at 0.
	 */
	public Spieler(String name, Spielbrett meinBrett, SchiffeVersenken meinSpiel)
	{
		this.setName(name);
		this.setMeinSpiel(meinSpiel);
		this.setMeinBrett(meinBrett);
		meinBrett.setBesitzer(this);
                
        this.setNuclears(new LinkedList<Atomrakete>());
		this.setAnzSchiff3((byte) 0);
		this.setAnzSchiff4((byte) 0);
		this.setAnzSchiff5((byte) 0);
		this.setSchiffe(new LinkedList<Schiff>());
		this.setZerstoerteSchiffe(new LinkedList<Schiff>());
		this.setNachrichten(new LinkedList<String>());
		this.setRaketen(new LinkedList<Rakete>());                
		this.setMeineZuege(new LinkedList<Spielzug>());
	}//public Spieler(String, Spielbrett, SchiffeVersenken)

	
	//Getter und Setter
	public  String 				  getName()
	{
		return this.name;
	}
	private void                  setName(String name)
	{
		// One-letter names are rejected too, not only null and empty ones.
		if(name != null && name.length() >= 2) //prüft Länge, verbietet leere Strings
		{
			this.name = name;
		}
		else
		{
			throw new RuntimeException("setName: Ungueltige Eingabe!");
		}
	}//private void setName(String)
        
	
        //nur öffentlicher Getter, da die Anzahl der Atomraketen pro Spiel auf 2 beschränkt sein soll
        public  LinkedList<Atomrakete>getNuclears()
        {
            return this.nuclears;
        }
        private void				  setNuclears(LinkedList<Atomrakete> newList)
        {
                this.nuclears = newList;
        }
        
        
	public  byte				  getAnzSchiff3()
	{
		return this.anzSchiff3;
	}
	public  void				  setAnzSchiff3(byte anzahl)
	{
		// Only negative counts are rejected. The ++ in setzen writes the field directly and does
		// not pass through this check.
		if(anzahl < 0)
		{
			throw new RuntimeException("setAnzSchiff3: anzSchiff3 muss gr\u00ef\u00bf\u00bd\u00ef\u00bf\u00bder-gleich 0 sein!");
		}
		else
		{
			this.anzSchiff3 = anzahl;
		}
	}//public void setAnzSchiff3(byte)
	
	public  byte				  getAnzSchiff4()
	{
		return this.anzSchiff4;
	}
	public  void				  setAnzSchiff4(byte anzahl)
	{
		if(anzahl < 0)
		{
			throw new RuntimeException("setAnzSchiff4: anzSchiff4 muss gr\u00ef\u00bf\u00bd\u00ef\u00bf\u00bder-gleich 0 sein!");
		}
		else
		{
			this.anzSchiff4 = anzahl;
		}
	}//public void setAnzSchiff4(byte)
	
	public  byte				  getAnzSchiff5()
	{
		return this.anzSchiff5;
	}
	public  void				  setAnzSchiff5(byte anzahl)
	{
		if(anzahl < 0)
		{
			throw new RuntimeException("setAnzSchiff5: anzSchiff5 muss gr\u00ef\u00bf\u00bd\u00ef\u00bf\u00bder-gleich 0 sein!");
		}
		else
		{
			this.anzSchiff5 = anzahl;
		}
	}//public void setAnzSchiff5(byte)
	
	
	//setzt die Liste "schiffe"
	private void                  setSchiffe(LinkedList<Schiff> schiffe)
	{
		this.schiffe = schiffe;
	}//private void setSchiffe(LinkedList)
	
	//fügt ein Schiff zu der Liste "schiffe" hinzu
	public  void 				  addSchiff(Schiff neues)
	{
		if(neues != null)
		{
			this.schiffe.add(neues);
		}
		else
		{
			throw new RuntimeException("addSchiff: Ungueltiges Schiff!");
		}
	}//public void addSchiff(Schiff)
	
	//entfernt ein Schiff von der Liste "schiffe"
	public  void				  removeSchiff(Schiff schiffle) 
	{
		if(schiffle != null)
		{
			// LinkedList.remove drops only the first element equal to schiffle. A ship that is not
			// in the list is silently ignored.
			this.schiffe.remove(schiffle);
		}
		else
		{
			throw new RuntimeException("removeSchiff: Ungueltiges Schiff!");
		}		
	}//public void removeSchiff(Schiff)
	
	//fügt ein Schiff zur Liste "zerstoerteSchiffe" hinzu
	public  void 				  addZerstoertesSchiff(Schiff neues)
	{
		if(neues != null)
		{
			this.zerstoerteSchiffe.add(neues);
		}
		else
		{
			throw new RuntimeException("addZerstoertesSchiff: Ungueltiges Schiff!");
		}
	}//public void addZerstoertesSchiff(Schiff)
	
	//entfernt ein Schiff von der Liste "zerstoerteSchiffe"
	public  void				  removeZerstoertesSchiff(Schiff schiffle) 
	{
		if(schiffle != null)
		{
			this.zerstoerteSchiffe.remove(schiffle);
		}
		else 
		{
			throw new RuntimeException("removeZerstoertesSchiff: Ungueltiges Schiff!");
		}
	}//public void removeZerstoertesSchiff(Schiff)      
        
        
        
        //schwimmende Schiffe
	public  LinkedList<Schiff>    getSchiffe() 
	{
		return this.schiffe;
	}//public LinkedList<Schiff> getSchiffe()
	
	//versenkte Schiffe
	private void                  setZerstoerteSchiffe(LinkedList<Schiff> zerstoerteSchiffe)
	{
		this.zerstoerteSchiffe = zerstoerteSchiffe;
	}//private void setZerstoerteSchiffe(LinkedList)
	public  LinkedList<Schiff>    getZerstoerteSchiffe() 
	{
		return this.zerstoerteSchiffe;
	}//public LinkedList<Schiff> getZerstoerteSchiffe()
	
	
	//die spezifischen Eigenschaften der eigenen Spielbrett-Instanz
	public  Spielbrett 			  getMeinBrett()
	{
		return this.meinBrett;
	}//public Spielbrett getMeinBrett()
	private void                  setMeinBrett(Spielbrett meinBrett)
	{
		if(meinBrett != null)
		{
			this.meinBrett = meinBrett;
		}
		else
		{
			throw new RuntimeException("setMeinBrett: Ungueltige Eingabe!");
		}
	}//private void setMeinBrett(Spielbrett)
	
	//das Spiel, zu dem der Spieler gehört
	public  SchiffeVersenken 	  getMeinSpiel()
	{
		return this.meinSpiel;
	}//public SchiffeVersenken getMeinSpiel()
	private void                  setMeinSpiel(SchiffeVersenken meinSpiel)
	{
		if(meinSpiel != null)
		{
			this.meinSpiel = meinSpiel;
		}
		else
		{
			throw new RuntimeException("setMeinSpiel: Ungueltige Eingabe!");
		}
	}//private void setMeinSpiel(SchiffeVersenken)
	
	
	//die Nachrichten, die dem eigenen Spieler angezeigt wurden
	public LinkedList<String> 	  getNachrichten()
	{
		return this.nachrichten;
	}//public LinkedList<String> getNachrichten()
	private void                  setNachrichten(LinkedList<String> nachrichten)
	{
		this.nachrichten = nachrichten;
	}//private void setNachrichten(LinkedList<String>)
	
	
	//alle Schüsse des eigenen Spielers
	public LinkedList<Rakete> 	  getRaketen()
	{
		return this.raketen;
	}//public LinkedList<Rakete> getRaketen()
	private void                  setRaketen(LinkedList<Rakete> raketen)
	{
		this.raketen = raketen;
	}//private void setRaketen(LinkedList<Rakete>)
	
	
	//alle Spielzüge des eigenen Spielers
	public  LinkedList<Spielzug>  getMeineZuege()
	{
		return this.meineZuege;
	}//public LinkedList<Spielzug> getMeineZuege()
	private void 				  setMeineZuege(LinkedList<Spielzug> spielzuege)
	{
		this.meineZuege = spielzuege;
	}//private void setMeineZuege(LinkedList)
	
	
	//neuen Spielzug der Liste "meineZuege" hinzufügen
	public void 				  verzeichneSpielzug(Spielzug sz)
	{
		if(sz != null)
		{
			this.meineZuege.add(sz);
		}
		else 
		{
			throw new RuntimeException("verzeichneSpielzug: Ungueltiger Spielzug!");
		}
	}//public void verzeichneSpielzug(Spielzug)
	
	//vergleicht die Namen per Referenz (==), nicht per Inhalt
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		}
		else if(obj instanceof Spieler && (((Spieler)obj).name == this.name))
		{
			return true;
		}
		else
		{
			return false;
		}
	}//end public boolean equals(Object)
	
	
        //Ausgabe des aktuellen Spielers als String:
        //Übersicht der Schiffe, Raketen-Informationen..
	@Override
	public String toString()
	{
		String erg = "Spieler:\r\n";
		erg += "Name: " + this.name + "\r\n";
		erg += "Anzahl schwimmende Schiffe: " + this.schiffe.size() + "\r\n";
		erg += "Anzahl versenkte Schiffe: " + this.zerstoerteSchiffe.size() + "\r\n";
		erg += "Anzahl 3er-Schiffe: " + this.anzSchiff3 + "\n";
		erg += "Anzahl 4er-Schiffe: " + this.anzSchiff4 + "\n";
		erg += "Anzahl 5er-Schiffe: " + this.anzSchiff5 + "\n";

		for(Schiff s: schiffe)
		{
			erg += s.toString() + "\n";
		}

		for(Schiff s: zerstoerteSchiffe)
		{
			erg += s.toString() + "\n";
		}

		erg += "Anzahl der Schuesse: " + this.raketen.size() + "\n";
                erg += "Anzahl der Atom-Schuesse: " + this.nuclears.size();
		
		return erg;
	}//end public String toString()
	
	
        //Schiff auf dem Spielfeld abbilden lassen
	public void setzen(String startpos, String endpos)
	{
		// Both end fields are checked on the own board before a Schiff is built. If either is
		// unknown, the method throws without changing anything.
		if(this.meinBrett.gibtEsFeld(startpos) && this.meinBrett.gibtEsFeld(endpos))
		{
			Schiff sneu = new Schiff(new Feldkoordinaten(startpos), new Feldkoordinaten(endpos));
			
			// Placement rule: the first player sets freely. The second may place a ship of a given
			// length only while he has fewer of that length than the first. This makes the second
			// fleet mirror the first one.
			switch(sneu.getLaenge())
			{
				case 3: 
				{
					if(this.istErster() || this.anzSchiff3 < this.bestimmeGegner().getAnzSchiff3())
					{
						// The board is updated before the counter. If setzeSchiff throws, neither
						// the counter nor schiffe changes.
						this.meinBrett.setzeSchiff(sneu);
						anzSchiff3++;
						//temporär Anzahl der Schiffe in SpielAnzeige darstellen
						if(this.istErster())
						{
							// The first player sees how many ships of this length he has set so
							// far.
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(3, this.anzSchiff3);
						}//end if eins
						else
						{
							// The second player sees how many are still missing. Example: the
							// opponent has 3 three-ships and the own count is now 1, so 2 is
							// shown.
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(3, this.bestimmeGegner().getAnzSchiff3()-this.anzSchiff3);
						}//end else zwei
					}//end if(this.istErster() || this.anzSchiff3 < this.bestimmeGegner().getAnzSchiff3())
					else
					{
						throw new RuntimeException("setzen: Es kann kein 3er-Schiff mehr gesetzt werden!");
					}//end else(this.istErster() || this.anzSchiff3 < this.bestimmeGegner().getAnzSchiff3())
				}//end case 3
				break;
				
				case 4: 
				{
					if(this.istErster() || this.anzSchiff4 < this.bestimmeGegner().getAnzSchiff4())
					{
						this.meinBrett.setzeSchiff(sneu);
						anzSchiff4++;
						//temporär Anzahl der Schiffe in SpielAnzeige darstellen
						if(this.istErster())
						{
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(4, this.anzSchiff4);
						}//end if eins
						else
						{
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(4, this.bestimmeGegner().getAnzSchiff4()-this.anzSchiff4);
						}//end else zwei
					}//end if(this.istErster() || this.anzSchiff4 < this.bestimmeGegner().getAnzSchiff4())
					else
					{
						throw new RuntimeException("setzen: Es kann kein 4er-Schiff mehr gesetzt werden!");
					}//end else(this.istErster() || this.anzSchiff4 < this.bestimmeGegner().getAnzSchiff4())
				}//end case 4
				break;
				
				case 5: 
				{
					if(this.istErster() || this.anzSchiff5 < this.bestimmeGegner().getAnzSchiff5())
					{
						this.meinBrett.setzeSchiff(sneu);
						anzSchiff5++;
						//temporär Anzahl der Schiffe in SpielAnzeige darstellen
						if(this.istErster())
						{
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(5, this.anzSchiff5);
						}//end if eins
						else
						{
							this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(5, this.bestimmeGegner().getAnzSchiff5()-this.anzSchiff5);
						}//end else zwei
					}//end if(this.istErster() || this.anzSchiff5 < this.bestimmeGegner().getAnzSchiff5())
					else
					{
						throw new RuntimeException("setzen: Es kann kein 5er-Schiff mehr gesetzt werden!");
					}//end else(this.istErster() || this.anzSchiff5 < this.bestimmeGegner().getAnzSchiff5())
				}//end case 5
				break;
				
				default:
				break;
			}//end switch
			
			this.schiffe.add(sneu);
                        
                        //##### Visuelle Anpassung der Spielanzeige #####
                        boolean ersterSpieler = istErster();
                        LinkedList<int[]> felder = new LinkedList<int[]>();
                        
                        // An equal first zero-based index means the ship lies in one row, and the
                        // second index runs along it.
                        if(sneu.getStartPunkt().getNullbasierteIndizes()[0] == sneu.getEndPunkt().getNullbasierteIndizes()[0]) //'-'-Schiff
                        {
                            int start = sneu.getStartPunkt().getNullbasierteIndizes()[1];
                            int ende = sneu.getEndPunkt().getNullbasierteIndizes()[1];
                        
                            // Start and end may come in either order. Sorting them lets the loop
                            // run upward. Example: second indices 6 and 4 give the cells 4, 5 and
                            // 6.
                            if(start > ende)
                            {
                                int zwischen = start; start = ende; ende = zwischen; //swappt Werte!
                            }
                            
                            for(int i=start; i<=ende; i++)
                            {
                                int[] koords = {sneu.getStartPunkt().getNullbasierteIndizes()[0], i}; //bei '-' sind die ersten Indizes gleich!
                                felder.add(koords);
                            }
                        }//end if
                        else //'|'-Schiff
                        {
                            int start = sneu.getStartPunkt().getNullbasierteIndizes()[0];
                            int ende = sneu.getEndPunkt().getNullbasierteIndizes()[0];
                            
                            if(start > ende)
                            {
                                int zwischen = start; start = ende; ende = zwischen; //swappt Werte
                            }
                            
                            for(int i=start; i<=ende; i++)
                            {
                                int[] koords = {i, sneu.getStartPunkt().getNullbasierteIndizes()[1]}; //bei '|' sind die zweiten Indizes gleich!
                                felder.add(koords);
                            }
                        }//end else
                        
                        this.meinSpiel.getSpielanzeige().setzeSchiff(felder, ersterSpieler);
                        // KI placements and shots are played without sound.
                        if(!(this instanceof KI))
                        {
                            meinSpiel.getSpielanzeige().playSound(Soundeffekt.SETZEN);
                        }
		}//end if
		else
		{
			throw new RuntimeException("setzen: Eine der angegebenen Positionen ist ungueltig!");
		}//end else
	}//end public void setzen(String, String)
        
        //Schiessen im SchiffeVersenken-Spiel
	public void schiessen(Rakete r)
	{
            // The target must exist on the opponent's board, not on the own one.
            if(r == null || r.getZielfeld() == null || this.bestimmeGegner().meinBrett.gibtEsFeld(r.getZielfeld().getFeldname()) == false)
            {
                throw new RuntimeException("schiessen: Ungueltiges Zielfeld!");
            }//end if

            Spielzug szNeu = new Spielzug(this);
            String zielfeld = r.getZielfeld().getFeldname(); //zu beobachtendes Feld ist das Zielfeld der betrachteten Rakete!

            szNeu.addZielfeld(zielfeld);

            // This is checked separately because a switch on a null enum value would throw a
            // NullPointerException instead of this message.
            if(bestimmeGegner().meinBrett.getFeldzustand(zielfeld) == null)
            {
                throw new RuntimeException("schiessen: Ungueltiger Feldzustand!");
            }//end if
            else
            {
                switch(bestimmeGegner().meinBrett.getFeldzustand(zielfeld))
                {
                    case WasserUnberuehrt:
                    {
                        bestimmeGegner().meinBrett.setFeldzustand(zielfeld, Feldzustand.WasserGetroffen); //alter Zustand wechselt auf getroffen

                        this.meinSpiel.getSpielanzeige().setzeFeldzustand(r.getZielfeld().getNullbasierteIndizes(), Zustand.GETROFFEN, !this.istErster(), false);
                        this.meinSpiel.getSpielanzeige().setzeFeldzustand(r.getZielfeld().getNullbasierteIndizes(),Zustand.ZERSTOERT,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Wasser getroffen hat!
                        this.log("Blub! ("+zielfeld+")", false);
                        
                        if(!(this instanceof KI))
                        {
                            meinSpiel.getSpielanzeige().playSound(Soundeffekt.WASSER);
                        }
                    }//end case
                    break;

                    // A field can be shot only once. Every state except the two untouched ones
                    // counts as a repeat shot.
                    case WasserGetroffen:
                    case SchiffGetroffen:
                    case SchiffZerstoert:
                        throw new RuntimeException("schiessen: Auf das Feld " + zielfeld + " wurde bereits geschossen!");

                    case SchiffUnberuehrt:
                    {
                        Schiff opfer = bestimmeGegner().meinBrett.getFeldSchiff(zielfeld);
                        opfer.getroffen(1); //Treffer zählen -> Treffer werden im Schiff gespeichert
                        
                        if(!(this instanceof KI)) //Sound nur für menschliche Spieler
                        {
                            meinSpiel.getSpielanzeige().playSound(Soundeffekt.RAKETE);
                        }

                        // Example: the third hit on a length-3 ship sinks it.
                        if(opfer.getAnzTreffer() == opfer.getLaenge()) //Schiff wurde versenkt
                        {
                            opfer.setVersenkt(true); //Schiff wird als versenkt markiert

                            // Every cell of the ship becomes SchiffZerstoert, including cells that
                            // were only SchiffGetroffen before.
                            if(opfer.getStartPunkt().getFeldNummern()[1]==opfer.getEndPunkt().getFeldNummern()[1]) //Starte ab y-Achse
                            {
                                int pruefstart = opfer.getStartPunkt().getFeldNummern()[0];
                                int pruefende = opfer.getEndPunkt().getFeldNummern()[0];

                                if(pruefstart > pruefende)
                                {
                                    int zwischen = pruefstart; pruefstart = pruefende; pruefende = zwischen; //swappt Werte..
                                }

                                for(int j=pruefstart; j<=pruefende; j++)
                                {
                                    // NumberToString receives (second number, first number) here
                                    // and in the other loop. Keep this order when editing.
                                    bestimmeGegner().meinBrett.setFeldzustand(Feldkoordinaten.NumberToString(opfer.getStartPunkt().getFeldNummern()[1], j), Feldzustand.SchiffZerstoert);
                                    int[] koords = {j-1, opfer.getStartPunkt().getNullbasierteIndizes()[1]}; //1-9 => 0-8
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(koords,Zustand.ZERSTOERT,!this.istErster(), false); //beim Gegner wird das Schiff als zerstört angezeigt
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(koords,Zustand.GETROFFEN,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Schiff versenkt hat!
                                }//end for
                            }//end if
                            else
                            {
                                int pruefstart = opfer.getStartPunkt().getFeldNummern()[1];
                                int pruefende = opfer.getEndPunkt().getFeldNummern()[1];

                                if(pruefstart > pruefende)
                                {
                                    int zwischen = pruefstart; pruefstart = pruefende; pruefende = zwischen; //swappt Werte..
                                }

                                for(int j=pruefstart; j<=pruefende; j++)
                                {
                                    bestimmeGegner().meinBrett.setFeldzustand(Feldkoordinaten.NumberToString(j, opfer.getStartPunkt().getFeldNummern()[0]), Feldzustand.SchiffZerstoert);
                                    int[] koords = {opfer.getStartPunkt().getNullbasierteIndizes()[0], j-1}; //1-9 => 0-8
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(koords,Zustand.ZERSTOERT,!this.istErster(), false); //beim Gegner wird das Schiff als zerstört angezeigt
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(koords,Zustand.GETROFFEN,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Schiff versenkt hat!
                                }//end for
                            }//end else

                            // The sunk ship moves from the opponent's floating list to his sunk
                            // list. The fields are changed directly, not through
                            // addZerstoertesSchiff or removeSchiff.
                            bestimmeGegner().zerstoerteSchiffe.add(opfer);
                            bestimmeGegner().schiffe.remove(opfer);

                            //Spiellog (beim Gegner) wird mit Nachricht erweitert (Schiff versenkt!)
                            String nachricht = "Schiff versenkt! (Besitzer: " + bestimmeGegner().getName() + " Pos: " + opfer.getStartPunkt().getFeldname() + " bis " + opfer.getEndPunkt().getFeldname()+ " [Laenge: "+opfer.getLaenge()+"])";
                            // With anAlle=true the message lands in both players' nachrichten.
                            this.log(nachricht, true);
                            szNeu.addZerstoerteSchiffe(opfer);
                        }//end if
                        else //Schiff wurde nur getroffen
                        {
                            bestimmeGegner().meinBrett.setFeldzustand(zielfeld, Feldzustand.SchiffGetroffen);

                            this.meinSpiel.getSpielanzeige().setzeFeldzustand(r.getZielfeld().getNullbasierteIndizes(), Zustand.GETROFFEN, !this.istErster(), false);
                            this.meinSpiel.getSpielanzeige().setzeFeldzustand(r.getZielfeld().getNullbasierteIndizes(),Zustand.GETROFFEN,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze ein Schiff getroffen hat!

                            this.log("Teffer! ("+zielfeld+")", false); //Nachricht Treffer an eigenen Spieler(!)
                        }//end else
                        // Both a sinking and a plain hit record the target as a Treffer of this
                        // move.
                        szNeu.addTreffer(zielfeld);
                    }//end case
                    break;
                }//end switch
            }//end else

            // Only a shot that was taken counts. The move is stored with this player before the
            // game advances to the next turn.
            this.raketen.add(r);
            meineZuege.add(szNeu);
            meinSpiel.nextSpielzug(szNeu);
	}//end public void schiessen(Rakete r)
        
        
        //Atomrakete: beschießt das Zielfeld samt Umfeld (3x3) und versenkt getroffene Schiffe komplett
        public void atomSchiessen(Atomrakete ar)
        {
            if(ar == null || ar.getZielfeld() == null) //Prüft vor Benutzung der Raketen-Instanz
            {
                throw new RuntimeException("atomSchiessen: Ungueltige Atomrakete!");
            }
            
            
            if(this.nuclears.size() >= SchiffeVersenken.anzAtomraketen) //höchstens 2 Atomraketen pro Spieler
            {
                throw new RuntimeException("atomSchiessen: Es darf nur 2x mit einer Atomrakete geschossen werden!");
            }
            
            Spielzug szNeu = new Spielzug(this);
            String zielfeld = ar.getZielfeld().getFeldname();
            
            if(zielfeld == null || this.bestimmeGegner().meinBrett.gibtEsFeld(zielfeld) == false)
            {
                throw new RuntimeException("atomSchiessen: Ungueltiges Zielfeld!");
            }//end if(zielfeld == null || this.bestimmeGegner().meinBrett.gibtEsFeld(zielfeld) == false)
            
            // Only the target itself must be unshot. Already shot fields around it are allowed and
            // are skipped in the loop below.
            switch(this.bestimmeGegner().meinBrett.getFeldzustand(zielfeld))
            {
                case WasserGetroffen:
                case SchiffGetroffen:
                case SchiffZerstoert:
                    throw new RuntimeException("atomSchiessen: Auf dieses Zielfeld wurde bereits geschossen!");

                default:
                break;
            }//end switch
            
            //das Zielfeld darf nicht am Rand liegen, da das 3x3-Umfeld sonst ausserhalb des Spielfelds läge
            Feldkoordinaten pruefziel = ar.getZielfeld();
            int pruefzahl = pruefziel.getFeldNummern()[1];
            
            // Both field numbers must lie in 2..size-1, so that x-1, x+1, y-1 and y+1 stay on the
            // board. Example: a width of 10 allows first numbers 2 to 9.
            if(pruefzahl < 2 || pruefzahl >= this.bestimmeGegner().meinBrett.getHeight())
            {
                throw new RuntimeException("atomSchiessen: Mit einer Atomrakete darf nicht ausserhalb des Spielfelds geschossen werden!");
            }
            
            pruefzahl = pruefziel.getFeldNummern()[0];
            
            if(pruefzahl < 2 || pruefzahl >= this.bestimmeGegner().meinBrett.getWidth())
            {
                throw new RuntimeException("atomSchiessen: Mit einer Atomrakete darf nicht ausserhalb des Spielfelds geschossen werden!");
            }
            
            // The rocket is marked and counted only after the checks above pass, so a shot
            // rejected there does not use up one of the two rockets.
            ar.setBenutzt(true);
            this.nuclears.add(ar);
            
            if(!(this instanceof KI))
            {
                meinSpiel.getSpielanzeige().playSound(Soundeffekt.ATOMRAKETE);
            }
            
            /* ######### Angriffsfläche 3x3 #########
             * umfeld[0] ist das Zielfeld (x, y), die weiteren 8 Felder liegen im Kreis um das Zielfeld
             */
            Feldkoordinaten[] umfeld = new Feldkoordinaten[9];
            // Each neighbour is derived from earlier entries. The order (centre, then around it
            // starting at y-1) is the order in which fields are added to the move and logged.
            umfeld[0] = ar.getZielfeld(); //(x, y)
            umfeld[1] = new Feldkoordinaten(umfeld[0].getFeldNummern()[0], umfeld[0].getFeldNummern()[1]-1); //(x, y-1)
            umfeld[2] = new Feldkoordinaten(umfeld[1].getFeldNummern()[0]-1, umfeld[1].getFeldNummern()[1]); //(x-1, y-1)
            umfeld[3] = new Feldkoordinaten(umfeld[2].getFeldNummern()[0], umfeld[0].getFeldNummern()[1]); //(x-1, y)
            umfeld[4] = new Feldkoordinaten(umfeld[2].getFeldNummern()[0], umfeld[0].getFeldNummern()[1]+1); //(x-1, y+1)
            umfeld[5] = new Feldkoordinaten(umfeld[0].getFeldNummern()[0], umfeld[0].getFeldNummern()[1]+1); //(x, y+1)
            umfeld[6] = new Feldkoordinaten(umfeld[0].getFeldNummern()[0]+1, umfeld[5].getFeldNummern()[1]); //(x+1, y+1)
            umfeld[7] = new Feldkoordinaten(umfeld[6].getFeldNummern()[0], umfeld[0].getFeldNummern()[1]); //(x+1, y)
            umfeld[8] = new Feldkoordinaten(umfeld[7].getFeldNummern()[0], umfeld[1].getFeldNummern()[1]); //(x+1, y-1)
            
            for(int i=0; i<9; i++)
            {
                String prueffeld = umfeld[i].getFeldname();
                
                // As in schiessen, this guards the switch below against a null state.
                if(bestimmeGegner().meinBrett.getFeldzustand(prueffeld) == null)
                {
                    throw new RuntimeException("atomSchiessen: Ungueltiger Feldzustand!");
                }//end if
                else
                {
                    // Every field of the 3x3 is recorded as a target, even one that was shot
                    // earlier.
                    szNeu.addZielfeld(prueffeld);
                    
                    switch(this.bestimmeGegner().meinBrett.getFeldzustand(prueffeld))
                    {
                        case WasserUnberuehrt:
                        {
                           this.bestimmeGegner().meinBrett.setFeldzustand(prueffeld, Feldzustand.WasserGetroffen);
                            this.meinSpiel.getSpielanzeige().setzeFeldzustand(umfeld[i].getNullbasierteIndizes(), Zustand.GETROFFEN, !this.istErster(), false);
                            this.meinSpiel.getSpielanzeige().setzeFeldzustand(umfeld[i].getNullbasierteIndizes(),Zustand.ZERSTOERT,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Wasser getroffen hat!
                            this.log("Blub! ("+prueffeld+")", false);
                        }//end case
                        break;


                        case SchiffUnberuehrt:
                        // A ship that was already hit is also sunk completely.
                        case SchiffGetroffen:
                        {
                            Schiff opfer = this.bestimmeGegner().meinBrett.getFeldSchiff(prueffeld);
                            // This raises the hit count to the full length. Example: a length-4
                            // ship with 1 hit gets 3 more.
                            opfer.getroffen(opfer.getLaenge() - opfer.getAnzTreffer());
                            opfer.setVersenkt(true); //Schiff wird als versenkt markiert
                            
                            // A ship covering several fields of the 3x3 is handled only once.
                            // After this block all its cells are SchiffZerstoert, so later umfeld
                            // fields on it fall into default.
                            if(opfer.getStartPunkt().getFeldNummern()[0]==opfer.getEndPunkt().getFeldNummern()[0]) //Starte ab x-Achse
                            {
                                int pruefstart = opfer.getStartPunkt().getFeldNummern()[1];
                                int pruefende = opfer.getEndPunkt().getFeldNummern()[1];

                                if(pruefstart > pruefende)
                                {
                                    int zwischen = pruefstart; pruefstart = pruefende; pruefende = zwischen; //swappt Werte..
                                }

                                for(int j=pruefstart; j<=pruefende; j++)
                                {
                                    Feldkoordinaten pruefling = new Feldkoordinaten(opfer.getStartPunkt().getFeldNummern()[0], j);

                                    // This check must run before setFeldzustand below turns the
                                    // cell into SchiffZerstoert.
                                    if(bestimmeGegner().meinBrett.getFeldzustand(pruefling.getFeldname()) == Feldzustand.SchiffUnberuehrt) //nur bisher unberührte Schiffsteile zählen als Treffer
                                    {
                                        szNeu.addTreffer(pruefling.getFeldname());
                                    }

                                    this.bestimmeGegner().meinBrett.setFeldzustand(pruefling.getFeldname(), Feldzustand.SchiffZerstoert);
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(pruefling.getNullbasierteIndizes(),Zustand.ZERSTOERT,!this.istErster(), false); //beim Gegner wird das Schiff als zerstört angezeigt
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(pruefling.getNullbasierteIndizes(),Zustand.GETROFFEN,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Schiff versenkt hat!
                                }//end for
                            }//end if
                            else
                            {
                                int pruefstart = opfer.getStartPunkt().getFeldNummern()[0];
                                int pruefende = opfer.getEndPunkt().getFeldNummern()[0];

                                if(pruefstart > pruefende)
                                {
                                    int zwischen = pruefstart; pruefstart = pruefende; pruefende = zwischen; //swappt Werte..
                                }

                                for(int j=pruefstart; j<=pruefende; j++)
                                {
                                    Feldkoordinaten pruefling = new Feldkoordinaten(j, opfer.getStartPunkt().getFeldNummern()[1]);

                                    if(bestimmeGegner().meinBrett.getFeldzustand(pruefling.getFeldname()) == Feldzustand.SchiffUnberuehrt) //nur bisher unberührte Schiffsteile zählen als Treffer
                                    {
                                        szNeu.addTreffer(pruefling.getFeldname());
                                    }

                                    this.bestimmeGegner().meinBrett.setFeldzustand(pruefling.getFeldname(), Feldzustand.SchiffZerstoert);
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(pruefling.getNullbasierteIndizes(),Zustand.ZERSTOERT,!this.istErster(), false); //beim Gegner wird das Schiff als zerstört angezeigt
                                    this.meinSpiel.getSpielanzeige().setzeFeldzustand(pruefling.getNullbasierteIndizes(),Zustand.GETROFFEN,this.istErster(), true); //Auswirkung bei eigenem Spieler, dass der Schütze Schiff versenkt hat!
                                }//end for
                            }//end else

                            bestimmeGegner().zerstoerteSchiffe.add(opfer);
                            bestimmeGegner().schiffe.remove(opfer);

                            //Spiellog (beim Gegner) wird mit Nachricht erweitert (Schiff versenkt!)
                            String nachricht = "Schiff versenkt! (Besitzer: " + this.bestimmeGegner().getName() + " Pos: " + opfer.getStartPunkt().getFeldname() + " bis " + opfer.getEndPunkt().getFeldname() + ")";
                            this.log(nachricht, true);
                            szNeu.addZerstoerteSchiffe(opfer);
                        }//end case
                        break;

                        // WasserGetroffen and SchiffZerstoert fields inside the 3x3 are left as
                        // they are.
                        default:
                        break;
                    }//end switch

                }//end else
            }//end for
            
            this.meineZuege.add(szNeu);
            meinSpiel.nextSpielzug(szNeu);
        }//end public void atomSchiessen(Atomrakete)
	
        //Eine Nachricht wird zum SpielLog hinzugefügt
	public void log(String message, boolean anAlle)
	{
		// Null and empty messages throw. The message always goes into the own list. With anAlle it
		// also goes to the opponent and reaches the GUI unchanged. Otherwise the GUI gets it
		// prefixed with this player's name.
		if(message != null && message.length() != 0)
		{
			nachrichten.add(message);
			
			if(anAlle)
			{
				this.bestimmeGegner().nachrichten.add(message);
				
				meinSpiel.guiLog(message);
			}
			else
			{
				meinSpiel.guiLog("Nachricht fuer "+ name + ": " + message);
			}
		}
		else
		{
			throw new RuntimeException("log: Ungueltige Nachricht!");
		}
	}//end public void log(String, boolean)
	

	/**
	 * This is allowed only while the game has no moves at all. It clears the ship counters and
	 * floating ships and repaints every own field as untouched. zerstoerteSchiffe, raketen,
	 * nuclears and nachrichten are left unchanged.
	 */
	public void reset()
	{
		//Rücksetzen der Spieler-Attribute
		
		if(this.meinSpiel.getSpielzuege().size()>0)
		{
			throw new RuntimeException("reset: Resest ist nur vor dem ersten Spielzug moeglich!");
		}//end if
		
		anzSchiff3 = 0;
		anzSchiff4 = 0;
		anzSchiff5 = 0;
		
		schiffe.clear();
		
		
		
		//Rücksetzen der Spielbrett-Attribute
		
		for(int i=1; i<=this.meinBrett.getWidth(); i++)
		{
			for(int j=1; j<=this.meinBrett.getHeight(); j++ )
			{
				// Field numbers are 1-based, so both loops run from 1 up to and including width
				// and height.
				Feldkoordinaten feld = new Feldkoordinaten(i, j);
				this.meinBrett.setFeldzustand(feld.getFeldname(), Feldzustand.WasserUnberuehrt);
                                
                                //##### Visuelle Anpassung der Spielanzeige #####
                                this.meinSpiel.getSpielanzeige().setzeFeldzustand(feld.getNullbasierteIndizes(), Zustand.UNBERUEHRT, this.istErster(), false);
			}
		}
		
		//Schiffsanzeige wie in setzen: eigene Anzahl (0) bzw. was vom Gegner noch fehlt
		this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(3, this.istErster() ? 0 : this.bestimmeGegner().getAnzSchiff3());
		this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(4, this.istErster() ? 0 : this.bestimmeGegner().getAnzSchiff4());
		this.meinSpiel.getSpielanzeige().setzeSchiffAnzeige(5, this.istErster() ? 0 : this.bestimmeGegner().getAnzSchiff5());
	}//end public void reset()
	
	
	/**
	 * This assumes getSpieler() holds the two players at 0 and 1, compared by identity. The array
	 * is read on every call, so repeated calls follow any change to it.
	 */
	public Spieler bestimmeGegner()
	{
		if(meinSpiel.getSpieler()[0] == this)
		{
			return meinSpiel.getSpieler()[1];
		}
		else
		{
			return meinSpiel.getSpieler()[0];
		}
	}//end public Spieler bestimmeGegner()
        
        private boolean istErster()
        {
            // Identity, not equals, decides the position.
            if(this.meinSpiel.getSpieler()[0] == this) //Bestimmt, ob der aktuelle Spieler der erste ist
            {
                return true;
            }
            else
            {
                return false;
            }
        }//end private boolean istErster()
}
