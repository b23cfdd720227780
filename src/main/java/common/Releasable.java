package common;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import models.PdfEntityState;

/**
 * One-argument function whose kind picks the job. Kind 2 reads every PdfEntity row from the
 * SQLiteConnection it is given and returns them as a list of PdfEntityState. Kind 5 tells whether
 * a File met in a walk is a PDF file.
 */
public final class Releasable implements Function1 {
    public final int kind;

    public Releasable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement statement = connection.prepare("SELECT * FROM PdfEntity");
                try {
                    int pathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
                    int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isInFavorite");
                    int recentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isRecent");
                    int lastAccessedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastAccessedAt");
                    int lastOpenedPageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastOpenedPage");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        String path = statement.isNull(pathIndex) ? null : statement.getText(pathIndex);
                        // NULL flags stay null, 0 is false and any other value true.
                        Boolean favorite = statement.isNull(favoriteIndex) ? null : Boolean.valueOf(statement.getLong(favoriteIndex) != 0);
                        Boolean recent = statement.isNull(recentIndex) ? null : Boolean.valueOf(statement.getLong(recentIndex) != 0);
                        list.add(new PdfEntityState(path, favorite, recent, statement.getLong(lastAccessedIndex), (int) statement.getLong(lastOpenedPageIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 5:
            default: {
                File file = (File) obj;
                return Boolean.valueOf(file.isFile() && FilesKt.getExtension(file).equalsIgnoreCase("pdf"));
            }
        }
    }
}
