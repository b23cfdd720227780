/*
 * Checks that PdfPrintAdapter.onWrite copies the source PDF into the print spool byte for byte and
 * reports all pages, and that a source that cannot be opened ends the job through onWriteFailed.
 * The print helper builds the adapter from a file Uri, opens the spool write-only and passes a
 * Result that only records which callback fired, so each test runs one write and then reads the
 * spool file and the recorded outcome.
 */
package app.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfPrintAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * written stays null unless onWriteFinished runs and failure stays null unless onWriteFailed
     * runs, so the tests can tell which path the adapter took.
     */
    static class Result extends PrintDocumentAdapter.WriteResultCallback {
        PageRange[] written;
        CharSequence failure;

        @Override
        public void onWriteFinished(PageRange[] pages) {
            written = pages;
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            failure = error;
        }
    }

    private Result print(File pdf, File destination) throws Exception {
        PdfPrintAdapter adapter = new PdfPrintAdapter(RuntimeEnvironment.getApplication(), Uri.fromFile(pdf));
        Result result = new Result();
        // The spool is read only after onWrite has returned and try-with-resources has closed this
        // descriptor.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(destination, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, out, new CancellationSignal(), result);
        }
        return result;
    }

    @Test
    public void printWritesTheWholeDocument() throws Exception {
        byte[] bytes = new byte[3000];
        // The cast wraps every 256 bytes (i = 256 gives 0, i = 257 gives 1), so the content is
        // varied and a copy that drops or reorders a block fails the comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        File pdf = folder.newFile("doc.pdf");
        Files.write(pdf.toPath(), bytes);
        File destination = folder.newFile("spool");

        Result result = print(pdf, destination);

        assertArrayEquals(bytes, Files.readAllBytes(destination.toPath()));
        assertArrayEquals(new PageRange[] {PageRange.ALL_PAGES}, result.written);
    }

    @Test
    public void aFileThatCannotBeReadFailsThePrintJob() throws Exception {
        // gone.pdf is never created, so the adapter's read fails.
        Result result = print(new File(folder.getRoot(), "gone.pdf"), folder.newFile("spool"));

        assertNotNull(result.failure);
        // Null here shows onWriteFinished was not also called after the failure.
        assertEquals(null, result.written);
    }
}
