package quotes2;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.v0_2;

import app.pdf2.DatabaseQuery;
import app.pdf2.PdfRepository;
import channels.Defaults;
import channels.Dispatch;
import coroutines.Coroutines;
import coroutines.DispatcherHolder;
import dispatch.Dispatcher;
import factories.ListFactory;
import flows.Flows;
import flows.ReadOnlyStateHolder;
import flows.Releasable;
import flows.StateHolder;
import flows.UndefinedMode;
import mappers.Mapper;
import producers.LambdaFlow;
import quotes.QuotesSuspendLambda;
import steps.Initial;
import storage.Database;
import storage.FlowOperator;
import storage.QueryHost;
import storage.SyncTracker;
import transform.Transformer;

import java.util.Arrays;

/**
 * Exposes quotesFlow, a read-only state that starts out loading and combines quote rows from the
 * database with the flow from QuotesSuspendLambda.
 */
public final class QuotesViewModel extends ViewModel {
    public static final ListFactory listFactory = new ListFactory(1);
    public final String bookmarksPath;
    public final String password;
    public final PdfRepository repository;
    public final ReadOnlyStateHolder quotesFlow;

    public QuotesViewModel(PdfRepository pdfRepository, s0_2 savedStateHandle, Application application) {
        String str;
        String str2;
        this.repository = pdfRepository;
        String str3 = (String) savedStateHandle.a("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS");
        // Missing saved-state entries become empty strings, so bookmarksPath and password are
        // never null.
        if (str3 == null) {
            str = "";
        } else {
            str = str3;
        }
        this.bookmarksPath = str;
        String str4 = (String) savedStateHandle.a("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD");
        if (str4 == null) {
            str2 = "";
        } else {
            str2 = str4;
        }
        this.password = str2;
        Log.d("QuotesViewModel", "FILE ".concat(str));
        QuotesSuspendLambda suspendLambda = new QuotesSuspendLambda(application, this, null, 9);
        LambdaFlow lambdaFlow = new LambdaFlow(suspendLambda);
        Dispatcher dispatcher = DispatcherHolder.main;
        zb.f_2 sourceFlow = Flows.flowOn(lambdaFlow, dispatcher);
        Database db = (Database) pdfRepository.database;
        // Only the "quotes" table is watched, so writes to other tables do not re-run the query.
        String[] strArr = {"quotes"};
        DatabaseQuery databaseQuery = new DatabaseQuery(str, 6);
        nb.i_2.e(db, "db");
        QueryHost connection = db.connection();
        // The tracker resolves the table names into names and ids before the invalidation flow is
        // built from them.
        String[] tables = Arrays.copyOf(strArr, 1);
        nb.i_2.e(tables, "tables");
        SyncTracker tracker = connection.tracker;
        ya.f_2 pair = tracker.resolve(tables);
        String[] strArr2 = (String[]) pair.x;
        int[] iArr = (int[]) pair.y;
        nb.i_2.e(strArr2, "resolvedTableNames");
        nb.i_2.e(iArr, "tableIds");
        l0_2 trackerBody = new l0_2(tracker, iArr, strArr2, null, 4);
        zb.f_2 invalidations = Flows.invalidationTrackingFlow(new LambdaFlow(trackerBody), -1);
        // The query runs on dc.d_2.C, while the source flow and the combined result run on the
        // main dispatcher.
        zb.f_2 queryFlow = Flows.flowOn(new Mapper(invalidations, db, databaseQuery, 7), dc.d_2.C);
        Initial initial = new Initial(3, null, 1);
        Mapper combined = new Mapper(queryFlow, sourceFlow, initial, 25);
        zb.f_2 mappedFlow = Flows.flowOn(new Transformer(1, combined), dispatcher);
        QuotesFlowLambda flowLambda = new QuotesFlowLambda(3, null);
        FlowOperator operator = new FlowOperator(mappedFlow, flowLambda);
        v1.a_2 scope = v0_2.g(this);
        Releasable started = new Releasable();
        // This is the state before any emission: default data, a null error and loading true.
        QuotesState initialState = new QuotesState(null, null, 5);
        Defaults.instance.getClass();
        Dispatch dispatch = Dispatch.DEFAULT;
        FlowOperator sharedOperator = new FlowOperator(18, operator, cb.i_2.x);
        StateHolder state = new StateHolder(initialState);
        cb.h_2 context = (cb.h_2) sharedOperator.context;
        zb.f_2 upstream = (zb.f_2) sharedOperator.upstream;
        // Eager sharing starts dispatched; other start modes run the collector undispatched
        Coroutines.launch(scope, context, started.equals(UndefinedMode.INSTANCE) ? wb.u_2.DEFAULT : wb.u_2.UNDISPATCHED, new l0_2(started, upstream, state, initialState, null, 8));
        // Callers get a read-only view; only the collector launched above writes to state.
        this.quotesFlow = new ReadOnlyStateHolder(state);
    }
}
