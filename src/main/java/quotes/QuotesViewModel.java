package quotes;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;

import app.pdf2.DatabaseQuery;
import app.pdf2.PdfRepository;
import factories.QuotesViewModelFactory;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import steps.QuotesCombineStep;

/**
 * Exposes quotesFlow, a read-only state that starts out loading and combines quote rows from the
 * database with the flow from QuotesSuspendLambda.
 */
public final class QuotesViewModel extends ViewModel {
    public static final QuotesViewModelFactory factory = new QuotesViewModelFactory(1);
    public final String bookmarksPath;
    public final String password;
    public final PdfRepository repository;
    public final StateFlow<QuotesState> quotesFlow;

    public QuotesViewModel(PdfRepository pdfRepository, SavedStateHandle savedStateHandle, Application application) {
        this.repository = pdfRepository;
        String path = (String) savedStateHandle.get("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS");
        // Missing saved-state entries become empty strings, so bookmarksPath and password are
        // never null.
        this.bookmarksPath = path == null ? "" : path;
        String password = (String) savedStateHandle.get("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD");
        this.password = password == null ? "" : password;
        Log.d("QuotesViewModel", "FILE ".concat(bookmarksPath));
        QuotesSuspendLambda suspendLambda = new QuotesSuspendLambda(application, this, null, 9);
        Flow lambdaFlow = FlowKt.flow(suspendLambda);
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        Flow sourceFlow = FlowKt.flowOn(lambdaFlow, dispatcher);
        RoomDatabase db = (RoomDatabase) pdfRepository.database;
        // Only the "quotes" table is watched, so writes to other tables do not re-run the query.
        String[] tables = {"quotes"};
        DatabaseQuery databaseQuery = new DatabaseQuery(bookmarksPath, 6);
        // The tracker resolves the table names into names and ids before the invalidation flow is
        // built from them.
        // The query runs on Dispatchers.IO, while the source flow and the combined result run on the
        // main dispatcher.
        Flow queryFlow = FlowKt.flowOn(FlowUtil.createFlow(db, false, tables, databaseQuery), Dispatchers.getIO());
        Flow mappedFlow = FlowKt.flowOn(FlowKt.combine(queryFlow, sourceFlow, new QuotesCombineStep()), dispatcher);
        // This is the state before any emission: default data, a null error and loading true.
        QuotesState initialState = new QuotesState(null, null, 5);
        // An error in the flow becomes an error state: no rows, not loading, and the error's
        // message (or the error itself when it has none).
        QuotesFlowLambda<QuotesState> caught = new QuotesFlowLambda<>(mappedFlow, error -> new QuotesState(null, error.getMessage() != null ? error.getMessage() : error.toString(), 3));
        // Callers get a read-only view; only the collector stateIn launches writes to state.
        // It is shared in viewModelScope while collected.
        // Eager sharing starts dispatched; other start modes run the collector undispatched
        this.quotesFlow = FlowKt.stateIn(caught, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), initialState);
    }
}
