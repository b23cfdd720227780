/*
 * Lists the PDFs of one folder, named by the FOLDER_NAME_EXTRA intent extra, as a grid or a list
 * chosen from preferences, and starts loading by posting a FolderLoadTask. Opening a PDF starts
 * the viewer with request 20000, and the folder is reloaded when it returns. A result for request
 * 2024 takes persistent read/write permission on the returned URI and runs a PdfMoveTask on
 * pendingUris, guarded by isLoading. Back and the home arrow leave selection mode first and only
 * then close.
 */
package com.pp.pdfviewer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.fragments.PdfListFragment;
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;

import tasks.PdfMoveTask;

import actionmode.SelectionModeCallback;

import app.callbacks.DefaultValueSupplier;
import app.callbacks.FolderLoadTask;

import app.pdf.FileCategory;
import app.pdf.PdfListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import models.Pdf;

import app.support.DynamicHandler;

import app.compat.FileUtils;

import tasks.TaskRunner;

public class FolderActivity extends AppCompatActivity implements PdfListFragment.OnPdfClickListener {

    public static final int DEFAULT_OPTION = 0x0;
    public RecyclerView pdfRecyclerView;
    public PdfListAdapter pdfAdapter;
    public LinearLayout progressContainer;
    /**
     * Stays null until onCreate reads the extra; if it is still null there, the activity closes.
     */
    public String folderName = null;
    /**
     * The full folder contents, kept apart from the adapter's shown list; removeItems filters
     * both.
     */
    public List allPdfs = Collections.emptyList();
    public DynamicHandler fileManager;
    public TaskRunner pdfLoader;
    /**
     * URIs waiting for the request-2024 result; every failure or empty path replaces it with a new
     * empty list.
     */
    public ArrayList pendingUris = new ArrayList();
    public ActionMode actionMode;
    /**
     * Set before a move task starts so a second result cannot start another one while it runs.
     */
    public boolean isLoading = false;
    public final SelectionModeCallback selectionModeCallback = new SelectionModeCallback(this);

    /**
     * An active action mode is ended through finish; without one, a selection still active in the
     * adapter is cleared directly.
     */
    public final void closeSelectionMode() {
        if (actionMode != null) {
            actionMode.finish();
        } else if (pdfAdapter != null && pdfAdapter.selectionActive) {
            pdfAdapter.clearSelection();
        }
    }

    public final void removeItems(List pathsToRemove) {
        // Null or empty input changes nothing.
        if (pathsToRemove == null || pathsToRemove.isEmpty()) return;
        // Items are matched by absolutePath through a set: with allPdfs [a, b, c] and paths [b],
        // allPdfs becomes [a, c], and every entry with a removed path goes.
        HashSet set = new HashSet(pathsToRemove);
        ArrayList remaining = new ArrayList();
        for (Pdf pdf : (List<Pdf>) allPdfs) {
            if (!set.contains(pdf.absolutePath)) remaining.add(pdf);
        }
        allPdfs = remaining;
        ArrayList filtered = new ArrayList();
        // The shown list is filtered on its own rather than rebuilt from allPdfs, so it keeps its
        // own contents minus the removed paths.
        for (Pdf pdf : (List<Pdf>) pdfAdapter.getCurrentList()) {
            if (!set.contains(pdf.absolutePath)) filtered.add(pdf);
        }

        pdfAdapter.submitSorted(filtered,
                new DefaultValueSupplier(1));
    }

    @Override
    public final void onPdfClick(Pdf pdf, FileCategory category) {
        Intent intent = new Intent(this,
                PDFViewerActivity.class);
        intent.putExtra(
                "com.pp.pdfviewer.PDF_LOCATION",
                pdf.absolutePath);
        // Request code 20000 is matched in onActivityResult to reload the folder once the viewer
        // returns.
        startActivityForResult(intent, 20000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2024) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri treeUri = data.getData();
                try {
                    ContentResolver resolver = getContentResolver();
                    // Persistent permission keeps access to the URI across restarts; a
                    // SecurityException here cancels the whole operation.
                    resolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException ex) {
                    // The pending list is dropped so a later result cannot act on stale items.
                    pendingUris = new ArrayList();
                    Toast.makeText(this, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The task gets a copy, so later reassignments of pendingUris do not affect it.
                ArrayList uris = new ArrayList(pendingUris);

                // If nothing is pending or a load is already running, the pending list is
                // discarded instead of queued.
                if (!uris.isEmpty() && !isLoading) {
                    isLoading = true;
                    progressContainer.setVisibility(View.VISIBLE);
                    Context appContext = getApplicationContext();
                    pdfLoader.execute(new PdfMoveTask(this,
                            uris, appContext,
                            treeUri, DynamicHandler.getInstance(), 1));
                } else pendingUris = new ArrayList();
            } else {pendingUris = new ArrayList();}
        } else if (requestCode == 20000) {
            // The folder reloads 500 ms after any return from the viewer, whatever the result
            // code.
            new Handler().postDelayed(new FolderLoadTask(this, 1), 500);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves selection mode; only a second press closes the activity.
        if (pdfAdapter != null && pdfAdapter.selectionActive) {
            closeSelectionMode();
        } else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.Theme_MyPdfMaker);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        InsetBackgroundLinearLayout rootView = findViewById(R.id.rootView);
        FileUtils.setupEdgeToEdge(getWindow(),
                rootView);
        pdfLoader = new TaskRunner(getLifecycle());
        // Without a folder name, onBackPressed closes the activity (the adapter is still null
        // here, so it reaches super), and return skips the rest of setup.
        folderName = getIntent().getStringExtra("FOLDER_NAME_EXTRA");

        if (folderName == null) {
            onBackPressed();
            return;
        }
        Toolbar myToolbar = findViewById(R.id.toolbar_browse_pdf);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(folderName);
             actionBar.setDisplayHomeAsUpEnabled(true);
        }
        fileManager = DynamicHandler.getInstance();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The defaults are grid view on, with 3 columns.
        boolean isGridViewEnabled = sharedPreferences.getBoolean("prefs_grid_view_enabled", true);
        int numOfColumns = sharedPreferences.getInt("prefs_grid_view_num_of_columns", 3);
        pdfRecyclerView = findViewById(R.id.recycler_view_device_pdf);
        progressContainer = findViewById(R.id.pd);
        if (isGridViewEnabled) {
            // Density converts dp to pixels: at 2.75, 4 dp becomes 11 px and 16 dp becomes 44 px.
            float scale = getResources().getDisplayMetrics().density;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    this,
                    numOfColumns);

            int paddingPx = (int) (4 * scale);
            pdfRecyclerView.setPadding(paddingPx, paddingPx, paddingPx, (int)(16 * scale));

            pdfRecyclerView.setLayoutManager(gridLayoutManager);
        } else {

            float scale = getResources().getDisplayMetrics().density;

            pdfRecyclerView.setBackgroundColor(getColor(R.color.main_background));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // List mode uses no left or top padding, only a small right inset and the bottom
            // space.
            pdfRecyclerView.setPadding(0, 0, (int) (4 * scale), (int)(16 * scale));
            pdfRecyclerView.setLayoutManager(layoutManager);
        }
        // The progress view shows until the load task, posted 100 ms later, takes over.
        progressContainer.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new FolderLoadTask(this, DEFAULT_OPTION), 100);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow behaves like back: it leaves selection mode first and closes only
            // when none is active.
            if (pdfAdapter != null && pdfAdapter.selectionActive) {
                closeSelectionMode();
                return true;
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
