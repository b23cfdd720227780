package com.pp.pdfviewer.fragments.table_of_content;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.google.android.gms.internal.ads.w0_2;
import com.pp.pdfviewer.R;

import m5.j;

import nb.e_2;

import app.ui.d0_2;
import app.ui.l0_2;
import app.ui.q_2;

import app.compat.FileUtils;

import u1.c_2;

import wb.v_2;

import app.pdf.tasks.TaskDispatcher;

public class TableContentsFragment extends q_2 {

    public RecyclerView contentsRecycler;
    public LinearLayout emptyStateView;
    public String pdfPath;
    public String pdfPassword;
    public int initialPage;
    public Context appContext;

    public TableContentsFragment() {
    }

    @Override
    public final void J(Bundle bundle) {
        super.J(bundle);
        // Without arguments, pdfPath and pdfPassword stay null and initialPage stays 0.
        FileUtils.logAnalyticsEvent("view_table_of_contents");
        appContext = d0();

        Bundle args = G;
        if (args != null) {
            pdfPath = args.getString("pdf_path");
            pdfPassword = args.getString("pdf_password");
            // A missing "current_page" falls back to the first page.
            initialPage = args.getInt("current_page", 0);
        }
    }

    @Override
    public final View L(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_table_contents, viewGroup, false);
    }

    @Override
    public final void M() {
        // The keys are fixed, not tied to pdfPath, so every document shares one saved position and
        // the last one to pause wins.
        w0_2 scrollPosition = FileUtils.getScrollPosition(contentsRecycler);
        int index = scrollPosition.b;
        int offset = scrollPosition.c;

        // apply writes in the background, so the values may not be on disk yet when this returns.
        f_2.n(appContext).edit()
                .putInt("TableContentsFragment_savedIndex", index)
                .putInt("TableContentsFragment_savedOffset", offset)
                .apply();
        // marks the superclass callback as called
        f0 = true;
    }

    /**
     * This is where we initialize the UI components and set up the RecyclerView to display the table of contents.
     * We also observe the ViewModel's LiveData to get the TOC items and update the UI accordingly.
     *
     * @param root The root view of the fragment.
     */
    @Override
    public final void Y(View root) {

        // obtain the view model through the default saved-state factory
        ViewModelStore viewModelStore = f();
        // The fragment must be attached. Otherwise this throws before any factory is built.
        if (S == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        // The factory is built once and reused by later calls.
        if (this.s0_3 == null) {
            Context applicationContext = d0().getApplicationContext();
            Application application;
            while (true) {
                // This walks the ContextWrapper chain to find the Application. If the chain ends
                // first, application stays null and only a debug log notes it.
                if (!(applicationContext instanceof ContextWrapper)) {
                    application = null;
                    break;
                }
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                    break;
                }
                applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
            }
            if (application == null && d0_2.F(3)) {
                Log.d("FragmentManager",
                        "Could not find Application instance from Context " + d0().getApplicationContext()
                        + ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory");
            }
            Bundle arguments = G;
            this.s0_3 = new SavedStateViewModelFactory(application, this, arguments);
        }
        SavedStateViewModelFactory factory = this.s0_3;
        c_2 extras = b();
        j provider = new j(viewModelStore, factory, extras);
        // Local and anonymous classes have no qualified name, so they are rejected before the
        // lookup key is built. That key is the fixed prefix followed by the qualified name.
        e_2 modelClass = nb.q_2.a(TableOfContentsViewModel.class);
        String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        TableOfContentsViewModel tableOfContentsViewModel = (TableOfContentsViewModel) provider.n(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

        contentsRecycler = root.findViewById(R.id.recycler_view_contents);
        emptyStateView = root.findViewById(R.id.empty_state_contents);
        View loadingIndicator = root.findViewById(R.id.table_of_contents_progress_bar);



        // Load the TOC items in the view model's scope
        String filePath = this.pdfPath;
        String password = pdfPassword;
        Context context = d0();
        // Loading starts in the view model's scope before the observer is attached, so the work
        // outlives this view and the observer receives the result when it arrives.
        v_2.p(ViewModelKt.getViewModelScope(tableOfContentsViewModel), null,
                new LoadTocItemsTask(tableOfContentsViewModel, context, filePath, password, null), 3);
        // Set up RecyclerView
        RecyclerView recyclerView = contentsRecycler;
        d0();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));


        // this is where we observe the state of the ViewModel using LiveData
        androidx.lifecycle.d0_2 state = tableOfContentsViewModel.state;
        l0_2 viewLifecycleOwner = this.q0;
        // The observer is bound to the view's lifecycle owner. Without a view this throws instead
        // of observing.
        if (viewLifecycleOwner == null) {
            String message = "Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()";
            throw new IllegalStateException(message);
        }
        state.d(viewLifecycleOwner, new TaskDispatcher(2, this, loadingIndicator));
    }

}
