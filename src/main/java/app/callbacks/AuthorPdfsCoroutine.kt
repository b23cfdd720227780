package app.callbacks

import androidx.lifecycle.v0_2
import collectors.ActivityCollector
import com.pp.pdfviewer.AuthorPdfsActivity

suspend fun AuthorPdfsActivity.observeAuthorPdfs() {
    // collect suspends until the flow completes or the coroutine is cancelled.
    v0_2.h(this@observeAuthorPdfs) {
            viewModel
                .pdfs
                .collect(
                    collector = ActivityCollector(
                        1,
                        this@observeAuthorPdfs
                    )
                )
        }
}
