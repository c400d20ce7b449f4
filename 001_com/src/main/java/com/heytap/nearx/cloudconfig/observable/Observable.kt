package com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A small push stream of configuration values. Each subscription runs the OnSubscribe (on the
 * subscribeOn scheduler if one is set); values given to invoke and errors given to onError reach
 * every subscriber (on the observeOn scheduler if one is set). When the last subscriber leaves,
 * onUnsubscribe runs.
 */
class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onUnsubscribe: (() -> Unit)?
) : OnErrorSubscriber {

    private class Entry<T>(val onNext: (T) -> Unit, val onError: ((Throwable) -> Unit)?, val once: Boolean)

    private val entries = CopyOnWriteArrayList<Entry<T>>()

    @Volatile
    private var subscribeScheduler: Scheduler? = null

    @Volatile
    private var observeScheduler: Scheduler? = null

    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        subscribeScheduler = scheduler
        return this
    }

    fun observeOn(scheduler: Scheduler): Observable<T> {
        observeScheduler = scheduler
        return this
    }

    fun subscribe(onNext: (T) -> Unit) = add(Entry(onNext, null, false))

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?) = add(Entry(onNext, onError, false))

    fun subscribe(onNext: Subscriber<T>) = add(Entry({ onNext.onNext(it) }, null, false))

    fun subscribe(onNext: Subscriber<T>, onError: Subscriber<Throwable>) =
        add(Entry({ onNext.onNext(it) }, { onError.onNext(it) }, false))

    /**
     * Takes the first value only, then leaves.
     */
    fun subscribeOnce(onNext: (T) -> Unit) = add(Entry(onNext, null, true))

    /**
     * A stream of the values mapped by transform; a null result is not passed on.
     */
    fun <R> map(transform: (T) -> R?): Observable<R> {
        val upstream = this
        val attached = AtomicBoolean(false)
        lateinit var downstream: Observable<R>
        downstream = Observable(OnSubscribe {
            if (attached.compareAndSet(false, true)) {
                upstream.subscribe({ value -> transform(value)?.let { downstream.invoke(it) } },
                    { error -> downstream.onError(error) })
            }
        }, null)
        return downstream
    }

    /**
     * Emits the value to every subscriber.
     */
    fun invoke(value: T) {
        for (entry in entries) {
            deliver {
                if (entry.once && !entries.remove(entry)) {
                    return@deliver
                }
                entry.onNext(value)
                if (entry.once) {
                    left()
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        for (entry in entries) {
            entry.onError?.let { handler -> deliver { handler(e) } }
        }
    }

    private fun add(entry: Entry<T>): Disposable {
        entries.add(entry)
        val scheduler = subscribeScheduler
        if (scheduler == null) onSubscribe.call(this) else scheduler.schedule(Runnable { onSubscribe.call(this) })
        return Disposable { if (entries.remove(entry)) left() }
    }

    private fun left() {
        if (entries.isEmpty()) {
            onUnsubscribe?.invoke()
        }
    }

    private fun deliver(task: () -> Unit) {
        val scheduler = observeScheduler
        if (scheduler == null) task() else scheduler.schedule(Runnable { task() })
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onUnsubscribe: (() -> Unit)? = null): Observable<T> =
            Observable(onSubscribe, onUnsubscribe)
    }
}
