/*
 * Bundles the arguments of one outline load so it can be started as a coroutine. Calling it passes
 * the view model, context, path and password to LoadTocCoroutineKt.loadToc, along with the
 * caller's continuation.
 */
package com.pp.pdfviewer.fragments.table_of_content;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body launched by TableContentsFragment: loads the outline into the view model.
 */
public final class LoadTocItemsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TableOfContentsViewModel viewModel;
    public final Context context;
    public final String path;
    public final String password;

    public LoadTocItemsTask(TableOfContentsViewModel viewModel, Context context, String path, String password) {
        this.viewModel = viewModel;
        this.context = context;
        this.path = path;
        this.password = password;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The coroutine scope is not used. Whatever loadToc returns is passed back unchanged, so
        // its result or its suspension reaches the coroutine machinery as is.
        return LoadTocCoroutineKt.loadToc(viewModel, context, path, password, continuation);
    }
}
