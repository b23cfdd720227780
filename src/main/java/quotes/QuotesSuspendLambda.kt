package quotes

import actor.SimpleActor
import adservices.MeasurementFutures
import android.app.Application
import android.net.Uri
import android.util.Log
import android.view.InputEvent
import models.TimedEntry
import channel.ChannelFactory
import channels.BufferedQueue
import channels.ClosedResult
import channels.ClosedSendException
import channels.FailedResult
import channels.ProducerJob
import channels.ProducerScope
import closing.ChannelAwait
import app.coroutines.context.Continuation
import database.BookmarkDao
import app.pdf2.UpdateBookmarkTitle
import datastore.CloseLambda
import datastore.CompletionLambda
import datastore.DataReady
import datastore.DataState
import datastore.DataStoreLambda
import datastore.FileDataStore
import datastore.FinalState
import datastore.ReadFailure
import datastore.SharedFileObserver
import datastore.StateLambda
import datastore.Uninitialized
import datastore.UpdateMessage
import datastore.WatchUnregister
import deferredwork.SuspendTask
import flowmap.WrappedFlow
import flowops.CombinedFlow
import flows.CatchingFlow
import flows.Collector
import flows.FailedCollector
import flows.FlowEmitters
import flows.StateHolder
import functions.SuspendFunction2
import contracts.Supplier
import holders.Box
import app.coroutine.CoroutineSingletons
import invalidation.DatabaseBase
import invalidation.InvalidationCoordinator
import invalidation.ObserveOp
import invalidation.ObservedTableStates
import invalidation.PooledConnection
import invalidation.SyncTriggersLambda
import invalidation.TransactionType
import jobs.CompletedWithError
import jobs.CoroutineScope
import jobs.Coroutines
import jobs.DeferredHandle
import jobs.DeferredResult
import jobs.JobBase
import jobs.StartMode
import lists.EmptyList
import mainloader.MainDispatcherLoader
import app.compat.PdfHelper
import app.callbacks.BookmarkFlashTask
import refs.ObjectRef
import repository.BookmarkRepository
import results.ResultKt
import scheduler.IoScheduler
import suspendlambda.ContinuationImpl2
import transform.TransformingFlow
import unitvalue.Failure
import unitvalue.Unit
import quotes2.QuotesViewModel
import watch.FileChangeListener
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

/**
 * Suspend lambda that runs one of thirteen bodies chosen by caseIndex (0 to 11, plus 12 in the
 * else branches). first, second and result hold what each body captured, and label is the resume
 * point. Only case 12 differs: there label holds the bookmark id, because that body never
 * suspends.
 */
class QuotesSuspendLambda : ContinuationImpl2, SuspendFunction2 {
    val caseIndex: Int
    var first: Any? = null
    val second: Any?
    var result: Any? = null
    var label: Int = 0

    constructor(
        lifecycle: androidx.lifecycle.w_2,
        block: SuspendFunction2,
        completion: Continuation
    ) : super(2, completion) {
        caseIndex = 1
        first = lifecycle
        second = block
    }

    constructor(
        dataStore: FileDataStore,
        block: SuspendFunction2,
        completion: Continuation
    ) : super(2, completion) {
        caseIndex = 3
        first = dataStore
        second = block
    }

    /**
     * The target goes in second and first stays null. Cases 2, 4 and 6 read their capture from
     * second.
     */
    constructor(target: Any?, completion: Continuation, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        second = target
    }

