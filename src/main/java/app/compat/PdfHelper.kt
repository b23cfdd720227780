package app.compat

import ads.AdsInitRunnable
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import callbacks.TocEntryComparator
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zzcy
import com.google.android.gms.ads.internal.client.zzel
import com.google.android.gms.ads.internal.client.zzem
import com.google.android.gms.ads.internal.client.zzeu
import com.google.android.gms.ads.internal.client.zzey
import com.google.android.gms.ads.internal.util.client.zzb
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.internal.ads.mf
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzbko
import com.google.android.gms.internal.ads.zzbuy
import com.pp.pdfviewer.App
import com.beldatia.android.pdfium.PdfiumCore
import com.beldatia.android.pdfium.TOCEntry
import document.PdfDocumentRef
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

object PdfHelper {

    @JvmField
    val tocComparator = TocEntryComparator(3)

    /**
     * Returns the title of the last TOC entry that lies at or before the given position,
     * or null when there is none or its title is blank.
     */
    @JvmStatic
    fun findTitleForPage(pageNumber: Int, x: Float, y: Float, sortedToc: List<TOCEntry>): String? {
        if (x < 0f || y < 0f) return null
        return try {
            // Binary search over the entries sorted by page and position.
            var left = 0
            // An empty list gives right = -1, so the loop never runs and the result is null.
            var right = sortedToc.size - 1
            var best: TOCEntry? = null
            while (left <= right) {
                val mid = (left + right) / 2
                val entry = sortedToc[mid]
                // On the same page an entry counts when its y is at least y, so a larger y
                // ranks earlier. The search needs sortedToc ordered so this test holds for a
                // prefix and fails for the rest.
                if (entry.pageIndex < pageNumber || (entry.pageIndex == pageNumber.toLong() && entry.y >= y)) {
                    best = entry
                    left = mid + 1
                } else {
                    right = mid - 1
                }
            }
            best?.title?.takeIf { it.isNotBlank() }
        } catch (t: Throwable) {
            null
        }
    }

    /** Initializes the mobile ads SDK once, on a background thread when the SDK flags allow it. */
    @JvmStatic
    fun initializeAds(applicationContext: App) {
        val manager = zzeu.c()
        // f is checked and set under lock d, so only the first caller goes on to initialize. A
        // concurrent call returns here without waiting.
        synchronized(manager.d) {
            if (manager.f) return
            if (manager.g) return
            manager.f = true
        }
        synchronized(manager.h) {
            try {
                manager.a(applicationContext)
                val client: zzcy? = manager.i
                if (client != null) {
                    client.l3(mf(1, manager))
                    manager.i.o3(zzbuy())
                }
            } catch (e: RemoteException) {
                zzo.g("MobileAdsSettingManager initialization failed", e)
            }
            zzbiq.a(applicationContext)
            // Both branches also need the zzbiq.qc flag. The first gate runs AdsInitRunnable with
            // 1 on zzb.a, the second runs it with 0 on zzb.b.
            if (zzbko.a.c() as Boolean && zzba.e.c.a(zzbiq.qc) as Boolean) {
                zzo.a("Initializing on bg thread")
                zzb.a.execute(AdsInitRunnable(manager, 1))
            } else if (zzbko.b.c() as Boolean && zzba.e.c.a(zzbiq.qc) as Boolean) {
                zzb.b.execute(AdsInitRunnable(manager, 0))
            } else {
                zzo.a("Initializing on calling thread")
                manager.b()
            }
            // These are assigned on every path, even while the background initialization may still
            // be running.
            manager.a = zzem(applicationContext, AdFormat.INTERSTITIAL)
            manager.b = zzey(applicationContext, AdFormat.REWARDED)
            manager.c = zzel(applicationContext, AdFormat.APP_OPEN_AD)
        }
    }

    /**
     * Opens the PDF at [path] (a file path or a content:// URI) and reads its table of contents.
     * Returns an empty list when the file can't be opened.
     */
    suspend fun loadTableOfContents(context: Context, path: String, password: String?): List<TOCEntry> {
        val descriptor = (try {
            if (path.startsWith("content://")) {
                context.contentResolver.openFileDescriptor(Uri.parse(path), "r")
            } else {
                ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            }
        } catch (e: FileNotFoundException) {
            null
        }) ?: return emptyList()
        // The finally block below closes the document before use closes the descriptor it was
        // opened from.
        descriptor.use {
            var document: PdfDocumentRef? = null
            var toc: List<TOCEntry>? = null
            val core = PdfiumCore(context)
            try {
                document = withContext(Dispatchers.IO) { core.openDocument(descriptor, password) }
                withContext(Dispatchers.Default) { toc = core.getTableOfContents(document) }
            } finally {
                // Closing errors are only logged so they don't hide the result or the original failure.
                // The close runs even when the loading coroutine was cancelled.
                try {
                    withContext(NonCancellable + Dispatchers.IO) { core.closeDocument(document) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returns an empty list when the document has no table of contents.
            return toc ?: emptyList()
        }
    }
}
