/*
 * Shows the authors held by AuthorsViewModel in a vertical list, with a progress bar while the
 * list is still null and an empty state when no authors are found. onCreate binds the views and
 * configures the toolbar and adapter. It starts collecting viewModel.authors and only then
 * launches loadAuthors, so the loaded result reaches the collector. Each emission replaces the
 * adapter contents and decides which of the list, the empty state and the progress bar are
 * visible.
 */
package com.pp.pdfviewer

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout
import app.pdf.ResultsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.compat.FileUtils
import authors.AuthorsViewModel

class AuthorsActivity : AppCompatActivity() {

    private lateinit var rootView: InsetBackgroundLinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: LinearLayout
    private lateinit var emptyStateIcon: AppCompatImageView
    private lateinit var emptyStateTitle: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var authorsAdapter: ResultsAdapter
    val viewModel: AuthorsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_MyPdfMaker)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authors)

        rootView = findViewById(R.id.rootView)
        toolbar = findViewById(R.id.toolbar_authors)
        recyclerView = findViewById(R.id.recycler_view_authors)
        emptyState = findViewById(R.id.empty_state)
        emptyStateIcon = findViewById(R.id.empty_state_icon)
        emptyStateTitle = findViewById(R.id.empty_state_title)
        progressBar = findViewById(R.id.progress_bar)

        FileUtils.setupEdgeToEdge(window, rootView)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The toolbar shows no title text, only the up button.
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        authorsAdapter = ResultsAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = authorsAdapter
        recyclerView.setHasFixedSize(true)

        // The empty-state icon and text are fixed once here; the collector below only changes
        // their visibility.
        emptyStateIcon.setImageResource(R.drawable.baseline_person_24)
        emptyStateTitle.setText(R.string.no_authors_found)

        lifecycleScope.launch {
            viewModel.authors
                .collectLatest { authorList ->
                    authorsAdapter.submitList(authorList)

                    // The list stays null until the first load has finished, so a null list means
                    // the authors are still loading.
                    progressBar.visibility = if (authorList == null) View.VISIBLE else View.GONE

                    // Null and empty lists both take this branch; the empty state appears only if
                    // the adapter also reports zero items, and a non-empty list always brings the
                    // RecyclerView back.
                    if (authorList.isNullOrEmpty()) {
                        // Show the empty state only when nothing is listed
                        if (authorsAdapter.itemCount == 0) {
                            emptyState.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                    } else {
                        emptyState.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                }
        }

        // Launched in the view model's scope from onCreate, so each recreation of the activity
        // starts another load.
        viewModel.viewModelScope.launch {
            viewModel.loadAuthors()
        }
    }

    /**
     * The up arrow finishes the activity and consumes the click; other items use default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
