/*
 * Runs as a ComputeLiveData task. compute reads the local user record, sends the old user name and
 * the new nickname to the server, and only after the server accepts writes the nickname locally
 * and refreshes the settings hash. Each step that fails returns an AcNetResponse error and stops
 * there: -320001 when there is no local record, -319002 for a server failure with no error body,
 * and -320010 when the database write touches no row. If the server reports a failure with an
 * error body, its own response is returned unchanged.
 */
package account.usercenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;

import account.net.RetrofitCallHelper;
import account.userinfo.manager.AcUserInfoManager;
import app.env.SystemSettingUtil;
import app.livedata.ComputeLiveData;
import logging.LogUtil;

/**
 * Sends the new nickname to the server, then stores it as the user name of the local record and
 * refreshes the settings hash, as UpdateUserFullNameTask does for the full name.
 */
public class UpdateNicknameTask extends ComputeLiveData {
    public final String nickname;
    public final AcSourceInfo sourceInfo;

    public UpdateNicknameTask(UserInfoViewDetailModel owner, String nickname, AcSourceInfo sourceInfo) {
        this.nickname = nickname;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        LogUtil.logInfoTagged("AcUserInfoManager", "start updateUserNickName");
        AcUserInfo userInfo = AcUserInfoManager.queryUserInfo();
        if (userInfo == null) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserNickName userInfo is null");
            return AcNetResponse.createError(-320001, "userInfo is null", "");
        }
        RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        // getUserName is read before setUserName below, so the request carries the old name beside
        // the new nickname. Moving the update above this call would send the nickname twice.
        AcNetResponse response = helper.executeWithInfo(helper.createService(AcUserInfoApiService.class)
                .updateUserNickName(new AcUserNickNameRequest(userInfo.getUserName(), nickname)), sourceInfo);
        if (!response.isSuccess()) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserNickName response is error code=" + response.getCode());
            if (response.getError() == null) {
                return AcNetResponse.createError(-319002, "response error is null", "");
            }
            return response;
        }
        userInfo.setUserName(nickname);
        long effectRow = AcUserInfoDbManager.insertOrUpdate(userInfo);
        // An effect row count of 0 or less counts as failure. The server has already accepted the
        // new name at this point.
        if (effectRow <= 0L) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserNickName insertOrUpdate fail effect row " + effectRow);
            return AcNetResponse.createError(-320010, "updateUserNickName insertOrUpdate fail effect row " + effectRow, "");
        }
        // The hash is built from the record after the nickname was set, so it reflects the new
        // name.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", AcUserInfoManager.buildAccountInfo(userInfo).hashCode());
        LogUtil.logInfoTagged("AcUserInfoManager", "end updateUserNickName");
        return response;
    }
}
