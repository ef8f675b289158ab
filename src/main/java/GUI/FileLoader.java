package GUI;

import java.io.File;
import java.io.InputStream;

import javax.swing.ImageIcon;

class FileLoader {
	public FileLoader(){
		
	}
	
	/**
	 * A file on disk takes precedence over a classpath resource with the same path.
	 */
	public static ImageIcon loadImage(String pfad){ // versucht ein Bild als Resource oder normale Datei zu laden
		if (new File(pfad).exists())
			return new ImageIcon(pfad);
		else // wenn Datei nicht gefunden, versuche pfad als Resource
			return new ImageIcon(new FileLoader().getClass().getClassLoader().getResource(pfad));
	}
	
	public static InputStream getStream(String pfad){ // gleiches mit InputStream
		if (pfad == null)
			return null;
		// Unlike loadImage, this searches only the classpath and returns null if the resource is
		// not found.
		return new FileLoader().getClass().getClassLoader().getResourceAsStream(pfad);
	}
}
