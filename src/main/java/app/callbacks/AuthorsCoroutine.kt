/*
 * Launches collection of the view model's authors flow in lifecycleScope, feeding emissions to an
 * ActivityCollector bound to this activity.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import collectors.ActivityCollector
import com.pp.pdfviewer.AuthorsActivity
import kotlinx.coroutines.launch

/**
 * The expression body returns the launched Job, so callers can cancel collection.
 */
suspend fun AuthorsActivity.observeAuthors() = lifecycleScope
    .launch {
        viewModel
            .authors
            .collect(
                collector = ActivityCollector(
                    2,
                    this@observeAuthors
                )
            )
    }
