package com.pp.pdfviewer.pdf_content_search_result

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.l0_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.callbacks.DefaultValueSupplier
import com.pp.pdfviewer.R
import concurrency.Coroutines
import config.ListConfig
import display.SystemBars
import host.ActivityHost
import app.pdf.ResultsAdapter
import searchresult.OwnerProducer
import searchresult.SearchClickListener
import tasks.ViewModelTask
import viewsupport.InsetsSupport

class PdfSearchResultActivity : BaseActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    val viewModel by ViewModelLazy(
        SearchClickListener::class,
        OwnerProducer(this, 0),
        DefaultValueSupplier(7),
        OwnerProducer(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme must be set before super.onCreate and setContentView, or the views inflate
        // with the manifest theme.
        setTheme(R.style.Theme_MyPdfMaker)
        SystemBars.setUp(this, null, 3)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf_search_result)

        val mainView = findViewById<View>(R.id.main)
        InsetsSupport.setInsetsListener(mainView, ListConfig(21))

        val recyclerView = findViewById<RecyclerView>(R.id.pdf_search_result_recycler_view)
        val toolbar      = findViewById<Toolbar>(R.id.pdf_search_result_toolbar)
        val progress     = findViewById<View>(R.id.pdf_search_result_progress)
        val error        = findViewById<View>(R.id.pdf_search_result_error)

        // Toolbar navigation ends the activity directly instead of going through the back
        // dispatcher.
        toolbar.setNavigationOnClickListener { finish() }

        // The adapter is built before the coroutine below so that it can be passed to it.
        val adapter = ResultsAdapter(ActivityHost(12, this))

        recyclerView.adapter = adapter

        // The first read of the lazy delegate creates or fetches the view-model.
        val searchViewModel = viewModel

        // View-model work, tied to the view-model's lifetime
        Coroutines.launch(searchViewModel.viewModelScope, null, ViewModelTask(searchViewModel, null, 5), 3)

        // UI updates, tied to the activity's lifecycle
        Coroutines.launch(lifecycleScope, null, l0_2(this, adapter, progress, error, null, 5), 3)

    }
}
