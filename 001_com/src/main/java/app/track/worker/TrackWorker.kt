/*
 * Runs upload work for one appId on its own HandlerThread: senders post Messages, and the handler
 * turns each message id into an uploader call or a delayed config notification. Sends are
 * serialized on lock. A message is dropped when one with the same id is already queued, except
 * record messages (10) for immediate sends and the config ids 1281 and 50351 for delayed sends,
 * which may queue many times.
 */
package app.track.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.utils.Logger
import com.oplus.nearx.track.internal.utils.h_2

/**
 * The worker class
 */
class TrackWorker(val appId: Long, uploader: com.oplus.nearx.track.internal.upload.a_2) {
    val lock = Any()
    val handler: Handler?

    init {
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that has not been started.
        val threadName = "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId"
        val handlerThread = HandlerThread(threadName, 5)
        handlerThread.start()
        handler = WorkerHandler(handlerThread.looper , uploader)

    }

    class WorkerHandler(looper: Looper , val uploader: com.oplus.nearx.track.internal.upload.a_2) : Handler(looper) {

        /**
         * arg1 carries the appId and arg2 carries the network connection type, or the version for
         * config messages. Any RuntimeException is caught and logged, so the looper thread keeps
         * processing later messages.
         */
        override fun handleMessage(msg: Message) {
            try {
                val appId = msg.arg1.toLong()
                val netConnectionType = msg.arg2
                Logger.b(h_2.a, "Worker", "appId[$appId] do upload messageId=[" + msg.what +"]", null, null, 12)
                when (msg.what) {
                    // record to handle
                    10 -> {
                        val bean = msg.obj as TrackBean
                        uploader.a(bean)
                    }
                    400 -> uploader.f()
                    // These four timing ids share one path, passing UploadType.TIMING and the
                    // connection type from arg2.
                    100, 101, 110, 111 -> uploader.d(UploadType.TIMING.value(), netConnectionType)
                    300, 301, 310, 311 -> uploader.d(UploadType.HASH.value(), netConnectionType)
                    // delayed config update notification
                    1281, 50351 -> {
                        val productId = msg.obj as String
                        val version = msg.arg2
                        Logger.b(h_2.a, "Worker", "do delay notifyUpdate($productId, $version)", null, null, 12)
                        TrackApi.w.a(appId).j.p(productId, version)
                    }
                    else -> Logger.h(h_2.a, "Worker", "Unexpected message received by TrackData worker: $msg", null, null, 12)
                }
            } catch (e: RuntimeException) {
                Logger.h(h_2.a, "Worker", "Worker throw an unhandled exception", e, null, 8)
            }
        }
    }

    fun sendImmediately(msg: Message?) {
        synchronized(lock) {
            // Message 10 is always queued. For any other id, a send is skipped without a log line
            // if that id is still pending; for example, a second what=100 sent before the first
            // one has run is dropped.
            if(handler == null) Logger.h(h_2.a, "Worker", "Dead worker dropping a message: " + msg!!.what, null, null, 12)
            else if(msg!!.what == 10 || !handler!!.hasMessages(msg.what)) {
                Logger.b(h_2.a, "Worker", "appId=[" + appId + "] send immediately messageId=[" + msg.what + "]---current thread[" + Thread.currentThread() + "]", null, null, 12)
                handler!!.sendMessage(msg)
            }
        }
    }

    fun sendDelayed(msg: Message?, delay: Long) {
        synchronized(lock) {
            if(handler == null) Logger.h(h_2.a, "Worker", "Dead worker dropping a message: " + msg!!.what, null, null, 12)
            else if(msg!!.what == 1281 || msg.what == 50351 || !handler!!.hasMessages(msg.what)) {
                Logger.b(h_2.a, "Worker", "appId=[" + appId + "] delay " + delay + "ms send messageId=[" + msg.what + "]---current thread[" + Thread.currentThread() + "]", null, null, 12)
                handler!!.sendMessageDelayed(msg!!, delay)
            }
            else Logger.h(h_2.a, "Worker", "appId=[" + appId + "] mHandler has Messages what: " + msg!!.what, null, null, 12)
        }
    }

    fun sendProductMessage(what: Int, delayMillis: Long, productId: String, iVer: Int) {
        val msg = Message.obtain()
        msg.what = what
        // appId is narrowed to Int here and widened back in handleMessage, so only ids within Int
        // range come back unchanged.
        msg.arg1 = appId.toInt()
        msg.arg2 = iVer
        msg.obj = productId
        sendDelayed(msg, delayMillis)
    }
}
