package com.platform.usercenter.logout;

import android.content.Context;

import com.platform.account.api.IAcSignInProvider;
import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.LogoutResultHelper;

import app.env.PackageUtils;
import router.core.Router;

/**
 * Applies a logout answer of the server to the local store: on success the signed-out account's rows
 * are deleted (every account table when the logout clears the data), the newer sign-in is ended (as
 * UserCenterAccountProvider.exitAccount ends it) and the logout is announced.
 * The screen that asked for the logout shows the result itself.
 */
public class LogoutResultHandler {

    private static final String TAG = "LogoutResultHandler";

    private static final LogoutResultHandler INSTANCE = new LogoutResultHandler();

    public static LogoutResultHandler getInstance() {
        return INSTANCE;
    }

    public void onLogout(Context context, CommonResponse<LogoutProtocolV5.LogoutResult> response,
                         String userName, boolean isForced) {
        if (response != null && response.isSuccess()) {
            clearAccount(context, userName, isForced);
        }
    }

    public void onLogoutAfterVerifyPwd(Context context, CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> response,
                                       String userName, boolean isForced) {
        if (response != null && response.isSuccess()) {
            clearAccount(context, userName, isForced);
        }
    }

    private void clearAccount(Context context, String userName, boolean clearData) {
        UCLogUtil.i(TAG, "logout success, clearData = " + clearData);
        NewDBHandlerHelper.delAccountByName(userName, clearData);
        Router.getInstance().getService(IAcSignInProvider.class).startSignInFromSource(PackageUtils.getSourceInfo(), false, "logout");
        LogoutResultHelper.dealLogoutSuccess(context, true);
    }
}
