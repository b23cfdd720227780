package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import com.pp.pdfviewer.ui.MaterialSearchView;

import app.compat.FileUtils;
import app.pdf.PdfSearchResultViewHolder;
import app.pdf2.DatabaseQuery;
import app.pdf2.PdfTaskHelper;
import app.support.DynamicHandler;
import text.TextMatch;

/**
 * Click listener chosen by kind; owner is the object the kind acts on.
 * Kind 1: back/up through an OnBackPressedCallback (AboutActivity). Kind 2: the request-feature
 * e-mail (owner is a Context). Kind 5: SearchActivity's close action. Kind 7: a content-search result
 * row (owner is its PdfSearchResultViewHolder). Kind 11: the star toggle of
 * PDFListItemMenuBottomSheet. Kind 14: the search bar's close button (owner is the
 * MaterialSearchView).
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((OnBackPressedCallback) this.owner).handleOnBackPressed();
                return;
            case 2:
                FileUtils.sendFeedbackEmail((Context) this.owner);
                return;
            case 5:
                ((SearchActivity) this.owner).finish();
                return;
            case 7: {
                // The viewer (request 30001) reads the page index in the high 32 bits of the record
                // id and the match index on that page in the low 32 bits, and the row's position.
                PdfSearchResultViewHolder holder = (PdfSearchResultViewHolder) this.owner;
                Activity activity = (Activity) holder.host.activity;
                TextMatch match = holder.searchResultEntry;
                Intent result = new Intent();
                result.putExtra("com.pp.pdfviewer.SEARCHED_RECORD_ID_KEY", ((long) match.pageIndex << 32) | (match.itemIndex & 0xFFFFFFFFL));
                result.putExtra("com.pp.pdfviewer.SEARCHED_ITEM_POSITION_KEY", holder.boundPosition);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            case 11: {
                // Flips the PDF's isInFavorite flag, redraws the star and tells the list
                // (onTertiaryAction).
                PDFListItemMenuBottomSheet sheet = (PDFListItemMenuBottomSheet) this.owner;
                DynamicHandler handler = DynamicHandler.getInstance();
                String path = sheet.pdfItem.absolutePath;
                boolean starred = (Boolean) DBUtil.performBlocking((RoomDatabase) ((PdfTaskHelper) handler.primary).primary, true, false,
                        new DatabaseQuery(path, 2));
                handler.updateRecord(path, !starred, null, null, null);
                sheet.updateStarIcon();
                if (sheet.clickListener != null) {
                    sheet.clickListener.onTertiaryAction(sheet.pdfItem);
                }
                return;
            }
            case 14: {
                MaterialSearchView searchView = (MaterialSearchView) this.owner;
                searchView.clearFocus();
                searchView.closeListener.onClick(view);
                return;
            }
            default:
                return;
        }
    }
}
