/*
 * Receives the OAPS launch response and posts a DelayedActionTask to the main-thread handler. The
 * task carries the response, context, package name and extra string, so the response is handled on
 * the main thread.
 */
package app.usercenter2;

import android.content.Context;

import com.fenrenia.oaps.api.callback.Callback;

import app.executor.AppExecutors;
import com.platform.account.acwebview.executor.DelayedActionTask;

public class OapsCallback extends Callback {
    /**
     * Holds the namespace string that BackgroundTask passes in.
     */
    public final String extra;

    public final Context context;

    public final String packageName;


    public OapsCallback(Context context, String packageName, String extra) {
        this.context = context;
        this.packageName = packageName;
        this.extra = extra;
    }


    @Override
    public void onResponse(Response response) {
        AppExecutors.MainThreadExecutor mainThreadExecutor = AppExecutors.Holder.instance.mainThreadExecutor;
        DelayedActionTask task = new DelayedActionTask(response, this.context, this.packageName, this.extra, 1);
        mainThreadExecutor.handler.post(task);
    }
}
