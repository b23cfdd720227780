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
 * One class serves many unrelated callback roles. The constructor sets kind, and kind decides what
 * primary and secondary hold and which methods may be called. Each method casts the fields to the
 * types its role expects, so calling a method on an instance built for another kind fails with
 * ClassCastException.
 */
public final class PdfTaskHelper implements zzaqt, MediationAdLoadCallback, zzho, zzhbt, zzcmq, NativeAd.OnNativeAdLoadedListener, zzfok, zzfoq, zzeb, zzdt, com.google.android.gms.internal.measurement.e_2, Operation, SuccessContinuation {
    public Object primary;
    public Object secondary;
    // Selects which of the merged callback roles this instance plays.
    public final int kind;

    /**
     * Kind 25 needs an observable holder plus a settable result. Any other kind gets the cache and
     * digest-holder pool that query() casts primary and secondary to.
     */
    public PdfTaskHelper(int i) {
        this.kind = i;
        switch (i) {
            case 25:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                // dispatchEvent reads secondary, so both fields must be assigned before this call.
                dispatchEvent(Operation.IN_PROGRESS);
                return;
            default:
                this.primary = new LruCache(1000L);
                this.secondary = FactoryPools.threadSafe(10, new DigestFactory(2));
                return;
        }
    }

    public PdfTaskHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Leaves primary and secondary null. The int-array methods allow this: ensureCapacity
     * allocates on first use, and the span-list loops skip a null list.
     */
    public PdfTaskHelper(int i, boolean z) {
        this.kind = i;
    }

    public PdfTaskHelper(Context context) {
        this.kind = 27;
        this.primary = context;
        this.secondary = LazyKt.lazy(new DispatchAction(4, context));
    }

