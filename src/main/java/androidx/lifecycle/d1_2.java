package androidx.lifecycle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import settings.PreferenceHolder;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Shared holder whose role is chosen by kind.
 * Kind 10 is the app's billing container: F is the purchases listener (this object), y the
 * BillingClient, E the preference holder, C the pro ProductDetails and D the callback run when a
 * purchase completes. Kind 12 is a file-info record: y name, C path, D size, E modified, F author.
 * l and o are the ads SDK's result and failure callbacks; they do nothing.
 */
public final class d1_2 implements PurchasesUpdatedListener, PurchasesResponseListener {

    public final int kind;
    public Object y;
    public Object C;
    public Object D;
    public Object E;
    public Object F;

    public d1_2(int kind) {
        this.kind = kind;
        if (kind == 10) {
            this.F = this;
        }
    }

    public final void l(Object result) {
    }

    public final void o(Throwable error) {
    }

    /**
     * A purchase that is not pending marks the user pro, a pending one marks the user not pro.
     */
    public final void savePurchases(List<Purchase> purchases) {
        PreferenceHolder holder = (PreferenceHolder) this.E;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                holder.editor.putBoolean("is_pro_user_key", false).commit();
            } else {
                holder.editor.putBoolean("is_pro_user_key", true).commit();
            }
        }
    }

    /** Purchases made through the billing flow; the purchase callback runs after they are saved. */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        savePurchases(purchases);
        if (this.D != null) {
            ((Function0) this.D).invoke();
        }
    }

    /** Purchases the store already holds, queried once the client is connected. */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            savePurchases(purchases);
        }
    }
}
