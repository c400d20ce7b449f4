/*
 * Loads the signed-in user's profile from the local database or refreshes it from the server. A
 * refresh calls the user info API and records trace events at the start, after the network call,
 * after the database write and at the end. It stores the returned profile, copies changed display
 * fields back into the primary token record and triggers a backup. It then publishes a hash of the
 * profile to system settings and saves the request time. Failures it detects are returned as error
 * responses, and buildAccountInfo turns a stored profile into the account info object used for
 * that hash.
 */
package account.userinfo.manager;

import android.support.v4.media.ViewLogOutlines;
import android.support.v4.media.ResponseLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import java.util.Collections;
import java.util.HashMap;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.component.ProviderRouter;
import app.env.SystemSettingUtil;
import app.trace.AcTraceManager;
import account.prefs2.SharedPrefsHelper;

public class AcUserInfoManager {
    private static final String TAG = "AcUserInfoManager";

    /**
     * Reads the profile keyed by the primary token's ssoid; returns null when there is no primary
     * token.
     */
    public static AcUserInfo queryUserInfo() {
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            LogUtil2.logAsync(TAG, "queryUserInfo primaryTokenInfo is null");
            return null;
        }
        return AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
    }

    /**
     * Refuses to call the server without a primary token, returning an error response with code
     * -319005 and recording a trace event; otherwise delegates to fetchUserInfo.
     */
    public static AcNetResponse requestUserInfo(String requestSource, AcSourceInfo sourceInfo) {
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            final int errorCode = -319005;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.requestUserInfoError(String.valueOf(errorCode), "primaryTokenInfo is null"));
            LogUtil2.logInfoTagged(TAG, "requestUserInfo primaryTokenInfo is null");
            return AcNetResponse.createError(errorCode, "primaryTokenInfo is null", "");
        }
        return fetchUserInfo("", requestSource, sourceInfo);
    }

    /**
     * Runs the full refresh in order: start trace, network call, network trace, validation,
     * database write, token sync and backup, hash and timestamp publication, end trace. Each early
     * return skips every later step, so a failed call leaves the stored profile, token, hash and
     * request time as they were.
     */
    public static AcNetResponse fetchUserInfo(String authToken, String requestSource, AcSourceInfo sourceInfo) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // Recorded as the text "true" or "false", telling whether an auth token was passed.
        String tokenEmpty = "" + TextUtils.isEmpty(authToken);
        HashMap startMap = MapStringOutlines.newMapWithTwoEntries(7, "method_id", "request_user_info_start", "log_tag", "ac_userinfo_manager");
        startMap.put("event_id", "request_user_info");
        startMap.put("type", "background");
        startMap.put("newAccessTokenNull", tokenEmpty);
        startMap.put("req_source", requestSource);
        startMap.put("method", "start");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(startMap));
        LogUtil2.logInfoTagged(TAG, "start requestUserInfo fromSource=" + requestSource);
        HashMap<String, String> headerMap = new HashMap<>();
        // The caller's source tag travels to the server in the X-From-Source header as well as in
        // the trace events.
        headerMap.put("X-From-Source", requestSource);

        AcUserInfoApiService apiService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcUserInfoApiService.class);
        AcNetResponse response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(apiService.requestUserInfo(headerMap, authToken), sourceInfo);
        // An empty message is traced when the response has no error object.
        String errorMsg = response.getError() != null ? response.getError().getMessage() : "";
        String errorCodeText = ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        HashMap networkMap = MapStringOutlines.newMapWithTwoEntries(6, "method_id", "request_user_info_network", "log_tag", "ac_userinfo_manager");
        networkMap.put("event_id", "request_user_info");
        networkMap.put("type", "network");
        networkMap.put("error_code", errorCodeText);
        networkMap.put("error_msg", errorMsg);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(networkMap));
        // A failed response is returned as is, except that one without an error object is replaced
        // by a -319002 error so callers always see an error.
        if (!response.isSuccess()) {
            LogUtil2.logAsync(TAG,
                    StringBuilderOutlines.newBuilder("requestUserInfo response is error code=").append(response.getCode()).toString());
            if (response.getError() == null) {
                final int errorCode = -319002;
                LogUtil2.logAsync(TAG, "requestUserInfo response is error null");
                response = AcNetResponse.createError(errorCode, "response error is null", "");
            }
            return response;
        }
        // A success with no data is still a failure: it is traced and answered with a -319001
        // error.
        if (response.getData() == null) {
            final int errorCode = -319001;
            traceManager.recordEvent(sourceInfo, null,
                    com.facebook.appevents.codeless.internal.UserInfoTraceEvents.requestUserInfoError(String.valueOf(errorCode), "response data is null"));
            LogUtil2.logAsync(TAG, "requestUserInfo response.data is null");
            return AcNetResponse.createError(errorCode, "response.data is null", "");
        }
        AcUserInfo acUserInfo = (AcUserInfo) response.getData();

        long effectRow = AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        String effectRowText = "" + effectRow;
        HashMap databaseMap = MapStringOutlines.newMapWithTwoEntries(6, "method_id", "request_user_info_database", "log_tag", "ac_userinfo_manager");
        databaseMap.put("event_id", "request_user_info");
        databaseMap.put("type", "database");
        databaseMap.put("table", "userinfo");
        databaseMap.put("row", effectRowText);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(databaseMap));
        // A row count of zero or less means the profile was not saved, so the call fails with
        // -320010 and the token sync and hash steps are skipped.
        if (effectRow <= 0L) {
            final int errorCode = -320010;
            return android.support.v4.media.ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("requestUserInfo insertOrUpdate fail effect row ",
                    effectRow, TAG, "requestUserInfo insertOrUpdate fail effect row "),
                    effectRow, errorCode, "");
        }
        if (acUserInfo == null) {
            LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken acUserInfo is null ,do not need backup");
        } else {
            AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
            if (acPrimaryTokenInfo == null) {
                LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken acPrimaryTokenInfo is null ,do not need backup");
            } else {
                // Each of account name, user name, country and avatar is copied to the token
                // record only when the server value is non-empty and differs; an empty server
                // value never clears the token's copy. For example, a server user name A against a
                // token user name B makes the token's user name A and marks a change.
                boolean hasChange = false;
                if (!TextUtils.isEmpty(acUserInfo.getAccountName())
                        && !acUserInfo.getAccountName().equals(acPrimaryTokenInfo.getAccountName())) {
                    LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken getAccountName change");
                    acPrimaryTokenInfo.setAccountName(acUserInfo.getAccountName());
                    hasChange = true;
                }
                if (!TextUtils.isEmpty(acUserInfo.getUserName())
                        && !acUserInfo.getUserName().equals(acPrimaryTokenInfo.getUserName())) {
                    LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken getUserName change");
                    acPrimaryTokenInfo.setUserName(acUserInfo.getUserName());
                    hasChange = true;
                }
                if (!TextUtils.isEmpty(acUserInfo.getCountry())
                        && !acUserInfo.getCountry().equals(acPrimaryTokenInfo.getCountry())) {
                    LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken getCountry change");
                    acPrimaryTokenInfo.setCountry(acUserInfo.getCountry());
                    hasChange = true;
                }
                if (!TextUtils.isEmpty(acUserInfo.getAvatarUrl())
                        && !acUserInfo.getAvatarUrl().equals(acPrimaryTokenInfo.getAvatar())) {
                    LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken getAvatarUrl change");
                    acPrimaryTokenInfo.setAvatar(acUserInfo.getAvatarUrl());
                    hasChange = true;
                }
                // The token is written and a backup run only when at least one field changed, so
                // an unchanged profile triggers no backup.
                if (hasChange) {
                    LogUtil2.logInfoTagged(TAG, "hasChange2BackupPrimaryToken backup");
                    AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
                    AccountUtils.runBackup(sourceInfo, false);
                }
            }
        }
        LogUtil2.logInfoTagged(TAG, "requestUserInfo save, update settings userinfo hash ");
        // The hash comes from the account info built from the just-saved profile and is written to
        // a system setting, and the request time in milliseconds goes to shared preferences; both
        // happen only on the success path.
        AcAccountInfo accountInfo = buildAccountInfo(acUserInfo);
        int newHashCode = accountInfo.hashCode();
        LogUtil2.logInfoTagged(TAG, "requestUserInfo accountInfo hashCode = " + newHashCode);
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", newHashCode);
        SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext, "USER_INFO_LAST_REQUEST_TIME", System.currentTimeMillis());
        LogUtil2.logInfoTagged(TAG, "end requestUserInfo");
        HashMap<String, String> paramMap = new HashMap<>(6);
        paramMap.put("method_id", "request_user_info_end");
        paramMap.put("log_tag", "ac_userinfo_manager");
        paramMap.put("event_id", "request_user_info");
        paramMap.put("type", "background");
        paramMap.put("req_source", requestSource);
        paramMap.put("method", "end");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(paramMap));
        // Returns the original successful response, whose data is the saved profile.
        return response;
    }

    /**
     * Null avatar, user name, account name and ssoid become empty strings. Sex is mapped
     * case-insensitively: "1" gives M, "0" gives F, and anything else, including null, gives an
     * empty string. The remaining fields are copied unchanged.
     */
    public static final AcAccountInfo buildAccountInfo(AcUserInfo acUserInfo) {
        AcAccountInfo accountInfo = new AcAccountInfo(
                acUserInfo.getAvatarUrl() == null ? "" : acUserInfo.getAvatarUrl(),
                acUserInfo.getUserName() == null ? "" : acUserInfo.getUserName(),
                acUserInfo.getAccountName() == null ? "" : acUserInfo.getAccountName(),
                acUserInfo.getSsoid() == null ? "" : acUserInfo.getSsoid()
        );
        String sex = acUserInfo.getSex();
        if ("1".equalsIgnoreCase(sex)) {
            sex = "M";
        } else if ("0".equalsIgnoreCase(sex)) {
            sex = "F";
        } else {
            sex = "";
        }
        accountInfo.setSex(sex);
        accountInfo.setClassifyByAge(acUserInfo.getClassifyByAge());
        accountInfo.setStatus(acUserInfo.getStatus());
        accountInfo.setMaskedMobile(acUserInfo.getMaskedMobile());
        accountInfo.setMaskedEmail(acUserInfo.getMaskedEmail());
        accountInfo.setCountry(acUserInfo.getCountry());
        accountInfo.setNameHasModified(acUserInfo.isNameHasModified());
        accountInfo.setRegisterTime(acUserInfo.getRegisterTime());
        accountInfo.setExtraInfoJson(acUserInfo.getExtraInfoJson());
        return accountInfo;
    }
}
