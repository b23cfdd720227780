/*
 * Builds the search-result screen. It sets the theme and edge-to-edge mode before super.onCreate,
 * pads the root view for system bars, and attaches a ResultsAdapter to the RecyclerView. It then
 * starts two coroutines. One, in the view model's scope, calls loadResults. The other, in
 * lifecycleScope, runs a CoroutineBody that is handed the adapter and the progress and error
 * views.
 */
package com.pp.pdfviewer.pdf_content_search_result

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.CoroutineBody
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import host.ActivityHost
import app.callbacks.DefaultValueSupplier
import com.pp.pdfviewer.R
import config.SystemBarsPaddingListener
import app.pdf.ResultsAdapter
import kotlinx.coroutines.launch
import searchresult.SearchResultViewModel

class PdfSearchResultActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The view model is created lazily on first access with the factory from DefaultValueSupplier.
     * The cast throws ClassCastException if invoke returns anything that is not a factory.
     */
    val viewModel: SearchResultViewModel by viewModels {
        DefaultValueSupplier(7).invoke() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set before super.onCreate and setContentView so that inflated views pick it
        // up.
        setTheme(R.style.Theme_MyPdfMaker)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf_search_result)

        val mainView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainView, SystemBarsPaddingListener(21))

        val recyclerView = findViewById<RecyclerView>(R.id.pdf_search_result_recycler_view)
        val toolbar      = findViewById<Toolbar>(R.id.pdf_search_result_toolbar)
        val progress     = findViewById<View>(R.id.pdf_search_result_progress)
        val error        = findViewById<View>(R.id.pdf_search_result_error)

        toolbar.setNavigationOnClickListener { finish() }

        val adapter = ResultsAdapter(ActivityHost(12, this))

        recyclerView.adapter = adapter

        // Reading the view model once makes both coroutines share one instance, and this first
        // access is what creates it.
        val searchViewModel = viewModel

        // View-model work, tied to the view-model's lifetime
        searchViewModel.viewModelScope.launch { searchViewModel.loadResults() }

        // UI updates, tied to the activity's lifecycle
        lifecycleScope.launch { CoroutineBody(this@PdfSearchResultActivity, adapter, progress, error, null, 5)(this) }

    }
}
