package com.google.android.material.datepicker;

import android.view.View;

import com.pp.pdfviewer.ui.MaterialSearchView;

/**
 * Click listener chosen by kind; owner is the object the kind acts on.
 * Kind 14: the search bar's close button (owner is the MaterialSearchView).
 */
public final class n_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public n_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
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
