/*
 * Synchronously queries the server for the status of the current user's token, using
 * RetrofitCallHelper with the caller's headers and source info. The request is keyed by the stored
 * user's ssoid. Any returned payload is then filled in locally with that user's avatar URL and
 * account name. The whole response is logged as JSON and returned to the caller.
 */
package app.tokenstatus;

import android.text.TextUtils;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.util4.JsonUtils;
import net.ellazo.login.LoginTokenApi;
import router.core.Router;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Map;

public class TokenStatusRepository {
    public static AcNetResponse<TokenStatusBean.Response, Object> queryTokenStatus(Map<String, String> headerMap, AcSourceInfo acSourceInfo) {
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        // Precondition: a stored user record must exist, because its ssoid, avatar and account
        // name are read directly.
        AcDbUserInfo userInfo = coreProvider.getDbUserInfo();
        TokenStatusBean.Request requestBean = new TokenStatusBean.Request(userInfo.ssoid);
        RetrofitCallHelper instance = RetrofitCallHelper.InstanceHolder.INSTANCE;
        AcNetResponse<TokenStatusBean.Response, Object> response =
                instance.executeWithInfo((instance.createService(LoginTokenApi.class)).queryUserInfoByOvertimeToken(headerMap, requestBean), acSourceInfo);
        // A response without data is returned unchanged apart from the log line.
        if (response.getData() != null) {
            response.getData().avatarUrl = userInfo.avatar;
            String title = response.getData().expiredCauseTitle;
            // Fill the account name into the "{0}" placeholder of the title
            if (!TextUtils.isEmpty(title) && title.contains("{0}")) {
                // Every occurrence is replaced. For example, the title "Account {0} expired" with
                // account name "abc" becomes "Account abc expired".
                response.getData().expiredCauseTitle = title.replace("{0}", userInfo.accountName);
            }
        }

        LogUtil2.logInfoTagged("AcIntercept.Repository", "queryTokenStatus=" + JsonUtils.toJson(response));
        return response;
    }
}
