package EltaLor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Serialisiert Objekte<br>
 * sodass sie als {@link java.lang.Object Objekt} wiedergegeben werden koennen<br>
 *  implementiert Interface iDatenzugriff
 */
public class Serial implements iDatenzugriff, Serializable{
	/**
	 * A fixed UID keeps stored Serial instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	Object o = null;
	
	FileInputStream fis = null;
	ObjectInputStream ois = null;
	FileOutputStream fos = null;
	Properties prop = null;

	/**
	 * Liest ein zuvor serialisiertes Objekt
	 * @param Properties
	 * <li>String dateiname<br>
	 * @return
	 * <li> Object o - zuvor serialisiertes Objekt
	 * <li> null - wenn Datei nicht vorhanden<br>
	 */
	public Object laden(Properties p) {
		prop = p;
		// nichts aus einem frueheren Laden weitergeben
		fis = null;
		o = null;
		oeffnenladen();
		try{
			// Datei konnte nicht geoeffnet werden
			if (fis == null)
				return null;
			// The constructor already reads the stream header, so a file that is not a serialized
			// object fails here and null is returned.
			ois = new ObjectInputStream(fis);
			// o stays null on any read error, so a missing file and a failed read both give null.
			o = ois.readObject();
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		} catch (ClassNotFoundException e){
			e.printStackTrace();
		}
		finally{
			schliessenladen();
		}
		// transfer der Daten
		return o;
	}

	/**
	 * Serialisiert das Objekt
	 * @param Properties
	 * <li> Object datei
	 * <li> String dateiname<br>
	 */
	public void speichern(Properties p) {
		oeffnenspeichern(p.getProperty("dateiname"));
		try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// get instead of getProperty, because the value is an arbitrary Object and not a
			// String. It must be Serializable, and a null value is written as null.
			oos.writeObject(p.get("datei"));
			// Closing oos also closes fos; schliessenspeichern closes it again afterwards.
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			schliessenspeichern();
		}
	}

	/**
	 * oeffnet File zum Speichern
	 */
	public void oeffnenspeichern(String dateiname) {
		try {
			// Adds ".ser" unless it is already there: "spiel" becomes "spiel.ser". A null name
			// throws NullPointerException.
			if (dateiname.endsWith(".ser"))
				fos = new FileOutputStream(dateiname);
			else
				fos = new FileOutputStream(dateiname+".ser");
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public void schliessenspeichern() {
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * oeffnet File zum Laden
	 */
	public void oeffnenladen() {
		try {
			String dateiname = prop.getProperty("dateiname");
			if (dateiname.endsWith(".ser")) 
				fis = new FileInputStream(dateiname);
			else
				fis = new FileInputStream(dateiname+".ser") ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	} 

	
	public void schliessenladen(){
		// Each stream is closed only if it was created, since opening or wrapping may have failed.
		if (fis != null){
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		if (ois != null){
			try {
				ois.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
