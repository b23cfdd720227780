/*
 * Pairs a menu bottom sheet with a title in two final public fields, with no other behavior.
 */
package com.pp.pdfviewer.fragments;

public final class MenuItemData {

    public final PDFListItemMenuBottomSheet sheet;
    public final String title;

    public MenuItemData(PDFListItemMenuBottomSheet sheet, String title) {
        this.sheet = sheet;
        this.title = title;
    }
}
