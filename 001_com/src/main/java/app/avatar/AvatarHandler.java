/*
 * Base for avatar scenes that ties a host fragment to a business callback. The constructor needs
 * the fragment to be attached. It takes the fragment's context and source info, then calls the
 * subclass's getScene and bindCallback, passing an inner callback. That callback defers
 * cancellation to the business callback and sends results to the background executor. postResult
 * posts a result to the main thread, and sendResult schedules the upload task of kind 0. getScene
 * and bindCallback run inside this constructor, so a subclass's field initializers have not run
 * yet when they are called.
 */
package app.avatar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.h_2;
import androidx.fragment.app.Fragment;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Objects;

import app.executor.AppExecutors;

import preference.ActionRunnable;

public abstract class AvatarHandler {
    public String logTag = "IAcAvatarHandler";
    public Context context;
    public AcSourceInfo sourceInfo;

    public abstract String getScene();

    /**
     * 业务埋点的埋点来源
     */
    public final String origin;

    /**
     * 业务方的 Callback
     */
    public final AvatarCallback callback;

    public AlertDialog dialog = null;

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void bindCallback(Fragment host, AvatarCallback handlerCallback);

    public AvatarHandler(Fragment host, String origin, AvatarCallback callback) {
        this.context = host.requireContext();
        this.sourceInfo = AcSourceInfo.getByActivity(host.requireActivity());
        this.callback = callback;
        // A null or empty origin is stored as "UnKnow", so trace maps never get a null origin from
        // here.
        this.origin = TextUtils.isEmpty(origin) ? "UnKnow" : origin;
        // The scene suffix is fixed once, at construction. For example, scene "crop" gives the tag
        // "IAcAvatarHandler_crop".
        logTag += "_" + getScene();

        bindCallback(host, new AvatarCallback() {
            @Override
            public boolean isCancelled() {
                return AvatarHandler.this.isCancelled();
            }

            @Override
            public void onResult(AcApiResponse<AcAvatarResultBean> result) {
                AvatarHandler handler = AvatarHandler.this;
                Objects.requireNonNull(handler);
                // A null handler fails here before anything is queued. The result is handed to the
                // background executor, not run on the calling thread.
                AppExecutors.Holder.instance.backgroundExecutor.execute(new h_2(handler, result, 3));
            }
        });
    }

    /**
     * Static entry point that AvatarCallbackAdapter uses to reach the final isCancelled.
     */
    public static boolean checkCancelled(AvatarHandler handler) {
        return handler.isCancelled();
    }

    /**
     * 没有业务方 Callback 时视为未取消
     */
    public final boolean isCancelled() {
        AvatarCallback handlerCallback = callback;
        if (handlerCallback == null) {
            return false;
        }
        return handlerCallback.isCancelled();
    }

    /**
     * 在主线程分发结果
     */
    public void postResult(AcApiResponse<AcAvatarResultBean> apiEntity) {
        AppExecutors.MainThreadExecutor mainExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
        ActionRunnable task = new ActionRunnable(this, apiEntity, 3);
        mainExecutor.handler.post(task);
    }

    public void sendResult(AcApiResponse<AcAvatarResultBean> apiEntity, AvatarCallback lastCallback) {
        // lastCallback must be non-null, because the kind-0 task calls its onResult on every path.
        AppExecutors.Holder.instance.backgroundExecutor.execute(new AvatarTask(this, apiEntity, lastCallback, 0));
    }
}
