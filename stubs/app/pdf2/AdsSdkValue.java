/*
 * Plain stand-in for an internal value of the Google Mobile Ads SDK (not served here) that R8 merged
 * into the app's package; DynamicHandler's kind 20 copies it. It holds nothing.
 */
package app.pdf2;

public final class AdsSdkValue {

    public AdsSdkValue(AdsSdkValue source) {
    }
}
