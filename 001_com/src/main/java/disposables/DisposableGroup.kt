/*
 * Groups RxJava disposables so they can be disposed together. add and delete change the list under
 * this object's lock. dispose sets the volatile flag once, takes the list and disposes each item
 * outside the lock. After that the group stays disposed, refuses new items and disposes each
 * refused item right away.
 */
package disposables

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.DisposableContainer
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import java.util.LinkedList
import java.util.Objects

class DisposableGroup : Disposable, DisposableContainer {

    /**
     * Created lazily on the first add and set back to null by dispose; it is only touched while
     * holding this object's lock.
     */
    @JvmField
    var disposables: MutableList<Disposable>? = null
    @Volatile
    @JvmField
    var disposed = false

    /**
     * A failing item does not stop the loop, so every item is disposed, and throwIfFatal rethrows
     * fatal errors at once. One collected failure is rethrown alone, while two or more are
     * combined in a CompositeException.
     */
    override fun dispose() {
        if (disposed) {
            return
        }
        // Detach the list under the lock, dispose the items outside of it
        val targets = synchronized(this) {
            // The flag is checked again under the lock because another thread may have disposed
            // the group between the unlocked read and taking the lock.
            if (disposed) {
                return
            }
            disposed = true
            val current = disposables
            disposables = null
            current
        }

        var errors: MutableList<Throwable>? = null
        targets?.forEach {
            try {
                it.dispose()
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                (errors ?: mutableListOf<Throwable>().also { l -> errors = l }).add(e)
            }
        }
        errors?.run {
            if (size == 1) {
                throw ExceptionHelper.wrapOrThrow(first())
            } else
                throw CompositeException(this)
        }
    }

    override fun isDisposed() = disposed

    override fun add(item: Disposable): Boolean {
        return (if (disposed)
            false
        else synchronized(this@DisposableGroup) {
            if (disposed)
                false
            else {
                (disposables
                        ?: LinkedList<Disposable>().also { disposables = it }).add(item)
                true
            }
        }).apply {
            // An item refused because the group is already disposed is disposed here, so it does
            // not outlive the group.
            if (!this) item.dispose()
        }
    }

    /**
     * Only unlinks the item without disposing it. It returns false once the group is disposed,
     * when no item was ever added, or when the item is absent.
     */
    override fun delete(item: Disposable): Boolean = Objects.requireNonNull(item, "Disposable item is null").let {
        if (disposed)
            false
        else synchronized(this) {
            if (disposed)
                false
            else
                disposables?.remove(it) == true
        }
    }

    /**
     * Disposes the item only when delete actually found and removed it.
     */
    override fun remove(item: Disposable): Boolean {
        return if (delete(item)) {
            item.dispose()
            true
        } else false
    }
}
