/*
 * Waits for the billing client's setup result. Only after a successful setup does it ask the store
 * for in-app purchases, with the billing container as the listener that receives the query's
 * result. A lost connection is not acted on here.
 */
package d3;

import androidx.lifecycle.d1_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Connection listener of the billing client: once connected, the purchases the store holds are
 * read into the billing container.
 */
public final class CallbackAdapter implements BillingClientStateListener {

    public final d1_2 billing;

    public CallbackAdapter(d1_2 billing) {
        this.billing = billing;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any response code other than OK ends the callback here, so no purchase query is made.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        ((BillingClient) billing.y).queryPurchasesAsync(params, billing);
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
