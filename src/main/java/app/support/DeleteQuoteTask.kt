package app.support

import androidx.room.util.performSuspending
import dao.TimestampWriteBlock
import data.DatabaseProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadTask(
        private val delayMillis: Long,
        private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /** The form callers launch: the continuation argument is not kept. */
    constructor(delayMillis: Long, continuation: Continuation<*>?, variant: Int) : this(delayMillis, variant)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val dao = DatabaseProvider.getInstance().database.quoteDao()
                performSuspending(dao.db, false, true, TimestampWriteBlock(delayMillis, 0))
            }
            else -> {
                // Any variant other than 0 reruns itself as variant 0 on the IO dispatcher, which
                // keeps the database write off the caller's thread.
                withContext(Dispatchers.IO) {
                    PreloadTask(delayMillis, 0)()
                }
            }
        }
    }
}
