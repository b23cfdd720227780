/*
 * Holds the table-of-contents state, which starts as loading; loadToc writes mutableState, and
 * observers read the read-only state.
 */
package com.pp.pdfviewer.fragments.table_of_content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TableOfContentsViewModel : ViewModel() {

    internal val mutableState = MutableLiveData(TocScreenState(true))
    val state: LiveData<TocScreenState> = mutableState


}
