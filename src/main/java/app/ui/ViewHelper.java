/*
 * Shared helper whose type field picks what create returns; the other interface methods do not
 * read type. Static routines trim a rectangle down to the rows and columns where grid.a returns
 * non-zero, polling a CancellationSignal while they scan. The bitmap methods keep no pool: every
 * request allocates a new bitmap and every returned bitmap is recycled. It also gives an
 * EditTextPreference summary and keeps a card's drawable and padding in step with its CardView
 * settings.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.ads.b2_2;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.pp.pdfviewer.R;

import widget.PageListener;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONObject;

import cache.Pool;
import keys.KeyUpdater;
import recycle.Recycler;
import card.CardDrawable;
import card.CardMath;
import load.Loader;
import callback.Listener;
import buffer.BufferHolder;
import factory.Factory;
import observe.Observer;

public class ViewHelper implements Pool, KeyUpdater, Recycler, zzh, Loader, SuccessContinuation, Listener, Factory, Observer {
    /**
     * type 9 makes create return a new ArrayList and any other value a new BufferHolder; the JSON
     * constructor sets it to 6.
     */
    public final int type;
    public static ViewHelper instance;

    public ViewHelper(int type) {
        this.type = type;
    }

    /**
     * Appends rect narrowed to its cropped left and right edges but keeping its own top and
     * bottom. It does this only when grid.a over the cropped area is at least 2 and that area is
     * at least two rows tall; an empty crop adds nothing.
     */
    public static void addCroppedRect(b2_2 grid, ArrayList rects, Rect rect, CancellationSignal cancellationSignal) {
        Rect cropRect = cropToContent(grid, rect, cancellationSignal);
        if (cropRect.isEmpty()) {
            return;
        }
        if (grid.a(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) >= 2) {
            if (cropRect.width() >= 1 && cropRect.height() >= 2) {
                rects.add(new Rect(cropRect.left, rect.top, cropRect.right, rect.bottom));
            }
        }
    }

    /**
     * Shrinks rect to the smallest rectangle whose outer rows and columns give a non-zero grid.a,
     * and returns an empty Rect when nothing is left. throwIfCanceled can throw
     * OperationCanceledException partway through the scan.
     */
    public static Rect cropToContent(b2_2 grid, Rect rect, CancellationSignal cancellationSignal) {
        int colCount = grid.a;
        // Clamps to 0..grid.a across and 0..grid.b down, keeping right no less than left and
        // bottom no less than top. For example, with grid.a 100 and grid.b 50, rect (-10, 5, 120,
        // 60) becomes (0, 5, 100, 50).
        int left = Math.max(0, Math.min(colCount, rect.left));
        int rowCount = grid.b;
        int top = Math.max(0, Math.min(rowCount, rect.top));
        int right = Math.max(left, Math.min(colCount, rect.right));
        int bottom = Math.max(top, Math.min(rowCount, rect.bottom));
        Rect resultRect = new Rect(left, top, right, bottom);
        if (resultRect.isEmpty()) {
            return new Rect();
        }
        // Skip empty rows from the top, checking for cancellation every 32 lines.
        int actualTop = resultRect.top;
        while (actualTop < resultRect.bottom && grid.a(resultRect.left, actualTop, resultRect.right, actualTop + 1) == 0) {
            // The index & 31 is zero at 0, 32, 64 and so on, so the signal is polled once every 32
            // steps rather than on each step.
            if ((actualTop & 31) == 0) {
                cancellationSignal.throwIfCanceled();
            }
            actualTop++;
        }
        // Every row gave 0, so the bottom, left and right scans would have no range to test.
        if (actualTop >= resultRect.bottom) {
            return new Rect();
        }
        // The bottom scan stops at actualTop at the latest. The column scans then test only rows
        // actualTop through actualBottom, so rows already trimmed no longer count.
        int actualBottom = resultRect.bottom - 1;
        while (actualBottom >= actualTop && grid.a(resultRect.left, actualBottom, resultRect.right, actualBottom + 1) == 0) {
            if ((actualBottom & 31) == 0) {
                cancellationSignal.throwIfCanceled();
            }
            actualBottom--;
        }
        int actualLeft = resultRect.left;
        while (actualLeft < resultRect.right && grid.a(actualLeft, actualTop, actualLeft + 1, actualBottom + 1) == 0) {
            if ((actualLeft & 31) == 0) {
                cancellationSignal.throwIfCanceled();
            }
            actualLeft++;
        }
        int actualRight = resultRect.right - 1;
        while (true) {
            if (actualRight >= actualLeft && grid.a(actualRight, actualTop, actualRight + 1, actualBottom + 1) == 0) {
                if ((actualRight & 31) == 0) {
                    cancellationSignal.throwIfCanceled();
                }
                --actualRight;
            } else {
                break;
            }
        }
        // Bottom and right are tracked as inclusive indexes; adding 1 turns them back into Rect's
        // exclusive edges.
        return (actualLeft <= actualRight && actualTop <= actualBottom) ? new Rect(actualLeft, actualTop, actualRight + 1, actualBottom + 1) : new Rect();
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Task then(Object next) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public Object create() {
        switch (type) {
            case 9:
                return new ArrayList();
            default:
                return new BufferHolder();
        }
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public CharSequence provideSummary(Preference charSequence) {
        // TextUtils.isEmpty treats null and an empty string alike, so an unset preference shows
        // the not_set string resource instead of a blank.
        EditTextPreference preference = (EditTextPreference) charSequence;
        if (TextUtils.isEmpty(preference.getText())) {
            return preference.x.getString(R.string.not_set);
        }
        return preference.getText();
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void record(long l, String string) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public Object apply(Object object) {
        return ((zzlk)object).c();
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * A returned bitmap is recycled at once and not kept, so get and getDirty always allocate a
     * new bitmap of the requested size and config.
     */
    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    public ViewHelper(JSONObject json) {
        type = 6;
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    /**
     * Copies the radius and the CardView's compat-padding and corner-overlap flags into the
     * holder's CardDrawable, then sets the holder's padding to match.
     */
    public void applyCardPadding(PageListener holder, float radius) {
        CardDrawable drawable = (CardDrawable)((Drawable)holder.background);
        CardView cardView = (CardView)holder.cardView;
        boolean useCompat = cardView.getUseCompatPadding();
        boolean preventOverlap = cardView.getPreventCornerOverlap();
        // The drawable recomputes its bounds and is invalidated only when at least one of the
        // three values changed, so an unchanged call causes no redraw.
        if (radius != drawable.radius || drawable.useCompatPadding != useCompat || drawable.preventCornerOverlap != preventOverlap) {
            drawable.radius = radius;
            drawable.useCompatPadding = useCompat;
            drawable.preventCornerOverlap = preventOverlap;
            drawable.refreshBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the content sits flush with the card, so any padding set by an
        // earlier call is cleared.
        if (!cardView.getUseCompatPadding()) {
            holder.setPadding(0, 0, 0, 0);
            return;
        }
        CardDrawable cardDrawable = (CardDrawable)((Drawable)holder.background);
        float cornerRadius = cardDrawable.radius;
        float verticalLimit = cardDrawable.padding;
        // The CardMath results are rounded up, for example 4.2 becomes 5, so the padding is never
        // smaller than the computed value.
        int horizontalPadding = (int)Math.ceil((double)CardMath.getHorizontalPadding(cornerRadius, verticalLimit, cardView.getPreventCornerOverlap()));
        int verticalPadding = (int)Math.ceil((double)CardMath.getVerticalPadding(cornerRadius, verticalLimit, cardView.getPreventCornerOverlap()));
        holder.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
