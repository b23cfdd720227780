/*
 * Hosts a PDF search screen. Text submitted through the search view reaches onTextSubmitted, which
 * calls applyQuery; applyQuery filters the in-memory allPdfs by a case-insensitive name match and
 * submits the matches to the list adapter. onCreate builds the list as a grid or a vertical list
 * from stored preferences, shows the loading container and runs a SearchRunnable on the
 * lifecycle-bound task runner. removeItems drops deleted paths from both the backing list and the
 * visible list, then reapplies any non-blank query. A result for request 2024 takes a persistable
 * grant on the returned URI and starts a PdfMoveTask over a copy of pendingUris.
 */
package com.pp.pdfviewer;

import actions.PdfItemCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ViewClickDispatcher;
import com.pp.pdfviewer.fragments.PdfListFragment;
import com.pp.pdfviewer.ui.MaterialSearchView;

import app.callbacks.ActionFunction;
import app.callbacks.ClickDispatcher;
import app.callbacks.DefaultValueSupplier;
import app.callbacks.SearchRunnable;

import app.pdf.FileCategory;
import app.pdf.PdfListAdapter;

import actionmode.SelectionModeCallback;
import app.support.DynamicHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import models.Pdf;

import app.pdfviewer.dialog.TextInputCallback;

import app.compat.FileUtils;

import insets.InsetsListener;

import tasks.TaskRunner;

import tasks.PdfMoveTask;

public class SearchActivity extends AppCompatActivity implements PdfListFragment.OnPdfClickListener, TextInputCallback {
    public static final int DEFAULT_MODE = 0;
    /**
     * Bound to this activity's lifecycle; both the initial search task and any import task are run
     * through it.
     */
    public final TaskRunner taskRunner = new TaskRunner(getLifecycle());
    /**
     * Raw list that applyQuery and removeItems read as a list of Pdf, so every element must be a
     * Pdf or iterating it throws a ClassCastException.
     */
    public List allPdfs = new ArrayList<>();
    public MaterialSearchView searchView;
    public PdfListAdapter pdfAdapter;
    public LinearLayout loadingContainer;
    /**
     * URIs queued for import. Each path through onActivityResult that does not start an import
     * replaces this with an empty list.
     */
    public ArrayList pendingUris = new ArrayList<>();
    public ActionMode actionMode;
    /**
     * Set to true when a PdfMoveTask starts. While it is true, a further result starts no import
     * and only empties pendingUris.
     */
    public boolean importing = false;
    public final SelectionModeCallback selectionModeCallback = new SelectionModeCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        FileUtils.logAnalyticsEvent("search_activity");
        setTheme(R.style.Theme_MyPdfMaker);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        View rootView = findViewById(R.id.rootView);
        InsetsListener insetsListener = new InsetsListener(8);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Grid layout is the default, with 3 columns, when these preferences were never written.
        boolean isGridViewEnabled = sharedPref.getBoolean("prefs_grid_view_enabled", true);
        int numOfColumns = sharedPref.getInt("prefs_grid_view_num_of_columns", 3);

