/*
 * Runs a FIDO2 request as a Runnable on a shared thread pool and reports the outcome to a
 * Callback2. start submits the executor to the pool. checkParameters and selectApiClient read the
 * Builder's settings. notifySuccess and notifyError pass the outcome to the callback, either
 * directly or on the main thread, depending on the builder's direct flag. The main-looper Handler
 * is created in the constructor, so a worker thread can post to it.
 */
package fido.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.d_2;
import app.dispatch.ServiceHolder;
import app.fido.Callback2;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;
import fido2.auth.Fido2AuthApi;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressWarnings("rawtypes")
public abstract class Fido2Executor<T> implements Runnable {

    public final Builder<?, ?> builder;

    public final Callback2<T> callback;

    public final Handler mainHandler;

    public Fido2Executor(Builder<?, ?> builder, Callback2<T> callback) {
        this.builder = builder;
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Throws an SDK_ERROR Fido2Exception at the first missing piece, checked in this order:
     * builder or callback, a non-empty client list, the request, then its options. The context
     * state is checked only after all of those pass.
     */
    public void checkParameters() throws Fido2Exception {

        d_2.s("BaseExecutor", "checkParameter");

        Fido2SdkStatus sdkStatus = Fido2SdkStatus.SDK_ERROR;

        if (builder == null || callback == null) {
            throw new Fido2Exception(sdkStatus.getCode(),
                    sdkStatus.getMessage("Detect request parameters, mBuild or mCallback is Error")
            );
        }

        if (builder.apiClients == null || builder.apiClients.isEmpty()) {
            throw new Fido2Exception(sdkStatus.getCode(),
                    sdkStatus.getMessage("Detect request parameters, ApiClients is Error")
            );
        }

        if (builder.request == null) {
            throw new Fido2Exception(sdkStatus.getCode(),
                    sdkStatus.getMessage("Detect request parameters, request is Error")
            );
        }

        if (builder.request.options == null) {
            throw new Fido2Exception(sdkStatus.getCode(),
                    sdkStatus.getMessage("Detect request parameters, options is Error")
            );
        }

        ServerDataParser.checkContextState(builder.contextRef);
    }

    /**
     * Does nothing when no callback is set. With direct set, the callback runs on the calling
     * thread. Otherwise it runs on the main thread, immediately if already there or later through
     * the handler.
     */
    public final void notifyError(int errorCode, String message) {

        // If callback is not set, no notification will be sent to the caller
        Callback2<T> callback = this.callback;
        if (callback == null) {
            return;
        }

        // If direct is true, the caller's callback will be notified directly
        if (builder.direct) {
            callback.onError(errorCode, message);
            return;
        }

        // Try to switch to the main thread and notify callback after error
        ErrorDispatch dispatch = new ErrorDispatch(this, errorCode, message);
        // Posts only when off the main thread, so a caller already on the main thread gets the
        // error synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(dispatch);
        } else {
            dispatch.run();
        }
    }

    /**
     * Routes a result value exactly as notifyError routes an error, using TaskRunnable in place of
     * ErrorDispatch.
     */
    public final void notifySuccess(T t) {

        // If callback is not set, no notification will be sent to the caller
        Callback2<T> callback = this.callback;
        if (callback == null) {
            return;
        }

        // If direct is true, the caller's callback will be notified directly
        if (builder.direct) {
            callback.onSuccess(t);
            return;
        }

        // Try to switch to the main thread and notify callback after success
        TaskRunnable dispatch = new TaskRunnable(this, t, 0);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(dispatch);
        } else {
            dispatch.run();
        }
    }

    /**
     * Returns the first client, in list order, whose checkAvailability accepts the context. If
     * none does, it throws a NO_SUPPORT Fido2Exception. It relies on checkParameters having
     * confirmed that apiClients is non-null, since size() would fail on a null list.
     */
    public final Fido2AuthApi selectApiClient() throws Fido2Exception {
        d_2.s("BaseExecutor", "getApiClient size=" + builder.apiClients.size());
        for (int i = 0; i < builder.apiClients.size(); i++) {
            Fido2AuthApi fido2AuthApi = builder.apiClients.get(i);
            if (fido2AuthApi.checkAvailability(builder.contextRef)) {
                return fido2AuthApi;
            }
        }
        Fido2SdkStatus fido2SDKStatus = Fido2SdkStatus.NO_SUPPORT;
        throw new Fido2Exception(fido2SDKStatus.getCode(), fido2SDKStatus.getMessage("ApiClient"));
    }

    public final void start() {
        d_2.s("BaseExecutor", "start()");
        // Lazily create the shared thread pool holder
        if (ServiceHolder.instance == null) {
            // The lock on Fido2Sdk.class plus the second null check make concurrent first calls
            // create only one holder; a thread that waited for the lock sees the holder another
            // thread just made.
            synchronized (Fido2Sdk.class) {
                if (ServiceHolder.instance == null) {
                    ServiceHolder.instance = new ServiceHolder(2);
                }
            }
        }
        ServiceHolder holder = ServiceHolder.instance;
        d_2.s("ThreadPoolManager", "execute");
        ((ThreadPoolExecutor) holder.service).execute(this);
    }

    /**
     * Holds the request settings that the executor reads. The context is kept through a weak
     * reference, so a pending request does not keep it alive.
     */
    public abstract static class Builder<SelfBuilder, T_Build> {
        public Fido2Sdk.Mode mode;
        public List<Fido2AuthApi> apiClients;
        public app.fido.ServerDataParser request;
        public final WeakReference<Context> contextRef;
        /**
         * When true, callbacks run on whichever thread reports the outcome instead of being moved
         * to the main thread.
         */
        public boolean direct;

        public Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }
}
