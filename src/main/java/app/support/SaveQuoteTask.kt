package app.support

import androidx.room.util.performSuspending
import dao.QuotesWriteBlock
import data.DatabaseProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.QuoteModel

class CrashReportTask private constructor(
        private val variant: Int,
        private val name: String?,
        private val message: String?,
        private val code: Int,
        private val timestamp: Long,
        private val x: Float,
        private val y: Float
) : suspend (CoroutineScope) -> Unit {

    /**
     * The argument order picks the variant. Code before message gives variant 0, which writes the
     * quote at once. Message before code gives variant 1, which checks the input first.
     */
    constructor(
            name: String?,
            code: Int,
            timestamp: Long,
            message: String?,
            x: Float,
            y: Float
    ) : this(0, name, message, code, timestamp, x, y)

    constructor(
            name: String?,
            message: String?,
            code: Int,
            timestamp: Long,
            x: Float,
            y: Float
    ) : this(1, name, message, code, timestamp, x, y)

    /** The form callers launch (variant 1): the continuation argument is not kept. */
    constructor(
            name: String?,
            message: String?,
            code: Int,
            timestamp: Long,
            x: Float,
            y: Float,
            continuation: Continuation<*>?
    ) : this(1, name, message, code, timestamp, x, y)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val dao = DatabaseProvider.getInstance().database.quoteDao()
                val quotes = arrayOf(
                        QuoteModel(0, name, code, timestamp, System.currentTimeMillis(), message, x, y))
                performSuspending(dao.db, false, true, QuotesWriteBlock(dao, quotes, 1))
            }
            else -> {
                // Variant 1 drops reports whose name or message is null or blank before any
                // database work starts.
                if (name.isNullOrBlank() || message.isNullOrBlank())
                    return

                // Any Exception from the variant 0 write is swallowed here, so a failed report
                // does not reach the caller.
                try {
                    withContext(Dispatchers.IO) {
                        CrashReportTask(name, code, timestamp, message, x, y)()
                    }
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
        }
    }
}
