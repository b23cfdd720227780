/*
 * Bundles several unrelated callbacks into one class. The constructor stores a kind code and two
 * untyped objects, and each interface method casts owner and argument to the types it needs. Only
 * openDescriptor and create read kind; handle, apply, onCancel and onChanged ignore it. A
 * dispatcher therefore works only with the method that matches how it was built, because a
 * mismatched object fails at the cast. The methods share no state beyond these three final fields
 * and can be called in any order.
 */
package app.pdf.tasks;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import actions.PostedAction;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pp.pdfviewer.fragments.table_of_content.TOCAdapter;
import com.pp.pdfviewer.fragments.table_of_content.TOCItem;
import com.pp.pdfviewer.fragments.table_of_content.TableContentsFragment;
import com.pp.pdfviewer.fragments.table_of_content.TocScreenState;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

public final class TaskDispatcher
implements ComponentFactory,
Observer,
CancellationSignal.OnCancelListener,
Deferred.DeferredHandler {
    // Selects which behaviour the shared methods run.
    public final int kind;
    /**
     * Holds the primary target, which each method casts to its own type: a handler, an event
     * store, a Context, a trace or version name, an animator, or a fragment.
     */
    public final Object owner;
    /**
     * Secondary input, also cast per method; create with a non-zero kind never reads it.
     */
    public final Object argument;

    public TaskDispatcher(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Forwards the provider to owner first and then to argument; if the first handler throws, the
     * second is never called.
     */
    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler resultCallback = (Deferred.DeferredHandler) this.owner;
        Deferred.DeferredHandler resultCallback2 = (Deferred.DeferredHandler) this.argument;
        resultCallback.handle(provider);
        resultCallback2.handle(provider);
    }

    /**
     * Loads one batch of events of the transport context in argument from the event store in
     * owner.
     * Fills one batch of up to batchSize events. The requested priority is loaded first, then
     * other priorities in enum order until the batch is full. Stored metadata is then merged into
     * each event.
     */
    public Object apply(Object object) {
        return ((SQLiteEventStore) this.owner).loadBatch((TransportContext) this.argument);
    }

    /**
     * Opens a read-only descriptor through the content resolver. Kind 8 takes a File in argument,
     * and every other kind takes a Uri. Resolver failures surface as FileNotFoundException.
     */
    public ParcelFileDescriptor openDescriptor() throws FileNotFoundException {
        switch (this.kind) {
            case 8: {
                Context context = (Context) this.owner;
                File file = (File) this.argument;
                // The File is converted to a file-scheme Uri so that both branches use the same
                // resolver call.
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
     * Kind 0 runs the component's factory inside a trace section named by owner. Other kinds
     * build a LibraryVersion whose value depends on owner.
     */
    @Override
    public Object create(ComponentContainer container) {
        switch (this.kind) {
            case 0: {
                String name = (String) this.owner;
                Component registration = (Component) this.argument;
                // The finally block ends the section even when the factory throws, which keeps
                // begin and end calls paired on this thread.
                try {
                    Trace.beginSection(name);
                    return registration.getFactory().create(container);
                }
                finally {
                    Trace.endSection();
                }
            }
            default: {
                String name = (String) this.owner;
                Context context = (Context) container.get(Context.class);
                String value;
                // Any name other than the three matched below falls through to reporting the
                // installer package.
                switch (name) {
                    case "android-target-sdk": {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // Without ApplicationInfo the value is an empty string instead of a
                        // failure.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case "android-min-sdk": {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case "android-platform": {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are checked in the order tv, watch, auto, then embedded, and
                        // the first match wins, so a device that reports both television and watch
                        // features yields tv. Embedded is tested only on API 26 or later, and no
                        // match gives an empty string.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "")));
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        // When no installer is recorded the value is an empty string; otherwise
                        // spaces and slashes become underscores, so "a b/c" becomes "a_b_c".
                        value = installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
                        break;
                    }
                }
                // The computed name and value are wrapped in a version component whose factory
                // runs immediately against the same container.
                return LibraryVersionComponent.create(name, value).getFactory().create(container);
            }
        }
    }

    @Override
    public void onCancel() {
        Animator animator = (Animator) this.owner;
        SpecialEffectsController.Operation fragmentOperation = (SpecialEffectsController.Operation) this.argument;
        // Ending the animator moves it to its final state. The log line is written only when
        // FragmentManager verbose logging is enabled.
        animator.end();
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + fragmentOperation + " has been canceled.");
        }
    }

    /**
     * Renders a TocScreenState. The loading view is VISIBLE only while loading. The empty view is
     * shown only when loading is finished and there are no items; otherwise both use GONE.
     */
    @Override
    public void onChanged(Object object) {
        TableContentsFragment fragment = (TableContentsFragment) this.owner;
        View view = (View) this.argument;
        TocScreenState state = (TocScreenState) object;
        boolean bl = state.getLoading();
        List list = state.getTocItems();
        view.setVisibility(bl ? View.VISIBLE : View.GONE);
        fragment.emptyStateView.setVisibility(!state.getLoading() && list.isEmpty() ? View.VISIBLE : View.GONE);
        // With no items, no adapter is set, so the recycler keeps whatever adapter it already had.
        if (list.isEmpty()) return;
        // A new adapter is built for every non-empty state and replaces the previous one.
        TOCAdapter adapter = new TOCAdapter(fragment.requireContext(), list, fragment.initialPage);
        fragment.contentsRecycler.setAdapter(adapter);
        // A positive initialPage first tries to jump to the current chapter; zero or a negative
        // value goes straight to restoring the saved scroll.
        if (fragment.initialPage > 0) {
            Iterator iterator = adapter.items.iterator();
            // Linear search in which matchIndex counts the items passed before the first current
            // chapter, so a match on the third item gives 2; running off the end sets -1.
            int matchIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    matchIndex = -1;
                    break;
                }
                if (adapter.isCurrentChapter((TOCItem) iterator.next())) {
                    break;
                }
                matchIndex++;
            }
            if (matchIndex != -1) {
                // The scroll is posted to the recycler's queue instead of running inline, and the
                // method returns so that the saved position is not applied on top of it.
                fragment.contentsRecycler.post(new PostedAction(fragment, adapter, matchIndex, 4));
                return;
            }
            // Restore the scroll position saved in preferences.
            RecyclerView recycler = fragment.contentsRecycler;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
            // Both keys default to 0 when nothing was saved, which scrolls to the top of the list.
            int savedIndex = preferences.getInt("TableContentsFragment_savedIndex", 0);
            int savedOffset = preferences.getInt("TableContentsFragment_savedOffset", 0);
            // A negative stored index is clamped to 0, so -3 becomes 0.
            int position = Math.max(savedIndex, 0);
            // Only a LinearLayoutManager supports scrollToPositionWithOffset; with any other
            // manager, or none, the scroll is left unchanged.
            if (recycler != null && recycler.getLayoutManager() != null
                    && recycler.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                if (position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, savedOffset);
                }
            }
            return;
        }
        // Restore the scroll position saved in preferences.
        RecyclerView recycler = fragment.contentsRecycler;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
        int savedIndex = preferences.getInt("TableContentsFragment_savedIndex", 0);
        int savedOffset = preferences.getInt("TableContentsFragment_savedOffset", 0);
        int position = Math.max(savedIndex, 0);
        if (recycler != null && recycler.getLayoutManager() != null
                && recycler.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            if (position >= 0) {
                layoutManager.scrollToPositionWithOffset(position, savedOffset);
            }
        }
    }
}
