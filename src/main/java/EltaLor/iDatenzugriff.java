package EltaLor;

import java.util.Properties;

/**
 * Common access for CSV, Serial and PDF. Open and close calls come in pairs around save or load,
 * and a direction that is not supported throws UnsupportedOperationException.
 */
public interface iDatenzugriff {
	/**
	 * @param Properties
	 * <li> 	Datei datei
	 * <li> 	Dateiname String dateiname
	 */
	
	public void speichern(Properties p);
	
	/**
	 * 
	 * @param Properties
	 * <li> 	Dateiname String dateiname
	 * @return Object o
	 */
	public Object laden(Properties p);
	
	/**
	 * oeffnet File zum Speichern
	 * @param String dateiname
	 */
	public void oeffnenspeichern(String dateiname);
	
	public void schliessenspeichern();
	
	/**
	 * oeffnet File zum Laden
	 */
	public void oeffnenladen();
	
	public void schliessenladen();
}
