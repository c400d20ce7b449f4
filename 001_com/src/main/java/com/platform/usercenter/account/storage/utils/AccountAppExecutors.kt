/*
 * Holds three executors: two fixed pools of three threads each for disk and network work, and one
 * that posts each Runnable through a Handler on the main looper. Callers pick the accessor that
 * matches the kind of work, and any of the three can be swapped in through the constructor.
 */
package com.platform.usercenter.account.storage.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * @Description 全局线程池管理类
 **/
class AccountAppExecutors constructor(
    /**
     * I/O
     */
    private val diskIO: Executor = Executors.newFixedThreadPool(3),
    private val networkIO: Executor = Executors.newFixedThreadPool(3),
    /**
     * 主线程
     */
    private val mainThread: Executor = MainThreadExecutor()
) {

    fun diskIO(): Executor = diskIO

    fun mainThread(): Executor = mainThread

    fun networkIO(): Executor = networkIO

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

}
