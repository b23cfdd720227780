package quotes

import android.app.Application
import android.util.Log
import models.Bookmark
import app.compat.PdfHelper
import app.callbacks.BookmarkFlashTask
import bookmarks.BookmarkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Suspend block that runs one of three bodies chosen by caseIndex (9 to 11). first, second and
 * result hold what each body captured; the receiver is the flow collector (case 9) or the
 * coroutine scope (cases 10 and 11). The completion argument of the constructors is not used.
 */
class QuotesSuspendLambda : suspend (Any?) -> Unit {
    val caseIndex: Int
    var first: Any? = null
    val second: Any?
    var result: Any? = null

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    constructor(
        result: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.result = result
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?) {
        when (caseIndex) {
            9 -> {
                // The receiver is the collector of the flow this block builds.
                val application = first as Application
                val quotesViewModel = second as QuotesViewModel
                val outcome = runCatching {
                    PdfHelper.loadTableOfContents(
                        application,
                        quotesViewModel.bookmarksPath,
                        quotesViewModel.password
                    )
                }
                val error = outcome.exceptionOrNull()
                // A failed load is logged and then treated as no entries.
                if (error != null) {
                    Log.e("QuotesViewModel", "Failed to load ToC", error)
                }
                (receiver as FlowCollector<List<*>>).emit(outcome.getOrNull() ?: emptyList<Any>())
            }
            10 -> {
                val bookmarkRepository = result as BookmarkRepository
                val entry = first as Bookmark
                // Exceptions are caught, printed and not rethrown, so this body returns Unit even
                // when the I/O block fails. Errors that are not Exceptions still propagate.
                try {
                    withContext(
                        Dispatchers.IO,
                        androidx.lifecycle.o_2(bookmarkRepository, entry, null, 10) as suspend CoroutineScope.() -> Any?
                    )
                    // The entry is cached and the flash task run only when the I/O block
                    // succeeded. Cache keys are id.toInt(), so ids that convert to the same Int
                    // share one slot.
                    bookmarkRepository.cache.put(entry.pageNumber.toInt(), entry)
                    (second as BookmarkFlashTask).invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val flashTask = first as BookmarkFlashTask
                val bookmarkRepository = result as BookmarkRepository
                val cache = bookmarkRepository.cache
                try {
                    val loaded = withContext(
                        Dispatchers.IO,
                        androidx.lifecycle.o_2(bookmarkRepository, second as String, null, 11) as suspend CoroutineScope.() -> Any?
                    )
                    // A null list fails on the loop and follows the failure path.
                    val list = loaded as List<*>?
                    cache.clear()
                    for (item in list!!) {
                        val bookmark = item as Bookmark
                        cache.put(bookmark.pageNumber.toInt(), bookmark)
                    }
                    flashTask.invoke()
                } catch (e: Exception) {
                    // Any failure leaves the cache empty and runs the flash task once more. This
                    // also happens when the flash task itself threw above, and a second throw from
                    // it propagates.
                    e.printStackTrace()
                    cache.clear()
                    flashTask.invoke()
                }
            }
        }
    }
}
