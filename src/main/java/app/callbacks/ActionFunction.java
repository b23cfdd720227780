package app.callbacks;

import android.util.Log;

import androidx.lifecycle.w0_2;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PdfListFragment;

import actionmode.SelectionModeCallback;
import app.support.BookmarkStore;
import app.sqlite.api.SqliteStatement;
import async.CompletionSource;
import async.CompletionTarget;
import collections.BaseCollection;
import contracts.Converter;
import datastore.DataCorruptionException;
import holders.DatabaseHolder;
import lang.UnitValue;
import modes.ActionModeHandle;
import prefs.MapEntryKey;
import prefs.SnapshotMap;
import runtime.NullChecks;
import serialization.GeneratedDescriptor;
import sessions.SessionRecord;
import sessions.SessionSerializer;
import sqlite.SqlDatabase;
import stats.DailyCounter;
import storage.DatabaseConfig;
import storage.LocalDatabase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Shared single-argument function whose work is chosen by mode.
public final class ActionFunction implements Converter {
    /**
     * Selects the branch in convert: 0 to 10 each have a case, and any other value takes the
     * collection-formatting default.
     */
    public final int mode;
    public final Object target;

    public ActionFunction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The second argument is not stored, so the result depends only on target.
     */
    public ActionFunction(CompletionTarget target, CompletionSource other) {
        this.mode = 2;
        this.target = target;
    }

    @Override
    public final Object convert(Object input) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    // A positive count starts the action mode once and titles it with the count.
                    // Zero or less ends it and restores the folder name on the action bar.
                    FolderActivity activity = (FolderActivity) target;
                    Integer integer = (Integer) input;
                    int defaultOption = FolderActivity.DEFAULT_OPTION;
                    if (integer.intValue() > 0) {
                        if (activity.actionMode == null) {
                            SelectionModeCallback backCallback = activity.backCallback;
                            activity.actionMode = activity.getCompatDelegate().beginActionMode(backCallback);
                        }
                        ActionModeHandle actionMode = activity.actionMode;
                        if (actionMode != null) {
                            // The title is set only when beginActionMode returned a mode.
                            actionMode.setTitle(activity.getString(R.string.selected_placeholder, integer));
                        }
                        String countText = activity.getString(R.string.selected_placeholder, integer);
                        com.bumptech.glide.d_2 actionBar = activity.getCompatActionBar();
                        if (actionBar != null) {
                            actionBar.Q(countText);
                        }
                    } else {
                        ActionModeHandle actionMode = activity.actionMode;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        String folderName = activity.folderName;
                        com.bumptech.glide.d_2 actionBar = activity.getCompatActionBar();
                        if (actionBar != null) {
                            actionBar.Q(folderName);
                        }
                    }
                    return null;
                }
            case 1:
                {
                    // Same rule as mode 0 for SearchActivity, but without touching the action bar
                    // title.
                    SearchActivity activity = (SearchActivity) target;
                    Integer integer = (Integer) input;
                    int defaultMode = SearchActivity.DEFAULT_MODE;
                    if (integer.intValue() > 0) {
                        if (activity.pendingTask == null) {
                            BookmarkStore eventHandler = activity.eventHandler;
                            activity.pendingTask = activity.getCompatDelegate().beginActionMode(eventHandler);
                        }
                        ActionModeHandle pendingTask = activity.pendingTask;
                        if (pendingTask != null) {
                            pendingTask.setTitle(activity.getString(R.string.selected_placeholder, integer));
                        }
                    } else {
                        ActionModeHandle pendingTask = activity.pendingTask;
                        if (pendingTask != null) {
                            pendingTask.finish();
                        }
                    }
                    return null;
                }
            case 2:
                {
                    // The error is ignored: the target is completed with null on every call.
                    CompletionTarget deferred = (CompletionTarget) target;
                    Throwable error = (Throwable) input;
                    deferred.complete(null);
                    return unit;
                }
            case 3:
                {
                    // A null db is rejected before it replaces the holder's database.
                    DatabaseHolder holder = (DatabaseHolder) target;
                    SqlDatabase db = (SqlDatabase) input;
                    NullChecks.checkParameterNotNull(db, "db");
                    holder.database = db;
                    return unit;
                }
            case 4:
                {
                    LocalDatabase host = (LocalDatabase) target;
                    DatabaseConfig config = (DatabaseConfig) input;
                    NullChecks.checkParameterNotNull(config, "config");
                    return host.createOpenHelper(config);
                }
            case 5:
                {
                    w0_2 store = (w0_2) target;
                    NullChecks.checkParameterNotNull((SqliteStatement) input, "it");
                    store.a();
                    return unit;
                }
            case 6:
                {
                    PdfListFragment fragment = (PdfListFragment) target;
                    int intValue = (Integer) input;
                    PdfListFragment.Companion companion = PdfListFragment.companion;
                    fragment.updateSelectionCount(intValue);
                    return unit;
                }
            case 7:
                {
                    // For example, index 0 named "id" with serial name "kotlin.Int" gives "id:
                    // kotlin.Int". An index outside elementNames throws.
                    GeneratedDescriptor table = (GeneratedDescriptor) target;
                    int intValue = (Integer) input;
                    return table.elementNames[intValue] + ": " + table.getElementDescriptor(intValue).serialName();
                }
            case 8:
                {
                    DailyCounter helper = (DailyCounter) target;
                    SnapshotMap snapshot = (SnapshotMap) input;
                    // After the pass, this key holds the number of entries kept, or is removed
                    // when none were kept.
                    MapEntryKey fallbackKey = DailyCounter.COUNT_KEY;
                    long count = 0L;
                    // Keep only set entries that hold today's value and count them; others are removed.
                    for (Map.Entry entry : (Set<Map.Entry>) snapshot.asMap().entrySet()) {
                        // Non-set entries are left alone. A kept set is shrunk to just today's
                        // value, so three sets with two holding today leave two one-element sets
                        // and a count of 2.
                        if (entry.getValue() instanceof Set) {
                            MapEntryKey key = (MapEntryKey) entry.getKey();
                            Set value = (Set) entry.getValue();
                            String time = helper.formatDay(System.currentTimeMillis());
                            if (value.contains(time)) {
                                Object[] array = {time};
                                HashSet set = new HashSet<>(1);
                                Object element = array[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                                snapshot.set(key, Collections.unmodifiableSet(set));
                                count += 1L;
                                continue;
                            }
                            snapshot.remove(key);
                        }
                    }
                    if (count == 0L) {
                        snapshot.remove(fallbackKey);
                    } else {
                        snapshot.set(fallbackKey, count);
                    }
                    return null;
                }
            case 9:
                {
                    // The input must be non-null but is otherwise ignored.
                    DefaultValueSupplier supplier = (DefaultValueSupplier) target;
                    NullChecks.checkParameterNotNull(input, "it");
                    return supplier.get();
                }
            case 10:
                {
                    // Corrupt stored session data is logged and replaced by a new SessionRecord
                    // from sessionGenerator.generate(null).
                    SessionSerializer holder = (SessionSerializer) target;
                    DataCorruptionException exception = (DataCorruptionException) input;
                    NullChecks.checkParameterNotNull(exception, "ex");
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                    return new SessionRecord(holder.sessionGenerator.generate(null), null, null);
                }
            default:
                // Prints the collection itself as "(this Collection)", so a collection that
                // contains itself does not recurse in its string form.
                return input == (BaseCollection) target ? "(this Collection)" : String.valueOf(input);
        }
    }
}
