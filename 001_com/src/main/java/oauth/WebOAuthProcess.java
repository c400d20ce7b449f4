/*
 * Runs the web-page step of OAuth for a logged-in user whose token is valid. createIntent
 * subscribes an H5ResultObserver on the main thread under a per-app result key. It then builds an
 * intent for the web loading screen carrying the decoded URL, the source info and that key as
 * callback_id. When a result is posted under the key, the observer calls sendResult. sendResult
 * records a trace event, answers the caller's receiver and notifies listeners.
 */
package oauth;

import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IpcResultKt;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import app.ixvolin.IpcProcessEntry;
import app.livedata.EventBus;
import app.livedata.LiveDataKt;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

public class WebOAuthProcess extends IpcProcessEntry<Object> {

    public final String url;

    public final AuthRequestBean authRequest;

    public final BasicInfoBean basicInfo;

    public final String traceId;

    public WebOAuthProcess(String url, AuthRequestBean authRequest, BasicInfoBean basicInfo,
                           String traceId, ResultReceiver receiver) {
        super(receiver);
        this.url = url;
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.traceId = traceId;
    }

    @Override
    public Intent createIntent() {
        // The subscription is posted to the main thread, which LiveData's observeForever requires;
        // the intent is built and returned without waiting for it.
        AppExecutors.Holder.instance.getMainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                H5ResultObserver observer = new H5ResultObserver(WebOAuthProcess.this);
                LiveDataKt.observeForeverNoSticky(EventBus.getInstance(), getResultKey(),
                        Object.class, observer);
            }
        });
        final String h5 = url;
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), authRequest.getAppId(),
                authRequest.getAppKey(), traceId));
        // The same key the observer subscribes with, passed to the page as callback_id.
        String key = getResultKey();
        // An empty URL, or a scheme other than http or https, returns a null intent.
        if (TextUtils.isEmpty(h5)) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "getWebExtIntent error: intent is null");
            return null;
        }

        String decodeUrl = Uri.decode(h5);
        Uri uri = Uri.parse(decodeUrl);
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            LogUtil2.logWarningTagged("AcOAuthProcess", "getWebExtIntent error: scheme is error type");
            return null;
        }
        Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
        intent.putExtra("extra_key_param", decodeUrl);
        intent.putExtra("is_panel", true);
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        intent.putExtra("callback_id", key);
        return intent;
    }

    /**
     * The key is a fixed prefix plus the app id; for example, app id "1001" gives
     * "oauth_result1001".
     */
    public final String getResultKey() {
        return "oauth_result" + authRequest.getAppId();
    }

    /**
     * A non-null response means success: its JSON is sent back in a result bundle, and the trace
     * records an empty code and message. A null response sends the code and message as an error.
     * Listeners are notified in both cases.
     */
    public final void sendResult(int code, String msg, OAuthResponse response) {
        LogUtil2.logUnflushed("AcOAuthProcess", "sendResult code: " + code
                + ", msg: " + msg + ", has data? " + (response != null));
        if (response != null) {
            reportEvent(authRequest, basicInfo, traceId, "success", "", "");
            IpcResultKt.sendSuccess(receiver, IpcResultKt.createResultBundle(JsonUtils.toJson(response)));
        } else {
            reportEvent(authRequest, basicInfo, traceId, "fail", code + "", msg);
            IpcResultKt.sendError(receiver, code, msg);
        }
        notifyListeners();
    }


    /**
     * authRequest and basicInfo come in as parameters, not from the fields; a null authRequest
     * reports an empty app id and key.
     */
    public final void reportEvent(AuthRequestBean authRequest, BasicInfoBean basicInfo, String traceId,
                                  String result, String errorCode, String errorMsg) {
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), authRequest == null ? "" : authRequest.getAppId(),
                authRequest == null ? "" : authRequest.getAppKey(), traceId));
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                AccountUtils.INSTANCE.buildOauthExitEvent(result, errorCode, errorMsg));
    }
}
