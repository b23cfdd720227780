// Stand-in for the PDF view library's page rendering exception: a page that cannot be opened.
package errors;

public class PdfException extends Exception {

    public final int page;

    public PdfException(int page, Throwable cause) {
        super("Cannot open page " + page, cause);
        this.page = page;
    }
}
