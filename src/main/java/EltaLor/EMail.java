package EltaLor;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.InputStream;
import java.util.Properties;

/**
 * Versendet das Spielbrett des aktiven Spielers als PDF per E-Mail.<br>
 * SMTP-Server, Port und Absender stehen in mail.properties
 */
public class EMail {

	/**
	 * Erstellt das PDF mit PDFforMail und sendet es an mailAdr
	 * @param p
	 * <li>String mailAdr
	 * <li>String date
	 * <li>String filename
	 * <li>String log
	 * <li>sowie alles, was PDFforMail braucht
	 */
	public void Mailsend(Properties p) throws Exception {
		// The PDF is written first because the attachment below reads the file that getPDF()
		// returns.
		PDFforMail pdf = new PDFforMail(p);
		pdf.creatPDF();

		Properties einstellungen = new Properties();
		try (InputStream in = EMail.class.getClassLoader().getResourceAsStream("mail.properties")) {
			einstellungen.load(in);
		}

		MimeMessage nachricht = new MimeMessage(Session.getInstance(einstellungen));
		// Without an argument the sender comes from the session properties, here those loaded from
		// mail.properties.
		nachricht.setFrom();
		nachricht.setRecipient(Message.RecipientType.TO, new InternetAddress(p.getProperty("mailAdr")));
		nachricht.setSubject("Schiffe versenken - Spielstand vom " + p.getProperty("date"), "UTF-8");

		MimeBodyPart text = new MimeBodyPart();
		text.setText(p.getProperty("log"), "UTF-8");
		MimeBodyPart anhang = new MimeBodyPart();
		anhang.attachFile(pdf.getPDF());
		anhang.setFileName(p.getProperty("filename") + ".pdf");
		// The log text is the first body part and the PDF the second; MailTest reads them by these
		// positions.
		nachricht.setContent(new MimeMultipart(text, anhang));

		Transport.send(nachricht);
	}
}
