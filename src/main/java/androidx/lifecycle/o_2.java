/*
 * Runs several unrelated short coroutine bodies from one class, with the integer kind E choosing
 * which body runs. F holds either a captured object or, for kinds 0, 2, 3 and 5, the receiver
 * passed at invocation, and G holds the task's argument. A call flows through invoke, which casts
 * the receiver and calls create to build a fresh instance of the same kind, and then through
 * invokeSuspend, whose switch runs that kind's body. No branch suspends, so each body runs to
 * completion and returns its value directly.
 */
package androidx.lifecycle;


import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.room.util.DBUtil;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.zzgat;
import com.google.android.gms.internal.ads.zzgav;
import com.google.android.gms.internal.ads.zzgax;
import com.google.android.gms.internal.ads.zzidy;
import com.pp.pdfviewer.App;
import com.beldatia.android.pdfium.PdfiumCore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.pdf2.InsertEntity;
import app.pdf2.DatabaseQuery;
import app.pdf2.BookmarkDao;
import document.PdfDocumentRef;
import app.compat.FileUtils;
import settings.PreferenceHolder;
import models.Pdf;
import models.Bookmark;
import bookmarks.BookmarkRepository;
import authors.AuthorPdfsViewModel;
import app.pdf.tasks.TaskDispatcher;
import kotlin.Lazy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Any kind without its own branch in invoke, create or invokeSuspend falls to the default
 * branches, which treat it like kind 11: a BookmarkRepository in F and a String in G.
 */
