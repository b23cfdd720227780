package data;

import android.content.Context;

import androidx.room.Room;

import com.pp.pdfviewer.App;
import com.pp.pdfviewer.db.AppDatabase;

/**
 * Holds the one AppDatabase of the process, built on first use from the application context.
 * Callers query it on the main thread too (the viewer reads the last page in onCreate), so main
 * thread queries are allowed.
 */
public final class DatabaseProvider {
    private static volatile DatabaseProvider instance;

    public final AppDatabase database;

    private DatabaseProvider(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "pdf_viewer_database")
                .allowMainThreadQueries()
                .build();
    }

    public static DatabaseProvider getInstance() {
        DatabaseProvider provider = instance;
        if (provider == null) {
            synchronized (DatabaseProvider.class) {
                provider = instance;
                if (provider == null) {
                    provider = new DatabaseProvider(App.instance);
                    instance = provider;
                }
            }
        }
        return provider;
    }
}
