// Stand-in for the PDF view library's file document source: opens the document in a file.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.beldatia.android.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

import document.PdfDocumentRef;

public class FileSource implements DocumentSource {

    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public PdfDocumentRef createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return UriSource.open(core, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
