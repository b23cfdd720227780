/*
 * Runs one of several suspend bodies from a single class, picked by the `kind` code and fed by
 * four untyped slots. Those bodies are: running a block under a mutex, fetching JSON settings over
 * HTTPS, collecting view-model flows into views, and copying an upstream flow into a shared state
 * flow. A caller builds an instance with one of the public constructors and then calls `invoke`,
 * which goes through `create` to make a fresh instance holding the argument before running
 * `invokeSuspend`. The sharing bodies depend on each other: the last branch builds kind 7
 * instances to act on each sharing command.
 */
package androidx.lifecycle

import android.view.View
import android.widget.TextView
import com.google.android.gms.internal.ads.xo
import com.google.android.gms.internal.ads.zzgsm
import com.pp.pdfviewer.pdf_content_search_result.PdfSearchResultActivity
import com.pp.pdfviewer.quotes.QuotesActivity
import app.pdf.ResultsAdapter
import java.net.URL
import pdf.ResultsCollector
import quotes.QuotesState
import quotes.QuotesStateUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import org.json.JSONObject

// One class for several suspend blocks; `kind` selects which block runs.
class CoroutineBody private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val completion: Continuation<*>?
) {

    /**
     * Kind 0 keeps the block in `third` and the mutex in `fourth`; `first` and `second` stay null.
     */
    constructor(mutex: Mutex, block: suspend CoroutineScope.() -> Any?, completion: Continuation<*>?) :
        this(0, null, null, block, mutex, completion)

    /**
     * Kind 2 fills `first` with the scope later, when `create` receives it as the invoke argument.
     */
    constructor(holder: zzgsm, block: suspend CoroutineScope.() -> Any?, completion: Continuation<*>?) :
        this(2, null, null, block, holder, completion)

    constructor(second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind, null, second, third, fourth, completion)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind, first, second, third, fourth, completion)

    /**
     * Makes a fresh instance for one run. Kind 0 ignores `value`. Kinds 2, 3, 4 and 7 put `value`
     * into `first`. All other kinds keep every slot, so their invoke argument is dropped.
     */
    fun create(completion: Continuation<*>?, value: Any?): CoroutineBody = when (kind) {
        0 -> CoroutineBody(0, null, null, third, fourth, completion)
        2 -> CoroutineBody(2, value, null, third, fourth, completion)
        3, 4, 7 -> CoroutineBody(kind, value, second, third, fourth, completion)
        else -> CoroutineBody(kind, first, second, third, fourth, completion)
    }

    /**
     * For example, a kind 7 instance invoked with START becomes CoroutineBody(7, START, upstream,
     * shared, initial), and that instance runs the START case.
     */
    suspend operator fun invoke(`value`: Any?): Any? = create(null, value).invokeSuspend()

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeSuspend(): Any? {
        return when (kind) {

            0 -> {
                val mutex = fourth as Mutex
                val block = third as suspend CoroutineScope.() -> Any?
                mutex.withLock {
                    // `coroutineScope` makes the lock wait for every child the block launches, not
                    // just for the block's own return.
                    coroutineScope { block() }
                }
                // The block's result is discarded here, whereas kind 2 returns its block's result.
                Unit
            }

            1 -> {
                // The sessions settings URL, which RemoteSettingsFetcher builds privately.
                val settingsUrl = first as URL
                val headers = second as Map<String, String>
                val onSuccess = third as suspend (JSONObject) -> Unit
                val onFailure = fourth as suspend (String) -> Unit
                try {
                    val connection = settingsUrl.openConnection() as HttpsURLConnection
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Accept", "application/json")
                    for ((key, headerValue) in headers) {
                        connection.setRequestProperty(key, headerValue)
                    }
                    val responseCode = connection.responseCode
                    // Any code other than 200, including other 2xx codes, goes to the failure
                    // callback.
                    if (responseCode == 200) {
                        val inputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val builder = StringBuilder()
                        while (true) {
                            // `readLine` strips line terminators, so the lines are joined with no
                            // newlines between them. JSON parsing does not depend on them.
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                        reader.close()
                        inputStream.close()
                        // A JSON parse error thrown here, or any exception thrown inside
                        // `onSuccess`, is caught below and reported through `onFailure`.
                        onSuccess(JSONObject(builder.toString()))
                    } else {
                        onFailure("Bad response code: $responseCode")
                    }
                } catch (e: Exception) {
                    // Uses the exception's class and text when it has no message.
                    onFailure(e.message ?: e.toString())
                }
                Unit
            }

            2 -> {
                val scope = first as CoroutineScope
                val block = third as suspend CoroutineScope.() -> Any?
                scope.coroutineContext.ensureActive()
                val mutex = (fourth as zzgsm).a
                // Waits for the lock, held for the owner xo.I.
                mutex.lock(xo.I)
                try {
                    // The block's result becomes the value of this branch. `finally` releases the
                    // lock even when the block throws or is cancelled.
                    coroutineScope(block)
                } finally {
                    mutex.unlock(null)
                }
            }

            5 -> {
                val activity = first as PdfSearchResultActivity
                // `collectLatest` cancels an unfinished adapter update whenever newer results
                // arrive.
                activity.viewModel.results.collectLatest(
                    ResultsCollector(second as ResultsAdapter, third as View, fourth as View, null)::emit
                )
                Unit
            }

            6 -> {
                val activity = first as QuotesActivity
                // Each new quotes state cancels the previous view update that is still running.
                activity.viewModel.quotesFlow.collectLatest(
                    QuotesStateUpdater(second as View, third as View, fourth as TextView, activity, null) as suspend (QuotesState) -> Unit
                )
                Unit
            }

            7 -> {
                val command = first as SharingCommand
                val upstream = second as Flow<QuotesState>
                val shared = third as MutableStateFlow<QuotesState>
                val initialValue = fourth
                when (command) {
                    SharingCommand.START -> upstream.collect(shared)
                    // Nothing runs here. Upstream collection stops because the outer
                    // `collectLatest` cancels the START body that is running.
                    SharingCommand.STOP -> {}
                    // With no initial value the replay cache is reset. Otherwise the state flow
                    // goes back to the initial value.
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        if (initialValue === null) {
                            shared.resetReplayCache()
                        } else {
                            shared.value = initialValue as QuotesState
                        }
                    }
                }
                Unit
            }

            else -> {
                // Kinds 3, 4 and any other kind not matched above also land in this branch.
                val started = first as SharingStarted
                val upstream = second as Flow<QuotesState>
                // For other policies, `distinctUntilChanged` drops repeated commands, so a second
                // START does not restart collection. `collectLatest` cancels the running kind 7
                // body each time a new command arrives.
                val shared = third as MutableStateFlow<QuotesState>
                // Shares the upstream flow according to the start policy.
                when {
                    // Eagerly collects at once and never stops.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Lazily suspends until the first subscriber appears, then collects for
                        // good.
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command ->
                            CoroutineBody(upstream, shared, fourth, null, 7).invoke(command)
                        }
                }
                Unit
            }
        }
    }
}
