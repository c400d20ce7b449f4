package com.heytap.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Where an Observable runs its subscription or delivers its values: a background pool (io) or the
 * main thread (main).
 */
class Scheduler private constructor(private val executor: Executor) {

    fun schedule(task: Runnable) {
        executor.execute(task)
    }

    companion object {
        private val IO = Scheduler(Executors.newCachedThreadPool())
        private val MAIN = Scheduler(Executor { task ->
            if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
        })

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun main(): Scheduler = MAIN
    }
}
