/*
 * Sets up the quotes screen. It logs an analytics event, applies the theme and edge-to-edge mode,
 * then reads the PDF path extra and shows a toast and finishes when that extra is blank. A
 * QuotesAdapter backs the list, built from a QuoteSource and a toolbar updater that holds the
 * toolbar and selection indicator. Back presses and the toolbar navigation icon both go through
 * one BackNavigationAction. A CoroutineBody launched in lifecycleScope receives the loading, empty
 * and error views, and a second QuoteSource handles toolbar menu clicks.
 */
package com.pp.pdfviewer.quotes

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.CoroutineBody
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BackNavigationAction
import app.callbacks.DefaultValueSupplier
import com.google.android.material.appbar.MaterialToolbar
import com.pp.pdfviewer.R
import config.SystemBarsPaddingListener
import kotlinx.coroutines.launch
import quotes.QuotesAdapter
import quotes.QuoteSource
import quotes.QuotesToolbarUpdater
import quotes.QuotesViewModel
import app.compat.FileUtils

class QuotesActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The view model is resolved lazily from the DefaultValueSupplier factory, and a non-factory
     * result makes the cast throw ClassCastException.
     */
    val viewModel: QuotesViewModel by viewModels {
        DefaultValueSupplier(8).invoke() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // This runs before any other setup, so the event is logged on every onCreate, including
        // recreations.
        FileUtils.logAnalyticsEvent("view_quotes")

        setTheme(R.style.Theme_MyPdfMaker)

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotes)

        val mainView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainView, SystemBarsPaddingListener(22))

        // A null, empty or whitespace-only extra all take the toast-and-finish branch.
        val pdfFilePath = intent.getStringExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS")
        if (pdfFilePath.isNullOrBlank()) {
            Toast.makeText(this, "Failed to get PDF File path", Toast.LENGTH_SHORT).show()
            finish()
        }

        val quoteToolbar = findViewById<MaterialToolbar>(R.id.quote_toolbar)
        val quoteRecyclerView = findViewById<RecyclerView>(R.id.quote_recycler_view)
        val quoteSelectionIndicator = findViewById<View>(R.id.quote_selection_indicator)

        val quoteLoading = findViewById<View>(R.id.quote_loading)
        val quoteErrorState = findViewById<TextView>(R.id.quote_error_state)
        val quoteEmptyView = findViewById<View>(R.id.quote_empty_view)

        adapter = QuotesAdapter(
            QuoteSource(this),
            QuotesToolbarUpdater(this, quoteToolbar, quoteSelectionIndicator)
        )

        // The callback is registered with this activity as lifecycle owner. It is therefore only
        // active while the activity is started and is removed when the activity is destroyed.
        val backNavigationAction = BackNavigationAction(this, 2)
        onBackPressedDispatcher.addCallback(this, backNavigationAction)

        // The navigation icon calls the same callback, so the icon and system back behave
        // identically.
        quoteToolbar.setNavigationOnClickListener { backNavigationAction.handleOnBackPressed() }

        quoteRecyclerView.adapter = adapter
        quoteRecyclerView.layoutManager = LinearLayoutManager(this)

        // UI updates, tied to the activity's lifecycle
        lifecycleScope.launch {
            CoroutineBody(this@QuotesActivity, quoteLoading, quoteEmptyView, quoteErrorState, null, 6)(this)
        }

        // This is a separate QuoteSource instance from the one given to the adapter, used here as
        // the menu click listener.
        quoteToolbar.setOnMenuItemClickListener(QuoteSource(this))
    }

    /**
     * This is assigned in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: QuotesAdapter
}
