package EltaLor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Speichert den Inhalt als .csv file<br>
 * bzw. laedt ihn und gibt die Zeilen als Liste wieder<br>
 * implementiert Interface iDatenzugriff
 */
public class CSV implements iDatenzugriff {

	Properties prop = null;
	FileOutputStream fos = null;
	PrintWriter pw = null;
	FileReader fr = null;
	BufferedReader br = null;

	/**
	 * Speichert den Text als .csv Datei
	 * @param Properties
	 * <li>String datei
	 * <li>String dateiname
	 * @exception RuntimeException
	 * <li>datei ungueltig
	 */
	public void speichern(Properties p) {
		// Dateiname holen
		oeffnenspeichern(p.getProperty("dateiname"));
		// Inhalt extrahieren und speichern
		try{
			// By this point the file already exists and is empty, so a missing "datei" leaves an
			// empty .csv behind while the exception propagates.
			pw = new PrintWriter(fos);
			if (p.getProperty("datei") == null) 
				throw new RuntimeException ("datei ungueltig!");
			pw.write(p.getProperty("datei"));
			pw.flush();
		}
		finally{
			// Runs even when the null check above throws, so both streams are closed on every
			// path.
			schliessenspeichern();
		}
	}

	/**
	 * Liest die Zeilen aus .csv Datei
	 * @param Properties
	 * <li>String dateiname
	 * @return Object
	 * liefert die gelesenen Zeilen als ArrayList
	 * <li> null - wenn Datei nicht vorhanden<br>
	 */
	public Object laden(Properties p) {
		// Must be set before oeffnenladen, which reads "dateiname" from this field rather than
		// from a parameter.
		prop = p; // dateiname aus props
		ArrayList<String> list = new ArrayList<>();
		oeffnenladen();
		// Datei konnte nicht geoeffnet werden
		if (fr == null)
			return null;
		try{
			br = new BufferedReader(fr);
			String zeile;
	
			// readLine drops the line terminators; an empty file gives an empty list, not null.
			while ((zeile = br.readLine()) != null) {
				list.add(zeile);
			}
		}
		catch (IOException e){
			// A read error is only printed, and the lines read so far are still returned.
			e.printStackTrace();
		}
		finally{
			schliessenladen();
		}
		return list;
	}

	/**
	 * oeffnet File zum Speichern
	 */
	public void oeffnenspeichern(String dateiname){
		try {
			// Adds ".csv" unless it is already there: "spiel" becomes "spiel.csv", "spiel.csv"
			// stays as is. A null name throws NullPointerException here.
			if (dateiname.endsWith(".csv"))
				fos = new FileOutputStream(dateiname);
			else
				fos = new FileOutputStream(dateiname+".csv");
		} catch (FileNotFoundException e) {
			// The interface declares no checked exceptions, so the failure is rethrown unchecked.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Schliesst File nach Speichern
	 */
	public void schliessenspeichern() {
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// PrintWriter.close declares no IOException, hence the broader catch.
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * oeffnet File zum Laden
	 */
	public void oeffnenladen() {
		try {
			String dateiname = prop.getProperty("dateiname");
			if (dateiname.endsWith(".csv")) 
				fr = new FileReader(dateiname);
			else
				fr = new FileReader(dateiname+".csv") ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	} 

	public void schliessenladen(){
		try {
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		try {
			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
