/*
 * Launches collection of the view model's pdfList flow in lifecycleScope, passing each emitted
 * value to an ActivityCollector built with this activity.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import collectors.ActivityCollector
import com.pp.pdfviewer.AuthorPdfsActivity
import kotlinx.coroutines.launch

/**
 * Returns as soon as the coroutine is launched, and collection stops when lifecycleScope is
 * cancelled.
 */
suspend fun AuthorPdfsActivity.observeAuthorPdfs() {
    lifecycleScope.launch {
            viewModel
                .pdfList
                .collect(
                    collector = ActivityCollector(
                        1,
                        this@observeAuthorPdfs
                    )
                )
        }
}