    constructor(first: Any?, second: Any?, completion: Continuation, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    constructor(
        result: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.result = result
        this.first = first
        this.second = second
    }

    /**
     * Case 12 keeps id in label, which is safe only because its body has no suspension point and
     * never reads label as a state.
     */
    constructor(
        repository: BookmarkRepository,
        name: String,
        id: Int,
        text: String,
        completion: Continuation
    ) : super(2, completion) {
        caseIndex = 12
        result = repository
        first = name
        label = id
        second = text
    }

    constructor(
        deferred: DeferredResult,
        block: SuspendFunction2,
        completion: Continuation
    ) : super(2, completion) {
        caseIndex = 8
        first = deferred
        second = block
    }

    /**
     * Cases 0 to 11 return what invokeSuspend returns, including COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val lambda = combine(completion as Continuation, scope) as QuotesSuspendLambda
        return when (caseIndex) {
            in 0..11 -> lambda.invokeSuspend(Unit)
            else -> {
                // this variant reports Unit whatever the body returned
                lambda.invokeSuspend(Unit)
                Unit
            }
        }
    }

    /**
     * Builds a fresh instance so every invoke starts at label 0 with its own copy of the captures.
     * In most cases value, the receiver scope, goes into result. Cases 5, 7, 10, 11 and 12 ignore
     * value, because their result field already carries a captured object that value would
     * overwrite.
     */
    override fun combine(completion: Continuation, value: Any?): Continuation {
        when (caseIndex) {
            0 -> {
                val lambda = QuotesSuspendLambda(first as Collector, second as ChannelFlowSource, completion, 0)
                lambda.result = value
                return lambda
            }
            1 -> {
                val lambda = QuotesSuspendLambda(first as androidx.lifecycle.w_2, second as SuspendFunction2, completion)
                lambda.result = value
                return lambda
            }
            2 -> {
                val lambda = QuotesSuspendLambda(second as FileDataStore, completion, 2)
                lambda.result = value
                return lambda
            }
            3 -> {
                val lambda = QuotesSuspendLambda(first as FileDataStore, second as SuspendFunction2, completion)
                lambda.result = value
                return lambda
            }
            4 -> {
                val lambda = QuotesSuspendLambda(second as File, completion, 4)
                lambda.result = value
                return lambda
            }
            5 -> return QuotesSuspendLambda(result as MeasurementFutures, first as Uri, second as InputEvent, completion, 5)
            6 -> {
                val lambda = QuotesSuspendLambda(second as InvalidationCoordinator, completion, 6)
                lambda.result = value
                return lambda
            }
            7 -> return QuotesSuspendLambda(first as ObjectRef, second as SuspendTask, completion, 7)
            8 -> {
                val lambda = QuotesSuspendLambda(first as DeferredResult, second as SuspendFunction2, completion)
                lambda.result = value
                return lambda
            }
            9 -> {
                val lambda = QuotesSuspendLambda(first as Application, second as QuotesViewModel, completion, 9)
                lambda.result = value
                return lambda
            }
            10 -> return QuotesSuspendLambda(
                result as BookmarkRepository,
                first as TimedEntry,
                second as BookmarkFlashTask,
                completion,
                10
            )
            11 -> return QuotesSuspendLambda(
                result as BookmarkRepository,
                first as Supplier,
                second as String,
                completion,
                11
            )
            else -> return QuotesSuspendLambda(
                result as BookmarkRepository,
                first as String,
                label,
                second as String,
                completion
            )
        }
    }

    /**
     * Each body follows the same pattern. Before a suspending call it stores the locals it still
     * needs in fields and sets label to the resume point. A COROUTINE_SUSPENDED return hands
     * control back, and the next call branches on label. Label 0 means a first run, and any label
     * a body does not know throws. throwOnFailure rethrows a failed resume value before anything
     * else runs.
     */
    override fun invokeSuspend(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(value)
                } else {
                    ResultKt.throwOnFailure(value)
                    val scope = result as CoroutineScope
                    val collector = first as Collector
                    val source = second as ChannelFlowSource
                    val context = source.context
                    val capacity = source.capacity
                    // a capacity of -3 is handed to the channel as -2
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = source.onBufferOverflow
                    val start = StartMode.ATOMIC
                    // This body runs in the producer, and emitAll forwards what the producer sends
                    // to the collector.
                    val block = CollectorLambda(source, null, 0)
                    val channel = ChannelFactory.create(channelCapacity, 4, overflow)
                    val producerContext = Coroutines.newContext(scope, context)
                    val producer = ProducerJob(producerContext, channel)
                    producer.start(start, producer, block)
                    // label is set before emitAll because emitAll may finish later by resuming
                    // this lambda at state 1. That state only checks for failure.
                    label = 1
                    val emitted = FlowEmitters.emitAll(collector, producer, true, this)
                    if (emitted == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(value)
                } else {
                    ResultKt.throwOnFailure(value)
                    val scope = result as CoroutineScope
                    // The block runs on the immediate main dispatcher.
                    val dispatcher = MainDispatcherLoader.dispatcher.immediate
                    val block = androidx.lifecycle.n0(
                        first as androidx.lifecycle.w_2,
                        scope,
                        second as SuspendFunction2,
                        null
                    )
                    label = 1
                    if (Coroutines.withContext(dispatcher, block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                val dataStore = second as FileDataStore
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val collector: Collector
                val currentState: DataState
                // States: 0 reads the first state on the store's scope, 1 resumes with that read,
                // 2 follows emitting the ready value, and 3 follows collecting the rest of the
                // flow.
                if (state != 0 && state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(value)
                        return Unit
                    }
                    currentState = first as DataReady
                    collector = result as Collector
                    ResultKt.throwOnFailure(value)
                } else {
                    val readResult: Any?
                    if (state != 0) {
                        collector = result as Collector
                        ResultKt.throwOnFailure(value)
                        readResult = value
                    } else {
                        ResultKt.throwOnFailure(value)
                        collector = result as Collector
                        result = collector
                        label = 1
                        readResult = Coroutines.withContext(
                            dataStore.scope.coroutineContext(),
                            DataStoreLambda(dataStore, null, 2),
                            this
                        )
                        if (readResult == suspended) {
                            return suspended
                        }
                    }
                    currentState = readResult as DataState
                    // Only a ready state is emitted first. FinalState and ReadFailure throw, and
                    // Uninitialized ends the collection without emitting or collecting anything.
                    if (currentState is DataReady) {
                        result = collector
                        first = currentState
                        label = 2
                        if (collector.emit(currentState.value, this) == suspended) {
                            return suspended
                        }
                    } else {
                        if (currentState is FinalState) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        if (currentState is ReadFailure) {
                            throw currentState.error
                        }
                        if (currentState is Uninitialized) {
                            return Unit
                        }
                    }
                }
                val stateFlow = dataStore.inMemoryCache.stateFlow as StateHolder
                val onStart = DataStoreLambda(dataStore, null, 0)
                val withStart = CombinedFlow(onStart, stateFlow, 20, false)
                val filter = StateLambda(2, null, 0)
                val filtered = CombinedFlow(withStart, filter, 21, false)
                // The mapper receives the state that was just emitted.
                val mapper = androidx.lifecycle.o_2(currentState, null, 1)
                val transformed = TransformingFlow(filtered, mapper)
                val wrapped = WrappedFlow(3, transformed)
                val onCompletion = CompletionLambda(dataStore, null)
                val flow = CatchingFlow(wrapped, onCompletion)
                // The fields are cleared before the long collect so they don't keep the collector
                // or the state alive. State 3 reads neither.
                result = null
                first = null
                label = 3
                // A FailedCollector's error is thrown before any collection starts.
                if (collector is FailedCollector) {
                    throw collector.error
                }
                val collected = flow.collect(collector, this)
                if (collected == suspended) {
                    return suspended
                }
                return Unit
            }
            3 -> {
                val dataStore = first as FileDataStore
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(value)
                    outcome = value
                } else {
                    ResultKt.throwOnFailure(value)
                    val scope = result as CoroutineScope
                    val deferred = Coroutines.newDeferred()
                    val currentState = dataStore.inMemoryCache.currentState()
                    // The message carries the cached state as read now and the caller's coroutine
                    // context.
                    val message = UpdateMessage(second as SuspendFunction2, deferred, currentState, scope.coroutineContext())
                    val actor = dataStore.writeActor
                    val sendResult = (actor.messageQueue as BufferedQueue).trySend(message)
                    // A closed queue rethrows its cause, or ClosedSendException if it closed
                    // without one. A non-closed failure is reported as a failed check.
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ClosedSendException("Channel was closed normally")
                    }
                    if (sendResult is FailedResult) {
                        throw IllegalStateException("Check failed.")
                    }
                    // the first queued message starts the consumer
                    if (((actor.remainingMessages as Box).value as AtomicInteger).getAndIncrement() == 0) {
                        Coroutines.launch(actor.scope as CoroutineScope, null, CollectorLambda(actor, null, 7), 3)
                    }
                    label = 1
                    // Unlike the other cases, this body returns the value the deferred completes
                    // with, not Unit.
                    outcome = deferred.await(this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                return outcome
            }
            4 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val scope: ProducerScope
                val unregister: WatchUnregister
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(value)
                        return Unit
                    }
                    unregister = first as WatchUnregister
                    scope = result as ProducerScope
                    ResultKt.throwOnFailure(value)
                } else {
                    ResultKt.throwOnFailure(value)
                    scope = result as ProducerScope
                    val file = second as File
                    val listener = FileChangeListener(1, file, scope)
                    // A file with no parent directory throws here, before anything is registered.
                    val parentFile = file.parentFile!!
                    // Observers are keyed by the canonical parent directory. Two files in the same
                    // directory share one observer, its listener list grows to 2, and
                    // startWatching runs only for the first listener.
                    val path = parentFile.canonicalFile.path
                    synchronized(SharedFileObserver.lock) {
                        val observers = SharedFileObserver.observers
                        var observer: Any? = observers[path]
                        if (observer == null) {
                            observer = SharedFileObserver(path)
                            observers[path] = observer
                        }
                        val sharedObserver = observer as SharedFileObserver
                        sharedObserver.listeners.add(listener)
                        if (sharedObserver.listeners.size == 1) {
                            sharedObserver.startWatching()
                        }
                    }
                    unregister = WatchUnregister(0, path, listener)
                    result = scope
                    first = unregister
                    label = 1
                    // One Unit is sent as soon as the listener is registered, so collectors get an
                    // initial signal before any file change.
                    if ((scope as ProducerJob).channel.send(this, Unit) == suspended) {
                        return suspended
                    }
                }
                // unregister is handed to the close action that awaitClose runs when the channel
                // closes.
                val onClose = CloseLambda(1, unregister)
                // The fields are dropped before awaitClose because state 2 returns without reading
                // them.
                result = null
                first = null
                label = 2
                if (ChannelAwait.awaitClose(scope, onClose, this) == suspended) {
                    return suspended
                }
                return Unit
            }
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(value)
                } else {
                    ResultKt.throwOnFailure(value)
                    val manager = (result as MeasurementFutures).manager
                    val uri = first as Uri
                    val event = second as InputEvent
                    label = 1
                    if (manager.registerSource(uri, event, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            6 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val tableStates: ObservedTableStates
                val syncLock: ReentrantLock
                if (state != 0 && state != 1) {
                    if (state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumed after runTransaction. The lock and table states come back from
                    // fields, and a failure still clears syncing and unlocks before it is
                    // rethrown.
                    syncLock = first as ReentrantLock
                    tableStates = result as ObservedTableStates
                    try {
                        ResultKt.throwOnFailure(value)
                    } catch (e: Throwable) {
                        tableStates.syncing = false
                        syncLock.unlock()
                        throw e
                    }
                } else {
                    val connection: PooledConnection
                    val inTransaction: Any?
                    if (state != 0) {
                        connection = result as PooledConnection
                        ResultKt.throwOnFailure(value)
                        inTransaction = value
                    } else {
                        ResultKt.throwOnFailure(value)
                        connection = result as PooledConnection
                        result = connection
                        label = 1
                        inTransaction = connection.inTransaction(this)
                        if (inTransaction == suspended) {
                            return suspended
                        }
                    }
                    // nothing is synced while a transaction is open
                    if (inTransaction as Boolean) {
                        return Unit
                    }
                    val coordinator = second as InvalidationCoordinator
                    tableStates = coordinator.observedTables
                    syncLock = tableStates.syncLock
                    // From here on, syncLock stays held until the triggers are synced, even across
                    // the suspending transaction. Every exit after this point unlocks it, and the
                    // paths after syncing is set to true also reset it to false.
                    syncLock.lock()
                    val operations: Array<ObserveOp?>? = try {
                        tableStates.syncing = true
                        val stateLock = tableStates.lock
                        stateLock.lock()
                        try {
                            if (tableStates.needsSync) {
                                // needsSync is cleared even when no flag changes. A later sync
                                // only does work after something sets it again.
                                tableStates.needsSync = false
                                val length = tableStates.counts.size
                                var ops: Array<ObserveOp?>? = arrayOfNulls(length)
                                var changed = false
                                for (index in 0 until length) {
                                    // A table counts as observed while its count is above 0. For
                                    // example, counts [2, 0, 1] with flags [false, true, true]
                                    // give [ADD, REMOVE, NO_OP], and the flags become [true,
                                    // false, true].
                                    val observed = tableStates.counts[index] > 0L
                                    val flags = tableStates.observed
                                    val op: ObserveOp
                                    if (observed != flags[index]) {
                                        flags[index] = observed
                                        op = if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                                        changed = true
                                    } else {
                                        op = ObserveOp.NO_OP
                                    }
                                    ops!![index] = op
                                }
                                // If every table is NO_OP there is nothing to sync, so no
                                // transaction is opened.
                                if (!changed) {
                                    ops = null
                                }
                                ops
                            } else {
                                null
                            }
                        } finally {
                            stateLock.unlock()
                        }
                    } catch (e: Throwable) {
                        syncLock.unlock()
                        throw e
                    }
                    if (operations != null && operations.size != 0) {
                        val transacted: Any?
                        try {
                            val block = SyncTriggersLambda(operations, coordinator, connection, null)
                            result = tableStates
                            first = syncLock
                            label = 2
                            transacted = connection.runTransaction(TransactionType.IMMEDIATE, block, this)
                        } catch (e: Throwable) {
                            tableStates.syncing = false
                            syncLock.unlock()
                            throw e
                        }
                        if (transacted == suspended) {
                            return suspended
                        }
                    }
                }
                tableStates.syncing = false
                syncLock.unlock()
                return Unit
            }
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val awaited: Any?
                val ref: ObjectRef
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ref = result as ObjectRef
                    ResultKt.throwOnFailure(value)
                    awaited = value
                } else {
                    ResultKt.throwOnFailure(value)
                    ref = first as ObjectRef
                    val task = second as SuspendTask
                    result = ref
                    label = 1
                    awaited = task.await(this)
                    if (awaited == suspended) {
                        return suspended
                    }
                }
                // The awaited value is published only through ref, and the lambda itself returns
                // Unit.
                ref.element = awaited
                return Unit
            }
            8 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                val deferred: DeferredHandle
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    deferred = result as DeferredHandle
                    // A failure delivered on resume is turned into a failure value instead of
                    // being thrown, so the deferred below still gets completed.
                    outcome = try {
                        ResultKt.throwOnFailure(value)
                        value
                    } catch (e: Throwable) {
                        ResultKt.createFailure(e)
                    }
                } else {
                    ResultKt.throwOnFailure(value)
                    val scope = result as CoroutineScope
                    deferred = first as DeferredResult
                    val block = second as SuspendFunction2
                    // Exceptions thrown synchronously by the block are caught the same way as ones
                    // delivered on resume.
                    outcome = try {
                        result = deferred
                        label = 1
                        val invoked = block.invoke(scope, this)
                        if (invoked == suspended) {
                            return suspended
                        }
                        invoked
                    } catch (e: Throwable) {
                        ResultKt.createFailure(e)
                    }
                }
                val error = com.google.android.gms.internal.play_billing.q_2.a(outcome)
                val job: JobBase = deferred as DeferredResult
                // A null here completes the job with the outcome itself. Otherwise it completes
                // the job with CompletedWithError wrapping what was returned.
                if (error == null) {
                    job.completeState(outcome)
                } else {
                    job.completeState(CompletedWithError(error, false))
                }
                return Unit
            }
            9 -> {
                // At state 0 result holds the receiver, used here as the collector. It is read
                // before result is cleared at state 2.
                val collector = result as Collector?
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(value)
                        return Unit
                    }
                    outcome = try {
                        ResultKt.throwOnFailure(value)
                        value as List<*>
                    } catch (e: Throwable) {
                        ResultKt.createFailure(e)
                    }
                } else {
                    ResultKt.throwOnFailure(value)
                    val application = first as Application
                    val quotesViewModel = second as QuotesViewModel
                    outcome = try {
                        result = collector
                        label = 1
                        val loaded = PdfHelper.loadOutline(
                            application,
                            quotesViewModel.bookmarksPath,
                            quotesViewModel.password,
                            this
                        )
                        if (loaded == suspended) {
                            return suspended
                        }
                        loaded as List<*>
                    } catch (e: Throwable) {
                        ResultKt.createFailure(e)
                    }
                }
                val error = com.google.android.gms.internal.play_billing.q_2.a(outcome)
                // A failed load is logged and then treated as no entries.
                if (error != null) {
                    Log.e("QuotesViewModel", "Failed to load ToC", error)
                }
                val list = (if (outcome is Failure) null else outcome) as List<*>?
                val entries = list ?: EmptyList
                // result is cleared before the final emit because state 2 does not need the
                // collector.
                result = null
                label = 2
                if (collector!!.emit(entries, this) == suspended) {
                    return suspended
                }
                return Unit
            }
            10 -> {
                val bookmarkRepository = result as BookmarkRepository
                val entry = first as TimedEntry
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                // Exceptions are caught, printed and not rethrown, so this body returns Unit even
                // when the I/O block fails. Errors that are not Exceptions still propagate.
                var failure: Exception? = null
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ResultKt.throwOnFailure(value)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    ResultKt.throwOnFailure(value)
                    try {
                        val block = androidx.lifecycle.o_2(bookmarkRepository, entry, null, 10)
                        label = 1
                        if (Coroutines.withContext(IoScheduler, block, this) == suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // The entry is cached and the flash task run only when the I/O block succeeded.
                if (failure == null) {
                    try {
                        // Cache keys are id.toInt(), so ids that convert to the same Int share one
                        // slot.
                        bookmarkRepository.cache.put(entry.id.toInt(), entry)
                        (second as BookmarkFlashTask).run()
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                failure?.printStackTrace()
                return Unit
            }
            11 -> {
                val supplier = first as Supplier
                val bookmarkRepository = result as BookmarkRepository
                val cache = bookmarkRepository.cache
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                var failure: Exception? = null
                var loaded: Any? = null
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ResultKt.throwOnFailure(value)
                        loaded = value
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    // A failed resume value at state 0 is outside the try, so it propagates
                    // instead of taking the clear-and-notify path.
                    ResultKt.throwOnFailure(value)
                    try {
                        val block = androidx.lifecycle.o_2(bookmarkRepository, second as String, null, 11)
                        label = 1
                        loaded = Coroutines.withContext(IoScheduler, block, this)
                        if (loaded == suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                if (failure == null) {
                    try {
                        // A null list fails on the loop and follows the failure path.
                        val list = loaded as List<*>?
                        cache.clear()
                        for (item in list!!) {
                            val timedEntry = item as TimedEntry
                            cache.put(timedEntry.id.toInt(), timedEntry)
                        }
                        supplier.get()
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // Any failure leaves the cache empty and calls supplier.get() once more. This also
                // happens when supplier.get() itself threw above, and a second throw from it
                // propagates.
                if (failure != null) {
                    failure.printStackTrace()
                    cache.clear()
                    supplier.get()
                }
                return Unit
            }
            else -> {
                // This body has no suspension point and runs synchronously on each call.
                ResultKt.throwOnFailure(value)
                val store = (result as BookmarkRepository).store
                val name = first as String
                // label holds the bookmark id set by the constructor, not a resume state.
                val id = label
                val text = second as String
                com.bumptech.glide.f_2.y(
                    (store.value as BookmarkDao).db as DatabaseBase,
                    false,
                    true,
                    UpdateBookmarkTitle(id, text, name)
                )
                return Unit
            }
        }
    }
}
