/*
 * Adapts one Converter callback to several unrelated jobs: the mode given at construction picks a
 * branch in convert, which casts target and input to that branch's types. The branches update
 * selection titles in two activities, complete a deferred, dispatch a store, forward a selection
 * count, format serial descriptor elements, prune dated set preferences, supply a default, and
 * recover from corrupt session data. Some branches return Unit, some return null and some return a
 * computed value, so each caller must expect the result of its own mode.
 */
package app.callbacks;

import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.sqlite.SQLiteConnection;

import com.google.firebase.sessions.SessionDataSerializer;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PdfListFragment;

import contracts.Converter;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

// Shared single-argument function whose work is chosen by mode.
public final class ActionFunction implements Converter {
    /**
     * Selects the branch in convert: 0 to 2 and 5 to 10 each have a case, and any other value
     * takes the collection-formatting default.
     */
    public final int mode;
    /**
     * Captured object the branch acts on. Its required type depends on mode, for example
     * FolderActivity for 0 and CompletableDeferred for 2, and a mismatch throws ClassCastException
     * when convert runs, not when the object is built. Mode 8 ignores it.
     */
    public final Object target;

    public ActionFunction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Always builds a mode 2 converter that completes target; other is not stored.
     */
    public ActionFunction(CompletableDeferred target, Object other) {
        this.mode = 2;
        this.target = target;
    }

    @Override
    public final Object convert(Object input) {
        int mode = this.mode;
        // Modes 2, 5 and 6 return this Unit and modes 0, 1 and 8 return null, while 7, 9, 10 and
        // the default return computed values.
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    FolderActivity activity = (FolderActivity) target;
                    Integer integer = (Integer) input;
                    // A positive count enters or updates selection mode, and zero or a negative
                    // count leaves it. For input 3, both the action mode title and the action bar
                    // title show selected_placeholder formatted with 3.
                    if (integer.intValue() > 0) {
                        // Starts an action mode only when none is held, so repeated counts reuse
                        // the same one instead of stacking modes.
                        if (activity.actionMode == null) {
                            ActionMode.Callback backCallback = activity.selectionModeCallback;
                            activity.actionMode = activity.getDelegate().startSupportActionMode(backCallback);
                        }
                        ActionMode actionMode = activity.actionMode;
                        if (actionMode != null) {
                            actionMode.setTitle(activity.getString(R.string.selected_placeholder, integer));
                        }
                        String countText = activity.getString(R.string.selected_placeholder, integer);
                        ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(countText);
                        }
                    } else {
                        // Leaving selection finishes the action mode and puts the folder name back
                        // as the bar title; if no action mode exists, only the title changes.
                        ActionMode actionMode = activity.actionMode;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        String folderName = activity.folderName;
                        ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(folderName);
                        }
                    }
                    return null;
                }
            case 1:
                {
                    SearchActivity activity = (SearchActivity) target;
                    Integer integer = (Integer) input;
                    // Works like mode 0 but sets only the action mode title; the action bar title
                    // is left unchanged, also when the count drops to zero.
                    if (integer.intValue() > 0) {
                        if (activity.actionMode == null) {
                            ActionMode.Callback eventHandler = activity.selectionModeCallback;
                            activity.actionMode = activity.getDelegate().startSupportActionMode(eventHandler);
                        }
                        ActionMode pendingTask = activity.actionMode;
                        if (pendingTask != null) {
                            pendingTask.setTitle(activity.getString(R.string.selected_placeholder, integer));
                        }
                    } else {
                        ActionMode pendingTask = activity.actionMode;
                        if (pendingTask != null) {
                            pendingTask.finish();
                        }
                    }
                    return null;
                }
            case 2:
                {
                    CompletableDeferred deferred = (CompletableDeferred) target;
                    // Completes with null; if the deferred is already complete, complete returns
                    // false and the call has no further effect.
                    deferred.complete(null);
                    return unit;
                }
            case 5:
                {
                    DispatchAction store = (DispatchAction) target;
                    // Throws if the connection is null; the connection itself is not used, and
                    // only the dispatch is triggered.
                    Intrinsics.checkNotNullParameter((SQLiteConnection) input, "it");
                    store.dispatch();
                    return unit;
                }
            case 6:
                {
                    PdfListFragment fragment = (PdfListFragment) target;
                    int intValue = (Integer) input;
                    fragment.setSelectionCount(intValue);
                    return unit;
                }
            case 7:
                {
                    PluginGeneratedSerialDescriptor table = (PluginGeneratedSerialDescriptor) target;
                    int intValue = (Integer) input;
                    // Builds "name: serialName" for element intValue; for example, an element
                    // named id whose descriptor's serial name is kotlin.Int gives "id:
                    // kotlin.Int".
                    return table.getElementName(intValue) + ": " + table.getElementDescriptor(intValue).getSerialName();
                }
            case 8:
                {
                    MutablePreferences snapshot = (MutablePreferences) input;
                    // Key that receives the number of set entries kept for today.
                    Preferences.Key fallbackKey = PreferencesKeys.longKey("fire-count");
                    long count = 0L;
                    // Keep only set entries that hold today's value and count them; others are removed.
                    for (Map.Entry entry : snapshot.asMap().entrySet()) {
                        if (entry.getValue() instanceof Set) {
                            Preferences.Key key = (Preferences.Key) entry.getKey();
                            Set value = (Set) entry.getValue();
                            // Today's date in UTC formatted as yyyy-MM-dd, the form that stored
                            // set values are matched against.
                            String time = new Date(System.currentTimeMillis()).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
                            if (value.contains(time)) {
                                Object[] array = {time};
                                HashSet set = new HashSet<>(1);
                                Object element = array[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                                // Replaces the stored set with an unmodifiable set that holds only
                                // today's date, so any older dates kept in it are dropped.
                                snapshot.set(key, Collections.unmodifiableSet(set));
                                count += 1L;
                                continue;
                            }
                            snapshot.remove(key);
                        }
                    }
                    // Example: of three set entries, two contain today and one does not. The two
                    // are trimmed to today only, the third is removed and fire-count becomes 2.
                    // Non-set entries, such as fire-count itself, are not touched by the loop, and
                    // with no matches fire-count is removed instead of being stored as 0.
                    if (count == 0L) {
                        snapshot.remove(fallbackKey);
                    } else {
                        snapshot.set(fallbackKey, count);
                    }
                    return null;
                }
            case 9:
                {
                    DefaultValueSupplier supplier = (DefaultValueSupplier) target;
                    Intrinsics.checkNotNullParameter(input, "it");
                    // The input only has to be non-null; the result comes solely from the
                    // supplier.
                    return supplier.invoke();
                }
            case 10:
                {
                    // Corrupt stored session data is logged and replaced by a new SessionData
                    // from sessionGenerator.generateNewSession(null).
                    // That is the serializer's default value.
                    SessionDataSerializer holder = (SessionDataSerializer) target;
                    CorruptionException exception = (CorruptionException) input;
                    // A null exception throws here, before anything is logged.
                    Intrinsics.checkNotNullParameter(exception, "ex");
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                    return holder.getDefaultValue();
                }
            default:
                // In any other mode, target is a collection being turned into text and input is
                // one of its elements. An element that is the collection itself prints as "(this
                // Collection)", so a collection that contains itself does not recurse forever
                // while being formatted.
                return input == (AbstractCollection) target ? "(this Collection)" : String.valueOf(input);
        }
    }
}
