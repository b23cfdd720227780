/*
 * Immutable screen snapshot; loadToc fills error only when loading fails.
 */
package com.pp.pdfviewer.fragments.table_of_content

data class TocScreenState(
    val loading: Boolean = false,
    val tocItems: List<TOCItem> = emptyList(),
    val error: String = "",
)
