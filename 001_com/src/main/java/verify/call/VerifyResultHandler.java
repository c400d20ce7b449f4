/*
 * Handles the verify result message delivered through a weak handler host. With no callback on the
 * VerifyCaller, it logs and drops the message. When the original result is wanted, it wraps the
 * raw result string from the message bundle in a UserLoginVerityEvent and sends it via onSuccess3.
 * Otherwise it defers to handleResult with the stored key. Any exception becomes an
 * AUTH_VERIFY_ERROR event sent through onStart.
 */
package verify.call;

import android.os.Message;
import android.support.v4.media.StringBuilderOutlines;

import androidx.fragment.app.FragmentActivity;

import account.nearlog.LogUtil2;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import core.weakhandler.WeakHandlerHost;

public final  class VerifyResultHandler implements  WeakHandlerHost.MessageCallback {
    public final  VerifyCaller handler;
    public final  boolean needOriginResult;
    public final  String key;

    @Override
    public void onMessage(Message msg, Object ref) {
        String verifyResultJson = null;
        // The cast sits outside the try, so a ref that is not a FragmentActivity throws instead of
        // producing an error event.
        FragmentActivity activity = (FragmentActivity) ref;
        if (handler.getCallback() == null) {
            LogUtil2.logInfoTagged("VerifyCall", "Verify  faild mCallback null");
            return;
        }
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("isNeedOriginResult = ", needOriginResult, "VerifyCall");

        try {
            // Bundle.getString yields null when the key is absent, and that null is passed on
            // unchanged as originResult.
            verifyResultJson = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            if (needOriginResult) {
                UserLoginVerityEvent originEvent = new UserLoginVerityEvent();
                originEvent.originResult = verifyResultJson;
                handler.getCallback().onSuccess3(originEvent);
                return;
            }
            handler.handleResult(msg, key);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("VerifyCall", StringBuilderOutlines.newBuilder("startVerifySdk Fail").append(e.getMessage()).toString());
            UserLoginVerityEvent event = new UserLoginVerityEvent();
            // Reported through onStart rather than onSuccess3, with the exception message as the
            // event text.
            event.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            event.msg = e.getMessage();
            handler.getCallback().onStart(event);
            return;
        }
    }

    public VerifyResultHandler(VerifyCaller handler, boolean needOriginResult, String key) {
        this.handler = handler;
        this.needOriginResult = needOriginResult;
        this.key = key;
    }
}
