package app.compat

import quotes.y_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.internal.ads.k6_2
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzgrv
import com.google.android.gms.internal.ads.zzgrw
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.zzfb
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import o.o3_2
import s0.r_2
import s0.s0_2
import s0.w1_2
import s0.z1_2
import s0.z_2
import ui.state.q_2
import x8.k_2
import y3.l_2
import y3.o_2
import zb.g_2

/**
 * The single target is kept as Any, and each method casts it to the type that method expects.
 * Calling a method on a wrapper built from another type throws ClassCastException.
 */
class WrappedTarget(private val target: Any) :
        f.b_2,
        q2.b_2,
        t7.f_2,
        r_2,
        v8.a_2,
        zzgrw,
        SuccessContinuation<Any?, Void>,
        t4.a_2,
        aa.b_2,
        zb.f_2 {

    constructor(prefs: SharedPreferences) : this(prefs as Any) {
        // The -1 default means no date is stored yet. Only then is the date set to three days
        // after the start of today, e.g. a start of day of 0 stores 259200000.
        if (prefs.getLong("SHOW_NEXT_DATE_TO_RATE_KEY", -1L) == -1L) {
            val today = currentDayMillis()
            val nextDate = TimeUnit.DAYS.toMillis(3L) + today
            prefs.edit().putLong("SHOW_NEXT_DATE_TO_RATE_KEY", nextDate).apply()
        }
    }

    constructor(block: suspend g_2.() -> Unit) : this(block as Any)

    constructor(openHelper: r2.d_2) : this(openHelper as Any)

    constructor(controller: x8.i_2, tag: String?) : this(controller as Any)

    override fun f(): Any {
        val config = target as o3_2
        return o_2(
                config.x as b4.e_2,
                config.y as b4.e_2,
                config.C as b4.e_2,
                config.D as b4.e_2,
                config.E as l_2,
                config.F as l_2,
                config.G as g5.r_2
        )
    }

    /**
     * The response code is sent to X only when X is set. The activity finishes in every case, and
     * a non-OK result is only logged.
     */
    override fun c(o1: Any?) {
        val thisActivity = target as ProxyBillingActivityV2
        val dialogInfo = o1 as f.a_2
        val billingResponseCode = zze.c(dialogInfo.y, "ProxyBillingActivityV2").a
        thisActivity.X?.send(billingResponseCode, dialogInfo.y?.getExtras())
        if (dialogInfo.x != Activity.RESULT_OK || billingResponseCode != BillingClient.BillingResponseCode.OK) {
            zze.f("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + dialogInfo.x
                    + " and billing's responseCode: " + billingResponseCode)
        }
        thisActivity.finish()
    }

    override fun get(): Any {
        val dependency = (target as w9.c_2).y as q9.b_2
        return y9.l_2(dependency)
    }

    fun hideKeyboard() {
        // This does nothing when the target is null.
        val view = target as View?
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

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
        // The runnable is posted only while the view's window has focus.
        if (view != null && view.hasWindowFocus()) {
            view.post(z_2(view, 0))
        }
    }

    override suspend fun j(collector: g_2) {
        val safeCollector = y_2(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (target as suspend g_2.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.o()
        }
    }

    override fun h(view: View?, insets: z1_2?): z1_2? {
        val onApplyWindowInsetsListener = target as NavigationView
        // The Rect is created once and reused on later inset callbacks.
        if (onApplyWindowInsetsListener.y == null) {
            onApplyWindowInsetsListener.y = Rect()
        }
        val tintScrimInsets = onApplyWindowInsetsListener.y
        // Null insets throw here.
        val impl: w1_2 = insets!!.a
        tintScrimInsets!!.set(insets.b(), insets.d(), insets.c(), insets.a())
        val presenter: q_2 = onApplyWindowInsetsListener.I

        val topInset = insets.d()
        // The top padding is recomputed only when the top inset changes. It stays 0 when y has
        // children or X is false.
        if (presenter.Z != topInset) {
            presenter.Z = topInset
            val topPadding = if (presenter.y.childCount > 0 || !presenter.X) 0 else presenter.Z
            val menuView = presenter.x
            menuView.setPadding(0, topPadding, 0, menuView.paddingBottom)
        }

        val menuView = presenter.x
        // The bottom padding follows insets.a() on every call.
        menuView.setPadding(0, menuView.paddingTop, 0, insets.a())
        s0_2.b(presenter.y, insets)
        onApplyWindowInsetsListener.setWillNotDraw(
                impl.l() == k0.c_2.e || onApplyWindowInsetsListener.x == null)
        onApplyWindowInsetsListener.postInvalidateOnAnimation()

        return impl.c()
    }

    override fun e(e: zzgrv?) {
        val weakReference = target as zzz
        // A null event throws here. b() is stored only while the flag reads false.
        if (!TextUtils.isEmpty(e!!.b())) {
            val flag: k6_2 = zzbiq.Kc
            if (!(zzba.e.c.a(flag) as Boolean)) {
                weakReference.a = e.b()
            }
        }

        // Codes not listed here are ignored.
        when (e.a()) {
            8152 -> weakReference.d("onLMDOverlayOpened", HashMap<String, String>())
            8153 -> weakReference.d("onLMDOverlayClicked", HashMap<String, String>())
            8155 -> weakReference.d("onLMDOverlayClose", HashMap<String, String>())
            8157 -> {
                weakReference.a = null
                weakReference.b = null
                weakReference.e = false
            }

            // These three codes share one failure event, with the numeric code under "error".
            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map.put("error", e.a().toString())
                weakReference.d("onLMDOverlayFailedToOpen", map)
            }
        }
    }

    override fun a(fileName: String): q2.a_2 {
        val configuration = target as r2.d_2
        val databaseName = configuration.databaseName
        // A null database name means in-memory, and then only ":memory:" is accepted. Otherwise
        // names match when equal or when their last path segments match, e.g. "/data/app.db" and
        // "app.db".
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

        return t2.a_2(configuration.H())
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        return ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun g(): Boolean {
        return true
    }

    override fun getWidth(): Int {
        val v = target as ExtendedFloatingActionButton
        // For example, a measured width of 200, padding of 16 and 16, and s0 and t0 of 12 each
        // give 192.
        val w = v.measuredWidth - v.paddingStart - v.paddingEnd + v.s0 + v.t0
        return w
    }

    override fun b(): Int {
        val v = target as ExtendedFloatingActionButton
        return v.measuredHeight
    }

    override fun l(): Int {
        val v = target as ExtendedFloatingActionButton
        return v.s0
    }

    override fun d(): Int {
        val v = target as ExtendedFloatingActionButton
        return v.t0
    }

    override fun then(o: Any?): Task<Void> {
        val settings = o as f9.a_2?
        val firebaseCrashlytics = (target as x8.i_2).e
        // With null settings, no workers start. Only a warning is logged.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.d(null)
        }

        val crashlyticsWorkers =
                Arrays.asList(
                        k_2.a(firebaseCrashlytics),
                        firebaseCrashlytics.m.r(null, firebaseCrashlytics.e.a))
        return Tasks.e(crashlyticsWorkers)
    }

    override fun m(bundle: Bundle?) {
        val connector = target as o8.b_2

        // Nothing is logged unless c lacks "clx" and b lacks "_ae".
        if (!p8.a_2.c.contains("clx") && !p8.a_2.b.contains("_ae")) {
            val defaultParameters = p8.a_2.d
            val defaultParametersCount = defaultParameters.D
            var i = 0
            while (true) {
                if (i >= defaultParametersCount) {
                    // This is reached only after every listed key is absent. A null bundle throws
                    // here.
                    bundle!!.putLong("_r", 1L)
                    val measurement: zzfb = connector.a.a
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
            // The conversion truncates, so the result is midnight UTC, e.g. 129600000 ms gives 1
            // day, which gives 86400000.
            val currentDays = TimeUnit.DAYS.convert(currentMillis, TimeUnit.MILLISECONDS)

            return TimeUnit.MILLISECONDS.convert(currentDays, TimeUnit.DAYS)
        }
    }
}
