package com.google.android.material.datepicker;

import android.view.View;

import com.pp.pdfviewer.ui.MaterialSearchView;

/**
 * Click listener chosen by kind; owner is the object the kind acts on.
 * Kind 6: the search bar's clear button (owner is the MaterialSearchView).
 */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public l_2(int kind, Object owner) {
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
