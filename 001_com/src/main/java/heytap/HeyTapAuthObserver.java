/*
 * Handles the auth response for the auth activity. On success it reads the token from the response
 * data and the user name from the provider's stored user. It then saves the token, broadcasts a
 * success result that carries requestId, the user name and the token, and finishes the activity.
 * On failure it logs the code and message and shows the message as a toast, leaving the activity
 * open.
 */
package heytap;

import android.app.Activity;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;

import androidx.lifecycle.Observer;

import com.platform.account.api.ICoreProvider;
import com.platform.account.op.sdk.OpHeyTapAuthActivity;
import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.net.bean.AcApiResponse;

import com.ixlalor.account.util.AccountUtils;
import app.broadcast.BroadcastDispatcher;
import log.LogUtil;
import app.common.ui.ToastUtils;

public final class HeyTapAuthObserver implements Observer {
    public final OpHeyTapAuthActivity activity;
    public final String requestId;
    public final ICoreProvider provider;

    public HeyTapAuthObserver(OpHeyTapAuthActivity opHeyTapAuthActivity, String string, ICoreProvider iCoreProvider) {
        this.activity = opHeyTapAuthActivity;
        this.requestId = string;
        this.provider = iCoreProvider;
    }

    @Override
    public final void onChanged(Object object) {
        Activity activity = this.activity;
        // The cast is unchecked, so the observed LiveData must carry an AcApiResponse whose data,
        // on success, is the auth bean's Response type.
        AcApiResponse response = (AcApiResponse) object;
        if (response.isSuccess()) {
            LogUtil.i("OpHeyTapAuthActivity", "startHeyTapAuth onSuccess");
            String token = ((OpHeyTapAuthBean.Response) response.data).getToken();
            String userName = this.provider.getDbUserInfo().userName;
            AccountUtils.saveString(activity, "oplustoken", token);
            // The same token is saved locally and sent in the broadcast, so both hold the value
            // from this response.
            BroadcastDispatcher.notifyResult(activity, this.requestId, userName, AcBroadcastResult.createSucceed(30001001, "auth success", token));
            activity.finish();
        } else {
            ArithmeticLogOutlines.appendAndLogError(StringBuilderOutlines.newBuilder("startHeyTapAuth code=").append(response.code).append(";messages="), response.message,
                    "OpHeyTapAuthActivity");
            // The server's message is shown as it arrives, and nothing is broadcast for the
            // failure.
            ToastUtils.show(activity, response.message);
        }
    }
}
