/*
 * Updates the signed-in user's first and last name. The server is called with the account name and
 * both names; on success the local record gets the names plus the real name the server returns, is
 * saved, and the account-info hash in system settings is refreshed. Trace events tagged
 * update_full_name mark start, network, database and end, while the two error events are built by
 * UserInfoTraceEvents. Each failure returns early as an AcNetResponse error, and the local record
 * is written only after the server succeeds and returns data.
 */
package account.usercenter;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;

import app.livedata.ComputeLiveData;
import logging.LogUtil;
import account.net.RetrofitCallHelper;
import app.env.SystemSettingUtil;
import app.trace.AcTraceManager;
import account.userinfo.manager.AcUserInfoManager;

import java.util.Collections;
import java.util.HashMap;

public class UpdateUserFullNameTask extends ComputeLiveData {
    public final String firstName;
    public final String lastName;
    public final AcSourceInfo sourceInfo;

    public UpdateUserFullNameTask(UserInfoViewDetailModel owner, String firstName, String lastName, AcSourceInfo sourceInfo) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public Object compute() {
        String firstNameStr = firstName;
        String lastNameStr = lastName;
        AcSourceInfo acSourceInfo = sourceInfo;
        // touches the class so that it is initialized
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        HashMap startAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "method_id", "update_full_name_start", "log_tag",
                "ac_userinfo_manager");
        startAttrs.put("event_id", "update_full_name");
        startAttrs.put("type", "background");
        startAttrs.put("method", "start");
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startAttrs));
        LogUtil.logInfoTagged("AcUserInfoManager", "start updateUserFullName");

        // The local record must be loaded first because its account name is part of the request.
        AcUserInfo userInfo = AcUserInfoManager.queryUserInfo();

        // Without a local record the method stops before any network traffic and returns error
        // -320001.
        if (userInfo == null) {
            acTraceManager.recordEvent(acSourceInfo, null, com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateFullNameError("-320001", "userInfo is null"));
            LogUtil.logAsync("AcUserInfoManager", "updateUserFullName userInfo is null");
            return AcNetResponse.createError(-320001, "userInfo is null", "");
        }

        // The account name taken from the local record tells the server whose name is being
        // changed.
        AcUserFullNameRequest request = new AcUserFullNameRequest(userInfo.getAccountName(), firstNameStr, lastNameStr);

        // touches the class so that it is initialized
        String retrofitTag = RetrofitCallHelper.TAG;
        RetrofitCallHelper retrofitCallHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        AcNetResponse response = retrofitCallHelper.executeWithInfo(retrofitCallHelper.createService(AcUserInfoApiService.class).updateUserFullName(request), acSourceInfo);

        // errorMsg falls back to an empty string on success, so the network trace event always has
        // an error_msg value.
        String errorMsg = response.getError() != null ? response.getError().getMessage() : "";

        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        HashMap networkAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "update_full_name_network", "log_tag",
                "ac_userinfo_manager");
        networkAttrs.put("event_id", "update_full_name");
        networkAttrs.put("type", "network");
        networkAttrs.put("error_code", errorCode);
        networkAttrs.put("error_msg", errorMsg);
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(networkAttrs));
        // A failed response with no error object is replaced by -319002; otherwise the server's
        // failure response is returned as is.
        if (!response.isSuccess()) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserFullName response is error code=" + response.getCode());
            if (response.getError() == null) {
                LogUtil.logAsync("AcUserInfoManager", "response is error null");
                return AcNetResponse.createError(-319002, "response error is null", "");
            }
            return response;
        }

        // A success without a body has no real name to store, so it is reported as -319001 and
        // nothing is saved.
        if (response.getData() == null) {
            LogUtil.logAsync("AcUserInfoManager", "updateUserFullName response.data is null code=" + response.getCode());
            acTraceManager.recordEvent(acSourceInfo, null, com.facebook.appevents.codeless.internal.UserInfoTraceEvents.updateFullNameError("-319001", "response.data is null"));
            return AcNetResponse.createError(-319001, "response.data is null", "");
        }

        userInfo.setFirstName(firstNameStr);
        userInfo.setLastName(lastNameStr);
        // The real name comes from the server response rather than being joined from the two parts
        // here, so its format follows what the server returns.
        userInfo.setRealName(((AcUserFullNameResponse) response.getData()).getRealName());
        long effectRow = AcUserInfoDbManager.insertOrUpdate(userInfo);

        String effectRowError = "" + effectRow;

        HashMap databaseAttrs = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "update_full_name_database", "log_tag",
                "ac_userinfo_manager");
        databaseAttrs.put("event_id", "update_full_name");
        databaseAttrs.put("type", "database");
        databaseAttrs.put("table", "userinfo");
        databaseAttrs.put("row", effectRowError);
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(databaseAttrs));

        // A count of 0 or less means no row was written; it is logged and returned as error
        // -320010 with that count, although the server already holds the new name.
        if (effectRow <= 0L) {
            return android.support.v4.media.ViewModelLogOutlines.createErrorResponse(android.support.v4.media.ViewLogOutlines.logErrorAndReturn("updateUserFullName insertOrUpdate fail effect row ",
                    effectRow, "AcUserInfoManager", "updateUserFullName insertOrUpdate fail effect row "),
                    effectRow, -320010, "");
        }

        LogUtil.logInfoTagged("AcUserInfoManager", "updateUserFullName save, update settings userinfo hash ");
        // The hash is rebuilt from the updated record so the value in system settings matches the
        // saved names.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", AcUserInfoManager.buildAccountInfo(userInfo).hashCode());

        LogUtil.logInfoTagged("AcUserInfoManager", "end updateUserFullName");

        HashMap endAttrs = new HashMap<>(5);
        endAttrs.put("method_id", "update_full_name_end");
        endAttrs.put("log_tag", "ac_userinfo_manager");
        endAttrs.put("event_id", "update_full_name");
        endAttrs.put("type", "background");
        endAttrs.put("method", "end");
        acTraceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endAttrs));
        // On success the server response, not the saved record, is the task's result.
        return response;
    }
}