    public PdfTaskHelper(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 20;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Argument order is crossed here: the first object goes to secondary and the second to
     * primary.
     */
    public PdfTaskHelper(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj;
    }

    /**
     * The flag starts false and latches to true once the extension class is found missing, so
     * later createExtractor calls skip the lookup.
     */
    public PdfTaskHelper(zzafs factory) {
        this.kind = 3;
        this.primary = factory;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * A 4-byte scratch buffer, reused for every entry that d() parses.
     */
    public PdfTaskHelper(zzard reader) {
        this.kind = 4;
        this.secondary = reader;
        this.primary = new zzes(4, new byte[4]);
    }

    public PdfTaskHelper(zzoc service) {
        this.kind = 2;
        this.secondary = service;
    }

    public PdfTaskHelper(AppDatabase appDatabase) {
        this.kind = 0;
        this.primary = appDatabase;
        this.secondary = new PdfEntityInsertAdapter(1);
    }

    /**
     * The first argument is ignored.
     */
    public PdfTaskHelper(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj3;
    }

    private final void onFailure(Throwable th) {
    }

    private final void onResult(Object obj) {
    }

    /**
     * Throws IOException when the source decodes to anything but an AnimatedImageDrawable, such as
     * a still image.
     */
    public static DrawableResource decodeAnimatedImage(ImageDecoder.Source source, int i, int i2, Options options)
            throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(i, i2, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new DrawableResource(2, (AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: "
                + decodeDrawable);
    }

    /**
     * The LinkedHashSet drops duplicate roots and keeps the primary volume first. If /storage
     * cannot be listed (listFiles returns null), only /storage/emulated/0 is walked.
     */
    public static void scanPdfFiles(Context context) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(new File("/storage/emulated/0"));
        File[] listFiles = new File("/storage").listFiles();
        Collection arrayList;
        if (listFiles != null) {
            arrayList = new ArrayList();
            for (File file : listFiles) {
                // "emulated" is skipped because its user volume is already added above. "self" is
                // excluded as well. Unreadable entries are dropped here and not at walk time.
                if (file.isDirectory()
                        && file.canRead()
                        && !StringsKt.equals(file.getName(), "emulated", true)
                        && !StringsKt.equals(file.getName(), "self", true)) {
                    arrayList.add(file);
                }
            }
        } else {
            arrayList = CollectionsKt.emptyList();
        }
        linkedHashSet.addAll(arrayList);
        for (File file2 : (List<File>) CollectionsKt.toList(linkedHashSet)) {
            // Roots that vanished or became unreadable since they were collected are skipped, not
            // walked.
            if (file2.exists() && file2.isDirectory() && file2.canRead()) {
                FileTreeWalk walk = FilesKt.walkTopDown(file2);
                PdfFileFunction enterFilter =
                        new PdfFileFunction(5);
                Iterator iterator =
                        SequencesKt.filter(walk, enterFilter).iterator();
                // Every path the walk yields is handed to the media scanner as application/pdf.
                // The callback is null, so nothing reports when indexing finishes.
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

    @Override
    public zzhp a_4() {
        int ignored = zzckc.W;
        zzhp source = ((zzho) this.primary).a_4();
        byte[] bytes = (byte[]) this.secondary;
        // The whole byte array is exposed; its full length is passed as the size.
        return new j9(
                new zzhk(bytes), bytes.length, source);
    }

    @Override
    public void a() {
        ((zzerb) this.primary)
                .c.X3((zzbjg) this.secondary);
    }

    @Override
    public void b(Object obj, zzs info) {
        zzpr player = (zzpr) this.primary;
        ((zznp) obj)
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

    @Override
    public void d(zzet data) {
        zzard reader = (zzard) this.secondary;
        if (data.K() == 0 && (data.K() & 128) != 0) {
            data.G(6);
            int indexOf = data.B() / 4;
            // The entry count is divided by 4 because each pass copies exactly 4 bytes into the
            // scratch buffer: 16 + 3 + 13 = 32 bits.
            for (int index = 0; index < indexOf; index++) {
                zzes bits = (zzes) this.primary;
                data.H(bits.a, 0, 4);
                bits.d(0);
                int h = bits.h(16);
                bits.f(3);
                // A zero first field means the 13 bits that follow are skipped and not registered.
                if (h == 0) {
                    bits.f(13);
                } else {
                    int h2 = bits.h(13);
                    // Only absent keys are added, so a repeated value keeps its existing entry.
                    if (reader.g.get(h2) == null) {
                        reader.g.put(
                                h2,
                                new zzaqu(new BookmarkDialog(reader, h2)));
                    }
                }
            }
            // Key 0 is removed after the loop, so no zero value from any entry survives.
            reader.g.remove(0);
        }
    }

    @Override
    public zzg e(zzao value) {
        zzg result = (zzg) this.primary;
        result.f((String) this.secondary, value);
        return result;
    }

    /**
     * -1 marks a slot with no value. The span list is dropped, not emptied.
     */
    public void clear() {
        int[] iArr = (int[]) this.primary;
        if (iArr != null) {
            Arrays.fill(iArr, -1);
        }
        this.secondary = null;
    }

    public void ensureCapacity(int position) {
        int[] iArr = (int[]) this.primary;
        if (iArr == null) {
            // First allocation is max(position, 10) + 1 slots: position 3 gives 11 and position 40
            // gives 41.
            int[] iArr2 = new int[(Math.max(position, 10) + 1)];
            this.primary = iArr2;
            Arrays.fill(iArr2, -1);
            return;
        }
        if (position >= iArr.length) {
            int length = iArr.length;
            // Doubles until the array covers position. For example, length 11 and position 30 go
            // 22 → 44. The start length is at least 11, so the loop always ends.
            while (length <= position) {
                length *= 2;
            }
            int[] iArr3 = new int[length];
            System.arraycopy(iArr, 0, iArr3, 0, iArr.length);
            this.primary = iArr3;
            // Only the newly added tail is set to -1; copied entries keep their values.
            Arrays.fill((int[]) this.primary, iArr.length, ((int[]) this.primary).length, -1);
        }
    }

    @Override
    public Task then(Object obj) {
        // The settings controller in secondary fetches, caches and publishes the settings on the
        // workers in primary; its fetch and stores are not public, so its public load runs here.
        return ((SettingsController) this.secondary).loadSettingsData((CrashlyticsWorkers) this.primary);
    }

    @Override
    public Object j_3(Object obj) {
        zzekg store = (zzekg) this.primary;
        zzeki ping = (zzeki) this.secondary;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(ping.a));
        contentValues.put("gws_query_id", ping.b);
        contentValues.put("url", ping.c);
        // The stored event_state is one less than the in-memory value, e.g. 3 becomes 2.
        contentValues.put("event_state", Integer.valueOf(ping.d - 1));
        sQLiteDatabase.insert("offline_buffered_pings", null, contentValues);
        // This runs after the insert, so the row is written even when no sender is available or
        // scheduling fails. The method always returns null.
        com.google.android.gms.ads.internal.util.zzs utilities = zzt.C.c;
        zzbo sender = com.google.android.gms.ads.internal.util.zzs.b(store.x);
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

    @Override
    public void j(Object obj) {
        ((zzxv) obj).l(0, ((zzxu) this.primary).a, (zzxg) this.secondary);
    }

    @Override
    public void k(AdError adError) {
        switch (this.kind) {
            case 5:
                int a = adError.a;
                try {
                    String canonicalName = ((Adapter) this.secondary).getClass().getCanonicalName();
                    String str = adError.b;
                    String str2 = adError.c;
                    zzo.a(
                            new StringBuilder(
                                            String.valueOf(canonicalName).length()
                                                    + 41
                                                    + String.valueOf(a).length()
                                                    + 17
                                                    + String.valueOf(str).length()
                                                    + 16
                                                    + String.valueOf(str2).length())
                                    .append(canonicalName)
                                    .append("failed to load mediation ad: ErrorCode = ")
                                    .append(a)
                                    .append(". ErrorMessage = ")
                                    .append(str)
                                    .append(". ErrorDomain = ")
                                    .append(str2)
                                    .toString());
                    // The three callbacks run in this order. A RemoteException from any of them
                    // stops the rest and is only logged.
                    zzbvi callback = (zzbvi) this.primary;
                    callback.Q0(adError.a());
                    callback.a5(a, str);
                    callback.w(a);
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

    @Override
    public void l(Object obj) {
        switch (this.kind) {
            case 9:
                List<ListenableResult> list = ((zzcyb) obj).a;
                d1_2 savedStateMap = (d1_2) this.primary;
                zzcyi loader = (zzcyi) this.secondary;
                Executor executor = loader.a;
                ListenableResult chain = st.y;
                // With no steps, completion is handed straight to the executor and no chain is
                // built.
                if (list == null || list.isEmpty()) {
                    executor.execute(
                            new nc_2(savedStateMap, 0));
                } else {
                    // Each step is appended after the chain built so far, so steps run in list
                    // order. Before the next step is attached, the Throwable handler is applied to
                    // the previous chain.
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
                    chain.addListener(
                            new qt(
                                    0,
                                    chain,
                                    dynamicHandler),
                            executor);
                }
                return;
            case 11:
                ((zzcku) obj).v0((String) this.primary, (zzbpq) this.secondary);
                return;
            case 14:
                zzeon manager = (zzeon) this.secondary;
                zzepe result = (zzepe) obj;
                // Recording the result and starting the next queued item happen under the same
                // lock, so no two callbacks can start the same item.
                synchronized (manager) {
                    manager.h.b(result, (zzfkf) this.primary);
                    zzfkf next = manager.h.a();
                    if (next != null) {
                        manager.a(next);
                    }
                }
                return;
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

    @Override
    public void o(Throwable th) {
        switch (this.kind) {
            case 9:
                ((d1_2) this.primary).o(th);
                zzcyi loader = (zzcyi) this.secondary;
                zzcfr.f.execute(
                        new ib_2(
                                4,
                                loader));
                return;
            case 11:
                return;
            case 14:
                // Failure takes the same lock as the success path in l(). When the failed item's
                // v0 is set, every queued item is drained; otherwise at most one is started.
                zzeon manager = (zzeon) this.secondary;
                synchronized (manager) {
                    manager.h.c((zzfkf) this.primary);
                    zzfkf next = manager.h.a();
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
                                        th,
                                        18,
                                        false));
                return;
            default:
                zzfpw trace = (zzfpw) this.secondary;
                trace.k(th);
                // The throwable is recorded and T(false) is applied before the trace is handed on.
                trace.T(false);
                ((zzfqg) this.primary).a(trace);
                return;
        }
    }

    public String query(Key key) {
        String str;
        // The lock is held only for lookup and store. Two threads can miss at once and both
        // compute the same string, and the second store overwrites with an equal value.
        synchronized ((LruCache) this.primary) {
            str = (String) ((LruCache) this.primary).get(key);
        }
        if (str == null) {
            // The digest holder always goes back to the pool in finally, even when digesting
            // throws.
            DigestHolder holder = (DigestHolder) ((Pools.Pool) this.secondary).acquire();
            try {
                key.updateDiskCacheKey(holder.digest);
                byte[] digest = holder.digest.digest();
                char[] cArr = HexTables.HEX_BUFFER;
                // The hex buffer is shared, so it is guarded by its own lock. new String(cArr)
                // copies the whole buffer, so its length must be exactly twice the digest length.
                synchronized (cArr) {
                    for (int index = 0; index < digest.length; index++) {
                        // Each byte gives two hex chars: value 167 (0xA7) writes HEX_DIGITS[10]
                        // then HEX_DIGITS[7].
                        int value = digest[index] & 255;
                        int offset = index * 2;
                        char[] cArr2 = HexTables.HEX_DIGITS;
                        cArr[offset] = cArr2[value >>> 4];
                        cArr[offset + 1] = cArr2[value & 15];
                    }
                    str = new String(cArr);
                }
            } finally {
                ((Pools.Pool) this.secondary).release(holder);
            }
        }
        // The value is stored on hits too, not only after computing it.
        synchronized ((LruCache) this.primary) {
             ((LruCache) this.primary).put(key, str);
        }
        return str;
    }

    public void insertItems(int position, int count) {
        int[] iArr = (int[]) this.primary;
        // Does nothing until the array exists or when position is past its end.
        if (iArr != null && position < iArr.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] iArr2 = (int[]) this.primary;
            // Example: position 2, count 3 moves slots 2.. to 5.., then 2..4 are set to -1.
            // Entries pushed past the end are dropped, which the copy length ensures.
            System.arraycopy(iArr2, position, iArr2, end, iArr2.length - position - count);
            Arrays.fill((int[]) this.primary, position, end, -1);
            List<SpanItem> list = (List<SpanItem>) this.secondary;
            if (list != null) {
                // Spans at or after the insert point move up by count; earlier spans keep their
                // position.
                for (int size = list.size() - 1; size >= 0; size--) {
                    SpanItem item = ((ArrayList<SpanItem>) this.secondary).get(size);
                    int itemPosition = item.position;
                    if (itemPosition >= position) {
                        item.position = itemPosition + count;
                    }
                }
            }
        }
    }

    public void removeItems(int position, int count) {
        int[] iArr = (int[]) this.primary;
        if (iArr != null && position < iArr.length) {
            int end = position + count;
            ensureCapacity(end);
            int[] iArr2 = (int[]) this.primary;
            // Slots in [position, end) are overwritten by those after them. The last count slots
            // are then reset to -1.
            System.arraycopy(iArr2, end, iArr2, position, iArr2.length - position - count);
            int[] iArr3 = (int[]) this.primary;
            Arrays.fill(iArr3, iArr3.length - count, iArr3.length, -1);
            List<SpanItem> list = (List<SpanItem>) this.secondary;
            if (list != null) {
                // The loop walks backwards so that removing an index does not skip the next span.
                for (int size = list.size() - 1; size >= 0; size--) {
                    SpanItem item = ((ArrayList<SpanItem>) this.secondary).get(size);
                    int itemPosition = item.position;
                    if (itemPosition >= position) {
                        // Spans inside the removed range are deleted; later ones move down by
                        // count.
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

    public List queryPdfFiles(String folderName, PdfTaskHelper pdfTaskHelper) {
        Lazy preferencesLazy = (Lazy) this.secondary;
        Object value = preferencesLazy.getValue();
        SharedPreferences sharedPreferences = (SharedPreferences) value;
        String sortBy = sharedPreferences.getString("prefs_sort_by", "name");
        if (sortBy == null) {
            sortBy = "name";
        }
        // Unrecognised sort values fall back to display name. Only "descending" gives DESC;
        // anything else sorts ascending.
        String sortColumn =
                sortBy.equals("date modified")
                        ? "date_modified"
                        : sortBy.equals("size") ? "_size" : "_display_name";
        Object value2 = preferencesLazy.getValue();
        String sortDirection =
                StringsKt.equals(
                                ((SharedPreferences) value2)
                                        .getString("prefs_sort_order", "ascending"),
                                "descending",
                                false)
                        ? "DESC"
                        : "ASC";
        ArrayList arrayList = new ArrayList();
        try {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri("external");
            Cursor query =
                    contentResolver.query(
                            contentUri,
                            new String[] {
                                "_data", "_display_name", "_size"
                            },
                            "mime_type = ?",
                            new String[] {"application/pdf"},
                            sortColumn + " " + sortDirection);
            if (query != null) {
                try {
                    // Without a helper, or when it yields null, there is no saved state and every
                    // file starts at page 0.
                    Iterable iterable =
                            pdfTaskHelper != null
                                    ? (List)
                                            DBUtil.performBlocking(
                                                    (RoomDatabase) pdfTaskHelper.primary,
                                                    true,
                                                    false,
                                                    new
                                                            PdfFileFunction(2))
                                    : null;
                    if (iterable == null) {
                        iterable = CollectionsKt.emptyList();
                    }
                    int v = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    // The map capacity never goes below 16.
                    if (v < 16) {
                        v = 16;
                    }
                    LinkedHashMap lastPages = new LinkedHashMap(v);
                    for (Object next : iterable) {
                        lastPages.put(((PdfEntityState) next).path, ((PdfEntityState) next).lastOpenedPage);
                    }
                    int dataIndex = query.getColumnIndexOrThrow("_data");
                    int nameIndex = query.getColumnIndexOrThrow("_display_name");
                    int sizeIndex = query.getColumnIndexOrThrow("_size");
                    while (query.moveToNext()) {
                        String path = query.getString(dataIndex);
                        String displayName = query.getString(nameIndex);
                        long size = query.getLong(sizeIndex);
                        // Matching is a suffix test on the parent path that includes the separator,
                        // so "Docs" accepts "/x/Docs" but not "/x/MyDocs".
                        if (folderName != null) {
                            String parent = new File(path).getParent();
                            if (parent == null || !parent.endsWith(File.separator + folderName)) {
                                continue;
                            }
                        }
                        int lastPage =
                                ((Number)
                                                lastPages.getOrDefault(
                                                        path, 0))
                                        .intValue();
                        arrayList.add(new Pdf(new File(path), displayName, size, lastPage));
                    }
                } catch (Throwable th) {
                    // The cursor is closed on both the failure path and the normal path.
                    CloseableKt.closeFinally(query, th);
                    throw th;
                }
                query.close();
            }
        } catch (Exception e) {
            Log.e("SystemPdfDataSourceImpl", "queryPDFFiles: ", e);
            FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
            String message = e.getMessage();
            String logMessage = message == null ? "Failed to load PDFS" : message;
            reporter.log(logMessage);
        }
        return CollectionsKt.toList(arrayList);
    }

    @Override
    public void r(String str, int i, String str2, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "htmlLoaded");
        hashMap.put("id", (String) ((Map) this.secondary).get("id"));
        ((zzdrg) this.primary).b.d(hashMap);
    }

    public void dispatchEvent(Operation.State state) {
        SettableFuture result = (SettableFuture) this.secondary;
        ((MutableLiveData) this.primary).postValue(state);
        // Every state goes to the observable. Only result and error states settle the settable
        // result; others leave it pending.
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

    public String resolveFilePath(Uri uri) throws IOException {
        String string;
        Context context = (Context) this.primary;
        ContentResolver contentResolver = context.getContentResolver();
        long j = -1;
        String[] strArr = {"_display_name", "_size"};
        Cursor query = contentResolver.query(uri, strArr, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_display_name");
                    int columnIndex2 = query.getColumnIndex("_size");
                    String string2 = columnIndex != -1 ? query.getString(columnIndex) : null;
                    if (columnIndex2 != -1) {
                        j = query.getLong(columnIndex2);
                    }
                    string = string2;
                } else {
                    string = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            query.close();
        } else {
            string = null;
        }
        // A missing name or a size of 0 or less cannot be matched, so the method gives up before
        // the second query.
        if (string == null || j <= 0) {
            return null;
        }
        String[] strArr2 = {string, String.valueOf(j)};
        String[] strArr3 = {"_data"};
        ContentResolver contentResolver2 = context.getContentResolver();
        // Lookup goes by display name plus size, and the first row matching both wins. A different
        // file with the same name and size would be returned.
        Cursor query2 =
                contentResolver2.query(
                        MediaStore.Files.getContentUri("external"),
                        strArr3,
                        "_display_name = ? AND _size = ?",
                        strArr2,
                        null);
        if (query2 != null) {
            try {
                if (query2.moveToFirst()) {
                    int columnIndexOrThrow = query2.getColumnIndexOrThrow("_data");
                    String string3 = query2.getString(columnIndexOrThrow);
                    // The path must be non-empty and exist on disk. This return closes the cursor
                    // itself because it skips the close after the block.
                    if (string3 != null
                            && string3.length() > 0
                            && new File(string3).exists()) {
                        query2.close();
                        return string3;
                    }
                }
            } catch (Throwable th2) {
                CloseableKt.closeFinally(query2, th2);
                throw th2;
            }
            query2.close();
        }
        return null;
    }

    public zzafy createExtractor(Object... objArr) {
        Constructor constructor;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondary;
        // The lock keeps concurrent callers from all attempting the lookup. Construction runs
        // outside it.
        synchronized (atomicBoolean) {
            if (atomicBoolean.get()) {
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
        try {
            return (zzafy) constructor.newInstance(objArr);
        } catch (Exception e3) {
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure the cast is unchecked, so the original throwable leaves as-is
        // and the return type is never produced.
        throw (T) thrown;
    }
}
