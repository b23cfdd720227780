package actions;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.fragments.table_of_content.TableContentsFragment;

/**
 * Runnable whose kind picks the job; owner, argument and position change meaning with it. Kind 4
 * scrolls the table of contents of owner, a TableContentsFragment whose list shows argument, to
 * the item at position.
 */
public final class PostedAction implements Runnable {
    public final Object owner;
    public final Object argument;
    public final int position;
    public final int kind;

    public PostedAction(Object owner, Object argument, int position, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
            default: {
                RecyclerView recycler = ((TableContentsFragment) this.owner).contentsRecycler;
                // The list may be gone by the time the posted scroll runs.
                if (recycler != null) {
                    recycler.scrollToPosition(this.position);
                }
                return;
            }
        }
    }
}
