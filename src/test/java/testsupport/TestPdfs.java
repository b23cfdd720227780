/*
 * Builds small PDF files with PDFBox for the tests. write makes the parent folders and adds the
 * given number of A4 pages. Each page holds one line of 24-point Helvetica text and gets an
 * outline entry pointing at it. It then sets the document title and author, encrypts the document
 * when a password is given, and saves it to the file it returns.
 */
package testsupport;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/** PDFs made for the tests: pages of text ("Page N of TITLE"), one outline entry a page, title and author. */
public final class TestPdfs {
    private TestPdfs() {
    }

    /**
     * A page count of 0 skips the loop and gives a document with no page and an empty outline; a
     * null password leaves the file unencrypted.
     */
    public static File write(File file, String title, String author, int pages, String password) throws IOException {
        // Parent folders are created first because saving opens a stream on the file, which fails
        // when its folder is missing.
        file.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDDocumentOutline outline = new PDDocumentOutline();
            doc.getDocumentCatalog().setDocumentOutline(outline);
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 24);
                    // Offsets are in points from the page's lower-left corner: 72 points (one
                    // inch) in and 700 up on the roughly 842-point-high A4 page, so the line sits
                    // near the top.
                    text.newLineAtOffset(72, 700);
                    text.showText("Page " + i + " of " + title);
                    text.endText();
                }
                PDOutlineItem chapter = new PDOutlineItem();
                chapter.setTitle("Chapter " + i);
                // Entry i points at page i, so the outline lists one chapter per page, in page
                // order.
                chapter.setDestination(page);
                outline.addLast(chapter);
            }
            doc.getDocumentInformation().setTitle(title);
            doc.getDocumentInformation().setAuthor(author);
            if (password != null) {
                // The owner password is the user password with "-owner" appended, so "secret"
                // opens the file and "secret-owner" owns it; a new AccessPermission grants every
                // permission.
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password + "-owner", password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                // protect only records the policy; the bytes are encrypted when save writes the
                // file, so this step must come before saving.
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }
}
