/*
 * A coroutine dispatcher that sends every dispatched block into dispatchQueue, switching to the
 * main thread first when it is not already there.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PausingDispatcher : CoroutineDispatcher() {
  @JvmField
  val dispatchQueue: DispatchQueue = DispatchQueue()

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    // Dispatch is skipped only when already on the main thread and the queue can run; the
    // coroutine then continues inline.
    return if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
      true
    } else {
      !dispatchQueue.canRun()
    }
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    val immediate = Dispatchers.Main.immediate
    // 主线程无需切换且队列不可运行时直接入队，否则切到主线程再入队
    if (!immediate.isDispatchNeeded(context) && !dispatchQueue.canRun()) {
      dispatchQueue.enqueue(block)
    } else {
      // Enqueue the block once it runs on the main thread.
      immediate.dispatch(context, Runnable { dispatchQueue.enqueue(block) })
    }
  }
}
