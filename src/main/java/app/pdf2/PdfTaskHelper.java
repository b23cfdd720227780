/*
 * Packs several helper and callback roles into one class: kind picks the role, and the untyped
 * fields primary and secondary hold whatever that role works on. Each method casts those fields to
 * the types its role expects, so it only works on an instance built by the matching constructor;
 * queryPdfFiles, for example, needs a Context in primary and a Lazy whose value is read as
 * SharedPreferences in secondary. The PDF part walks storage roots for the media scanner and lists
 * PDFs from MediaStore. It adds each file's last opened page, read from the Room database of a
 * second instance, and maps a content Uri back to a file path. Other roles derive hex cache keys
 * with pooled digests, keep an int slot array in step with a list of span items, report operation
 * state through LiveData and a future, and forward ad, media and task results to the objects they
 * were given.
 */
package app.pdf2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.util.Pools;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.d1_2;
import app.callbacks.DispatchAction;
import app.pdfviewer.dialog.BookmarkDialog;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.pool.FactoryPools;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.c7_2;
import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.j9;
import com.google.android.gms.internal.ads.nc_2;
import com.google.android.gms.internal.ads.qt;
import com.google.android.gms.internal.ads.st;
import com.google.android.gms.internal.ads.zzafs;
import com.google.android.gms.internal.ads.zzafy;
import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzaqt;
import com.google.android.gms.internal.ads.zzaqu;
import com.google.android.gms.internal.ads.zzard;
import com.google.android.gms.internal.ads.zzarh;
import com.google.android.gms.internal.ads.zzbb;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbpq;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbwv;
import com.google.android.gms.internal.ads.zzbwy;
import com.google.android.gms.internal.ads.zzcfr;
import com.google.android.gms.internal.ads.zzckc;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcmq;
import com.google.android.gms.internal.ads.zzcyb;
import com.google.android.gms.internal.ads.zzcyi;
import com.google.android.gms.internal.ads.zzdip;
import com.google.android.gms.internal.ads.zzdrg;
import com.google.android.gms.internal.ads.zzdt;
import com.google.android.gms.internal.ads.zzeb;
import com.google.android.gms.internal.ads.zzekg;
import com.google.android.gms.internal.ads.zzeki;
import com.google.android.gms.internal.ads.zzeon;
import com.google.android.gms.internal.ads.zzepe;
import com.google.android.gms.internal.ads.zzerb;
import com.google.android.gms.internal.ads.zzes;
import com.google.android.gms.internal.ads.zzet;
import com.google.android.gms.internal.ads.zzfi;
import com.google.android.gms.internal.ads.zzfkf;
import com.google.android.gms.internal.ads.zzfok;
import com.google.android.gms.internal.ads.zzfoq;
import com.google.android.gms.internal.ads.zzfor;
import com.google.android.gms.internal.ads.zzfpb;
import com.google.android.gms.internal.ads.zzfpw;
import com.google.android.gms.internal.ads.zzfqg;
import com.google.android.gms.internal.ads.zzhbt;
import com.google.android.gms.internal.ads.zzhbw;
import com.google.android.gms.internal.ads.zzhk;
import com.google.android.gms.internal.ads.zzho;
import com.google.android.gms.internal.ads.zzhp;
import com.google.android.gms.internal.ads.zzno;
import com.google.android.gms.internal.ads.zznp;
import com.google.android.gms.internal.ads.zzpr;
import com.google.android.gms.internal.ads.zzs;
import com.google.android.gms.internal.ads.zzxg;
import com.google.android.gms.internal.ads.zzxu;
import com.google.android.gms.internal.ads.zzxv;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.settings.SettingsController;
import com.pp.pdfviewer.db.AppDatabase;

import chain.ChainStep;
import common.PdfFileFunction;
import digests.DigestHolder;
import factories.DigestFactory;
import futures.ListenableResult;
import models.Pdf;
import models.PdfEntityState;
import recycler.SpanItem;
import resources.DrawableResource;
import util.HexTables;
import app.support.DynamicHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * The many interfaces share one pair of fields. A method belonging to one role, called on an
 * instance built for another, fails with a ClassCastException or NullPointerException rather than
 * doing nothing.
 */
