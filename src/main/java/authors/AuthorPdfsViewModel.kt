/*
 * Keeps the author's matching PDFs in a StateFlow that observers collect. loadPdfsByAuthor
 * replaces the list in a single assignment once the filtering on the IO dispatcher ends.
 */
package authors

import androidx.lifecycle.ViewModel
import app.compat.FileUtils
import app.pdf.tasks.TaskDispatcher
import app.support.DynamicHandler
import com.pp.pdfviewer.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import models.Pdf

/**
 * The PDFs of one author: those among all device PDFs whose metadata author is the author's name.
 */
class AuthorPdfsViewModel : ViewModel() {
    @JvmField
    val handler: DynamicHandler = DynamicHandler.getInstance()

    private val _pdfList = MutableStateFlow<List<Pdf>>(emptyList())
    val pdfList: StateFlow<List<Pdf>> = _pdfList

    var author: String = ""

    suspend fun loadPdfsByAuthor(author: String) {
        // Each PDF's author is read one at a time through FileUtils.getPdfAuthor with a kind 8
        // TaskDispatcher. A PDF matches only on exact, case-sensitive equality with the author
        // string.
        _pdfList.value = withContext(Dispatchers.IO) {
            val app = App.instance
            (handler.listAll() as List<Pdf>).filter { pdf ->
                FileUtils.getPdfAuthor(app, TaskDispatcher(8, app, pdf.file)) == author
            }
        }
    }
}
