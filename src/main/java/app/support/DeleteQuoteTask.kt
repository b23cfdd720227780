/*
 * Deletes quotes by selection id through Room. Variant 0 runs a QuoteDeleteBlock for selectionId
 * on the quote DAO's database, and any other variant switches to Dispatchers.IO and runs a variant
 * 0 task there.
 */
package app.support

import androidx.room.util.performSuspending
import dao.QuoteDeleteBlock
import data.DatabaseProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteQuoteTask(
        private val selectionId: Long,
        private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /** The form callers launch: the continuation argument is not kept. */
    constructor(selectionId: Long, continuation: Continuation<*>?, variant: Int) : this(selectionId, variant)

    /**
     * The scope argument is ignored; launching the task runs the same delete as calling it
     * directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val dao = DatabaseProvider.getInstance().database.quoteDao()
                performSuspending(dao.db, false, true, QuoteDeleteBlock(selectionId, 0))
            }
            else -> {
                withContext(Dispatchers.IO) {
                    DeleteQuoteTask(selectionId, 0)()
                }
            }
        }
    }
}
