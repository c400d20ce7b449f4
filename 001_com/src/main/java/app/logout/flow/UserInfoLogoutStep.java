/*
 * Loads the account's user information for logout and stores it on the view model. t0 first reads
 * a locally held copy through AcUserInfoManager and asks the network only when there is none; user
 * data lets the flow go on, while no data ends it with -322035. B1 records a trace event, then
 * tries to fill the view model from the database through the primary token's ssoid. Both paths end
 * in saveUserInfo, which sets isPasswordChecked from the user's status.
 */
package app.logout.flow;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import androidx.lifecycle.s_2;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import account.userinfo.manager.AcUserInfoManager;
import account.logout.ui.AcLogoutViewModel;

public class UserInfoLogoutStep extends SyncLogoutStep {

    @Override
    public boolean A1(AcLogoutViewModel viewModel, AcLogoutStepResult param) {
        // Adds isPasswordRequired to the parent's condition, so a true value there makes this
        // override return true even when the parent returns false.
        return super.A1(viewModel, param) || viewModel.isPasswordRequired();
    }

    @Override
    public AcLogoutStepResult B1(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult stepResult) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.c0("fail", String.valueOf(-322076), "skip", "", ""));
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo userInfo;
        // Without a primary token there is no ssoid to query, so userInfo stays null and
        // saveUserInfo leaves the view model untouched.
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
            userInfo = null;
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }

        saveUserInfo(viewModel, userInfo);
        return stepResult;
    }

    @Override
    public AcLogoutStepResult t0(AcLogoutViewModel viewModel, AcLogoutStepResult param) {
        AcUserInfo userInfo = AcUserInfoManager.queryUserInfo();
        if (userInfo == null) {
            AcNetResponse response = AcUserInfoManager.requestUserInfo("logout", viewModel.sourceInfo);
            // A successful response with null data still counts as a failure, so the cast below
            // never receives null.
            boolean success = response.isSuccess() && response.getData() != null;
            LogUtil2.logInfoTagged("r", "net queryUserInfo ，success is " + success);
            if (success) {
                userInfo = (AcUserInfo) response.getData();
            }
        }

        AcLogoutStepResult result;
        if (userInfo == null) {
            LogUtil2.logWarningTagged("r", "logout getUserInfo but userInfo = null finish!");
            // The flags are false, true here and true, false on success; the trace event below
            // reports fail or success from isNeedNext.
            result = new AcLogoutStepResult(false, true, -322035, "userinfo is empty");
        } else {
            saveUserInfo(viewModel, userInfo);
            result = new AcLogoutStepResult(true, false, -322036, "get userinfo success");
        }

        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null,
                s_2.c0(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), viewModel.phoneNumber, String.valueOf(viewModel.isPasswordChecked)));

        return result;
    }

    public static void saveUserInfo(AcLogoutViewModel viewModel, AcUserInfo userInfo) {
        if (userInfo != null) {
            LogUtil2.logInfoTagged("r", "get userinfo success");
            // Only a status exactly equal to FREE_PWD sets the flag true; any other status,
            // including null, sets it false.
            viewModel.isPasswordChecked = "FREE_PWD".equals(userInfo.getStatus());
            viewModel.userInfo = userInfo;
        }
    }

    @Override
    public String n1() {
        return "userinfo";
    }
}
