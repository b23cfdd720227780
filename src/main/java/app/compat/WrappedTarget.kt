/*
 * Adapts one wrapped object to several unrelated interfaces: each method casts target to the type
 * it needs, so only the methods matching the object passed in can run, and the rest throw
 * ClassCastException. The secondary constructors set the role, such as Room driver over a
 * SupportSQLiteOpenHelper, flow over a suspend block, Crashlytics settings continuation or
 * rate-reminder preferences. The SharedPreferences constructor also seeds a reminder date, built
 * from the day start that currentDayMillis returns.
 */
package app.compat

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.internal.ads.k6_2
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzgrv
import com.google.android.gms.internal.ads.zzgrw
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.zzfb
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.inject.Provider
import com.google.firebase.installations.local.IidStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import measurement.MeasurementConnector

class WrappedTarget(private val target: Any) :
        SQLiteDriver,
        AnalyticsEventLogger,
        zzgrw,
        SuccessContinuation<Any?, Void>,
        Provider<Any>,
        Flow<Any?> {

    // The rate-reminder role's preferences (PdfListFragment, RateReminderListener).
    @JvmField val preferences: Any = target

    /**
     * When the key is absent (read as -1), the first reminder date is stored as today's day start
     * plus three days, or 259,200,000 ms. An existing value is never overwritten.
     */
    constructor(prefs: SharedPreferences) : this(prefs as Any) {
        if (prefs.getLong("SHOW_NEXT_DATE_TO_RATE_KEY", -1L) == -1L) {
            val today = currentDayMillis()
            val nextDate = TimeUnit.DAYS.toMillis(3L) + today
            prefs.edit().putLong("SHOW_NEXT_DATE_TO_RATE_KEY", nextDate).apply()
        }
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block as Any)

    constructor(openHelper: SupportSQLiteOpenHelper) : this(openHelper as Any)

    constructor(controller: FirebaseCrashlytics, tag: String?) : this(controller as Any)

    /**
     * Builds a new IidStore over the FirebaseApp target on each call.
     */
    override fun get(): Any {
        val dependency = target as FirebaseApp
        return IidStore(dependency)
    }

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shows the soft keyboard. An editable or edit-mode root takes focus itself; otherwise the
     * view already focused in its window is used, and failing that the window's content view.
     */
    fun focusView() {
        val root = target as View? ?: return
        var view: View?
        if (root.isInEditMode || root.onCheckIsTextEditor()) {
            view = root
            view.requestFocus()
        } else {
            view = root.rootView.findFocus()
        }
        if (view == null) {
            view = root.rootView.findViewById<View>(android.R.id.content)
        }
        // The keyboard is only requested while that view's window has focus, and post runs the
        // request later from the view's message queue.
        if (view != null && view.hasWindowFocus()) {
            val shown = view
            view.post {
                (shown.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(shown, 0)
            }
        }
    }

    /**
     * Each collection builds a fresh flow from the stored block, so the block runs again for every
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        flow(target as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
    }

    /**
     * The event must be non-null. A non-empty event.b() is copied into overlay.a only while the
     * flag zzbiq.Kc reads false; the event code then picks the overlay callback.
     */
    override fun e(event: zzgrv?) {
        val overlay = target as zzz
        if (!TextUtils.isEmpty(event!!.b())) {
            val flag: k6_2 = zzbiq.Kc
            if (!(zzba.e.c.a(flag) as Boolean)) {
                overlay.a = event.b()
            }
        }

        when (event.a()) {
            8152 -> overlay.d("onLMDOverlayOpened", HashMap<String, String>())
            8153 -> overlay.d("onLMDOverlayClicked", HashMap<String, String>())
            8155 -> overlay.d("onLMDOverlayClose", HashMap<String, String>())
            // This code resets overlay.a, overlay.b and overlay.e instead of sending a callback.
            8157 -> {
                overlay.a = null
                overlay.b = null
                overlay.e = false
            }

            // These three codes share one callback, with the code passed as text, so 8161 sends
            // {"error": "8161"}; codes not listed send nothing.
            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map.put("error", event.a().toString())
                overlay.d("onLMDOverlayFailedToOpen", map)
            }
        }
    }

    /**
     * A null helper name means an in-memory database, which accepts only ":memory:". Otherwise the
     * names must match in full or after the last '/', so "/data/db/notes.db" accepts "notes.db".
     * Any mismatch throws IllegalArgumentException; a match returns a connection over the writable
     * database.
     */
    override fun open(fileName: String): SQLiteConnection {
        val configuration = target as SupportSQLiteOpenHelper
        val databaseName = configuration.databaseName
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                        "This driver is configured to open an in-memory database but a file-based named " +
                                "'$fileName' was requested.")
            }
        } else if (databaseName != fileName
                && databaseName.substringAfterLast('/') != fileName.substringAfterLast('/')) {
            throw IllegalArgumentException("This driver is configured to open a database named " +
                    "'${configuration.databaseName}' but '$fileName' was requested.")
        }

        return SupportSQLiteConnection(configuration.writableDatabase)
    }

    fun getLayoutParams(): ViewGroup.LayoutParams? {
        return ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun g(): Boolean {
        return true
    }

    /**
     * measuredHeight is only set after a measure pass, so before layout this reads 0.
     */
    fun b(): Int {
        val button = target as ExtendedFloatingActionButton
        return button.measuredHeight
    }

    /**
     * Null settings only log a warning; either way the returned task is already complete with
     * null.
     */
    override fun then(result: Any?): Task<Void> {
        val settings = result as Settings?
        val firebaseCrashlytics = target as FirebaseCrashlytics
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }

        // The controller's crash-time sends are not public; the public send of unsent reports
        // runs in their place.
        firebaseCrashlytics.sendUnsentReports()
        return Tasks.forResult(null)
    }

    /**
     * Logs the "_ae" event under origin "clx" through the connector's measurement client. Once the
     * outer check passes, a null bundle throws NullPointerException.
     */
    override fun logEvent(name: String, bundle: Bundle?) {
        val connector = target as MeasurementConnector

        // Nothing is logged unless blockedOrigins lacks "clx" and blockedEventNames lacks "_ae".
        if (!p8.a_2.blockedOrigins.contains("clx") && !p8.a_2.blockedEventNames.contains("_ae")) {
            val defaultParameters = p8.a_2.blockedParameterNames
            val defaultParametersCount = defaultParameters.size
            var i = 0
            while (true) {
                if (i >= defaultParametersCount) {
                    // The "_r" flag of 1 is written into the caller's bundle itself, so it stays
                    // there after the call.
                    bundle!!.putLong("_r", 1L)
                    val measurement: zzfb = connector.measurementSdk.a
                    measurement.a(p_2(measurement, "clx", "_ae", bundle, true))
                    return
                }
                // nothing is logged when the bundle already holds one of the listed keys
                val containsKey = bundle!!.containsKey(defaultParameters.get(i) as String)
                i++
                if (containsKey) {
                    return
                }
            }
        }
    }

    companion object {

        // start of the current day in millis
        @JvmStatic
        fun currentDayMillis(): Long {
            val currentMillis = System.currentTimeMillis()
            // Converting to days truncates, so 90,000,000 ms gives 1 day, which turns back into
            // 86,400,000 ms, the last UTC midnight.
            val currentDays = TimeUnit.DAYS.convert(currentMillis, TimeUnit.MILLISECONDS)

            return TimeUnit.MILLISECONDS.convert(currentDays, TimeUnit.DAYS)
        }
    }
}
