package app.support

import androidx.room.util.performSuspending
import dao.QuoteInsertBlock
import data.DatabaseProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.QuoteModel

class SaveQuoteTask private constructor(
        private val variant: Int,
        private val text: String?,
        private val filePath: String?,
        private val page: Int,
        private val selectionId: Long,
        private val x: Float,
        private val y: Float
) : suspend (CoroutineScope) -> Unit {

    /**
     * The argument order picks the variant. Page before file path gives variant 0, which writes
     * the quote at once. File path before page gives variant 1, which checks the input first.
     */
    constructor(
            text: String?,
            page: Int,
            selectionId: Long,
            filePath: String?,
            x: Float,
            y: Float
    ) : this(0, text, filePath, page, selectionId, x, y)

    constructor(
            text: String?,
            filePath: String?,
            page: Int,
            selectionId: Long,
            x: Float,
            y: Float
    ) : this(1, text, filePath, page, selectionId, x, y)

    /** The form callers launch (variant 1): the continuation argument is not kept. */
    constructor(
            text: String?,
            filePath: String?,
            page: Int,
            selectionId: Long,
            x: Float,
            y: Float,
            continuation: Continuation<*>?
    ) : this(1, text, filePath, page, selectionId, x, y)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val dao = DatabaseProvider.getInstance().database.quoteDao()
                val quotes = arrayOf(
                        QuoteModel(0, text, page, selectionId, System.currentTimeMillis(), filePath, x, y))
                performSuspending(dao.db, false, true, QuoteInsertBlock(dao, quotes, 1))
            }
            else -> {
                // Variant 1 drops quotes whose text or file path is null or blank before any
                // database work starts.
                if (text.isNullOrBlank() || filePath.isNullOrBlank())
                    return

                // Any Exception from the variant 0 write is swallowed here, so a failed write
                // does not reach the caller.
                try {
                    withContext(Dispatchers.IO) {
                        SaveQuoteTask(text, page, selectionId, filePath, x, y)()
                    }
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
        }
    }
}
