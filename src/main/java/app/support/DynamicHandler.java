/*
 * Works as one multi-role adapter: the constructor that builds an instance fixes kind and decides
 * what the untyped slots primary and secondary hold, and every method then casts those slots to
 * the types it expects. Calling a method on an instance built for another role therefore fails
 * with ClassCastException. Roles include SharedPreferences storage for kind 19, a lazily created
 * cache directory, PDF record bookkeeping through Room (createFileEntries, updateRecord, listAll,
 * saveAsync), display-name lookup through a ContentResolver, ConstraintSet XML parsing and Glide
 * bitmap-drawable encoding. It also serves as the callback for several Play services interfaces,
 * and k, l and o branch on kind to pick the target. getInstance lazily creates one shared instance
 * from App.instance.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.d1_2;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.fj;
import com.google.android.gms.internal.ads.gj;
import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.my;
import com.google.android.gms.internal.ads.oa_2;
import com.google.android.gms.internal.ads.zg;
import com.google.android.gms.internal.ads.zzatz;
import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbiq;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbpq;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzbwv;
import com.google.android.gms.internal.ads.zzcam;
import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.ads.zzcfr;
import com.google.android.gms.internal.ads.zzcfy;
import com.google.android.gms.internal.ads.zzcga;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcmq;
import com.google.android.gms.internal.ads.zzcxt;
import com.google.android.gms.internal.ads.zzcyi;
import com.google.android.gms.internal.ads.zzdde;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzdnn;
import com.google.android.gms.internal.ads.zzdno;
import com.google.android.gms.internal.ads.zzdpo;
import com.google.android.gms.internal.ads.zzdro;
import com.google.android.gms.internal.ads.zzdux;
import com.google.android.gms.internal.ads.zzeii;
import com.google.android.gms.internal.ads.zzeln;
import com.google.android.gms.internal.ads.zzelv;
import com.google.android.gms.internal.ads.zzerg;
import com.google.android.gms.internal.ads.zzfhz;
import com.google.android.gms.internal.ads.zzfjk;
import com.google.android.gms.internal.ads.zzfjt;
import com.google.android.gms.internal.ads.zzfjw;
import com.google.android.gms.internal.ads.zzfjx;
import com.google.android.gms.internal.ads.zzfjz;
import com.google.android.gms.internal.ads.zzfkd;
import com.google.android.gms.internal.ads.zzfkf;
import com.google.android.gms.internal.ads.zzflf;
import com.google.android.gms.internal.ads.zzflw;
import com.google.android.gms.internal.ads.zzfma;
import com.google.android.gms.internal.ads.zzfoq;
import com.google.android.gms.internal.ads.zzfor;
import com.google.android.gms.internal.ads.zzfpe;
import com.google.android.gms.internal.ads.zzfpl;
import com.google.android.gms.internal.ads.zzfuw;
import com.google.android.gms.internal.ads.zzfuy;
import com.google.android.gms.internal.ads.zzhbt;
import com.google.android.gms.internal.ads.zzhdz;
import com.google.android.gms.internal.ads.zzhlc;
import com.google.android.gms.internal.ads.zzhnj;
import com.google.android.gms.internal.ads.zzhnk;
import com.google.android.gms.internal.ads.zzhnl;
import com.google.android.gms.internal.ads.zzimt;
import com.google.android.gms.internal.ads.zzimv;
import com.google.android.gms.internal.ads.zziy;
import com.google.android.gms.internal.ads.zziz;
import com.google.android.gms.internal.ads.zzja;
import com.google.android.gms.internal.consent_sdk.k0_2;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjp;
import com.pp.pdfviewer.App;

import app.StringUtils;
import app.callbacks.DispatchRunnable;
import app.pdf2.InsertEntity;
import app.pdf2.DatabaseQuery;
import app.pdf2.AdsSdkValue;
import app.pdf2.PdfTaskHelper;
import data.DatabaseProvider;
import models.Pdf;
import models.PdfEntityState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DynamicHandler implements zzo, zzjp, zzatz, MediationAdLoadCallback, zzhbt, zzfjz, zzcmq, zg, zzdno, zzfoq, zzdio, zzhnk, zzay, e_2, ResourceEncoder {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile DynamicHandler instance;

    public static DynamicHandler fallbackInstance;

    // selects which role the shared callback methods play
    public final int kind;
    /**
     * The meaning of primary and secondary depends on which constructor ran; both are reassigned
     * by a_5, d and updateFilters, so they are not fixed after construction.
     */
    public Object primary;
    public Object secondary;
    
    
    /**
     * Takes the slots in the order primary, secondary, kind; the constructor taking kind first
     * (kind, secondary, primary) swaps them, so check the order before adding a call.
     */
    public DynamicHandler(Object primary, Object secondary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    

    /**
     * The outer check skips locking once the instance exists, and the inner check under the class
     * lock stops two racing threads from each building one.
     */
    public static DynamicHandler getInstance() {
        if (instance == null) {
            synchronized (DynamicHandler.class) {
                if (instance == null) {
                    instance = new DynamicHandler(App.instance);
                }
            }
        }
        return instance;
    }
    
    

    private final void ignoreError(Throwable ignored) {
    }
    
    

    /**
     * Builds a zziy from retainIn, then removes from its map every key of retainIn.a that is not
     * in keysToRetain. For example, keys {x, y, z} with a list [x, q] leave only x, and q adds
     * nothing. Duplicate list entries collapse in the HashSet.
     */
    public static final zziz retainKeys(zziz retainIn, List keysToRetain) {
        zziy copied = new zziy(retainIn);
        HashSet keepKeys = new HashSet(keysToRetain);
        Iterator iterator = retainIn.a.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (!keepKeys.contains(key)) {
                copied.a.remove(key);
            }
        }
        return new zziz(copied.a);
    }

    /**
     * Each write uses commit(), which writes synchronously and reports success. An unsupported
     * type is logged and counted as a failure, so it also ends in IOException. A null value
     * matches no branch, and value.getClass() then throws NullPointerException.
     */
    public void putPreference(Object value, String key) throws IOException {
        String app = (String) this.primary;
        SharedPreferences sp = (SharedPreferences) this.secondary;
        boolean success;
        if (value instanceof String) {
            success = sp.edit().putString(key, (String) value).commit();
        } else if (value instanceof Long) {
            success = sp.edit().putLong(key, (Long) value).commit();
        } else if (value instanceof Boolean) {
            success = sp.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            success = sp.edit().putInt(key, (Integer) value).commit();
        } else {
            String cls = String.valueOf((Object) value.getClass());
            // The capacity 33 is the length of the fixed text: 24 for "Unexpected object class "
            // plus 9 for " for app ".
            Log.e("GpidLifecycleSPHandler", StringUtils.appendAll(new StringBuilder(cls.length() + 33 + String.valueOf(app).length()), "Unexpected object class ", cls, " for app ", app));
            success = false;
        }
        if (!success) {
            // The capacity 25 is 16 for "Failed to store " plus 9 for " for app "; it only sizes
            // the builder.
            String message = StringUtils.appendAll(new StringBuilder(key.length() + 25 + String.valueOf(app).length()), "Failed to store ", key, " for app ", app);
            throw new IOException(message);
        }
    }

    /**
     * Throws only when commit() reports that the write failed; the 26 in the builder capacity is
     * 17 for "Failed to remove " plus 9 for " for app ".
     */
    public void removePreference(String key) throws IOException {
        if (!((SharedPreferences) this.secondary).edit().remove(key).commit()) {
            String message = StringUtils.appendAll(new StringBuilder(key.length() + 26 + String.valueOf((String) this.primary).length()), "Failed to remove ", key, " for app ", (String) this.primary);
            throw new IOException(message);
        }
    }

    @Override
    public File a_5() {
        if (((File) this.primary) == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }
        return (File) this.primary;
    }

    /**
     * Formats fields y and C of the VersionInfoParcel in primary as "y.C". For example, y = 12 and
     * C = 3 give a builder capacity of 2 + 1 + 1 = 4 and the string "12.3". That version goes into
     * a zzfuy, which is then paired with the WebView held in secondary.
     */
    @Override
    public Object a_4() {
        VersionInfoParcel versionInfoParcel = (VersionInfoParcel) this.primary;
        int major = versionInfoParcel.y;
        int minor = versionInfoParcel.C;
        String version = new StringBuilder(String.valueOf(major).length() + 1 + String.valueOf(minor).length()).append(major).append(".").append(minor).toString();
        if (TextUtils.isEmpty("Google")) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        if (TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Version is null or empty");
        }
        zzfuy partner = new zzfuy("Google", version);
        WebView webView = (WebView) this.secondary;
        return new zzfuw(partner, webView);
    }

    @Override
    public void a() {
        zzbjg listener = (zzbjg) this.secondary;
        ((zzerg) this.primary).a.X3(listener);
    }

    @Override
    public zzfkf b_4() {
        return (zzfkf) this.secondary;
    }

    @Override
    public void c(long timestamp, Bundle bundle, String origin, String name) {
        try {
            ((zzda) this.primary).z1(timestamp, bundle, origin, name);
        } catch (RemoteException e) {
            AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.secondary;
            zzic measurement = appMeasurementDynamiteService.x;
            if (measurement != null) {
                zzgu logger = measurement.F;
                zzic.l(logger);
                logger.I.b(e, "Event interceptor threw exception");
            }
        }
    }

    @Override
    public DynamicHandler d(zzbs config) {
        this.secondary = config;
        return this;
    }

    @Override
    public zzg e(zzao value) {
        zzg copy = ((zzg) this.primary).c();
        String name = (String) this.secondary;
        copy.f(name, value);
        copy.d.put(name, Boolean.TRUE);
        return copy;
    }

    @Override
    public Object f(zzhdz source) {
        return ((zzhnj) this.primary).a(source.a(), ((zzhnl) this.secondary).b());
    }

    /**
     * Keeps the input order. A path whose file no longer exists is skipped, and a DatabaseQuery
     * (mode 4) for that path is run through DBUtil.performBlocking.
     */
    public ArrayList createFileEntries(List pdfEntities) {
        ArrayList list = new ArrayList();
        // Entries are processed in input order, so surviving Pdf objects keep the same relative
        // order.
        for (PdfEntityState state : (List<PdfEntityState>) pdfEntities) {
            File file = new File(state.path);
            Pdf pdf;
            if (file.exists()) {
                pdf = new Pdf(file, state.lastOpenedPage);
            } else {
                PdfTaskHelper dao = (PdfTaskHelper) this.primary;
                // For a path whose file is gone, the DatabaseQuery with mode 4 runs synchronously
                // on the calling thread before the loop moves on.
                DBUtil.performBlocking((RoomDatabase) dao.primary, false, true, new DatabaseQuery(state.path, 4));
                pdf = null;
            }
            // Only existing files produce a Pdf, so three states with one missing file give a list
            // of two.
            if (pdf != null) {
                list.add(pdf);
            }
        }
        return list;
    }

    /**
     * Queries only the _display_name column of the Uri in secondary. It returns the first row's
     * value, or null when there are no rows or the value is null.
     */
    public String queryDisplayName() {
        Context context = (Context) this.primary;
        Uri uri = (Uri) this.secondary;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // If query returns a null cursor, moveToFirst throws NullPointerException, which the
            // catch below turns into a warning and a null result.
            cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    // A RuntimeException from close propagates out of finally and replaces any
                    // return value; checked close failures are ignored.
                    cursor.close();
                } catch (RuntimeException closeError) {
                    throw closeError;
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void j(Object listener) {
        ((zzfpl) listener).q((zzfpe) ((zzfor) this.primary).x, ((zzfor) this.primary).y, (Throwable) this.secondary);
    }

    @Override
    public void k(AdError adError) {
        try {
            switch (this.kind) {
                case 6:
                    ((zzbwp) this.primary).y(adError.a());
                    break;
                default:
                    ((zzbwv) this.primary).y(adError.a());
                    break;
            }
        } catch (RemoteException e) {
            com.google.android.gms.ads.internal.util.client.zzo.d("", e);
        }
    }

    @Override
    public void l(Object outcome) {
        switch (this.kind) {
            case 8:
                ((zzcga) this.primary).j(outcome);
                return;
            case 10: {
                zzcyi adapter = (zzcyi) this.secondary;
                zzcxt result = (zzcxt) outcome;
                adapter.getClass();
                // Kind 10 first queues an ib_2 built from the adapter on the zzcfr.f executor,
                // then forwards the result to the d1_2 callback; o follows the same order.
                zzcfr.f.execute(new ib_2(4, adapter));
                ((d1_2) this.primary).l(result);
                return;
            }
            case 11:
                ((zzdpo) this.secondary).n((View) this.primary, (zzeln) outcome);
                return;
            case 13:
                ((zzcku) outcome).n0((String) this.primary, (zzbpq) this.secondary);
                return;
            default: {
                String value = (String) outcome;
                try {
                    zzcav service = (zzcav) this.secondary;
                    zzcam client = (zzcam) this.primary;
                    Parcel parcel = service.t0();
                    parcel.writeString(value);
                    zzbeg.c(parcel, client);
                    service.x0(parcel, 1);
                } catch (RemoteException e) {
                    zze.l("Service can't call client", e);
                }
                return;
            }
        }
    }

    public List listAll() {
        // Calls queryPdfFiles on the helper in secondary, passing null and the object in primary.
        PdfTaskHelper repository = (PdfTaskHelper) this.secondary;
        PdfTaskHelper dao = (PdfTaskHelper) this.primary;
        return repository.queryPdfFiles(null, dao);
    }

    /**
     * Only the first attribute named "id" is used. The whole element body is read into one
     * ConstraintSet, which is then stored under that id in the SparseArray held in secondary.
     * If there is no id attribute, nothing is read or stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int i = 0;
        while (true) {
            if (i >= attributeCount) {
                break;
            }
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                // Both ids start at -1. If the value has no '/', no resource lookup happens.
                int resolvedId = -1;
                int id = -1;
                // The value is taken after its first '/', so "@+id/foo" looks up "foo" in this
                // package's id resources.
                if (attributeValue.contains("/")) {
                    resolvedId = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf('/') + 1), "id", context.getPackageName());
                }
                // Without a resolved id, the value minus its first character is parsed as a
                // number, so "@12" gives 12. A non-numeric rest throws NumberFormatException, and
                // a one-character value only logs, leaving id at -1.
                if (resolvedId != -1) {
                    id = resolvedId;
                } else if (attributeValue.length() > 1) {
                    id = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
                // Child elements such as Motion, Layout, Transform, PropertySet
                // and custom attributes fill the constraint that is currently
                // open. Outside one they abort with the parser line number.
                // End tags are matched case-insensitively, using Locale.ROOT so the
                // lowercasing does not depend on the device locale.
                // Closing a constraint stores it under its own viewId and
                // clears it, so the next child element needs a new opening
                // tag.
                constraintSet.load(context, xmlResourceParser);
                ((SparseArray) this.secondary).put(id, constraintSet);
                return;
            } else {
                i++;
            }
        }
    }

    @Override
    public void o(Throwable error) {
        switch (this.kind) {
            case 8:
                ((zzcfy) this.secondary).a_6();
                break;
            case 10:
                zzcyi adapter = (zzcyi) this.secondary;
                adapter.getClass();
                zzcfr.f.execute(new ib_2(4, adapter));
                ((d1_2) this.primary).o(error);
                break;
            case 11:
                k6_2 flag = zzbiq.j6;
                if (((Boolean) zzba.e.c.a(flag)).booleanValue()) {
                    zzt.C.h.e("omid native display exp", error);
                }
                break;
            case 13:
                break;
            default:
                try {
                    zzcav service = (zzcav) this.secondary;
                    Parcelable.Creator<com.google.android.gms.ads.internal.util.zzba> creator = com.google.android.gms.ads.internal.util.zzba.CREATOR;
                    com.google.android.gms.ads.internal.client.zze adError = zzfma.a(error);
                    // When TextUtils.isEmpty holds for the throwable's own message, the message from
                    // adError.y is sent instead.
                    String message = TextUtils.isEmpty(error.getMessage()) ? adError.y : error.getMessage();
                    com.google.android.gms.ads.internal.util.zzba failure = new com.google.android.gms.ads.internal.util.zzba(message, adError.x);
                    Parcel parcel = service.t0();
                    zzbeg.c(parcel, failure);
                    service.x0(parcel, 2);
                    break;
                } catch (RemoteException e) {
                    zze.l("Service can't call client", e);
                    break;
                }
        }
    }

    @Override
    public void p(boolean enabled, Context context, zzdde source) throws zzdnn {
        try {
            zzelv holder = (zzelv) this.primary;
            zzflw adapter = (zzflw) holder.b;
            adapter.b(enabled);
            try {
                adapter.a.C2(ObjectWrapper.wrap(context));
            } catch (Throwable th) {
                throw new zzflf(th);
            }
        } catch (zzflf e) {
            throw new zzdnn(e.getCause());
        }
    }

    /**
     * Always TRANSFORMED, whatever options is.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public void r(String message, int code, String detail, boolean flag) {
        zzdro bridge = (zzdro) this.primary;
        Map map = (Map) this.secondary;
        HashMap payload = new HashMap();
        payload.put("messageType", "validatorHtmlLoaded");
        payload.put("id", (String) map.get("id"));
        bridge.b.d(payload);
    }

    /**
     * Runs the path update inside one database transaction.
     */
    public void saveAsync(String oldPath, String newPath) {
        // runInTransaction runs the DispatchRunnable on the calling thread and returns only after
        // the transaction ends. This instance is passed along with both paths.
        RoomDatabase db = DatabaseProvider.getInstance().database;
        DispatchRunnable task = new DispatchRunnable(this, oldPath, newPath, 8);
        db.runInTransaction(task);
    }

    /**
     * Null arguments leave the stored field unchanged. favorite maps to isInFavorite and recent to
     * isRecent. If no record exists, the new one starts with both flags false, the current time
     * and position 0.
     */
    public void updateRecord(String path, Boolean favorite, Boolean recent, Long lastAccessedAt, Integer lastPage) {
        PdfTaskHelper dao = (PdfTaskHelper) this.primary;
        // Reads the current record synchronously. The later write is a separate performBlocking
        // call, so the read and the write are two distinct steps.
        PdfEntityState pdfEntityState = (PdfEntityState) DBUtil.performBlocking((RoomDatabase) dao.primary, true, false, new DatabaseQuery(path, 1));
        if (pdfEntityState == null) {
            // For example, updateRecord("a.pdf", true, null, null, null) with no stored row saves
            // favorite true, recent false, the current time and page 0.
            pdfEntityState = new PdfEntityState(path, Boolean.FALSE, Boolean.FALSE, System.currentTimeMillis(), 0);
        }
        if (recent != null) {
            pdfEntityState.isRecent = recent;
        }
        if (favorite != null) {
            pdfEntityState.isInFavorite = favorite;
        }
        if (lastAccessedAt != null) {
            pdfEntityState.lastAccessedAt = lastAccessedAt;
        }
        if (lastPage != null) {
            pdfEntityState.lastOpenedPage = lastPage;
        }
        // Writes the merged record through an InsertEntity built with mode 1 and the dao,
        // synchronously on the calling thread.
        DBUtil.performBlocking((RoomDatabase) dao.primary, false, true, new InsertEntity(1, dao, pdfEntityState));
    }

    public void updateFilters(zziz filters) {
        // Iterates over a copy of the listener map, so a listener may change the original map from
        // inside a() without breaking the loop.
        for (Map.Entry entry : (Iterable<Map.Entry>) new HashMap((HashMap) this.primary).entrySet()) {
            zzja listener = (zzja) entry.getKey();
            List keys = (List) entry.getValue();
            // A listener is notified only when the keys it watches differ between the new and the
            // previous filters. For example, a listener watching [x] is not called when {x:1, y:2}
            // changes to {x:1, y:3}.
            if (!retainKeys(filters, keys).equals(retainKeys((zziz) this.secondary, keys))) {
                listener.a();
            }
        }
        // The new filters become the baseline for the next comparison only after every listener
        // has been checked.
        this.secondary = filters;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        BitmapEncoder writer = (BitmapEncoder) this.secondary;
        Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        BitmapPool recycler = (BitmapPool) this.primary;
        return writer.encode(new BitmapResource(bitmap, recycler), file, options);
    }

    public zzfjw getValue() {
        // Calls b() on the zzimt in secondary, which the kind-9 constructor sets up.
        return (zzfjw) ((zzimt) this.secondary).b();
    }

    public k0_2 buildForm() {
        // Fails with "<canonical name> must be set" until d has stored a config in secondary.
        if (((zzbs) this.secondary) == null) {
            throw new IllegalStateException(String.valueOf(zzbs.class.getCanonicalName()).concat(" must be set"));
        }
        return new k0_2((com.google.android.gms.internal.consent_sdk.b_2) this.primary, (zzbs) this.secondary);
    }

    /**
     * Leaves both slots null.
     */
    public DynamicHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Argument order is kind, secondary, primary, the reverse of the slot order used elsewhere.
     */
    public DynamicHandler(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 19 feeds putPreference and removePreference. Any other kind keeps only the context.
     * primary stays null so a_5 can create its directory lazily.
     */
    public DynamicHandler(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.primary = context.getPackageName();
                // MODE_PRIVATE limits the "paid_storage_sp" file to this app. The package name in
                // primary appears only in error and log messages.
                this.secondary = context.getSharedPreferences("paid_storage_sp", Context.MODE_PRIVATE);
                return;
            default:
                this.secondary = context;
                this.primary = null;
                return;
        }
    }

    public DynamicHandler() {
        this.kind = 20;
        this.primary = new AdsSdkValue((AdsSdkValue) zzhlc.b.primary);
        // Arrays.copyOf always yields 10 longs: it truncates a longer source and pads a shorter
        // one with zeros.
        this.secondary = Arrays.copyOf((long[]) zzhlc.b.secondary, 10);
    }

    public DynamicHandler(my config) {
        this.kind = 22;
        // Starts with no listeners, and zziz.b is the baseline that the first updateFilters
        // compares against.
        this.primary = new HashMap();
        this.secondary = zziz.b;
    }

    public DynamicHandler(oa_2 builder, Context context, String adUnitId) {
        this.kind = 9;
        zzimv contextProvider = zzimv.a(context);
        zzimt firstSource = builder.L0;
        zzimt secondSource = builder.M0;
        zzfhz combinedProvider = new zzfhz(firstSource, secondSource, contextProvider);
        zzimt wrappedProvider = zzimt.a(new zzfjk(firstSource));
        zzimt defaultProvider = zzimt.a(fj.a);
        int flag = gj.a;
        // The same builtProvider, wrappedProvider and defaultProvider objects feed both the
        // primary and the secondary chains built below.
        zzimt builtProvider = zzimt.a(new zzfjt(contextProvider, builder.d, builder.K, combinedProvider, wrappedProvider, defaultProvider));
        this.primary = zzimt.a(new zzfkd(builtProvider, wrappedProvider, defaultProvider));
        zzimv adUnitProvider = zzimv.c(adUnitId);
        this.secondary = zzimt.a(new zzfjx(adUnitProvider, builtProvider, contextProvider, wrappedProvider, defaultProvider, builder.j, builder.L, builder.o));
    }

    public DynamicHandler(zzcyi adapter, d1_2 callback) {
        this.kind = 10;
        this.primary = callback;
        // getClass() throws NullPointerException right away when adapter is null, before the
        // instance is used as a callback.
        adapter.getClass();
        this.secondary = adapter;
    }

    public DynamicHandler(zzdux owner, String name, zzbpq handler) {
        this.kind = 13;
        this.primary = name;
        this.secondary = handler;
        // owner is only null-checked this way and is not kept.
        owner.getClass();
    }

    public DynamicHandler(zzeii owner, zzcav service, zzcam client) {
        this.kind = 14;
        this.secondary = service;
        this.primary = client;
        // Like the kind-13 constructor, owner is only null-checked; service and client serve the
        // default branches of l and o.
        owner.getClass();
    }

    public DynamicHandler(com.google.android.gms.internal.consent_sdk.b_2 consentClient) {
        this.kind = 24;
        // secondary stays null until d stores a config, so buildForm fails before that.
        this.primary = consentClient;
    }

    public DynamicHandler(App app) {
        this.kind = 0;
        // Both slots are read by listAll and by the Room-backed record methods, which cast them as
        // needed.
        this.primary = DatabaseProvider.getInstance().database.pdfDao();
        this.secondary = new PdfTaskHelper(app);
    }

    /**
     * Keeps primary, secondary and kind; the leading argument is not stored.
     */
    public DynamicHandler(Object unused, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
}
