package quotes

import androidx.room.util.performSuspending
import app.callbacks.BookmarkFlashTask
import app.pdf2.DeleteBookmark
import bookmarks.BookmarkRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1 deletes the bookmark of one page of a PDF, drops it from the viewer's cache and then runs
 * the flash task. A failure is printed and leaves the cache as it was.
 */
class RemovePageBookmark(
        private val repository: BookmarkRepository,
        private val pageNumber: Int,
        private val flashTask: BookmarkFlashTask,
        private val path: String?,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
        private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            performSuspending(repository.bookmarkDao.value.database, false, true, DeleteBookmark(path, pageNumber))
            repository.cache.remove(pageNumber)
            flashTask.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
