/*
 * Models table-of-contents entries as a sealed pair of types, so a `when` over them needs no else
 * branch. Each entry has a 0-based page index and raw x/y offsets that default to 0.
 */
package com.pp.pdfviewer.fragments.table_of_content

sealed class TOCItem(open val pageIndex: Long, open val rawXOffset: Float, open val rawYOffset: Float) {

    data class ParentItem(
        val title: String,
        val children: List<ChildItem>,
        override val pageIndex: Long, // 0-based
        override val rawXOffset: Float = 0f,
        override val rawYOffset: Float = 0f,
        val isExpanded: Boolean = false
    ) : TOCItem(pageIndex, rawXOffset, rawYOffset)

    // Represents a child item (subcategory)
    data class ChildItem(
        val title: String,
        override val pageIndex: Long, // 0-based
        override val rawXOffset: Float = 0f,
        override val rawYOffset: Float = 0f
    ) : TOCItem(pageIndex, rawXOffset, rawYOffset)
}
