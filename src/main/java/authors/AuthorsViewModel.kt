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
import models.Author
import models.Pdf

/**
 * The authors of the device PDFs, taken from each file's metadata author, with the number of PDFs
 * of each. authors stays null until the first load has finished.
 */
class AuthorsViewModel : ViewModel() {
    private val _authors = MutableStateFlow<List<Author>?>(null)
    val authors: StateFlow<List<Author>?> = _authors

    suspend fun loadAuthors() {
        _authors.value = withContext(Dispatchers.IO) {
            val app = App.instance
            (DynamicHandler.getInstance().listAll() as List<Pdf>)
                .groupingBy { pdf -> FileUtils.getPdfAuthor(app, TaskDispatcher(8, app, pdf.file)) }
                .eachCount()
                .map { (name, count) -> Author(name, count) }
        }
    }
}
