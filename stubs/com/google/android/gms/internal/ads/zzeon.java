/*
 * Plain stand-in for a queued-load manager of the Google Mobile Ads SDK (not served here): its queue (h) stays empty and starting an item does nothing.
 */
package com.google.android.gms.internal.ads;

public class zzeon {
    public final Queue h = new Queue();

    public void a(zzfkf item) {
    }

    public static final class Queue {

        /** The next queued item: none. */
        public zzfkf a() {
            return null;
        }

        public void b(zzepe result, zzfkf item) {
        }

        public void c(zzfkf item) {
        }
    }
}
