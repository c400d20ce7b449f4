package core.weakhandler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a handler that forwards messages to a weakly referenced callback.
 */
public class WeakHandlerHost {

    /**
     * The handler associated with this object.
     */
    public final WeakHandler<?> handler;

    public WeakHandlerHost(Handler.Callback callback) {

        ReentrantLock lock = new ReentrantLock();
        new LockedListNode(lock, null);

        // Uses the callback-only constructor, so dataRef stays null and the empty onMessage below
        // never runs. Messages reach the callback only while it is still reachable.
        handler = new WeakHandler<Void>(new WeakReference<Handler.Callback>(callback)) {
            @Override
            public void onMessage(Message msg, Void data) {
            }
        };
    }

    public class LockedListNode {
        public Lock lock;

        /**
         * Holds this node only weakly, so a pending unlink task does not keep a discarded node
         * alive.
         */
        public final UnlinkTask unlinkTask;

        /**
         * The previous link in the chain of nodes.
         */
        public LockedListNode prev;

        /**
         * The next link in the chain of nodes.
         */
        public LockedListNode next;

        public LockedListNode(Lock lock, Runnable run) {
            this.lock = lock;

            // The unlink task refers back to this node.
            this.unlinkTask = new UnlinkTask(
                    new WeakReference<Runnable>(run),
                    new WeakReference<LockedListNode>(this));
        }
    }

    /**
     * Unlinks its node from the list, then runs the wrapped runnable.
     */
    public class UnlinkTask implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<LockedListNode> nodeRef;

        public UnlinkTask(WeakReference<Runnable> runnableRef, WeakReference<LockedListNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {

            // Both referents are read once up front, and either may already have been cleared.
            // Each part below is skipped on its own when its referent is gone.
            Runnable runnable = runnableRef.get();
            LockedListNode node = nodeRef.get();

            // Delist the node from the linked list.
            if (node != null) {
                // prev and next are changed only while holding the node's lock.
                node.lock.lock();
                try {
                    // The first or last node has a null neighbour on one side, so each neighbour
                    // is patched only if it exists.
                    if (node.next != null) {
                        node.next.prev = node.prev;
                    }
                    if (node.prev != null) {
                        node.prev.next = node.next;
                    }

                    // Clear the links of the removed node.
                    node.prev = node.next = null;
                } finally {
                    node.lock.unlock();
                }
            }

            // Run the runnable now that the node is unlinked.
            if (runnable != null) {
                // Runs after the lock is released, so the runnable never executes while holding
                // the list lock.
                runnable.run();
            }
        }
    }

    /**
     * Keeps the data weakly but the callback strongly. Once the data is collected, messages are
     * dropped and the callback is not called.
     */
    public static class CallbackHandler<T> extends WeakHandler<T> {

        public MessageCallback<T> callback;

        public CallbackHandler(MessageCallback<T> callback, T data) {
            super(data);
            this.callback = callback;
        }

        @Override
        public void onMessage(Message msg, T data) {
            if (callback != null) {
                callback.onMessage(msg, data);
            }
        }
    }

    /**
     * An abstract impl of the handler class that relies on a weak reference.
     */
    public static abstract class WeakHandler<T> extends Handler {

        /**
         * May hold a weak reference to the data object.
         */
        public final WeakReference<T> dataRef;

        /**
         * A weak callback that will get message when they are dispatched.
         */
        public final WeakReference<Callback> callbackRef;

        /**
         * Callback constructor.
         */
        public WeakHandler(WeakReference<Callback> callbackRef) {
            // Exactly one of callbackRef and dataRef is non-null, depending on the constructor
            // used.
            this.callbackRef = callbackRef;
            this.dataRef = null;
        }

        /**
         * Constructor that has a specific data value as reference.
         */
        public WeakHandler(T data) {
            this.callbackRef = null;
            this.dataRef = new WeakReference<T>(data);
        }

        /**
         * The data passed here is never null, because handleMessage returns first when it has been
         * collected.
         */
        public abstract void onMessage(Message msg, T data);

        /**
         * Final so every subclass keeps the weak-reference checks and customises behaviour only
         * through onMessage.
         */
        @Override
        public final void handleMessage(Message msg) {

            if (callbackRef != null) {
                Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }

            if (dataRef != null) {
                T data = dataRef.get();
                // The data object has been collected, so the message is dropped without any
                // notice.
                if (data == null) {
                    return;
                }
                onMessage(msg, data);
            }
        }
    }

    public interface MessageCallback<T> {
        public void onMessage(Message msg, T data);
    }
}
