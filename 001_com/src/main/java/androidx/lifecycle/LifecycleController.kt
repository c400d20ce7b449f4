/*
 * Ties a DispatchQueue to a Lifecycle. The observer pauses the queue while the state is below
 * minState and resumes it otherwise. On DESTROYED it cancels parentJob and calls finish.
 * Construction runs the same destroyed check first, so an already destroyed lifecycle never gets
 * the observer.
 */
package androidx.lifecycle

import kotlinx.coroutines.Job

class LifecycleController constructor(@JvmField val lifecycle: Lifecycle,
                                      @JvmField val minState: Lifecycle.State,
                                      @JvmField val dispatchQueue: DispatchQueue,
                                      parentJob: Job) {

    @JvmField
    val observer = LifecycleEventObserver { source, _ ->
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            //生命周期已销毁，父Job也需要取消
            parentJob.cancel(null)
            finish();
        } else if (source.lifecycle.currentState < minState) {
            //当前状态小于 最低的 所需要执行的状态
            //标记暂停
            dispatchQueue.pause();
        } else {
            dispatchQueue.resume();
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            //生命周期已销毁，父Job也需要取消
            parentJob.cancel(null)
            //结束回收观察者
            finish();
        } else {
            //增加监听；
            lifecycle.addObserver(observer);
        }
    }

    fun finish() {
        //移除观察者
        lifecycle.removeObserver(observer);
        //生命周期结束了，就将dispatchQueue也结束了；
        dispatchQueue.finished = true;
        dispatchQueue.drainQueue();
    }
}
