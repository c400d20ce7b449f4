/*
 * Turns the result JSON of a web business flow into calls on a CysaLiaCallback. An operateType of
 * completeSuccess schedules a user-info refresh on the IO executor and reports success, and any
 * other operateType reports failure.
 */
package cysalia;

import android.support.v4.media.ResponseLogOutlines;

import androidx.biometric.h_2;

import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;

import org.json.JSONObject;

import app.executor.AppExecutors;
import router.core.Router;
import account.nearlog.LogUtil2;

/**
 * Maps the web flow's result onto CysaLiaCallback; any result reported through onComplete counts
 * as failure.
 */
public class CysaLiaWebCallback extends BizProcessWebCallback {
    public final AcSourceInfo sourceInfo;
    public final CysaLiaAccountStrategy.CysaLiaCallback callback;

    public CysaLiaWebCallback(CysaLiaAccountStrategy cysaLiaAccountStrategy, AcSourceInfo sourceInfo,
            CysaLiaAccountStrategy.CysaLiaCallback callback) {
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public void onFailure(String responseCode, String errorMsg) {

    }

    @Override
    public void onComplete(int responseCode, int innerErrorCode, String errorMsg) {
        ResponseLogOutlines.logErrorWithTwoValues("onBizProcessFail innerErrorCode:", innerErrorCode, ",errorMsg", errorMsg, "CysaLiaAccountStrategy");
        CysaLiaWebCallback.this.callback.onFail();
    }

    @Override
    public void onSuccess2(JSONObject resultJson) {
        // optString returns an empty string when the key is absent, so a result without
        // operateType goes to onFail.
        String operateType = resultJson.optString("operateType");
        if ("completeSuccess".equals(operateType)) {
            LogUtil2.logInfoTagged("CysaLiaAccountStrategy", "refreshUserinfo");
            IUserInfoProvider service = Router.getInstance().getService(IUserInfoProvider.class);
            // The refresh task runs asynchronously, and onSuccess is called right after scheduling
            // it, without waiting for the refresh to finish.
            AppExecutors.Holder.instance.ioExecutor.execute(new h_2(service, sourceInfo, 7));
            CysaLiaWebCallback.this.callback.onSuccess();
        } else {
            CysaLiaWebCallback.this.callback.onFail();
        }
    }
}
