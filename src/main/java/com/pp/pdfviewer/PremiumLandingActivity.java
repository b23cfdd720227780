package com.pp.pdfviewer;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.d1_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;

import app.callbacks.PaywallClickListener;
import app.compat.FileUtils;

import kotlin.collections.CollectionsKt;

/**
 * The paywall. The pro product's details are asked of the billing client; "Continue" launches the
 * purchase with them (PaywallClickListener action 0) and "Not now" closes (action 1). Only the
 * billing client's answer, through the billing container, marks the user pro.
 */
public class PremiumLandingActivity extends AppCompatActivity {

    public static final int defaultCode = 0x0;
    /** Id of the one-time pro product in the store. */
    public static final String PRO_PRODUCT_ID = "pro";
    public d1_2 billing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.Theme_MyPdfMaker);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_landing);
        InsetBackgroundLinearLayout rootView = findViewById(R.id.rootView);
        FileUtils.setupEdgeToEdge(getWindow(), rootView);

        billing = App.appContainer;
        findViewById(R.id.btn_continue).setOnClickListener(new PaywallClickListener(this, 0));
        findViewById(R.id.btn_close).setOnClickListener(new PaywallClickListener(this, 1));

        // Without a store the answer is an error and the details stay unset.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRO_PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        ((BillingClient) billing.y).queryProductDetailsAsync(params, (result, productDetails) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetails.isEmpty()) {
                billing.C = productDetails.get(0);
            }
        });
    }
}
