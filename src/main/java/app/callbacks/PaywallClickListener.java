package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.w0_2;

import app.compat.FileUtils;
import com.google.android.gms.internal.play_billing.zzco;
import com.pp.pdfviewer.PremiumLandingActivity;

import h2.t1;

import java.util.ArrayList;
import java.util.List;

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
                w0_2 callback = new w0_2(3, mainActivity);

                s3.e_2 proSkuDetails = (s3.e_2) billing.C;

                // Without loaded product details no purchase can start. The problem is reported
                // through t8.b_2 and a short toast is shown.
                if (proSkuDetails == null) {
                    String errorMessage = "billing error proSkuDetails is null";
                    RuntimeException exception = new RuntimeException(errorMessage);
                    t8.b_2.a().b(exception);

                    CharSequence text = "Billing error";
                    int duration = 0;
                    Toast.makeText(mainActivity, text, duration).show();
                    return;
                }

                // The callback is attached before the flow launches.
                billing.D = callback;
                t1 productDetailsParams = new t1(12, false);
                productDetailsParams.y = proSkuDetails;

                // The offer token is copied only when both a() and its b are non-null.
                if (proSkuDetails.a() != null) {
                    String offerToken = proSkuDetails.a().b;
                    if (offerToken != null) {
                        productDetailsParams.C = offerToken;
                    }
                }

                s3.e_2 productDetails = (s3.e_2) productDetailsParams.y;
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                // Details with a non-null h need an offer token. Without one, the click throws
                // NullPointerException.
                if (productDetails.h != null && (String) productDetailsParams.C == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                List offerDetailsList = com.bumptech.glide.f_2.v(new s3.b_2(productDetailsParams));
                ArrayList productDetailsParamsList = new ArrayList<>(offerDetailsList);
                boolean empty = productDetailsParamsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                productDetailsParamsList.forEach(new s3.q_2());

                com.google.android.gms.internal.ads.b_2 builder = new com.google.android.gms.internal.ads.b_2(0);
                // x is true only when the first entry has a non-empty packageName.
                builder.x = !empty && !((s3.b_2) productDetailsParamsList.get(0)).a.b.optString("packageName").isEmpty();

                boolean oldSkuToken = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean externalTransactionIdEmpty = TextUtils.isEmpty(null);
                if (oldSkuToken && !externalTransactionIdEmpty) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }

                builder.y = new p1.y_2(5);
                builder.D = new ArrayList<>();
                builder.C = zzco.s(productDetailsParamsList);

                t8.b_2 crashReporter = t8.b_2.a();
                // The client's state is read inside its lock on a. It is reported as a non-fatal
                // exception on every launch, before c() starts the flow.
                boolean isReady = ((s3.a_2) billing.y).b();
                s3.a_2 billingClient = (s3.a_2) billing.y;
                int connectionState;
                synchronized (billingClient.a) {
                    connectionState = billingClient.b;
                }
                String message = "launchBillingFlow billingClient.isReady: " + isReady + " billingClient.connectionState: "
                        + connectionState;
                crashReporter.b(new RuntimeException(message));

                ((s3.a_2) billing.y).c(mainActivity, builder);
                return;
            }
            default:
                resultCode = PremiumLandingActivity.defaultCode;
                mainActivity.finish();
                return;
        }
    }
}
