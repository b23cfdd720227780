package searchresult

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compat.FileUtils
import app.compat.PdfHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import models.Pdf
import search.SearchResult
import text.TextMatch
import java.io.File

/**
 * The content-search results of PdfSearchResultActivity: the matches the viewer saved to the cache,
 * each with the chapter of the PDF's contents it falls in. The PDF comes from the intent extras.
 */
class SearchResultViewModel(savedStateHandle: SavedStateHandle, private val application: Application) : ViewModel() {

    class State(val loading: Boolean, val error: String?, val items: List<SearchResult>)

    private val path: String = savedStateHandle.get<String>("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS") ?: ""
    private val password: String? = savedStateHandle.get<String>("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD")

    private val state = MutableStateFlow(State(true, null, emptyList()))
    val results: StateFlow<State> = state

    suspend fun loadResults() {
        try {
            @Suppress("UNCHECKED_CAST")
            val matches = withContext(Dispatchers.IO) { FileUtils.loadSearchResults(application) as List<TextMatch> }
            val toc = PdfHelper.loadTableOfContents(application, path, password).sortedWith(PdfHelper.tocComparator)
            val pdf = Pdf(File(path), 0)
            // The match's place on the page is not kept, so the chapter is the last one starting
            // on or before its page.
            state.value = State(false, null, matches.map { SearchResult(pdf, it, PdfHelper.findTitleForPage(it.pageIndex, 0f, 0f, toc)) })
        } catch (e: Exception) {
            state.value = State(false, e.message ?: e.toString(), emptyList())
        }
    }

    companion object {
        @JvmField
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SearchResultViewModel(createSavedStateHandle(), this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
            }
        }
    }
}
