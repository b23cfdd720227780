package app.callbacks

import androidx.lifecycle.v0_2
import collectors.ActivityCollector
import com.pp.pdfviewer.AuthorsActivity

/**
 * collect suspends here, and each emitted value goes to the collector.
 */
suspend fun AuthorsActivity.observeAuthors() = v0_2
    .h(this) {
        viewModel
            .authors
            .collect(
                collector = ActivityCollector(
                    2,
                    this@observeAuthors
                )
            )
    }
