package bookmarks

import androidx.room.util.performSuspending
import app.callbacks.BookmarkFlashTask
import app.pdf2.UpdateBookmarkTitle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Renames the bookmark of one page of a PDF, updates the cached entry and then runs the flash
 * task. A failure is printed and leaves the cache as it was.
 */
class BookmarkRenameTask(
        private val repository: BookmarkRepository,
        private val pageNumber: Int,
        private val name: String,
        private val flashTask: BookmarkFlashTask,
        private val path: String?,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            performSuspending(repository.bookmarkDao.value.database, false, true, UpdateBookmarkTitle(pageNumber, name, path))
            repository.cache[pageNumber]?.title = name
            flashTask.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