public final class o_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object G;
    public final int E;
    /**
     * Not final, because for kinds 0, 2, 3 and 5 create fills it with the invocation receiver
     * after construction.
     */
    public Object F;

    /**
     * Used where both values are known up front. create uses it for kinds 6 and up, copying F and
     * G from the current instance.
     */
    public o_2(Object captured, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.E = kind;
        this.F = captured;
        this.G = argument;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object receiver, Object continuation) {
        // Each case differs only in the receiver's cast type. The instance built by create runs
        // the body, not this one, so this instance can be invoked again.
        switch (this.E) {
            case 0:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((o_2) create((zzgax) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((o_2) create((zzgax) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((o_2) create((Preferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((o_2) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Leaves F null, and create assigns it right after construction.
     */
    public o_2(Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.E = kind;
        this.G = argument;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.E) {
            case 0:
                // The new instance keeps G and the kind, and takes the receiver as F, so the
                // scope, message or preferences seen by invokeSuspend are the ones passed to
                // invoke.
                final o_2 scopeTask = new o_2((p_2) this.G, continuation, 0);
                scopeTask.F = value;
                return scopeTask;
            case 2:
                final o_2 removeTask = new o_2((String) this.G, continuation, 2);
                removeTask.F = value;
                return removeTask;
            case 3:
                final o_2 putTask = new o_2((zzgat) this.G, continuation, 3);
                putTask.F = value;
                return putTask;
            case 5:
                final o_2 keysTask = new o_2((Set) this.G, continuation, 5);
                keysTask.F = value;
                return keysTask;
            case 6:
                // These kinds ignore the receiver value and carry both F and G over from this
                // instance.
                return new o_2((List) this.F, (d1_2) this.G, continuation, 6);
            case 8:
                return new o_2((Ref.ObjectRef) this.F, (PdfiumCore) this.G, continuation, 8);
            case 9:
                return new o_2((AuthorPdfsViewModel) this.F, (String) this.G, continuation, 9);
            case 10:
                return new o_2((BookmarkRepository) this.F, (Bookmark) this.G, continuation, 10);
            default:
                return new o_2((BookmarkRepository) this.F, (String) this.G, continuation, 11);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Unit unit;
        switch (this.E) {
            case 0:
                unit = Unit.INSTANCE;
                // Rethrows if the resumed result holds a failure; every branch does this before
                // its own work.
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.F;
                p_2 lifecycleScope = (p_2) this.G;
                Lifecycle lifecycleRegistry = lifecycleScope.lifecycle;
                // States are ordered DESTROYED below INITIALIZED, so this test passes for any
                // state except DESTROYED. In that case the p_2 starts observing the lifecycle;
                // otherwise the scope's job is cancelled at once.
                if (lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycleRegistry.addObserver(lifecycleScope);
                } else {
                    Job jobHandle = (Job) coroutineScope.getCoroutineContext().get(Job.Key);
                    if (jobHandle != null) {
                        jobHandle.cancel((CancellationException) null);
                    }
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                // Takes a builder from the message in F, removes the entry stored under the key in
                // G from its map, and returns the rebuilt message.
                zzidy builder = (zzgav) ((zzgax) this.F).x();
                Map unmodifiableMap = Collections.unmodifiableMap(((zzgax) builder.y).F());
                // The unmodifiable map is created only so that this null check runs on the
                // getter's result.
                Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "getQueryIdToAdQualityDataMapMap(...)");
                String key = (String) this.G;
                Intrinsics.checkNotNullParameter(key, "key");
                builder.o();
                ((zzgax) builder.y).I().remove(key);
                return (zzgax) builder.q();
            case 3:
                ResultKt.throwOnFailure(result);
                zzidy putBuilder = (zzgav) ((zzgax) this.F).x();
                Map unmodifiableMap2 = Collections.unmodifiableMap(((zzgax) putBuilder.y).F());
                Intrinsics.checkNotNullExpressionValue(unmodifiableMap2, "getQueryIdToAdQualityDataMapMap(...)");
                // Same pattern as kind 2, except that the entry in G is put into the map under the
                // id that its H() returns, replacing any entry with that id.
                zzgat queryData = (zzgat) this.G;
                String queryId = queryData.H();
                Intrinsics.checkNotNullExpressionValue(queryId, "getGwsQueryId(...)");
                putBuilder.o();
                ((zzgax) putBuilder.y).I().put(queryId, queryData);
                return (zzgax) putBuilder.q();
            case 5:
                ResultKt.throwOnFailure(result);
                // Collects the names of all stored preference keys, so they can be compared with
                // the requested names in G.
                Iterable iterableKeys = ((Preferences) this.F).asMap().keySet();
                ArrayList keyNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableKeys, 10));
                Iterator it = iterableKeys.iterator();
                while (it.hasNext()) {
                    keyNames.add(((Preferences.Key) it.next()).getName());
                }
                Set set = (Set) this.G;
                // An identity comparison, so only the MIGRATE_ALL_KEYS object itself returns true
                // without checking names. An empty set returns false. Example: with stored names
                // {a, b}, the set {a, c} returns true because c is missing, and {a} returns false.
                if (set != SharedPreferencesMigrationKt.getMIGRATE_ALL_KEYS()) {
                    if (set == null || !set.isEmpty()) {
                        Iterator it2 = set.iterator();
                        while (it2.hasNext()) {
                            String name = (String) it2.next();
                            // one requested name that is not stored is enough
                            if (!keyNames.contains(name)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
                return true;
            case 6:
                ResultKt.throwOnFailure(result);
                // Each purchase overwrites the same flag: false if the purchase is pending, true
                // otherwise. The last purchase in the list decides the final value, so [purchased,
                // pending] leaves it false. An empty list writes nothing.
                Iterable purchases = (List) this.F;
                Intrinsics.checkNotNull(purchases);
                Iterator it3 = purchases.iterator();
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    Purchase purchase = (Purchase) next2;
                    d1_2 billing = (d1_2) this.G;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        PreferenceHolder holder = (PreferenceHolder) billing.E;
                        Intrinsics.checkNotNull(holder);
                        // commit writes to storage synchronously before the next purchase is
                        // handled.
                        holder.editor.putBoolean("is_pro_user_key", false).commit();
                    } else {
                        try {
                            PreferenceHolder holder2 = (PreferenceHolder) billing.E;
                            Intrinsics.checkNotNull(holder2);
                            holder2.editor.putBoolean("is_pro_user_key", true).commit();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(Intrinsics.stringPlus("billing onConnected error- ", e.getMessage())));
                            e.printStackTrace();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 8:
                ResultKt.throwOnFailure(result);
                // The ObjectRef may still be empty if no document was opened. Then nothing is
                // closed and the body returns null rather than Unit.
                PdfDocumentRef document = (PdfDocumentRef) ((Ref.ObjectRef) this.F).element;
                if (document == null) {
                    return null;
                }
                ((PdfiumCore) this.G).closeDocument(document);
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(result);
                // Reads every PDF from the handler and keeps those whose author, read from the
                // file through FileUtils.getPdfAuthor, exactly equals the name in G. The
                // comparison is case-sensitive, and list order is kept.
                List<Pdf> pdfs = ((AuthorPdfsViewModel) this.F).handler.listAll();
                ArrayList matching = new ArrayList();
                for (Pdf pdf : pdfs) {
                    App appInstance = App.instance;
                    File file = pdf.getFile();
                    if (FileUtils.getPdfAuthor(appInstance, new TaskDispatcher(8, appInstance, file)).equals((String) this.G)) {
                        matching.add(pdf);
                    }
                }
                return matching;
            case 10:
                ResultKt.throwOnFailure(result);
                Lazy<BookmarkDao> store = ((BookmarkRepository) this.F).bookmarkDao;
                Bookmark entry = (Bookmark) this.G;
                // Reading the Lazy creates the DAO on first use.
                BookmarkDao bookmarkDao = store.getValue();
                // Runs the insert of the bookmark in G as a writable operation inside a
                // transaction, blocking the calling thread until it finishes.
                DBUtil.performBlocking(bookmarkDao.database, false, true, new InsertEntity(0, bookmarkDao, entry));
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                Object repository = this.F;
                // Runs a read-only query, outside a transaction, built from the string in G, and
                // returns the query's result.
                return DBUtil.performBlocking(((BookmarkRepository) repository).bookmarkDao.getValue().database, true, false, new DatabaseQuery((String) this.G, 0));
        }
    }
}
