/*
 * Renders a finished game as a PDF file with iText. speichern opens a Document bound to the file
 * named by the "filename" property, writes a title and the date, then one page per player holding
 * that player's board as a table of cells, and an optional game-history page, and finally closes
 * the Document. The open Document and the Properties are kept in fields so that oeffnenspeichern
 * and schliessenspeichern can reach them, which is why props must be set before oeffnenspeichern
 * runs. Loading is not supported: all three load methods throw UnsupportedOperationException.
 */
package EltaLor;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * speichert Inhalt als PDF
 *
 */
public class PDF implements iDatenzugriff {

	private static final Font DEFAULT_FONT = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.BLACK);
	private static final Font HEADLINE1_FONT = new Font(Font.FontFamily.HELVETICA, 20, Font.NORMAL, BaseColor.BLACK);
	private static final Font HEADLINE2_FONT = new Font(Font.FontFamily.HELVETICA, 15, Font.NORMAL, BaseColor.BLACK);
	private static final Rectangle DINA4 = PageSize.A4;
	private static final Rectangle DINA4_LAND = PageSize.A4.rotate();
	private static final Rectangle DINA3_LAND = PageSize.A3.rotate();

	/**
	 * Created anew by each oeffnenspeichern call and closed by schliessenspeichern; speichern
	 * writes into it while it is open.
	 */
	Document doc = null;
	Properties props = null;

	/**
	 * Erstellt PDF<br>
	 * und sichert es als Datei
	 * @param p
	 * <li>String filename
	 * <li>String date
	 * <li>String spieler1
	 * <li>String spieler2
	 * <li>String bretts1 (array)
	 * <li>String bretts2 (array)
	 * <li>String width
	 * <li>String height
	 * <li>String log
	 */
	public void speichern(Properties p) {
		// Assigned before opening because oeffnenspeichern reads the "filename" property from this
		// field to create the output stream.
		props = p;
		oeffnenspeichern(props.getProperty("filename"));

		// Überschrift und Datum erstellen
		doc.setPageSize(DINA4);
		doc.addTitle("Schiffe versenken - Gruppe B-04");

		Paragraph para_date = new Paragraph(props.getProperty("date"), DEFAULT_FONT);
		para_date.setAlignment(Element.ALIGN_RIGHT);
		Paragraph para_head = new Paragraph("Schiffe versenken - Gruppe B-04", HEADLINE1_FONT );
		para_head.setAlignment(Element.ALIGN_CENTER);
		para_head.setSpacingAfter(20);

		try {
			doc.add(para_date);
			doc.add(para_head);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		// Überschrift Spielfelder
		para_head = new Paragraph("Spieler und ihre Bretter", HEADLINE2_FONT );
		para_head.setAlignment(Element.ALIGN_CENTER);
		para_head.setSpacingAfter(20);


		// Both values must be integer strings; a missing or non-numeric value makes parseInt throw
		// before any board is written.
		int width = Integer.parseInt(props.getProperty("width"));
		int height = Integer.parseInt(props.getProperty("height"));

		// spieler 1 (und 2)
		PdfPTable[] tabelle = { 
				new PdfPTable(width),
				new PdfPTable(width)
		};

		// Seitenlayout
		if (width > 79){
			// Wider boards get larger pages: width 80 or more uses A3 landscape, 20 to 79 uses A4
			// landscape, and narrower boards stay on portrait A4, so width 25 selects A4
			// landscape. newPage starts a page on which the new size applies.
			doc.setPageSize(DINA3_LAND);
			doc.newPage();
		}
		else if (width > 19){
			doc.setPageSize(DINA4_LAND);
			doc.newPage();
		}

		PdfPCell[] zelle = {
				new PdfPCell(),
				new PdfPCell()
		};

		tabelle[0].setSpacingBefore(20);
		tabelle[0].setSpacingAfter(20);
		tabelle[1].setSpacingBefore(20);
		tabelle[1].setSpacingAfter(20);

		// überschriften spieler
		Paragraph para_s1 = new Paragraph(props.getProperty("spieler1"), DEFAULT_FONT);
		Paragraph para_s2 = new Paragraph(props.getProperty("spieler2"), DEFAULT_FONT);
		// split array to cell content
		String[][] brettFelder = {
				props.getProperty("bretts1").split(";"),  // [0]
				props.getProperty("bretts2").split(";")  // [1]
		};

		// Felder von brett1 (und 2) erstellen
		for (int j = 0; j < 2; j++){
			// Codes are read in order, and PdfPTable wraps after width cells, so each board string
			// must hold at least width*height codes separated by ";" (10 by 10 needs 100);
			// otherwise the index throws. A code that matches no case leaves zelle[j] unchanged,
			// so the previous cell, or the initial empty one, is added again.
			for (int i = 0; i < width*height; i++){
				switch(brettFelder[j][i]){
				case "WU": zelle[j] = new PdfPCell(new Paragraph("~")); break;  // wasser ungetroffen
				case "WG": zelle[j] = new PdfPCell(new Paragraph("WG")); break; // wasser getroffen
				case "SU": zelle[j] = new PdfPCell(new Paragraph("S")); break; 	// schiff ungetroffen
				case "SG": zelle[j] = new PdfPCell(new Paragraph("SG")); break;	// schiff getroffen
				case "SZ": zelle[j] = new PdfPCell(new Paragraph("SZ")); break;	// schiff gesunken
				}
				zelle[j].setHorizontalAlignment(Element.ALIGN_CENTER);
				zelle[j].setFixedHeight(20);
				tabelle[j].addCell(zelle[j]);
			}
		}
		// datensatz  / legende
		Paragraph para_daten = new Paragraph("~ - Wasser unberuehrt    WG - Wasser getroffen    S - Schiff unberuehrt    SG - Schiff getroffen    SZ - Schiff zerstoert", DEFAULT_FONT);
		para_daten.setAlignment(Element.ALIGN_CENTER);

		// reinschreiben in brief
		try {
			// Each player gets a separate page, with the date and heading paragraphs reused on the
			// second one; the trailing newPage puts any log on a fresh page.
			doc.add(para_head);
			doc.add(para_s1);
			doc.add(tabelle[0]);
			doc.add(para_daten);
			doc.newPage();
			doc.add(para_date);
			doc.add(para_head);
			doc.add(para_s2);
			doc.add(tabelle[1]);
			doc.add(para_daten);
			doc.newPage();
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		// log update

		if (!p.getProperty("log").isEmpty()){
			para_head = new Paragraph("Spielverlauf", HEADLINE2_FONT);
			para_head.setAlignment(Element.ALIGN_CENTER);
			para_head.setSpacingAfter(20);

			para_daten = new Paragraph(props.getProperty("log"), DEFAULT_FONT);

			try {
				doc.add(para_date);
				doc.add(para_head);
				doc.add(para_daten);
			} catch (DocumentException e) {
				e.printStackTrace();
			}finally{
				schliessenspeichern(); 
				// doppelter aufruf, der aeussere hat danach keine wirkung mehr
			}
		}
		schliessenspeichern();
	}

	public Object laden(Properties p) {
		// Laden einer PDF wird nicht unterstuetzt
		throw new UnsupportedOperationException("Es ist nicht moeglich die" 
				+ "PDF-Datei zu laden");
	}

	/**
	 * Only the argument is checked for null, while the stream is opened on the "filename" property
	 * of props. A FileNotFoundException is rethrown unchecked; a DocumentException is only
	 * printed, and the document is still opened.
	 */
	public void oeffnenspeichern(String dateiname) {
		doc = new Document();
		try {
			if (dateiname == null) 
				throw new RuntimeException("Dateiname ungueltig");
			try {
				PdfWriter.getInstance(
						doc, new FileOutputStream(props.getProperty("filename")));
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		doc.open();
	}

	public void schliessenspeichern() {
		doc.close();
	}

	public void oeffnenladen() {
		// Laden einer PDF wird nicht unterstuetzt
		throw new UnsupportedOperationException("Es ist nicht moeglich die" 
				+ "PDF-Datei zu laden");
	}

	public void schliessenladen() {
		// Laden einer PDF wird nicht unterstuetzt
		throw new UnsupportedOperationException("Es ist nicht moeglich die" 
				+ "PDF-Datei zu laden");
	}
}
