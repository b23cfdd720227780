/*
 * Lists device-storage folders in a grid or a vertical list chosen from stored preferences, once
 * storage access is confirmed. onCreate reads the display preferences and creates the
 * lifecycle-bound task runner and the adapter. onViewCreated binds the views, picks the layout
 * manager and checks access: all-files access on Android 11 and later, read permission before
 * that. It then posts a FoldersTask after 100 ms, shows a non-cancelable dialog asking for access,
 * or requests runtime permissions. The options menu opens a display-style dialog; that dialog and
 * swipe-to-refresh are both given a FoldersLoadCallback for this fragment.
 */
package com.pp.pdfviewer.fragments;

import android.content.Context;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pp.pdfviewer.R;

import app.pdf.BookmarksAdapter;

import java.util.HashMap;

import app.pdf.listeners.FoldersDialogClickListener;
import app.pdf.listeners.FoldersLoadCallback;
import app.pdf.listeners.FoldersTask;

import app.pdfviewer.dialog.FolderDisplayStyleDialogFragment;
import app.pdfviewer.dialog.StyledDialogBuilder;

import app.support.DynamicHandler;

import app.compat.ListType;
import app.compat.ScrollStateStore;

import tasks.TaskRunner;

import settings.PreferenceHolder;

public class FoldersFragment extends Fragment {

    public Context context;

    public BookmarksAdapter folderAdapter;
    public TaskRunner folderLoader;
    public DynamicHandler appSettings;
    public AppCompatActivity activity;
    public PreferenceHolder displayPrefs;

    public RecyclerView foldersRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;

    public boolean gridView;
    public int columnCount;

    public HashMap folderCache = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate and tied to this fragment's lifecycle rather than the
        // view's.
        folderLoader = new TaskRunner(getLifecycle());

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getContext();
        activity = (AppCompatActivity) getActivity();
        appSettings = DynamicHandler.getInstance();
        displayPrefs = new PreferenceHolder(requireContext());
        // Grid view with 3 columns is used when these keys were never stored.
        gridView = displayPrefs.preferences.getBoolean("folder_grid_view_enabled", true);
        columnCount = displayPrefs.preferences.getInt("folder_grid_view_num_of_columns", 3);
        folderAdapter = new BookmarksAdapter(getContext());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The single display-style entry always sits in the overflow menu.
        menu.add(0, R.id.switch_view_type, 0, R.string.display_style)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folders_pdf, container, false);
    }

    @Override
    public final void onStart() {
        // Records scroll state under the ALL_FILES key. onResume does the same.
        super.onStart();
        ScrollStateStore.save(ListType.ALL_FILES, foldersRecycler);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.switch_view_type) {
            // Shown through the parent fragment manager under a fixed tag, with a callback bound
            // to this fragment.
            new FolderDisplayStyleDialogFragment(new FoldersLoadCallback(this)).show(getParentFragmentManager(), "FolderDisplayStyleDialog");
            return true;
        }
        // Returning false lets other menu handlers process items this fragment does not own.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScrollStateStore.save(ListType.ALL_FILES, foldersRecycler);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        foldersRecycler = view.findViewById(R.id.recyclerview_folders);
        LinearLayout emptyState = view.findViewById(R.id.empty_state_recent);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        progressBar = view.findViewById(R.id.progress_bar_device_pdfs);

        if (gridView) {
            foldersRecycler.setLayoutManager(new GridLayoutManager(context, columnCount));
        } else {
            foldersRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        // On Android 11 and later only all-files access counts; older versions check the
        // read-storage runtime permission.
        boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.isExternalStorageManager()
                : ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            progressBar.setVisibility(View.VISIBLE);
            // The folder task runs 100 ms after this call, with the progress bar already showing.
            view.postDelayed(new FoldersTask(this, 2), 100);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // hasPermission came from this same call, so this branch runs only if access was
            // granted between the two checks. It is skipped when fragmentView is null.
            if (Environment.isExternalStorageManager()) {
                View fragmentView = getView();
                if (fragmentView != null) {
                    fragmentView.postDelayed(new FoldersTask(this, 5), 100);
                }
            } else {
                StyledDialogBuilder dialogBuilder = new StyledDialogBuilder(activity);
                dialogBuilder.setTitle(R.string.app_name);
                dialogBuilder.setMessage(R.string.storage_permission_required);
                // The dialog cannot be dismissed by tapping outside or pressing back; the positive
                // button and the cancel listener each get a FoldersDialogClickListener bound to
                // this fragment.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(R.string.grant_permission, new FoldersDialogClickListener(this, 0));
                dialogBuilder.setOnCancelListener(new FoldersDialogClickListener(this, 1));
                dialogBuilder.show();
            }
        } else {
            // Before Android 11, read and write storage are requested together with request code
            // 0.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        // The refresh listener is attached in every permission branch, so a pull can still trigger
        // a load without access.
        swipeRefresh.setOnRefreshListener(new FoldersLoadCallback(this));
    }
}
