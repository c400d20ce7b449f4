/*
 * A task queue built on LinkedBlockingQueue that records a capacity in mCapacity and holds a field
 * for a BackgroundThreadPool.
 */
package com.jalrovik.nfc.rmcard.utils;

import java.util.concurrent.LinkedBlockingQueue;

final class WltBackgroundExecutor$WalletLinkedQueue extends LinkedBlockingQueue<Runnable> {
    private static final long serialVersionUID = -5545571652822912110L;
    private volatile BackgroundThreadPool mPool;
    private int mCapacity;

    /**
     * The constructors are private, so only this class can create instances, and each one calls
     * the parent's no-argument constructor, whose bound is Integer.MAX_VALUE.
     */
    private WltBackgroundExecutor$WalletLinkedQueue() {
        this.mCapacity = Integer.MAX_VALUE;
    }

    private WltBackgroundExecutor$WalletLinkedQueue(int capacity) {
        this.mCapacity = Integer.MAX_VALUE;
        this.mCapacity = capacity;
    }

    /**
     * Passing true sets the recorded capacity to 0, and passing false leaves it at
     * Integer.MAX_VALUE.
     */
    private WltBackgroundExecutor$WalletLinkedQueue(boolean fifo) {
        this.mCapacity = Integer.MAX_VALUE;
        if (fifo) {
            this.mCapacity = 0;
        }
    }

    public void setPool(BackgroundThreadPool pool) {
    }

    @Override
    public boolean offer(Runnable runnable) {
        // the capacity is read but not enforced; every task is queued
        int count = this.mCapacity;
        this.size();
        return super.offer(runnable);
    }
}
