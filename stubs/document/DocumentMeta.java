// Stand-in for the pdfium library's document metadata (PdfiumAndroid's PdfDocument.Meta): the meta
// texts that PdfiumCore.getDocumentMeta reads.
package document;

public class DocumentMeta {

    public String title;

    public String author;
}
