package app.support

import com.bumptech.glide.f_2
import dao.TimestampWriteBlock
import database.ReaderDatabaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadTask(
        private val delayMillis: Long,
        private val variant: Int
) {

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val dao = ReaderDatabaseImpl.getInstance().database.quoteDao()
                f_2.z(dao.db, false, true, TimestampWriteBlock(delayMillis, 0))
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
