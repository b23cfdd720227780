/*
 * Plain stand-in for a future-chain step of the Google Mobile Ads SDK (not served here).
 */
package chain;

public final class ChainStep {

    public ChainStep(Object loader, Object callback, Object step, int kind) {
    }
}
