package common;

import androidx.sqlite.SQLiteConnection;

import app.pdf2.PdfEntityQuery;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

/**
 * One-argument function whose kind picks the job. Kind 2 reads every PdfEntity row from the
 * SQLiteConnection it is given and returns them as a list of PdfEntityState. Kind 5 tells whether
 * a File met in a walk is a PDF file.
 */
public final class PdfFileFunction implements Function1 {
    public final int kind;

    public PdfFileFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 2:
                return PdfEntityQuery.queryStates((SQLiteConnection) argument, "SELECT * FROM PdfEntity");
            case 5:
            default: {
                File file = (File) argument;
                return Boolean.valueOf(file.isFile() && FilesKt.getExtension(file).equalsIgnoreCase("pdf"));
            }
        }
    }
}
