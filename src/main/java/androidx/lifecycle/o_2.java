package androidx.lifecycle;

import base.Unit;
import blocking.JobWaiter;
import collectionutil.CollectionsKt;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.zzgat;
import com.google.android.gms.internal.ads.zzgav;
import com.google.android.gms.internal.ads.zzgax;
import com.google.android.gms.internal.ads.zzidy;
import com.pp.pdfviewer.App;
import com.beldatia.android.pdfium.PdfiumCore;
import app.coroutines.context.Continuation;
import app.coroutines.context.CoroutineDispatcher;
import app.coroutines.context.CoroutineElement2;
import app.coroutines.context.CoroutineKey;
import contracts.Combiner;
import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import coroutines.Coroutines;
import coroutines.Job;
import coroutines.JobHandle;
import coroutines.RootScope;
import coroutines.StartMode;
import crash.CrashReporter;
import app.pdf2.CallbackAction;
import app.pdf2.DatabaseQuery;
import app.pdf2.GlideHolder;
import app.coroutine.Database;
import documents.PdfDocumentRef;
import app.compat.FileUtils;
import intrinsics.Intrinsics;
import intrinsics.PdfTaskHolder;
import keyed.MapEntryKey;
import keyed.SnapshotMap;
import lambdas.ContinuationImpl2;
import markers.EmptyCollections;
import models.Pdf;
import models.TimedEntry;
import quotes.QuotesSuspendLambda;
import repositories.BookmarkRepository;
import repositories.PdfRepository;
import requests.Registry;
import results.ResultKt;
import settings.PreferenceHolder;
import storage.ReadData;
import storage.ReadResult;
import app.support.BookmarkStore;
import strings.StringConcat;
import app.pdf.tasks.TaskDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class o_2 extends ContinuationImpl2 implements Combiner {
    public final Object G;
    public final int E;
    public Object F;

    public o_2(Object captured, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.E = kind;
        this.F = captured;
        this.G = argument;
    }

    @Override // contracts.Combiner
    public final Object combine(Object receiver, Object continuation) {
        switch (this.E) {
            case 0:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((o_2) create((Continuation) continuation, (ReadResult) receiver)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((o_2) create((Continuation) continuation, (zzgax) receiver)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((o_2) create((Continuation) continuation, (zzgax) receiver)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((o_2) create((Continuation) continuation, (SnapshotMap) receiver)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((o_2) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public o_2(Combiner combiner, Continuation continuation) {
        super(2, continuation);
        this.E = 7;
        this.G = (ContinuationImpl2) combiner;
    }

    public o_2(Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.E = kind;
        this.G = argument;
    }

    @Override // lambdas.ContinuationImpl2
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.E) {
            case 0:
                final o_2 scopeTask = new o_2((p_2) this.G, continuation, 0);
                scopeTask.F = value;
                return scopeTask;
            case 1:
                final o_2 readTask = new o_2((ReadResult) this.G, continuation, 1);
                readTask.F = value;
                return readTask;
            case 2:
                final o_2 removeTask = new o_2((String) this.G, continuation, 2);
                removeTask.F = value;
                return removeTask;
            case 3:
                final o_2 putTask = new o_2((zzgat) this.G, continuation, 3);
                putTask.F = value;
                return putTask;
            case 4:
                final o_2 registryTask = new o_2((Registry) this.G, continuation, 4);
                registryTask.F = value;
                return registryTask;
            case 5:
                final o_2 keysTask = new o_2((Set) this.G, continuation, 5);
                keysTask.F = value;
                return keysTask;
            case 6:
                return new o_2((List) this.F, (d1_2) this.G, continuation, 6);
            case 7:
                final o_2 blockingTask = new o_2((Combiner) this.G, continuation);
                blockingTask.F = value;
                return blockingTask;
            case 8:
                return new o_2((PdfTaskHolder) this.F, (PdfiumCore) this.G, continuation, 8);
            case 9:
                return new o_2((PdfRepository) this.F, (String) this.G, continuation, 9);
            case 10:
                return new o_2((BookmarkRepository) this.F, (TimedEntry) this.G, continuation, 10);
            default:
                return new o_2((BookmarkRepository) this.F, (String) this.G, continuation, 11);
        }
    }

    @Override // lambdas.ContinuationImpl2
    public final Object invokeSuspend(Object result) {
        Unit unit;
        boolean matches = true;
        switch (this.E) {
            case 0:
                unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.F;
                p_2 lifecycleScope = (p_2) this.G;
                w_2 lifecycleRegistry = lifecycleScope.x;
                if (lifecycleRegistry.d.compareTo(n_2.INITIALIZED) >= 0) {
                    lifecycleRegistry.a(lifecycleScope);
                } else {
                    JobHandle jobHandle = (JobHandle) coroutineScope.getCoroutineContext().get(Job.Key);
                    if (jobHandle != null) {
                        jobHandle.cancel(null);
                    }
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                ReadResult readResult = (ReadResult) this.F;
                Object other = this.G;
                if (!(readResult instanceof ReadData) || readResult.version > ((ReadResult) other).version) {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 2:
                ResultKt.throwOnFailure(result);
                zzidy builder = (zzgav) ((zzgax) this.F).x();
                Map unmodifiableMap = Collections.unmodifiableMap(((zzgax) builder.y).F());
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
                zzgat queryData = (zzgat) this.G;
                String queryId = queryData.H();
                Intrinsics.checkNotNullExpressionValue(queryId, "getGwsQueryId(...)");
                putBuilder.o();
                ((zzgax) putBuilder.y).I().put(queryId, queryData);
                return (zzgax) putBuilder.q();
            case 4:
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.F;
                throw null;
            case 5:
                ResultKt.throwOnFailure(result);
                Iterable iterableKeys = ((SnapshotMap) this.F).asMap().keySet();
                ArrayList keyNames = new ArrayList(CollectionsKt.sizeOrDefault(iterableKeys, 10));
                Iterator it = iterableKeys.iterator();
                while (it.hasNext()) {
                    keyNames.add(((MapEntryKey) it.next()).name);
                }
                Set set = (Set) this.G;
                if (set != EmptyCollections.INSTANCE) {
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
                Iterable purchases = (List) this.F;
                Intrinsics.checkNotNull(purchases);
                Iterator it3 = purchases.iterator();
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    Purchase purchase = (Purchase) next2;
                    d1_2 billing = (d1_2) this.G;
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        PreferenceHolder holder = (PreferenceHolder) billing.E;
                        Intrinsics.checkNotNull(holder);
                        holder.editor.putBoolean("is_pro_user_key", false).commit();
                    } else {
                        try {
                            PreferenceHolder holder2 = (PreferenceHolder) billing.E;
                            Intrinsics.checkNotNull(holder2);
                            holder2.editor.putBoolean("is_pro_user_key", true).commit();
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(new RuntimeException(StringConcat.concat("billing onConnected error- ", e.getMessage())));
                            e.printStackTrace();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure(result);
                CoroutineElement2 element = ((CoroutineScope) this.F).getCoroutineContext().get(CoroutineKey.INSTANCE);
                Intrinsics.checkNotNull(element);
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) element;
                CompletableJob job = Coroutines.createJob();
                QuotesSuspendLambda block = new QuotesSuspendLambda(job, (Combiner) this.G, null);
                Coroutines.start(RootScope.INSTANCE, dispatcher, StartMode.UNDISPATCHED, block);
                while (!job.isDone()) {
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        return Coroutines.runOn(dispatcher, new JobWaiter(job, null, 4));
                    } catch (InterruptedException e) {
                        // try again while the job is still running
                        continue;
                    }
                }
                return job.getResult();
            case 8:
                ResultKt.throwOnFailure(result);
                PdfDocumentRef document = (PdfDocumentRef) ((PdfTaskHolder) this.F).document;
                if (document == null) {
                    return null;
                }
                ((PdfiumCore) this.G).a(document);
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(result);
                List<Pdf> pdfs = ((PdfRepository) this.F).handler.listAll();
                ArrayList matching = new ArrayList();
                for (Pdf pdf : pdfs) {
                    App appInstance = App.instance;
                    File file = pdf.getFile();
                    if (FileUtils.getPdfTitle(appInstance, new TaskDispatcher(8, appInstance, file)).equals((String) this.G)) {
                        matching.add(pdf);
                    }
                }
                return matching;
            case 10:
                ResultKt.throwOnFailure(result);
                BookmarkStore store = ((BookmarkRepository) this.F).store;
                TimedEntry entry = (TimedEntry) this.G;
                GlideHolder glideHolder = (GlideHolder) store.holder;
                com.bumptech.glide.f_2.y((Database) glideHolder.lock, false, true, new CallbackAction(0, glideHolder, entry));
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                Object repository = this.F;
                return com.bumptech.glide.f_2.y(((Database) ((GlideHolder) ((BookmarkRepository) repository).store.holder).lock), true, false, new DatabaseQuery((String) this.G, 0));
        }
    }
}
