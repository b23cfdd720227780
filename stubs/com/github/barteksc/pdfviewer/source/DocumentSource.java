// Stand-in for the PDF view library's document source: where PDFView and PDFReflowView open their
// document from (a file, a Uri, ...). The app's sources implement it.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.IOException;

import document.PdfDocumentRef;

public interface DocumentSource {

    /** Opens the document through the given core; a wrong or missing password gives PdfPasswordException. */
    PdfDocumentRef createDocument(Context context, PdfiumCore core, String password) throws IOException;
}
