/*
 * Acts on the result of a consent form. When no error came back and a() on the stored zzj returns
 * true, it starts ad setup by passing App.instance to PdfHelper.initializeAds. getAndSet on the
 * activity's initialized flag lets only the first qualifying result do this, even if several
 * results arrive.
 */
package app.callbacks;

import com.google.android.gms.internal.consent_sdk.zzj;
import app.compat.PdfHelper;
import com.pp.pdfviewer.App;
import com.pp.pdfviewer.PDFListActivity;

public final class ConsentResultHandler {

    public final PDFListActivity activity;
    public final zzj consentInfo;

    public ConsentResultHandler(PDFListActivity activity, zzj consentInfo) {
        this.activity = activity;
        this.consentInfo = consentInfo;
    }

    public final void onConsentFormResult(bc.t_2 error) {
        if (error == null) {
            zzj consent = this.consentInfo;
            boolean canRequestAds = consent.a();
            if (canRequestAds) {
                PDFListActivity activity = this.activity;
                // getAndSet reads the old value and sets true in one step. Only a caller that sees
                // false goes on to initialize ads.
                boolean wasInitialized = activity.initialized.getAndSet(true);
                if (!wasInitialized) {
                    App appInstance = App.instance;
                    PdfHelper.initializeAds(appInstance);
                }
            }
        }
    }
}
