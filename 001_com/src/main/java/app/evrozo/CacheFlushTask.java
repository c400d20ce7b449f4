/*
 * Flushes the exception cache by posting the work to the owner's executor and draining pending
 * batches into the owner's record sink.
 */
package app.evrozo;

import exceptiondb.EvroZoStore;
import exceptiondb.ExceptionRecord;

public class CacheFlushTask implements Runnable {
    public final EvroZoHandler owner;

    public CacheFlushTask(EvroZoHandler evroZoHandler) {
        this.owner = evroZoHandler;
    }

    @Override
    public void run() {
        // Runs on the main handler, but the drain moves to the owner's single-thread executor, so
        // it never overlaps the crash handler's database writes queued there.
        owner.executor.execute(new Runnable() {
            @Override
            public void run() {
                Object lock = EvroZoStore.lock;
                EvroZoStore evroZoStore = EvroZoStore.StoreHolder.instance;
                // Inner iterator bound to the singleton store; it yields the cached records one
                // batch at a time.
                EvroZoStore.PendingRecordIterator pendingRecordIterator = evroZoStore.new PendingRecordIterator();
                // Hand each cached batch to the sink, then drop it from the cache
                while (pendingRecordIterator.hasMore) {
                    for (ExceptionRecord exceptionRecord : pendingRecordIterator.next()) {
                        ((CachePreference) CacheFlushTask.this.owner.recordSink).r1(exceptionRecord);
                    }
                    // Drops the batch returned by the last next() only after every record in it
                    // was handed on.
                    pendingRecordIterator.remove();
                }
            }
        });
    }
}
