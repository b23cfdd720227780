/*
 * Shows a flat TOCItem list in a RecyclerView, using one layout for ParentItem rows and another
 * for ChildItem rows. It highlights the entry whose page range holds currentPage. Each entry's
 * range is worked out on every bind from its position in items, so children must directly follow
 * their parent. A tap reaches context only when context implements OnContentClickedListener;
 * otherwise nothing happens. items and currentPage are fixed at construction, so moving the
 * highlight needs a new adapter.
 */
package com.pp.pdfviewer.fragments.table_of_content

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pp.pdfviewer.R

class TOCAdapter(
    @JvmField val context: Context,
    @JvmField val items: List<TOCItem>,
    private val currentPage: Int = 0, // 0-based
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {

        /**
         * The range is half-open: with the range (3, 5), page 4 is inside and page 5 is not.
         */
        private fun Long.isPageInRange(range: Pair<Long, Long>): Boolean {
            return this >= range.first && this < range.second
        }
    }


    fun interface OnContentClickedListener {
        fun onContentClicked(item: TOCItem)
    }


    override fun getItemCount(): Int = items.size

    /**
     * These view type numbers must match the cases in onCreateViewHolder, whose else branch
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TOCItem.ParentItem -> 1
            is TOCItem.ChildItem -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ParentViewHolder(
                inflater.inflate(
                    R.layout.list_item_contents, parent, false
                )
            )

            2 -> ChildViewHolder(
                inflater.inflate(
                    R.layout.list_item_contents_child, parent, false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is TOCItem.ParentItem -> (holder as ParentViewHolder).apply {
                val isCurrentChapter = isCurrentChapter(item)

                // For parents, both the click and the highlight go on contentWrapper, not on
                // itemView.
                contentWrapper.setOnClickListener {
                    this@TOCAdapter.goToPage(item)
                }
                titleView.text = item.title
                // pageIndex is 0-based, so the displayed page number adds 1.
                pageView.text = (item.pageIndex + 1).toString()
                // The icon is cleared on every bind, and isExpanded is never read here.
                expandCollapseIcon.setImageDrawable(null) // Hide icon

                if (isCurrentChapter) {
                    contentWrapper.setBackgroundColor(itemView.context.resources.getColor(R.color.current_chapter_highlight, itemView.context.theme))
                } else {
                    // Rows that are not current get the theme's selectable background back,
                    // because a recycled holder may still carry the highlight colour.
                    val outValue = TypedValue()
                    itemView.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground, outValue, true
                    )
                    contentWrapper.setBackgroundResource(outValue.resourceId)
                }
            }

            is TOCItem.ChildItem -> (holder as ChildViewHolder).apply {
                val isCurrentChapter = isCurrentChapter(item)

                itemView.setOnClickListener {
                    goToPage(item)
                }
                titleView.text = item.title
                pageNumberView.text = (item.pageIndex + 1).toString()



                if (isCurrentChapter) {
                    itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.current_chapter_highlight, itemView.context.theme))
                } else {
                    val outValue = TypedValue()
                    itemView.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground, outValue, true
                    )
                    itemView.setBackgroundResource(outValue.resourceId)
                }
            }
        }
    }

    /**
     * When context does not implement the listener, the safe cast yields null and the tap is
     * ignored.
     */
    private fun goToPage(tocItem: TOCItem) {
        (context as? OnContentClickedListener)?.onContentClicked(tocItem)
    }


    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.content_title)
        val pageView: TextView = itemView.findViewById(R.id.content_page)
        val expandCollapseIcon: ImageView = itemView.findViewById(R.id.expand_collapse_icon)
        val contentWrapper: View = itemView.findViewById(R.id.content_wrapper)
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.child_title)
        val pageNumberView: TextView = itemView.findViewById(R.id.child_page_number)
    }

    /**
     * Returns a 1-based, half-open range. It finds its position with indexOf, which compares data
     * class fields, so two equal entries both resolve to the first one. Example list: P(0), C(2),
     * C(4), P(9). The first parent gets (1, 10), the first child (3, 5) and the second child (5,
     * 10).
     */
    private fun getPageRange(item: TOCItem): Pair<Long, Long> {
        val start = item.pageIndex + 1 // 1-based start
        val itemIndex = items.indexOf(item)

        if (itemIndex == -1) {
            // Item not found, the range is open-ended
            return Pair(start, Long.MAX_VALUE)
        }

        val end: Long = when (item) {
            is TOCItem.ParentItem -> {
                // Find the next parent item after this one
                val nextParent = items.drop(itemIndex + 1)
                    .filterIsInstance<TOCItem.ParentItem>()
                    .firstOrNull()

                // A parent runs until the next parent; if there is no later parent, its range has
                // no end.
                nextParent?.let { it.pageIndex + 1 } ?: Long.MAX_VALUE
            }

            is TOCItem.ChildItem -> {
                // A child ends where the very next item begins, whether that item is a child or a
                // parent; the last item's range has no end.
                val nextItem = if (itemIndex + 1 < items.size) items[itemIndex + 1] else null
                nextItem?.let { it.pageIndex + 1 } ?: Long.MAX_VALUE
            }
        }

        return Pair(start, end)
    }


    /**
     * The current page is made 1-based to match getPageRange. With the example list and
     * currentPage 3 (page 4), the first parent's range holds page 4, but so does child C(2), so
     * only that child is highlighted. With currentPage 0, no child's range holds page 1, so the
     * parent is highlighted. Every call scans items several times.
     */
    fun isCurrentChapter(item: TOCItem): Boolean {
        val startPage = currentPage + 1L

        return when (item) {
            is TOCItem.ParentItem -> {
                if (!startPage.isPageInRange(getPageRange(item))) {
                    return false
                }

                // If we get here, the startPage is in range. Now, check if any children also contain it, which would mean this parent isn't the most specific one.
                val itemIndex = items.indexOf(item)
                if (itemIndex == -1) return true // If not found, favor being highlighted if in range

                // Only the unbroken run of ChildItem entries right after the parent counts as its
                // children.
                val children = items.drop(itemIndex + 1)
                    .takeWhile { it is TOCItem.ChildItem }
                    .filterIsInstance<TOCItem.ChildItem>()

                if (children.isNotEmpty()) {
                    // If any child is also in range, then the child is more specific.
                    val anyChildInRange = children.any { startPage.isPageInRange(getPageRange(it)) }
                    !anyChildInRange
                } else {
                    true
                }
            }

            is TOCItem.ChildItem -> {
                startPage.isPageInRange(getPageRange(item))
            }
        }
    }
}
