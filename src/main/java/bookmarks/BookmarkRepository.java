package bookmarks;

import androidx.lifecycle.ViewModel;

import app.pdf2.BookmarkDao;

import data.DatabaseProvider;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import models.TimedEntry;

/**
 * The viewer's bookmarks: cache maps a one-based page number to the bookmark of the open PDF, and
 * store gives the bookmark DAO on first use.
 */
public final class BookmarkRepository extends ViewModel {
    public final HashMap<Integer, TimedEntry> cache = new HashMap<>();

    public final Lazy<BookmarkDao> store = LazyKt.lazy(() -> DatabaseProvider.getInstance().database.bookmarkDao());
}
