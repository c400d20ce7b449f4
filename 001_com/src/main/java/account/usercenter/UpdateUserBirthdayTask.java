/*
 * Updates the signed-in user's birthday: it reads the local user record, sends the new value to
 * the server through RetrofitCallHelper, and on success writes it to the user-info table and
 * refreshes a hash of the account info in system settings. Each stage records a trace event with
 * event_id update_birthday (start, error, network, database, end). The method returns the first
 * failure as an AcNetResponse error, or the server response on success. The local record is
 * changed only after the server accepts the update.
 */
package account.usercenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;

import app.livedata.ComputeLiveData;
import logging.LogUtil;
import account.net.RetrofitCallHelper;
import app.env.SystemSettingUtil;
import app.trace.AcTraceManager;
import account.userinfo.manager.AcUserInfoManager;

import java.util.Collections;
import java.util.HashMap;

public class UpdateUserBirthdayTask extends ComputeLiveData {
    public final String birthday;
    public final AcSourceInfo sourceInfo;

    public UpdateUserBirthdayTask(UserInfoViewDetailModel owner, String birthday, AcSourceInfo sourceInfo) {
        this.birthday = birthday;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        String birthdayStr = birthday;
        AcSourceInfo acSourceInfo = sourceInfo;
        // touches the class so that it is initialized
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // The map is pre-sized for the five attributes this start event carries; the error and
        // network maps below get six.
        HashMap startAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "method_id", "update_birthday_start", "log_tag",
                "ac_userinfo_manager");
        startAttrs.put("event_id", "update_birthday");
        startAttrs.put("type", "background");
        startAttrs.put("method", "start");
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startAttrs));
        LogUtil.logInfoTagged("AcUserInfoManager", "start updateUserBirthday");

        // Without a local record there is nothing to update once the server answers, so the method
        // stops before any network traffic and returns error -320001.
        AcUserInfo userInfo = AcUserInfoManager.queryUserInfo();
        if (userInfo == null) {
            HashMap errorAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "update_birthday_error", "log_tag",
                    "ac_userinfo_manager");
            errorAttrs.put("event_id", "update_birthday");
            errorAttrs.put("type", "error");
            errorAttrs.put("error_code", "-320001");
            errorAttrs.put("error_msg", "userInfo is null");
            acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(errorAttrs));
            LogUtil.logAsync("AcUserInfoManager", "updateUserBirthday userInfo is null");
            return AcNetResponse.createError(-320001, "updateUserBirthday userInfo is null", "");
        }

        AcUserBirthdayRequest request = new AcUserBirthdayRequest(birthdayStr);

        // touches the class so that it is initialized
        String retrofitTag = RetrofitCallHelper.TAG;
        RetrofitCallHelper retrofitCallHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        // The request carries only the birthday string; executeWithInfo returns the response
        // directly, and that response drives every later step.
        AcNetResponse response = retrofitCallHelper.executeWithInfo(retrofitCallHelper.createService(AcUserInfoApiService.class).updateUserBirthday(request), acSourceInfo);

        // errorMsg falls back to an empty string on success, so the network trace event always has
        // an error_msg value.
        String errorMsg = response.getError() != null ? response.getError().getMessage() : "";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        HashMap networkAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "update_birthday_network", "log_tag",
                "ac_userinfo_manager");
        networkAttrs.put("event_id", "update_birthday");
        networkAttrs.put("type", "network");
        networkAttrs.put("error_code", errorCode);
        networkAttrs.put("error_msg", errorMsg);
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(networkAttrs));
        // A failed response with no error object is replaced by -319002 so callers always get an
        // error; otherwise the server's own failure response is returned unchanged.
        if (!response.isSuccess()) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserBirthday response is error code=" + response.getCode());
            if (response.getError() == null) {
                LogUtil.logAsync("AcUserInfoManager", "updateUserBirthday response is error null");
                return AcNetResponse.createError(-319002, "response error is null", "");
            }
            return response;
        }

        // The birthday is set on the record only after the server succeeded, so the local table
        // never shows a value the server rejected.
        userInfo.setBirthday(birthdayStr);
        long effectRow = AcUserInfoDbManager.insertOrUpdate(userInfo);

        String effectRowError = "" + effectRow;

        HashMap databaseAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "update_birthday_database", "log_tag",
                "ac_userinfo_manager");
        databaseAttrs.put("event_id", "update_birthday");
        databaseAttrs.put("type", "database");
        databaseAttrs.put("table", "userinfo");
        databaseAttrs.put("row", effectRowError);
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(databaseAttrs));

        // A count of 0 or less means no row was written; it is logged and turned into error
        // -320010 carrying that count, even though the server already accepted the change.
        if (effectRow <= 0L) {
            return android.support.v4.media.ViewModelLogOutlines.createErrorResponse(android.support.v4.media.ViewLogOutlines.logErrorAndReturn("updateUserBirthday insertOrUpdate fail effect row ",
                    effectRow, "AcUserInfoManager", "updateUserBirthday insertOrUpdate fail effect row "),
                    effectRow, -320010, "");
        }

        LogUtil.logInfoTagged("AcUserInfoManager", "updateUserBirthday save, update settings userinfo hash ");
        // The hash is recomputed from the updated record, so the value in system settings matches
        // what was just saved.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", AcUserInfoManager.buildAccountInfo(userInfo).hashCode());

        LogUtil.logInfoTagged("AcUserInfoManager", "end updateUserBirthday");

        HashMap endAttrs = new HashMap<>(5);
        endAttrs.put("method_id", "update_birthday_end");
        endAttrs.put("log_tag", "ac_userinfo_manager");
        endAttrs.put("event_id", "update_birthday");
        endAttrs.put("type", "background");
        endAttrs.put("method", "end");
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endAttrs));
        // On success the server response, not the saved record, is the task's result.
        return response;
    }
}
