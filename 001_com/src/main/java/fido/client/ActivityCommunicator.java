/*
 * Sends one request to Fido2SdkActivity and blocks the calling thread until that activity answers
 * or a timeout passes. execute puts the request id, message and operation name into a copy of the
 * inherited intent template. It nests that copy in a launch intent together with a Messenger
 * around a CallbackHandler, and starts the activity on the main thread. CallbackHandler stores the
 * reply in volatile fields and releases a semaphore, which wakes execute to build a ClientResult
 * or throw. Unless the reply carries RESULT_OK, a finally step starts Fido2SdkActivity again with
 * clear-top flags on the main thread.
 */
package fido.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import dispatch.ClearTopRunnable;
import app.account.ui.DispatchRunnable;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.common.Fido2SdkActivity;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class ActivityCommunicator extends CommunicationTransport {
    /**
     * Async handler on the main looper, used to move the launch and the cleanup onto the main
     * thread when execute runs on another thread.
     */
    public final Handler handler;

    public ActivityCommunicator(final WeakReference<Context> contextRef) {
        super(contextRef);
        handler = Handler.createAsync(Looper.getMainLooper());
    }

    @Override
    public final ClientResult execute(final int requestId, final String message,
                                      final Operation operation) throws Fido2Exception {
        androidx.core.content.d_2.s("CommunicationActivity",
                "sendRequest requestId=" + requestId + ",operation=" + operation);
        androidx.core.content.d_2.s("CommunicationActivity", "message=" + message);
        //检查context是否符合
        final Context appContext = contextRef.get();
        // Only an Activity can host the launch; an application or service context, or a cleared
        // weak reference, fails here with a parameter error.
        if (!(appContext instanceof Activity)) {
            throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(), "context must instanceof activity");
        }
        final WeakReference<Activity> activityRef = new WeakReference((Activity) appContext);
        //检查activity状态
        ServerDataParser.checkActivityState(activityRef);
        //同步信号量
        final Semaphore semaphore = new Semaphore(0);
        //回调handler
        final CallbackHandler callbackHandler = new CallbackHandler(semaphore);
        //启动框架
        final Intent intent = new Intent(activityRef.get(), Fido2SdkActivity.class);
        //构建通信协议Intent
        final Intent clonedIntent = (Intent) this.intent.clone();
        clonedIntent.putExtra("requestid", requestId);
        clonedIntent.putExtra("message", message);
        clonedIntent.putExtra("operation", operation.name());
        //放置通信协议intent
        intent.putExtra("request", clonedIntent);
        //放置回调handler
        intent.putExtra("messenger", new Messenger(callbackHandler));

        // SINGLE_TOP reuses an instance of Fido2SdkActivity already at the top instead of stacking
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //运行framework
        final DispatchRunnable dispatchRunnable = new DispatchRunnable(activityRef, intent, callbackHandler, 1);
        // From a worker thread the launch runnable is posted to the main looper; on the main
        // thread it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(dispatchRunnable);
        } else {
            dispatchRunnable.run();
        }

        boolean isFinished = false;
        boolean hasResult = false;
        try {
            androidx.core.content.d_2.s("CommunicationActivity", "requestNow tryAcquire");
            // Waits at most timeoutSeconds seconds; a false return means no reply arrived, which
            // is reported as TIMEOUT.
            final boolean isAcquire = semaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
            androidx.core.content.d_2.s("CommunicationActivity", "requestNow tryAcquire end,isAcquire=" + isAcquire);
            if (!isAcquire) {
                throw new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(), Fido2SdkStatus.TIMEOUT.getMessage());
            }

            // isFinished is set before the exception check, so a reply with RESULT_OK skips
            // cleanup even when it also carries an exception.
            if (callbackHandler.resultCode == Activity.RESULT_OK) {
                isFinished = true;
            }
            if (callbackHandler.resultException != null) {
                throw callbackHandler.resultException;
            }
            // hasResult turns true only after a ClientResult exists, and it decides which cleanup
            // runnable the finally block uses.
            final ClientResult clientResult = new ClientResult(callbackHandler.resultIntent);
            androidx.core.content.d_2.s("CommunicationActivity", clientResult.toString());
            hasResult = true;
            return clientResult;
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(e.toString()));
        } finally {
            androidx.core.content.d_2.s("CommunicationActivity", "isFinished=" + isFinished);
            // Runs after timeouts, interruptions, errors and any reply whose code is not
            // RESULT_OK; the clear intent brings Fido2SdkActivity back to the top with CLEAR_TOP
            // and SINGLE_TOP.
            if (!isFinished) {
                //清理framework
                final Intent clearIntent = new Intent(activityRef.get(), Fido2SdkActivity.class);
                clearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                //成功返回与出错时使用不同的清理任务
                final Runnable finallyRunnable;
                if (hasResult) {
                    finallyRunnable = new ClearTopRunnable(activityRef, clearIntent, 4);
                } else {
                    finallyRunnable = new androidx.appcompat.app.s_2(activityRef, clearIntent, 1);
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(finallyRunnable);
                } else {
                    finallyRunnable.run();
                }
            }
        }
    }

    /**
     * Checks the activity state and starts the given intent from the referenced activity; any
     * exception, such as the null from a cleared reference, is caught and only logged, so the
     * caller never sees a failure.
     */
    public static void startActivityFinally(final WeakReference activityRef, final Intent finallyIntent) {
        try {
            androidx.core.content.d_2.s("CommunicationActivity", "finally clear activity");
            //检查activity是否存在或未销毁
            ServerDataParser.checkActivityState(activityRef);
            ((Activity) activityRef.get()).startActivity(finallyIntent);
        } catch (Exception e) {
            androidx.core.content.d_2.p("CommunicationActivity", "finally clear activity Exception:" + e);
        }
    }

    //接收框架发过来的回调
    public static final class CallbackHandler extends Handler {

        //跨线程同步的信号量
        public final Semaphore semaphore;
        //回调的code
        public volatile int resultCode;
        //通信结果
        public volatile Intent resultIntent = null;
        //若出错则返回exception
        public volatile Fido2Exception resultException = null;

        /**
         * Bound to the main looper, so every reply message is handled on the main thread while
         * execute waits on its own thread.
         */
        public CallbackHandler(final Semaphore semaphore) {
            super(Looper.getMainLooper());
            this.semaphore = semaphore;
        }

        @Override
        public final void handleMessage(Message msg) {
            androidx.core.content.d_2.f("CommunicationActivity", "CallbackHandler handleMessage");
            // Reply protocol: arg1 carries the result code, and obj carries either the result
            // Intent or a Fido2Exception; any other obj becomes an SDK_ERROR exception.
            resultCode = msg.arg1;
            final Object msgObj = msg.obj;
            if (msgObj instanceof Intent) {
                resultIntent = (Intent) msgObj;
            } else if (msgObj instanceof Fido2Exception) {
                resultException = (Fido2Exception) msgObj;
            } else {
                resultException = new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage("Fido2SdkActivity handleMessage unknown"));
            }
            // Released only after the fields are written; the volatile writes and the release make
            // them visible to the thread returning from tryAcquire.
            semaphore.release();
        }
    }
}
