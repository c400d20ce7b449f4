/*
 * Web callback for the login record detail activity. onComplete only logs the inner error code and
 * message it receives, and onFailure ignores its input. A success payload whose operateType is
 * completeSuccess looks up the user info provider through the router and passes it, with this
 * callback, to an h_2 task on the I/O executor.
 */
package loginregister;

import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;

import org.json.JSONObject;

import app.executor.AppExecutors;
import logging.AcLog;
import router.core.Router;

public class LoginRecordWebCallback extends BizProcessWebCallback {
    public final AcLoginRecordDetailActivity activity;

    public LoginRecordWebCallback(AcLoginRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(int code, int innerErrorCode, String errorMsg) {
        android.support.v4.media.ResponseLogOutlines.logErrorWithTwoValues("onBizProcessFail innerErrorCode:", innerErrorCode, ",errorMsg", errorMsg,
                "AcLoginRecordDetailActivity");
    }

    @Override
    public void onSuccess2(JSONObject object) {
        // A missing operateType key makes optString return "", so that payload, like any other
        // operate type, does nothing.
        if ("completeSuccess".equals(object.optString("operateType"))) {
            AcLog.i("AcLoginRecordDetailActivity", "refreshUserinfo");
            IUserInfoProvider provider = Router.getInstance().navigation(IUserInfoProvider.class);
            AppExecutors.Holder.instance.ioExecutor.execute(new androidx.biometric.h_2(this, provider, 5));
        }
    }

    @Override
    public void onFailure(String code, String failMsg) {}
}
