package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.d1_2;

import app.compat.FileUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pp.pdfviewer.PremiumLandingActivity;

import kotlin.collections.CollectionsKt;

/**
 * Action 0 starts the purchase flow, and any other action closes the paywall.
 */
public final class PaywallClickListener implements View.OnClickListener {

    public final int action;
    public final PremiumLandingActivity activity;

    public PaywallClickListener(PremiumLandingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PremiumLandingActivity mainActivity = this.activity;
        int resultCode;
        switch (action) {
            case 0: {
                resultCode = PremiumLandingActivity.defaultCode;
                FileUtils.logAnalyticsEvent("paywall_continue");
                d1_2 billing = mainActivity.billing;
                DispatchAction callback = new DispatchAction(3, mainActivity);

                ProductDetails proSkuDetails = (ProductDetails) billing.C;

                // Without loaded product details no purchase can start. The problem is reported
                // through FirebaseCrashlytics and a short toast is shown.
                if (proSkuDetails == null) {
                    String errorMessage = "billing error proSkuDetails is null";
                    RuntimeException exception = new RuntimeException(errorMessage);
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    CharSequence text = "Billing error";
                    int duration = 0;
                    Toast.makeText(mainActivity, text, duration).show();
                    return;
                }

                // The callback is attached before the flow launches.
                billing.D = callback;
                // setProductDetails also takes the one-time offer token when the details have
                // one, and build() checks the details and the token.
                // Details with a non-null subscriptionOfferDetails need an offer token. Without one, the click throws
                // NullPointerException.
                BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        // The offer token is copied only when both getOneTimePurchaseOfferDetails() and its token are non-null.
                        .setProductDetails(proSkuDetails)
                        .build();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(CollectionsKt.listOf(productDetailsParams))
                        .build();

                FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                // The client's state is read by isReady and getConnectionState. It is reported as a non-fatal
                // exception on every launch, before launchBillingFlow() starts the flow.
                BillingClient billingClient = (BillingClient) billing.y;
                boolean isReady = billingClient.isReady();
                int connectionState = billingClient.getConnectionState();
                String message = "launchBillingFlow billingClient.isReady: " + isReady + " billingClient.connectionState: "
                        + connectionState;
                crashReporter.recordException(new RuntimeException(message));

                billingClient.launchBillingFlow(mainActivity, flowParams);
                return;
            }
            default:
                resultCode = PremiumLandingActivity.defaultCode;
                mainActivity.finish();
                return;
        }
    }
}
