package app.pdf.tasks;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import actions.PostedAction;

import androidx.lifecycle.f0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FragmentOperation;
import app.ui.PanelController;

import callbacks.ResultCallback;
import callbacks.SearchClickListener;

import cancel.CancelListener;

import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.ta_2;
import com.google.android.gms.internal.ads.za_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.pp.pdfviewer.fragments.table_of_content.TOCAdapter;
import com.pp.pdfviewer.fragments.table_of_content.TOCItem;
import com.pp.pdfviewer.fragments.table_of_content.TableContentsFragment;
import com.pp.pdfviewer.fragments.table_of_content.TocScreenState;

import components.InstanceFactory;
import components.Registration;

import eventstore.EventProperty;
import eventstore.EventRecord;
import eventstore.HostRef;
import eventstore.MetricsStore;
import eventstore.StoreConfig;
import eventstore.StoreFunction;

import events.EventData;
import events.FragmentRef;

import extract.ValueExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import layout.SavedLayoutState;

import metrics.DropReason;

import priorities.EventPriority;

import sync.GuardedTask;

import versions.VersionEntry;

/**
 * kind selects the behaviour of the shared methods, and owner and argument are cast to whatever
 * that kind expects. A mismatch throws ClassCastException.
 */
public final class TaskDispatcher
implements InstanceFactory,
f0_2,
GuardedTask,
StoreFunction,
CancelListener,
ResultCallback {
    // Selects which behaviour the shared methods run.
    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskDispatcher(int n, Object object, Object object2) {
        this.kind = n;
        this.owner = object;
        this.argument = object2;
    }

    /**
     * Forwards the same result to owner first, then to argument.
     */
    @Override
    public void onResult(SearchClickListener searchClickListener) {
        ResultCallback resultCallback = (ResultCallback) this.owner;
        ResultCallback resultCallback2 = (ResultCallback) this.argument;
        resultCallback.onResult(searchClickListener);
        resultCallback2.onResult(searchClickListener);
    }

    /**
     * Fills one batch of up to batchSize events. The requested priority is loaded first, then
     * other priorities in enum order until the batch is full. Stored metadata is then merged into
     * each event.
     */
    @Override
    public Object apply(Object object) {
        HostRef host = (HostRef) this.owner;
        FragmentRef fragmentRef = (FragmentRef) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) object;
        StoreConfig config = host.config;
        ArrayList list = host.loadEvents(database, fragmentRef, config.batchSize);
        for (EventPriority priority : EventPriority.values()) {
            if (priority == fragmentRef.priority) continue;
            // This is the remaining room in the batch. With batchSize 50 and 42 loaded, 8 more are
            // requested. At 0 or below, the other priorities are skipped.
            int n = config.batchSize - list.size();
            if (n <= 0) break;
            list.addAll(host.loadEvents(database, fragmentRef.withPriority(priority), n));
        }
        HashMap<Long, Set<EventProperty>> map = new HashMap<>();
        // For ids 3, 7 and 9 this builds "event_id IN (3,7,9)".
        StringBuilder builder = new StringBuilder("event_id IN (");
        int n = 0;
        while (n < list.size()) {
            builder.append(((EventRecord) list.get(n)).id);
            // A comma goes after every id but the last.
            if (n < list.size() - 1) {
                builder.append(',');
            }
            ++n;
        }
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.append(')').toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long l = cursor.getLong(0);
                Set<EventProperty> set = map.get(l);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(l, set);
                }
                set.add(new EventProperty(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        // Attach the stored metadata to each loaded event.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            long id = record.id;
            // Events with no metadata rows stay in the list unchanged.
            if (!map.containsKey(id)) continue;
            ta_2 eventBuilder = record.event.toBuilder();
            for (EventProperty property : map.get(id)) {
                eventBuilder.g(property.name, property.value);
            }
            FragmentRef context = record.context;
            EventData event = eventBuilder.h();
            // iterator.set replaces the record in place, so batch order, id and context are kept.
            iterator.set(new EventRecord(id, context, event));
        }
        return list;
    }

    /**
     * Kind 3 deletes the events whose ids are in argument. Other kinds record one drop count per
     * key from argument's map, with reason INVALID_PAYLOD.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 3: {
                bm store = (bm) this.owner;
                Iterable iterable = (Iterable) this.argument;
                HostRef host = (HostRef) store.b;
                // An empty id list runs no statement at all.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + HostRef.joinIds(iterable);
                    host.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                bm store = (bm) this.owner;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.argument).entrySet()) {
                    MetricsStore metricsStore = (MetricsStore) store.i;
                    // The Integer count is widened to long for recordDrop.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    ((HostRef) metricsStore).recordDrop(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    /**
     * Opens argument read-only. Kind 8 expects a File and opens it through a file Uri; other kinds
     * expect a Uri. A missing target throws FileNotFoundException.
     */
    public ParcelFileDescriptor openDescriptor() throws FileNotFoundException {
        switch (this.kind) {
            case 8: {
                Context context = (Context) this.owner;
                File file = (File) this.argument;
                return context.getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
            }
            default: {
                Context context = (Context) this.owner;
                Uri uri = (Uri) this.argument;
                return context.getContentResolver().openFileDescriptor(uri, "r");
            }
        }
    }

    /**
     * Kind 0 runs the registration's factory inside a trace section named by owner. Other kinds
     * build a VersionEntry whose value depends on extractor.kind.
     */
    @Override
    public Object create(za_2 container) {
        switch (this.kind) {
            case 0: {
                String name = (String) this.owner;
                Registration registration = (Registration) this.argument;
                try {
                    Trace.beginSection(name);
                    return registration.factory.create(container);
                }
                finally {
                    // The section is ended even when the factory throws.
                    Trace.endSection();
                }
            }
            default: {
                String name = (String) this.owner;
                ValueExtractor extractor = (ValueExtractor) this.argument;
                Context context = (Context) container.g(Context.class);
                String value;
                switch (extractor.kind) {
                    case 16: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // Without application info the value is the empty string.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 17: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 18: {
                        int n = Build.VERSION.SDK_INT;
                        // Checks run in the order tv, watch, auto, embedded, and the first match
                        // wins. Embedded is only checked on API 26 and above. If nothing matches
                        // the value is empty.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (n >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "")));
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        // An unknown installer gives the empty string.
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new VersionEntry(name, value);
            }
        }
    }

    /**
     * Ends the animator, then logs the cancellation only when verbose logging is enabled.
     */
    @Override
    public void onCancel() {
        Animator animator = (Animator) this.owner;
        FragmentOperation fragmentOperation = (FragmentOperation) this.argument;
        animator.end();
        if (PanelController.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + fragmentOperation + " has been canceled.");
        }
    }

    /**
     * Renders a TocScreenState. The loading view is VISIBLE (0) only while loading. The empty view
     * is shown only when loading is finished and there are no items; otherwise both use GONE (8).
     */
    @Override
    public void l(Object object) {
        TableContentsFragment fragment = (TableContentsFragment) this.owner;
        View view = (View) this.argument;
        TocScreenState state = (TocScreenState) object;
        boolean bl = state.loading;
        List list = state.tocItems;
        view.setVisibility(bl ? 0 : 8);
        fragment.emptyStateView.setVisibility(!state.loading && list.isEmpty() ? 0 : 8);
        // With no items no adapter is set and no scroll is restored.
        if (list.isEmpty()) return;
        TOCAdapter adapter = new TOCAdapter(fragment.d0(), list, fragment.initialPage);
        fragment.contentsRecycler.setAdapter(adapter);
        // With an initial page, the list scrolls to the first item for which isCurrentChapter is
        // true. If no item matches, the saved position is restored instead, the same as when there
        // is no initial page.
        if (fragment.initialPage > 0) {
            Iterator iterator = adapter.items.iterator();
            int n = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    // -1 marks that no item matched.
                    n = -1;
                    break;
                }
                if (adapter.isCurrentChapter((TOCItem) iterator.next())) {
                    break;
                }
                n++;
            }
            if (n != -1) {
                // The scroll is posted, so it runs later on the recycler's message queue rather
                // than during this call.
                fragment.contentsRecycler.post(new PostedAction(fragment, adapter, n, 4));
                return;
            }
            // Restore the scroll position saved in preferences.
            RecyclerView recycler = fragment.contentsRecycler;
            SharedPreferences preferences = com.bumptech.glide.f_2.n(fragment.prefsContext);
            // Missing preferences default to 0, which means the first item with no offset.
            int savedIndex = preferences.getInt("TableContentsFragment_savedIndex", 0);
            int savedOffset = preferences.getInt("TableContentsFragment_savedOffset", 0);
            // A negative saved index is clamped, so -3 becomes 0.
            int position = Math.max(savedIndex, 0);
            if (recycler != null && recycler.getLayoutManager() != null
                    && recycler.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                if (position >= 0) {
                    layoutManager.x = position;
                    layoutManager.y = savedOffset;
                    SavedLayoutState pendingState = layoutManager.z;
                    if (pendingState != null) {
                        pendingState.position = -1;
                    }
                    layoutManager.n0();
                }
            }
            return;
        }
        // Restore the scroll position saved in preferences.
        RecyclerView recycler = fragment.contentsRecycler;
        SharedPreferences preferences = com.bumptech.glide.f_2.n(fragment.prefsContext);
        int savedIndex = preferences.getInt("TableContentsFragment_savedIndex", 0);
        int savedOffset = preferences.getInt("TableContentsFragment_savedOffset", 0);
        int position = Math.max(savedIndex, 0);
        if (recycler != null && recycler.getLayoutManager() != null
                && recycler.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            if (position >= 0) {
                layoutManager.x = position;
                layoutManager.y = savedOffset;
                SavedLayoutState pendingState = layoutManager.z;
                if (pendingState != null) {
                    pendingState.position = -1;
                }
                layoutManager.n0();
            }
        }
    }
}
