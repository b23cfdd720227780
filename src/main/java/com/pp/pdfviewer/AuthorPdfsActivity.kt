/*
 * Lists the PDFs of one author, whose name arrives as an intent extra, and opens a chosen PDF in
 * PDFViewerActivity. onCreate binds the views and reads the layout preferences. It then builds the
 * adapter and starts collecting the view model's pdfList before it asks the view model to load
 * that author's files, so the loaded result reaches the adapter. Each emission replaces the
 * adapter contents and switches between the list and the empty-state layout.
 */
package com.pp.pdfviewer

import actions.PdfItemCallback
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.PreferenceManager
import com.pp.pdfviewer.fragments.PdfListFragment
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout
import app.callbacks.ClickDispatcher
import app.pdf.FileCategory
import app.pdf.PdfListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import models.Pdf
import app.compat.FileUtils
import authors.AuthorPdfsViewModel

class AuthorPdfsActivity : AppCompatActivity(), PdfListFragment.OnPdfClickListener {

    // --- UI and View Declarations ---
    private lateinit var rootView: InsetBackgroundLinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: LinearLayout
    /**
     * Left null until onCreate builds it, which happens before the list collector starts, so the
     * collector's safe calls find it set.
     */
    @JvmField var pdfAdapter: PdfListAdapter? = null
    val viewModel: AuthorPdfsViewModel by viewModels()

    // --- Activity Result Launcher ---
    private val pdfLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Handles click events on a PDF item in the list.
     */
    override fun onPdfClick(pdf: Pdf, mode: FileCategory) {
        // The mode argument is not used; only the PDF's absolute path is passed to the viewer.
        val intent = Intent(this, PDFViewerActivity::class.java)
        intent.putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.absolutePath)
        pdfLauncher.launch(intent)
    }

    /**
     * Sets up the initial UI, including the toolbar, RecyclerView, and edge-to-edge insets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the theme before super.onCreate()
        setTheme(R.style.Theme_MyPdfMaker)

        // Edge-to-edge
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder)

        // Initialize UI Views
        rootView = findViewById(R.id.rootView)
        toolbar = findViewById(R.id.toolbar_browse_pdf)
        recyclerView = findViewById(R.id.recycler_view_device_pdf)
        emptyState = findViewById(R.id.pd)

        FileUtils.setupEdgeToEdge(window, rootView)

        // Without an author name there is nothing to show, so finish immediately.
        val authorName = intent.getStringExtra("extra_author_name")
        if (authorName == null) {
            finish()
            return
        }

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = authorName
            setDisplayHomeAsUpEnabled(true)
        }

        // With no saved preferences the list is a grid of 3 columns; a saved count of 2 gives a
        // two-column grid.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val isGridViewEnabled = prefs.getBoolean("prefs_grid_view_enabled", true)
        val numOfColumns = prefs.getInt("prefs_grid_view_num_of_columns", 3)
        val optionsMenuHandler = PdfItemCallback(1, this)
        val coverClickHandler = ClickDispatcher(0, this)

        pdfAdapter = PdfListAdapter(
            this,
            FileCategory.ALL_FILES,
            optionsMenuHandler,
            coverClickHandler,
            null
        )

        recyclerView.adapter = pdfAdapter

        if (isGridViewEnabled) {
            recyclerView.layoutManager = GridLayoutManager(this, numOfColumns)
        } else {
            // Only the linear layout gets an explicit background colour here.
            recyclerView.setBackgroundColor(getColor(R.color.main_background))
            recyclerView.layoutManager = LinearLayoutManager(this)
        }
        recyclerView.setHasFixedSize(true)

        // Collection starts before the load is launched below and runs in lifecycleScope, so it
        // stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.pdfList
                .collectLatest { pdfList ->
                    pdfAdapter?.submitSorted(pdfList, null)

                    // A non-empty list always shows the RecyclerView; an empty one shows the empty
                    // state only if the adapter also reports zero items after the submit,
                    // otherwise visibility is left as it was.
                    if (pdfList.isEmpty()) {
                        if (pdfAdapter?.itemCount == 0) {
                            emptyState.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                    } else {
                        emptyState.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                }
        }

        // The author is set before loading starts so the view model holds it when the load runs.
        viewModel.author = authorName

        // The load runs in the view model's own scope rather than the activity's; since it is
        // launched from onCreate, each recreation of the activity starts another load for the same
        // author.
        viewModel.viewModelScope.launch {
            viewModel.loadPdfsByAuthor(authorName)
        }
    }


    /**
     * Handles navigation item clicks in the toolbar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity and returns true to consume the click; other items
        // get default handling.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
