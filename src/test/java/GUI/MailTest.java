/*
 * Sends the game by mail through the menu to a local test SMTP server and checks the single mail
 * that arrives. The checks cover the recipient, the subject, the text part with the log and the
 * attached PDF with both boards.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Spiel > Per E - Mail versenden, an den SMTP-Server aus mail.properties
 */
class MailTest extends FensterTest {

	@RegisterExtension
	static GreenMailExtension postfach = new GreenMailExtension(ServerSetupTest.SMTP);

	@Test
	void spielstandKommtAlsPdfPerMailAn() throws Exception {
		spielZuZweit(10, 10, "A1", "A3");
		feuereZuZweit("E5", false);
		feuereZuZweit("A1", false);

		menue("Per E - Mail versenden");
		// Button 1 cancels the address dialog, so no mail is sent.
		antworte(1, "bernd@localhost");
		menue("Per E - Mail versenden");
		// Confirming an empty address must not send anything either. Only the third attempt
		// counts, as the assertion that exactly one mail arrived shows.
		antworte(0, "");
		menue("Per E - Mail versenden");
		assertTrue(antworte(0, "bernd@localhost").contains("Empfängeradresse"));
		assertTrue(postfach.waitForIncomingEmail(20000, 1));
		warte(() -> log().contains("Die E-Mail wurde versendet."), "Versand");

		MimeMessage[] mails = postfach.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("bernd@localhost", mails[0].getAllRecipients()[0].toString());
		assertTrue(mails[0].getSubject().startsWith("Schiffe versenken"), mails[0].getSubject());
		MimeMultipart teile = (MimeMultipart) mails[0].getContent();
		// The first part is the log, which contains a Zielfelder line for each shot.
		String text = (String) teile.getBodyPart(0).getContent();
		assertTrue(text.contains("Zielfelder: E5") && text.contains("Zielfelder: A1"), text);

		BodyPart anhang = teile.getBodyPart(1);
		assertTrue(anhang.getFileName().matches("Spielfeld_\\d+_\\w+_\\d{4}\\.pdf"), anhang.getFileName());
		PdfReader pdf = new PdfReader(anhang.getInputStream());
		// Pages 1 and 2 together hold the player names and the board codes such as SG.
		String seiten = PdfTextExtractor.getTextFromPage(pdf, 1) + PdfTextExtractor.getTextFromPage(pdf, 2);
		assertTrue(seiten.contains("Name: Anna") && seiten.contains("SG"), seiten);
	}
}
