package com.pp.pdfviewer.ui;

import android.view.View;

/**
 * Click listener chosen by kind; owner is the object the kind acts on.
 * Kind 6: the search bar's clear button (owner is the MaterialSearchView).
 */
public final class SearchClearClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SearchClearClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                MaterialSearchView searchView = (MaterialSearchView) this.owner;
                searchView.editText.setText("");
                return;
            }
            default:
                return;
        }
    }
}
