/*
 * Reads the logged-in user's info from the local database. It finds the primary token, looks up
 * the user row by that token's ssoid, and wraps the result in a success response. The view model
 * argument is neither stored nor used.
 */
package account.usercenter;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.livedata.ComputeLiveData;
import account.nearlog.LogUtil2;

public class QueryUserInfoTask extends ComputeLiveData {

    public QueryUserInfoTask(SettingUserInfoViewModel viewModel) {

    }

    @Override
    public Object compute() {
        //本地数据库查询是否有数据
        AcNetResponse ret;
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo userinfo = null;
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");

        } else {
            userinfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        // Always a success response: no token, or no row for the ssoid, gives success with null
        // data, so callers must check getData() for null.
        ret = AcNetResponse.createSuccess(userinfo);
        return ret;
    }
}
