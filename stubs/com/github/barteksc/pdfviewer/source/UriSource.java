// Stand-in for the PDF view library's Uri document source: opens the document behind a Uri (a
// content: or file: Uri) through the content resolver.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.FileNotFoundException;
import java.io.IOException;

import document.PdfDocumentRef;

public class UriSource implements DocumentSource {

    private final Uri uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public PdfDocumentRef createDocument(Context context, PdfiumCore core, String password) throws IOException {
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (descriptor == null) throw new FileNotFoundException(uri.toString());
        return open(core, descriptor, password);
    }

    /** Opens the document from the descriptor, which is closed when that fails. */
    static PdfDocumentRef open(PdfiumCore core, ParcelFileDescriptor descriptor, String password) throws IOException {
        try {
            return core.openDocument(descriptor, password);
        } catch (IOException e) {
            descriptor.close();
            throw e;
        }
    }
}
