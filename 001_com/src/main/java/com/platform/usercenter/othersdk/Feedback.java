/*
 * Opens the feedback screen through the feedback handler registered with AccountInitApi and
 * applies the act_right_in/act_right_out transition. Nothing happens when no handler is
 * registered.
 */
package com.platform.usercenter.othersdk;

import android.app.Activity;
import android.content.Context;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.api.IFeedback;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.Version;

public class Feedback implements IFeedback {

    /**
     * Picks an identifier in priority order: DUID on Android Q and later when non-empty, else
     * GUID, then the device ID if the chosen value is still empty. The result can still be empty
     * when all three are.
     */
    private String getId(Context context) {
        boolean androidQ = Version.hasQ();
        String ap;
        if (androidQ && !StringUtil.isEmpty(OpenIDHelper.getDUID())) {
            ap = OpenIDHelper.getDUID();
        } else {
            ap = OpenIDHelper.getGUID();
        }

        if (StringUtil.isEmpty(ap)) {
            ap = UCDeviceInfoUtil.getDeviceId(context);
        }
        return ap;
    }

    @Override
    public void openFeedback(Activity activity) {
        AccountManager.IAcFeedBack feedBack = AccountInitApi.getFeedBack();
        if (feedBack != null){
            feedBack.openFeedback(activity, null);
            activity.overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
        }
    }
}
