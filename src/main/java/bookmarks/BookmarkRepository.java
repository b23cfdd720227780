package bookmarks;

import androidx.lifecycle.ViewModel;

import app.pdf2.BookmarkDao;

import data.DatabaseProvider;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import models.Bookmark;

/**
 * The viewer's bookmarks: cache maps a one-based page number to the bookmark of the open PDF, and
 * bookmarkDao gives the bookmark DAO on first use.
 */
public final class BookmarkRepository extends ViewModel {
    public final HashMap<Integer, Bookmark> cache = new HashMap<>();

    public final Lazy<BookmarkDao> bookmarkDao = LazyKt.lazy(() -> DatabaseProvider.getInstance().database.bookmarkDao());
}
