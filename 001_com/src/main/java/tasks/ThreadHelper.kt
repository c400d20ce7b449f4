/*
 * Sends blocks either to the main thread, through one shared Handler, or to the executor held by
 * WebListeners. runOnThread runs UI work at once when the caller is already on the main looper,
 * while postOnThread always queues it.
 */
package tasks

import android.os.Handler
import android.os.Looper
import app.account.ui.DispatchTask
import java.util.concurrent.Executor
import webview.listener.WebListeners

object ThreadHelper {
    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnThread(isUiThread: Boolean, block: () -> Unit) {
        if (isUiThread) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                block.invoke()
            } else {
                mainHandler.post(ViewTaskRunnable(block, 0))
            }
        } else {
            val executor: Executor? = WebListeners.executor
            // When no executor is set, the background block is dropped without running.
            executor?.execute(DispatchTask(block, 2))
        }
    }

    fun postOnThread(isUiThread: Boolean, block: () -> Unit) {
        if (isUiThread) {
            mainHandler.post(ViewTaskRunnable(block, 0))
        } else {
            val executor: Executor? = WebListeners.executor
            // Unlike runOnThread, this wraps the block in LogoutTaskRunnable, but kind 0 of either
            // class just invokes it.
            executor?.execute(LogoutTaskRunnable(block, 0))
        }
    }

    fun cancel(task: Runnable) {
        mainHandler.removeCallbacks(task)
    }
}
