package com.pp.pdfviewer.fragments.table_of_content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ScrollPosition;
import com.pp.pdfviewer.R;

import app.compat.FileUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.pdf.tasks.TaskDispatcher;

public class TableContentsFragment extends Fragment {

    public RecyclerView contentsRecycler;
    public LinearLayout emptyStateView;
    public String pdfPath;
    public String pdfPassword;
    public int initialPage;
    public Context appContext;

    public TableContentsFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, pdfPath and pdfPassword stay null and initialPage stays 0.
        FileUtils.logAnalyticsEvent("view_table_of_contents");
        appContext = requireContext();

        Bundle args = getArguments();
        if (args != null) {
            pdfPath = args.getString("pdf_path");
            pdfPassword = args.getString("pdf_password");
            // A missing "current_page" falls back to the first page.
            initialPage = args.getInt("current_page", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_table_contents, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // The keys are fixed, not tied to pdfPath, so every document shares one saved position and
        // the last one to pause wins.
        ScrollPosition scrollPosition = FileUtils.getScrollPosition(contentsRecycler);
        int index = scrollPosition.position;
        int offset = scrollPosition.offset;

        // apply writes in the background, so the values may not be on disk yet when this returns.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putInt("TableContentsFragment_savedIndex", index)
                .putInt("TableContentsFragment_savedOffset", offset)
                .apply();
        // marks the superclass callback as called
        super.onDestroy();
    }

    /**
     * This is where we initialize the UI components and set up the RecyclerView to display the table of contents.
     * We also observe the ViewModel's LiveData to get the TOC items and update the UI accordingly.
     *
     * @param root The root view of the fragment.
     */
    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {

        // obtain the view model through the default saved-state factory
        // The fragment must be attached. Otherwise this throws before any factory is built.
        // The factory is built once and reused by later calls.
        // This walks the ContextWrapper chain to find the Application. If the chain ends
        // first, application stays null and only a debug log notes it.
        // Local and anonymous classes have no qualified name, so they are rejected before the
        // lookup key is built. That key is the fixed prefix followed by the qualified name.
        TableOfContentsViewModel tableOfContentsViewModel = new ViewModelProvider(this).get(TableOfContentsViewModel.class);

        contentsRecycler = root.findViewById(R.id.recycler_view_contents);
        emptyStateView = root.findViewById(R.id.empty_state_contents);
        View loadingIndicator = root.findViewById(R.id.table_of_contents_progress_bar);



        // Load the TOC items in the view model's scope
        Context context = requireContext();
        // Loading starts in the view model's scope before the observer is attached, so the work
        // outlives this view and the observer receives the result when it arrives.
        BuildersKt.launch(ViewModelKt.getViewModelScope(tableOfContentsViewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new LoadTocItemsTask(tableOfContentsViewModel, context, pdfPath, pdfPassword));
        // Set up RecyclerView
        contentsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));


        // this is where we observe the state of the ViewModel using LiveData
        LiveData<TocScreenState> state = tableOfContentsViewModel.getState();
        // The observer is bound to the view's lifecycle owner. Without a view this throws instead
        // of observing.
        state.observe(getViewLifecycleOwner(), new TaskDispatcher(2, this, loadingIndicator));
    }

}
