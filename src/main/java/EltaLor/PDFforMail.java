/*
 * Builds a single-player PDF report in a temporary file so that it can be attached to an e-mail.
 * The constructor creates the temp file, binds an iText Document to it and opens it. creatPDF then
 * lays out the page, writes the date, title, player name and board table, and closes the Document.
 * getPDF hands back the file, which is complete only after creatPDF has run.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class PDFforMail {

	private static final Font DEFAULT_FONT = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.BLACK);
	private static final Font HEADLINE1_FONT = new Font(Font.FontFamily.HELVETICA, 20, Font.NORMAL, BaseColor.BLACK);
	private static final Font HEADLINE2_FONT = new Font(Font.FontFamily.HELVETICA, 15, Font.NORMAL, BaseColor.BLACK);
	private static final Rectangle DINA4 = PageSize.A4;
	private static final Rectangle DINA4_LAND = PageSize.A4.rotate();
	private static final Rectangle DINA3_LAND = PageSize.A3.rotate();
	
	private Document doc = null;
	private Properties props = null;
	/**
	 * Stays null when the PdfWriter cannot be set up, so getPDF then returns null.
	 */
	private File pdfDatei;

	public PDFforMail (Properties p){

		doc = new Document();
		props = p;

		File datei = null;

		try {
			// The "filename" property becomes the temp-file prefix, with a .pdf suffix.
			// File.createTempFile rejects a null prefix or one shorter than three characters, and
			// that failure surfaces as the RuntimeException below.
			datei = File.createTempFile(props.getProperty("filename"), ".pdf");
			// Datei geht verloren wenn das Programm geschlossen wird
			datei.deleteOnExit();
		} catch (Exception e) {
			throw new RuntimeException("PDF f\u00fcr die E - Mail konnte nicht " 
					+ "erstellt werden!");
		}


		try {
			if (p.getProperty("filename") == null) 
				throw new RuntimeException("Dateiname ungueltig");
			try {
				PdfWriter.getInstance(
						doc, new FileOutputStream(datei.getPath()));

				// if the writer can be initialized, keep the file for getPDF()
				pdfDatei = datei;

			} catch (DocumentException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Opened even when the writer setup above failed.
		doc.open();
		doc.addCreationDate();
	}

	/**
	 * Erstellt PDF<br>
	 * und schreibt es in die temporaere Datei
	 * <br>verwendet aus den Properties:
	 * <li>String width
	 * <li>String height
	 * <li>String date
	 * <li>String spieler
	 * <li>String brett (array)
	 */
	public void creatPDF() {

		int width = Integer.parseInt(props.getProperty("width"));
		int height = Integer.parseInt(props.getProperty("height"));

		// Seitenlayout
		if (width > 79)
			doc.setPageSize(DINA3_LAND);
		else if (width > 19)
			doc.setPageSize(DINA4_LAND);
		else
			doc.setPageSize(DINA4);
		
		// The size chosen just above applies from this new page on: width 80 or more gives A3
		// landscape, 20 to 79 gives A4 landscape, and anything else gives A4, so width 12 gives
		// portrait A4.
		doc.newPage();
		
		doc.addTitle("Schiffe versenken - Gruppe B-04");

		Paragraph para_date = new Paragraph(props.getProperty("date"), DEFAULT_FONT);
		para_date.setAlignment(Element.ALIGN_RIGHT);
		Paragraph para_head = new Paragraph("Schiffe versenken - Gruppe B-04", HEADLINE1_FONT );
		para_head.setAlignment(Element.ALIGN_CENTER);
		para_head.setSpacingAfter(10);

		try {
			doc.add(para_date);
			doc.add(para_head);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		para_head = new Paragraph("Spieler und sein Spielbrett", HEADLINE2_FONT );
		para_head.setAlignment(Element.ALIGN_CENTER);
		para_head.setSpacingAfter(10);
		
		PdfPTable tabelle = new PdfPTable(width);
		
		PdfPCell zelle = new PdfPCell();

		tabelle.setSpacingBefore(10);
		tabelle.setSpacingAfter(10);

		// überschrift spieler
		Paragraph para_s1 = new Paragraph(props.getProperty("spieler"), DEFAULT_FONT);
		// split array to cell content
		String[] brettFelder = props.getProperty("brett").split(";");

		// Felder des Bretts erstellen
			for (int i = 0; i < width*height; i++){
				// The "brett" property must hold at least width*height codes separated by ";",
				// read row by row, so 8 by 8 needs 64. A code that matches no case re-adds the
				// previous cell unchanged.
				switch(brettFelder[i]){
				case "WU": zelle = new PdfPCell(new Paragraph("~")); break;  // wasser ungetroffen
				case "WG": zelle = new PdfPCell(new Paragraph("WG")); break; // wasser getroffen
				case "SU": zelle = new PdfPCell(new Paragraph("S")); break; 	// schiff ungetroffen
				case "SG": zelle = new PdfPCell(new Paragraph("SG")); break;	// schiff getroffen
				case "SZ": zelle = new PdfPCell(new Paragraph("SZ")); break;	// schiff gesunken
				}
				zelle.setHorizontalAlignment(Element.ALIGN_CENTER);
				zelle.setFixedHeight(20);
				tabelle.addCell(zelle);
			}


		Paragraph para_daten = new Paragraph("~ - Wasser unberuehrt    WG - Wasser getroffen    S - Schiff unberuehrt    SG - Schiff getroffen    SZ - Schiff zerstoert", DEFAULT_FONT);
		para_daten.setAlignment(Element.ALIGN_CENTER);

		// reinschreiben in brief
		try {
			// The heading and player name stand on their own page; the date, the board table and
			// the legend follow on the next page.
			doc.add(para_head);
			doc.add(para_s1);
			doc.newPage();
			doc.add(para_date);
			doc.add(tabelle);
			doc.add(para_daten);
		} catch (DocumentException e) {
			e.printStackTrace();
		}finally{
			// Closing in finally completes the temp file for getPDF even when adding content
			// failed, and leaves the Document closed after this call.
			doc.close();
		}
	}


	/**
	 * returns the temporarily saved PDF file
	 * @return PDF
	 */
	public File getPDF(){
		return pdfDatei;
	}
}