public final class PdfTaskHelper implements zzaqt, MediationAdLoadCallback, zzho, zzhbt, zzcmq, NativeAd.OnNativeAdLoadedListener, zzfok, zzfoq, zzeb, zzdt, com.google.android.gms.internal.measurement.e_2, Operation, SuccessContinuation {
    /**
     * First collaborator of the current role. Depending on kind it is, for example, a Context, an
     * LruCache of cache keys, an int slot array or a MutableLiveData.
     */
    public Object primary;
    /**
     * Second collaborator of the current role. Depending on kind it is, for example, a lazy
     * preferences holder, a pool of digest holders, a list of SpanItem or a SettableFuture.
     */
    public Object secondary;
    // Selects which of the merged callback roles this instance plays.
    public final int kind;

    /**
     * Kind 25 sets up operation-state reporting. Every other kind gets the cache-key setup used by
     * query: an LruCache sized 1000 in primary and a thread-safe pool of 10 DigestFactory-made
     * holders in secondary.
     */
    public PdfTaskHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                // Must run after both fields are assigned, since dispatchEvent casts secondary to
                // the future and primary to the live data. The new operation therefore starts out
                // reporting IN_PROGRESS.
                dispatchEvent(Operation.IN_PROGRESS);
                return;
            default:
                this.primary = new LruCache(1000L);
                this.secondary = FactoryPools.threadSafe(10, new DigestFactory(2));
                return;
        }
    }

    public PdfTaskHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves primary and secondary null. The slot-array methods accept that, because
     * ensureCapacity allocates on first use and clear skips a null array.
     */
    public PdfTaskHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 27 serves queryPdfFiles and resolveFilePath. The lazy in secondary is only resolved on
     * the first preference read, not here.
     */
    public PdfTaskHelper(Context context) {
        this.kind = 27;
        this.primary = context;
        this.secondary = LazyKt.lazy(new DispatchAction(4, context));
    }

    /**
     * Kind 20 keeps the given crypto info with a fresh pattern whose two block counts are zero.
     */
    public PdfTaskHelper(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 20;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * The first argument goes to secondary and the second to primary, the reverse of the
     * three-argument constructor above.
     */
    public PdfTaskHelper(Object secondary, Object primary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The flag starts false and is latched to true by createExtractor once the extension class is
     * found missing.
     */
    public PdfTaskHelper(zzafs factory) {
        this.kind = 3;
        this.primary = factory;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * The 4-byte scratch buffer in primary matches the four bytes d copies out of each table
     * entry.
     */
    public PdfTaskHelper(zzard reader) {
        this.kind = 4;
        this.secondary = reader;
        this.primary = new zzes(4, new byte[4]);
    }

    /**
     * Only secondary is set, so primary stays null for kind 2.
     */
    public PdfTaskHelper(zzoc service) {
        this.kind = 2;
        this.secondary = service;
    }

    /**
     * Kind 0 holds the database that queryPdfFiles reads last opened pages from through this
     * instance's primary.
     */
    public PdfTaskHelper(AppDatabase appDatabase) {
        this.kind = 0;
        this.primary = appDatabase;
        this.secondary = new PdfEntityInsertAdapter(1);
    }

    /**
     * The first argument is ignored; the rest are stored as given.
     */
    public PdfTaskHelper(Object unused, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    private final void onFailure(Throwable error) {
    }

    private final void onResult(Object result) {
    }

    /**
     * ImageDecoder calls the header listener before decoding so it can apply the requested size
     * and options. Only an AnimatedImageDrawable is accepted; a static image makes this throw
     * IOException, so callers never receive a non-animated resource from here.
     */
    public static DrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, Options options)
            throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new DrawableResource(2, (AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: "
                + decodeDrawable);
    }

    /**
     * Builds a de-duplicated, ordered set of storage roots and walks each one top-down on the
     * calling thread. Every file the PdfFileFunction(5) predicate keeps is handed to
     * MediaScannerConnection as application/pdf, one call per file and with no completion
     * callback. The scanning itself is done by the media scanner after these calls return.
     */
    public static void scanPdfFiles(Context context) {
        LinkedHashSet roots = new LinkedHashSet();
        roots.add(new File("/storage/emulated/0"));
        // listFiles returns null when /storage is missing or cannot be listed, which the else
        // branch turns into an empty list.
        File[] listFiles = new File("/storage").listFiles();
        Collection volumes;
        if (listFiles != null) {
            volumes = new ArrayList();
            for (File file : listFiles) {
                // The names emulated and self are skipped, compared case-insensitively; the
                // emulated volume is already covered by the root added above.
                if (file.isDirectory()
                        && file.canRead()
                        && !StringsKt.equals(file.getName(), "emulated", true)
                        && !StringsKt.equals(file.getName(), "self", true)) {
                    volumes.add(file);
                }
            }
        } else {
            volumes = CollectionsKt.emptyList();
        }
        roots.addAll(volumes);
        for (File root : (List<File>) CollectionsKt.toList(roots)) {
            // Roots that do not exist or cannot be read are skipped instead of making the walk
            // fail.
            if (root.exists() && root.isDirectory() && root.canRead()) {
                FileTreeWalk walk = FilesKt.walkTopDown(root);
                PdfFileFunction enterFilter =
                        new PdfFileFunction(5);
                Iterator iterator =
                        SequencesKt.filter(walk, enterFilter).iterator();
                while (iterator.hasNext()) {
                    MediaScannerConnection.scanFile(
                            context,
                            new String[] {((File) iterator.next()).getAbsolutePath()},
                            new String[] {"application/pdf"},
                            null);
                }
            }
        }
    }

    /**
     * Asks the wrapped source in primary for its result, then returns a j9 built over the byte
     * array in secondary, the array's length and that result.
     */
    @Override
    public zzhp a_4() {
        int ignored = zzckc.W;
        zzhp source = ((zzho) this.primary).a_4();
        byte[] bytes = (byte[]) this.secondary;
        return new j9(
                new zzhk(bytes), bytes.length, source);
    }

    @Override
    public void a() {
        ((zzerb) this.primary)
                .c.X3((zzbjg) this.secondary);
    }

    /**
     * Passes secondary and a zzno, made from info and the player's e field, to the listener's h
     * method.
     */
    @Override
    public void b(Object listener, zzs info) {
        zzpr player = (zzpr) this.primary;
        ((zznp) listener)
                .h(
                        (zzbb) this.secondary,
                        new zzno(info, player.e));
    }

    @Override
    public void c(
            zzfi adjuster,
            zzagb extractorOutput,
            zzarh trackIds) {
    }

    /**
     * The entries inside the guarded block are four bytes each. Every entry is copied into the
     * scratch buffer in primary and split with h(16), then f(3), then h(13) or f(13). An entry
     * whose first value is zero adds nothing. Any other entry registers a zzaqu in reader.g under
     * its second value.
     */
    @Override
    public void d(zzet data) {
        zzard reader = (zzard) this.secondary;
        if (data.K() == 0 && (data.K() & 128) != 0) {
            data.G(6);
            // The entry count is B() divided by four with integer division. B() of 12 gives 3
            // entries, and B() of 14 also gives 3, leaving the last two bytes unread.
            int entryCount = data.B() / 4;
            for (int index = 0; index < entryCount; index++) {
                zzes bits = (zzes) this.primary;
                data.H(bits.a, 0, 4);
                // Rewinds the reader over the scratch buffer, so each entry is parsed from its own
                // first byte.
                bits.d(0);
                int programNumber = bits.h(16);
                bits.f(3);
                if (programNumber == 0) {
                    bits.f(13);
                } else {
                    int pid = bits.h(13);
                    // Adds only when the key is absent, so an existing entry for the same value is
                    // kept rather than replaced on a repeated pass.
                    if (reader.g.get(pid) == null) {
                        reader.g.put(
                                pid,
                                new zzaqu(new BookmarkDialog(reader, pid)));
                    }
                }
            }
            // Runs after the loop, so key 0 is not left in reader.g after a pass, whatever the
            // entries contained.
            reader.g.remove(0);
        }
    }

    /**
     * Calls f on the object in primary with the string in secondary and the given value. It
     * returns that same object rather than a new one, so calls can be chained on it.
     */
    @Override
    public zzg e(zzao value) {
        zzg result = (zzg) this.primary;
        result.f((String) this.secondary, value);
        return result;
    }

    /**
     * Marks every slot empty with -1 and drops the span list. A null array is left null rather
     * than allocated.
     */
    public void clear() {
        int[] slots = (int[]) this.primary;
        if (slots != null) {
            Arrays.fill(slots, -1);
        }
        this.secondary = null;
    }

    /**
     * A null array is allocated lazily with at least 11 slots, max(position, 10) + 1. A full array
     * doubles its length until it exceeds position. For example, length 11 and position 30 grow 11
     * to 22 to 44; the old 11 values are copied, and slots 11 to 43 are filled with -1. After this
     * call, position is always a valid index.
     */
    public void ensureCapacity(int position) {
        int[] slots = (int[]) this.primary;
        if (slots == null) {
            int[] allocated = new int[(Math.max(position, 10) + 1)];
            this.primary = allocated;
            Arrays.fill(allocated, -1);
            return;
        }
        if (position >= slots.length) {
            int length = slots.length;
            while (length <= position) {
                length *= 2;
            }
            int[] grown = new int[length];
            System.arraycopy(slots, 0, grown, 0, slots.length);
            this.primary = grown;
            Arrays.fill((int[]) this.primary, slots.length, ((int[]) this.primary).length, -1);
        }
    }

    @Override
    public Task then(Object result) {
        // The settings controller in secondary fetches, caches and publishes the settings on the
        // workers in primary; its fetch and stores are not public, so its public load runs here.
        return ((SettingsController) this.secondary).loadSettingsData((CrashlyticsWorkers) this.primary);
    }

    /**
     * Stores the ping as a row in offline_buffered_pings, then asks the sender for the store's x
     * to schedule delivery. Every path returns null, so callers only get the side effects.
     */
    @Override
    public Object j_3(Object database) {
        zzekg store = (zzekg) this.primary;
        zzeki ping = (zzeki) this.secondary;
        SQLiteDatabase db = (SQLiteDatabase) database;
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(ping.a));
        contentValues.put("gws_query_id", ping.b);
        contentValues.put("url", ping.c);
        // The stored state is one less than the ping's d field; a d of 1 is written as 0.
        contentValues.put("event_state", Integer.valueOf(ping.d - 1));
        db.insert("offline_buffered_pings", null, contentValues);
        com.google.android.gms.ads.internal.util.zzs utilities = zzt.C.c;
        zzbo sender = com.google.android.gms.ads.internal.util.zzs.b(store.x);
        // With no sender available, the row stays buffered and nothing is scheduled.
        if (sender != null) {
            try {
                sender.zzf(ObjectWrapper.wrap(store.x));
                return null;
            } catch (RemoteException e) {
                zze.l("Failed to schedule offline ping sender.", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Forwards 0, primary's a field and secondary to the listener's l method.
     */
    @Override
    public void j(Object listener) {
        ((zzxv) listener).l(0, ((zzxu) this.primary).a, (zzxg) this.secondary);
    }

    /**
     * Kind 5 logs the adapter's class name with the error's code, message and domain, then reports
     * the error to the callback through Q0, a5 and w. Kind 6 and every other kind only pass
     * adError.a() to y. In each branch a RemoteException is logged and swallowed.
     */
    @Override
    public void k(AdError adError) {
        switch (this.kind) {
            case 5:
                int code = adError.a;
                try {
                    String canonicalName = ((Adapter) this.secondary).getClass().getCanonicalName();
                    String message = adError.b;
                    String domain = adError.c;
                    // The builder capacity is exact. 41, 17 and 16 are the lengths of the three
                    // literal segments, and String.valueOf gives null values the same four
                    // characters that append writes for them.
                    zzo.a(
                            new StringBuilder(
                                            String.valueOf(canonicalName).length()
                                                    + 41
                                                    + String.valueOf(code).length()
                                                    + 17
                                                    + String.valueOf(message).length()
                                                    + 16
                                                    + String.valueOf(domain).length())
                                    .append(canonicalName)
                                    .append("failed to load mediation ad: ErrorCode = ")
                                    .append(code)
                                    .append(". ErrorMessage = ")
                                    .append(message)
                                    .append(". ErrorDomain = ")
                                    .append(domain)
                                    .toString());
                    zzbvi callback = (zzbvi) this.primary;
                    callback.Q0(adError.a());
                    callback.a5(code, message);
                    callback.w(code);
                    return;
                } catch (RemoteException e) {
                    zzo.d("", e);
                    return;
                }
            case 6:
                try {
                    ((zzbwv) this.primary).y(adError.a());
                    return;
                } catch (RemoteException e2) {
                    zzo.d("", e2);
                    return;
                }
            default:
                try {
                    ((zzbwy) this.primary).y(adError.a());
                    return;
                } catch (RemoteException e3) {
                    zzo.d("", e3);
                    return;
                }
        }
    }

    /**
     * Each kind delivers the outcome to a different collaborator; kinds not listed ignore it.
     */
    @Override
    public void l(Object outcome) {
        switch (this.kind) {
            case 9:
                List<ListenableResult> list = ((zzcyb) outcome).a;
                d1_2 savedStateMap = (d1_2) this.primary;
                zzcyi loader = (zzcyi) this.secondary;
                Executor executor = loader.a;
                ListenableResult chain = st.y;
                // An empty or null list only runs nc_2 on the loader's executor and builds no
                // chain.
                if (list == null || list.isEmpty()) {
                    executor.execute(
                            new nc_2(savedStateMap, 0));
                } else {
                    // Each step is folded onto the previous chain, first with zzhbw.f (given
                    // Throwable.class and a c7_2) and then with zzhbw.h (given a ChainStep), all
                    // on the loader's executor. The steps are therefore attached in list order,
                    // each after the one before.
                    for (ListenableResult step : list) {
                        chain =
                                zzhbw.h(
                                        zzhbw.f(
                                                chain,
                                                Throwable.class,
                                                new c7_2(
                                                        3,
                                                        savedStateMap),
                                                executor),
                                        new ChainStep(
                                                loader,
                                                savedStateMap,
                                                step,
                                                1),
                                        executor);
                    }
                    DynamicHandler dynamicHandler =
                            new DynamicHandler(loader, savedStateMap);
                    // The listener is attached only to the final chain, so the DynamicHandler is
                    // reached once, after the last step.
                    chain.addListener(
                            new qt(
                                    0,
                                    chain,
                                    dynamicHandler),
                            executor);
                }
                return;
            case 11:
                ((zzcku) outcome).v0((String) this.primary, (zzbpq) this.secondary);
                return;
            case 14:
                zzeon manager = (zzeon) this.secondary;
                zzepe result = (zzepe) outcome;
                // Holding the manager's lock keeps the report and the pick of the next item
                // together against the failure path in o, which takes the same lock.
                synchronized (manager) {
                    manager.h.b(result, (zzfkf) this.primary);
                    zzfkf next = manager.h.a();
                    // At most one follow-up item is started per success.
                    if (next != null) {
                        manager.a(next);
                    }
                }
                return;
            // The task result is not used here; a bk over the task is posted through the
            // dispatcher's e0.
            case 16:
                zzdip dispatcher =
                        ((zzfpb) this.secondary).f.c;
                zzfor task = (zzfor) this.primary;
                dispatcher.e0(new bk(task, 1));
                return;
            default:
                return;
        }
    }

    /**
     * Failure counterpart of l for the same kinds. Kind 11 ignores errors, and the default kind
     * records the error on the trace in secondary before passing it to primary.
     */
    @Override
    public void o(Throwable error) {
        switch (this.kind) {
            case 9:
                ((d1_2) this.primary).o(error);
                zzcyi loader = (zzcyi) this.secondary;
                // The loader's follow-up work runs on the shared zzcfr.f executor, not on the
                // loader's own executor used in l.
                zzcfr.f.execute(
                        new ib_2(
                                4,
                                loader));
                return;
            case 11:
                return;
            case 14:
                zzeon manager = (zzeon) this.secondary;
                synchronized (manager) {
                    manager.h.c((zzfkf) this.primary);
                    zzfkf next = manager.h.a();
                    // When the failed item's v0 flag is set, every remaining item is drained and
                    // started under the lock; otherwise at most one is started, as on success.
                    if (((zzfkf) this.primary).v0) {
                        while (next != null) {
                            manager.a(next);
                            next = manager.h.a();
                        }
                    } else if (next != null) {
                        manager.a(next);
                    }
                }
                return;
            case 16:
                ((zzfpb) this.secondary).f
                        .c.e0(
                                new DynamicHandler(
                                        (zzfor) this.primary,
                                        error,
                                        18,
                                        false));
                return;
            default:
                // The error is recorded and T(false) is applied before the trace is handed on, so
                // the receiver gets the trace already updated.
                zzfpw trace = (zzfpw) this.secondary;
                trace.k(error);
                trace.T(false);
                ((zzfqg) this.primary).a(trace);
                return;
        }
    }

    /**
     * Returns the cached hex key, or computes it from the key's digest on a miss. The cache lock
     * is not held while hashing, so two threads missing the same key may both compute it. They get
     * the same string, and the later put simply overwrites the earlier one.
     */
    public String query(Key key) {
        String safeKey;
        synchronized ((LruCache) this.primary) {
            safeKey = (String) ((LruCache) this.primary).get(key);
        }
        if (safeKey == null) {
            // The holder is returned to the pool in the finally block, even when
            // updateDiskCacheKey throws, so a failing key does not drain the pool.
            DigestHolder holder = (DigestHolder) ((Pools.Pool) this.secondary).acquire();
            try {
                key.updateDiskCacheKey(holder.digest);
                byte[] digest = holder.digest.digest();
                char[] hexBuffer = HexTables.HEX_BUFFER;
                // The hex buffer is shared, so it is guarded by its own lock. new String(hexBuffer)
                // copies the whole buffer, so its length must be exactly twice the digest length.
                synchronized (hexBuffer) {
                    for (int index = 0; index < digest.length; index++) {
                        // Each byte becomes two characters from its high and low nibble. A byte
                        // 0xAB gives value 171, so the characters come from HEX_DIGITS[10] and
                        // HEX_DIGITS[11].
                        int value = digest[index] & 255;
                        int offset = index * 2;
                        char[] hexDigits = HexTables.HEX_DIGITS;
                        hexBuffer[offset] = hexDigits[value >>> 4];
                        hexBuffer[offset + 1] = hexDigits[value & 15];
                    }
                    safeKey = new String(hexBuffer);
                }
            } finally {
                ((Pools.Pool) this.secondary).release(holder);
            }
        }
        // Runs on hits as well as misses, so a found key is written back under the same value.
        synchronized ((LruCache) this.primary) {
             ((LruCache) this.primary).put(key, safeKey);
        }
        return safeKey;
    }

    /**
     * Opens count empty slots at position by shifting later slots right, and moves span items at
     * or after position up by count. Nothing happens when the array is null or position is past
     * its end. The last count slots fall off the end unless ensureCapacity grows the array. For
     * example, length 11, position 2 and count 3 copy slots 2 to 7 into 5 to 10, drop the old 8 to
     * 10, fill 2 to 4 with -1, and move an item at 4 to 7.
     */
    public void insertItems(int position, int count) {
        int[] slots = (int[]) this.primary;
        if (slots != null && position < slots.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] current = (int[]) this.primary;
            System.arraycopy(current, position, current, end, current.length - position - count);
            Arrays.fill((int[]) this.primary, position, end, -1);
            List<SpanItem> list = (List<SpanItem>) this.secondary;
            if (list != null) {
                for (int size = list.size() - 1; size >= 0; size--) {
                    // Reads through an ArrayList cast, so secondary must hold an ArrayList, not
                    // just any List.
                    SpanItem item = ((ArrayList<SpanItem>) this.secondary).get(size);
                    int itemPosition = item.position;
                    if (itemPosition >= position) {
                        item.position = itemPosition + count;
                    }
                }
            }
        }
    }

    /**
     * Closes the gap of count slots at position by shifting later slots left and filling the freed
     * tail with -1. Span items inside the removed range are deleted, and later ones move down by
     * count. For example, length 11, position 2 and count 3 copy slots 5 to 10 into 2 to 7, fill 8
     * to 10 with -1, delete items at 2 to 4 and move an item at 6 to 3.
     */
    public void removeItems(int position, int count) {
        int[] slots = (int[]) this.primary;
        if (slots != null && position < slots.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] current = (int[]) this.primary;
            System.arraycopy(current, end, current, position, current.length - position - count);
            int[] shifted = (int[]) this.primary;
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List<SpanItem> list = (List<SpanItem>) this.secondary;
            if (list != null) {
                // Walks the list backwards so that removing index size does not shift entries
                // still to be visited.
                for (int size = list.size() - 1; size >= 0; size--) {
                    SpanItem item = ((ArrayList<SpanItem>) this.secondary).get(size);
                    int itemPosition = item.position;
                    if (itemPosition >= position) {
                        if (itemPosition < end) {
                            ((ArrayList) this.secondary).remove(size);
                        } else {
                            item.position = itemPosition - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns PDFs from MediaStore, sorted by the saved preferences. When pdfTaskHelper is given,
     * each entry carries the last opened page read from the database in that helper's primary. Any
     * Exception is logged and sent to Crashlytics, and whatever was collected before it is
     * returned as a read-only list.
     */
    public List queryPdfFiles(String folderName, PdfTaskHelper pdfTaskHelper) {
        Lazy preferencesLazy = (Lazy) this.secondary;
        Object sortPreferences = preferencesLazy.getValue();
        SharedPreferences sharedPreferences = (SharedPreferences) sortPreferences;
        String sortBy = sharedPreferences.getString("prefs_sort_by", "name");
        if (sortBy == null) {
            sortBy = "name";
        }
        // "date modified" maps to date_modified, "size" to _size, and any other value, including
        // an unknown one, to _display_name.
        String sortColumn =
                sortBy.equals("date modified")
                        ? "date_modified"
                        : sortBy.equals("size") ? "_size" : "_display_name";
        Object orderPreferences = preferencesLazy.getValue();
        // The comparison is case-sensitive, so only the exact string "descending" sorts DESC;
        // "Descending" or any other value sorts ASC.
        String sortDirection =
                StringsKt.equals(
                                ((SharedPreferences) orderPreferences)
                                        .getString("prefs_sort_order", "ascending"),
                                "descending",
                                false)
                        ? "DESC"
                        : "ASC";
        ArrayList pdfs = new ArrayList();
        try {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            Cursor cursor =
                    contentResolver.query(
                            contentUri,
                            new String[] {
                                "_data", "_display_name", "_size"
                            },
                            "mime_type = ?",
                            new String[] {"application/pdf"},
                            sortColumn + " " + sortDirection);
            if (cursor != null) {
                try {
                    Iterable states =
                            pdfTaskHelper != null
                                    ? (List)
                                            DBUtil.performBlocking(
                                                    (RoomDatabase) pdfTaskHelper.primary,
                                                    true,
                                                    false,
                                                    new
                                                            PdfFileFunction(2))
                                    : null;
                    if (states == null) {
                        states = CollectionsKt.emptyList();
                    }
                    // Sizes the map for the state count with a floor of 16. If two states share a
                    // path, the later one wins.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(states, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap lastPages = new LinkedHashMap(capacity);
                    for (Object next : states) {
                        lastPages.put(((PdfEntityState) next).path, ((PdfEntityState) next).lastOpenedPage);
                    }
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(dataIndex);
                        String displayName = cursor.getString(nameIndex);
                        long size = cursor.getLong(sizeIndex);
                        // Matching is a suffix test on the parent path that includes the separator,
                        // so "Docs" accepts "/x/Docs" but not "/x/MyDocs".
                        if (folderName != null) {
                            String parent = new File(path).getParent();
                            if (parent == null || !parent.endsWith(File.separator + folderName)) {
                                continue;
                            }
                        }
                        // A file with no saved state gets page 0.
                        int lastPage =
                                ((Number)
                                                lastPages.getOrDefault(
                                                        path, 0))
                                        .intValue();
                        pdfs.add(new Pdf(new File(path), displayName, size, lastPage));
                    }
                } catch (Throwable error) {
                    // closeFinally closes the cursor without hiding the original error, which then
                    // reaches the outer catch when it is an Exception.
                    CloseableKt.closeFinally(cursor, error);
                    throw error;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("SystemPdfDataSourceImpl", "queryPDFFiles: ", e);
            FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
            String message = e.getMessage();
            String logMessage = message == null ? "Failed to load PDFS" : message;
            reporter.log(logMessage);
        }
        return CollectionsKt.toList(pdfs);
    }

    /**
     * url, code, detail and flag are ignored; only the id from the map in secondary is sent, and
     * it is null when the map has no id.
     */
    @Override
    public void r(String url, int code, String detail, boolean flag) {
        HashMap payload = new HashMap();
        payload.put("messageType", "htmlLoaded");
        payload.put("id", (String) ((Map) this.secondary).get("id"));
        ((zzdrg) this.primary).b.d(payload);
    }

    /**
     * postValue hands the state to the main thread, so observers see it later. The future
     * completes only on SUCCESS, with the state, or on FAILURE, with its throwable; other states
     * such as IN_PROGRESS only update the live data.
     */
    public void dispatchEvent(Operation.State state) {
        SettableFuture result = (SettableFuture) this.secondary;
        ((MutableLiveData) this.primary).postValue(state);
        if (state instanceof Operation.State.SUCCESS) {
            result.set(state);
        } else if (state instanceof Operation.State.FAILURE) {
            result.setException(((Operation.State.FAILURE) state).getThrowable());
        }
    }

    @Override
    public LiveData getState() {
        return (LiveData) this.primary;
    }

    @Override
    public ListenableFuture getResult() {
        return (ListenableFuture) this.secondary;
    }

    /**
     * Matches the Uri to a MediaStore file by display name and size, not by identity. Two files
     * with the same name and size can resolve to whichever row the provider returns first, since
     * the query sets no sort order.
     */
    public String resolveFilePath(Uri uri) throws IOException {
        String displayName;
        Context context = (Context) this.primary;
        ContentResolver contentResolver = context.getContentResolver();
        // The -1 start means a missing size column leads to the size <= 0 check and a null result.
        long size = -1;
        String[] projection = {"_display_name", "_size"};
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for an absent column, which the checks below turn
                    // into a null name or an unchanged size.
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    int sizeIndex = cursor.getColumnIndex("_size");
                    String name = nameIndex != -1 ? cursor.getString(nameIndex) : null;
                    if (sizeIndex != -1) {
                        size = cursor.getLong(sizeIndex);
                    }
                    displayName = name;
                } else {
                    displayName = null;
                }
            } catch (Throwable error) {
                CloseableKt.closeFinally(cursor, error);
                throw error;
            }
            cursor.close();
        } else {
            displayName = null;
        }
        if (displayName == null || size <= 0) {
            return null;
        }
        String[] selectionArgs = {displayName, String.valueOf(size)};
        String[] pathProjection = {"_data"};
        ContentResolver contentResolver2 = context.getContentResolver();
        Cursor pathCursor =
                contentResolver2.query(
                        MediaStore.Files.getContentUri("external"),
                        pathProjection,
                        "_display_name = ? AND _size = ?",
                        selectionArgs,
                        null);
        if (pathCursor != null) {
            try {
                if (pathCursor.moveToFirst()) {
                    int pathIndex = pathCursor.getColumnIndexOrThrow("_data");
                    String path = pathCursor.getString(pathIndex);
                    // An empty path, or one whose file no longer exists, falls through to a null
                    // result instead of returning a stale path.
                    if (path != null
                            && path.length() > 0
                            && new File(path).exists()) {
                        pathCursor.close();
                        return path;
                    }
                }
            } catch (Throwable pathError) {
                CloseableKt.closeFinally(pathCursor, pathError);
                throw pathError;
            }
            pathCursor.close();
        }
        return null;
    }

    /**
     * Loads the extension constructor through the factory's a_5 while holding the flag's lock,
     * then creates the extractor outside the lock. A ClassNotFoundException latches the flag, so
     * later calls return null without retrying. Any other loading failure is wrapped in
     * RuntimeException without setting the flag, so the next call tries again.
     */
    public zzafy createExtractor(Object... args) {
        Constructor constructor;
        AtomicBoolean extensionMissing = (AtomicBoolean) this.secondary;
        synchronized (extensionMissing) {
            if (extensionMissing.get()) {
                constructor = null;
            } else {
                try {
                    constructor =
                            ((zzafs) this.primary).a_5();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e2) {
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        // Any failure while constructing, including a wrong argument count for args, is rethrown
        // as IllegalStateException.
        try {
            return (zzafy) constructor.newInstance(args);
        } catch (Exception e3) {
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable
        // is thrown unchanged. The RuntimeException return type only lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
