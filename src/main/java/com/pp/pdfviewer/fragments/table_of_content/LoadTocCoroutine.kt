/*
 * Loads a PDF's outline through PdfHelper and publishes it as TocScreenState in the view model's
 * LiveData. It first publishes a loading state, then either the flat item list or an error
 * message.
 */
package com.pp.pdfviewer.fragments.table_of_content

import android.content.Context
import android.util.Log
import app.compat.PdfHelper

/**
 * Every write to mutableState.value uses LiveData.setValue, which Android allows only on the main
 * thread, so the calling coroutine must run there.
 */
suspend fun TableOfContentsViewModel.loadToc(context: Context, path: String, password: String?) {
    mutableState.value = TocScreenState(true)

    try {
        // Level 0 entries become ParentItem with empty children and level 1 entries become
        // ChildItem, so the result stays a flat list in source order. Deeper levels are dropped.
        val tocItems = PdfHelper.loadTableOfContents(context, path, password).mapNotNull {
            when (it.level) {
                0 -> TOCItem.ParentItem(
                    title = it.title,
                    children = emptyList(),
                    pageIndex = it.pageIndex,
                    rawXOffset = it.x,
                    rawYOffset = it.y,
                    isExpanded = false
                )

                1 -> TOCItem.ChildItem(
                    title = it.title,
                    pageIndex = it.pageIndex,
                    rawXOffset = it.x,
                    rawYOffset = it.y
                )


                else -> null
            }
        }

        mutableState.value = TocScreenState(false, tocItems)
    } catch (e: Exception) {
        Log.e("TableOfContentsViewMode", "loadToc: ", e)
        // The error state leaves tocItems at its empty default, so no stale list is shown after a
        // failure.
        mutableState.value = TocScreenState(false, error = "Failed to load TOC ${e.message}")

    }
}