        // Set a query listener
        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);
        // Clears the text, focuses it and shows the container, so the screen opens ready for
        // typing.
        searchView.editText.setText("");
        searchView.editText.requestFocus();
        searchView.searchContainer.setVisibility(View.VISIBLE);
        searchView.setOnCloseListener(new ViewClickDispatcher(5, this));
        searchView.setOnQueryTextListener(this);

        loadingContainer = findViewById(R.id.pd);

        final RecyclerView recyclerViewPdf = findViewById(R.id.recycler_view_device_pdf);
        if (isGridViewEnabled) {
            final float density = getResources().getDisplayMetrics().density;
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, numOfColumns);
            // With density 2.0 this gives 8 px on three sides and 160 px at the bottom.
            int paddingPx = (int) (4 * density);
            int bottomPx = (int) (80 * density);
            recyclerViewPdf.setPadding(paddingPx, paddingPx, paddingPx, bottomPx);
            recyclerViewPdf.setLayoutManager(gridLayoutManager);
        } else {
            final float density = getResources().getDisplayMetrics().density;
            recyclerViewPdf.setBackgroundColor(getColor(R.color.main_background));
            int paddingPx = (int) (4 * density);
            int bottomPx = (int) (80 * density);
            // List mode pads only the right and bottom edges and paints the main background behind
            // the rows.
            recyclerViewPdf.setPadding(0, 0, paddingPx, bottomPx);
            recyclerViewPdf.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }


        // The adapter lists the ALL_FILES category, and its three callbacks are each bound back to
        // this activity.
        pdfAdapter = new PdfListAdapter(this, FileCategory.ALL_FILES, new PdfItemCallback(3, this), new ClickDispatcher(2, this), new ActionFunction(1, this));
        recyclerViewPdf.setAdapter(pdfAdapter);
        // With no item animator, each resubmitted list replaces the rows without change
        // animations.
        recyclerViewPdf.setItemAnimator(null);
        // The loading container is made visible before the search task is handed to the runner.
        loadingContainer.setVisibility(View.VISIBLE);

        SearchRunnable task = new SearchRunnable(this, 1);
        taskRunner.execute(task);
    }

    /**
     * Finishes the action mode when one exists and leaves the adapter alone here. The adapter's
     * selection is cleared directly only when there is no action mode but a selection is active.
     */
    public final void closeSelectionMode() {
        if (actionMode != null) {
            actionMode.finish();
        } else if (pdfAdapter != null && pdfAdapter.selectionActive) {
            pdfAdapter.clearSelection();
        }
    }

    /**
     * Returns early while the adapter is null. A null query becomes "", which every name contains,
     * so the whole list is shown. Example: "Rep" matches "annual_report.pdf" because both sides
     * are lower-cased in the default locale first. A null name is matched as "", so it only
     * matches an empty query.
     */
    public final void applyQuery(String newText) {
        if (pdfAdapter == null) return;
        if (newText == null) {
            newText = "";
        }
        List<Pdf> originalPdf = allPdfs;
        List<Pdf> matchedPdf = new ArrayList<>();
        for (Pdf item : originalPdf) {
            String name = item.name == null ? "" : item.name;
            if (name.toLowerCase().contains(newText.toLowerCase())) {
                matchedPdf.add(item);
            }
        }
        pdfAdapter.submitList(matchedPdf, null);
    }

    /**
     * The list holds absolute paths, which are compared with each Pdf's absolutePath through a
     * HashSet. Example: removing ["/a.pdf"] from [/a.pdf, /b.pdf] leaves [/b.pdf] in both the
     * backing list and the visible list.
     */
    public final void removeItems(List<?> list) {
        if (list == null || list.isEmpty()) return;
        // update backing list so future queries reflect deletions
        final HashSet<Object> toRemove = new HashSet<>(list);
        List<Pdf> updated = new ArrayList<>();
        for (Pdf p : (List<Pdf>) allPdfs) {
            if (!toRemove.contains(p.absolutePath)) updated.add(p);
        }
        allPdfs = updated;

        // apply to visible list
        List<Pdf> current = pdfAdapter.getCurrentList();
        List<Pdf> withoutRemoved = new ArrayList<>();
        for (Pdf p : current) {
            if (!toRemove.contains(p.absolutePath)) withoutRemoved.add(p);
        }
        pdfAdapter.submitSorted(withoutRemoved, new DefaultValueSupplier(2));

        // if there's an active query, re-apply it to the backing data
        String query = searchView.editText.getText() == null ? "" : searchView.editText.getText().toString();
        if (!query.trim().isEmpty()) {
            applyQuery(query);
        }
    }

    @Override
    public final void onPdfClick(Pdf pdf, FileCategory category) {
        Intent intent = new Intent(this, PDFViewerActivity.class);
        intent.putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.absolutePath);
        // Request code 20000 is not 2024, so onActivityResult returns at once when the viewer
        // closes.
        startActivityForResult(intent, 20000);
    }

    @Override
    public final void onTextSubmitted(String text) {
        applyQuery(text);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2024) return;
        // A cancelled pick, or one with no URI, ends with the queue emptied and nothing imported.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            pendingUris = new ArrayList<>();
            return;
        }
        Uri originalUri = data.getData();
        // first try to take persistable permission
        try {
            // Read plus write grant. If the grant fails, pending items are dropped and a toast is
            // shown.
            getContentResolver().takePersistableUriPermission(originalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            pendingUris = new ArrayList<>();
            Toast.makeText(this, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The import task gets its own copy, so a later reassignment of pendingUris does not
        // affect it.
        ArrayList uris = new ArrayList<>(pendingUris);
        // The importing flag stops a second result from starting another import while this one
        // is set.
        if (!uris.isEmpty() && !importing) {
            importing = true;
            loadingContainer.setVisibility(View.VISIBLE);
            Context appCtx = getApplicationContext();
            // The move task gets the application context rather than the activity, plus the
            // granted destination URI and the shared handler instance.
            PdfMoveTask moveTask = new PdfMoveTask(this, uris, appCtx, originalUri, DynamicHandler.getInstance(), 2);
            taskRunner.execute(moveTask);
        } else {
            pendingUris = new ArrayList<>();
        }
    }

    @Override
    public final void onBackPressed() {
        // if pdf adapter exists and selection active -> cancel selection
        if (pdfAdapter != null && pdfAdapter.selectionActive) {
            // This runs only with an active selection, but closeSelectionMode finishes actionMode first
            // if one exists.
            closeSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

}
