/*
 * Keeps the signed-in account's token records in sync with the server and with system settings.
 * The login-type flows (ticket exchange, op-token upgrade, login by ticket) and the renewal flows
 * (refresh, reset) share one pattern: record a trace event, read the stored primary token where
 * one is needed, call a remote repository, and reject the reply with a fixed negative error code
 * at the first missing field. On success they save the device id, make sure user info exists,
 * write the primary, secondary and account-token rows, set the login flag and id-token hash in
 * system settings, and start a backup. Other methods mark the stored tokens valid or invalid,
 * delete everything on logout and clean the backup sources, or rebuild a login from the first
 * backup source that yields data. A single instance holds two flags that these flows share: an
 * in-memory login state and a deleting flag that makes restore refuse to run during logout.
 */
package com.platform.account.token.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.ViewModelLogOutlines;
import android.support.v4.media.ViewLogOutlines;
import android.support.v4.media.ResponseLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.account.token.manager.repository.AcAuthRemoteRepository;
import com.platform.account.token.manager.repository.AcTokenRemoteRepository;
import com.platform.account.token.manager.utils.AcDeviceIdUtils;

import push.PushHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import account.nearlog.AccountUtils;

import app.env.EnvInfo2;
import app.env.PackageUtils;
import com.platform.usercenter.tools.ApkInfoHelper;
import app.env.SystemSettingUtil;

import app.common.io.AccountStdIdUtil;
import app.common.io.PackageUtil;
import app.common.io.DeviceInfo2;

import app.component.ProviderRouter;
import app.push.PushManager;
import app.executor.AppExecutors;
import app.privacy.PrivacyManager;
import app.trace.AcTraceManager;
import router.core.Router;
import account.prefs2.SharedPrefsHelper;
import app.config7.EncodedStrings;
import account.userinfo.manager.AcUserInfoManager;

import app.account.datasource.Sqlite2RoomDataSource;
import app.account.datasource.BackupDataSource;
import app.account.datasource.ExternalDataSourceWrapper;
import app.account.datasource.PrivateFileDataSourceWrapper;
import app.account.datasource.OverseaOpDataSource;
import app.account.datasource.BlockStoreDataSource;
import app.account.datasource.OtaDataSource;
import app.account.datasource.ContentProviderDataSource;

/**
 * Stateful singleton: each public flow reads and writes the shared token tables and the two flags
 * below, so callers reach it only through getInstance().
 */
public class AcTokenManager {

    public static final String TAG = "AcTokenManager";
    /**
     * Created eagerly when the class is first loaded, so the constructor's push subscription and
     * migration callback are registered exactly once for the process.
     */
    private static final AcTokenManager ourInstance = new AcTokenManager();
    /**
     * Prefix joined to TAG for restore's log lines, giving the tag "bs_AcTokenManager".
     */
    public static final String TAG_PRE_BACKUP_RESTORE = "bs_";

    /**
     * Cached login state. hasPrimaryToken, insertTokenDb and the primary-token branch of restore
     * set it. deleteOnLogout clears it once the primary row is gone. refresh, resetPdRefreshToken,
     * setTokenValid and setTokenInvalid leave it unchanged, even though they change the stored
     * login status.
     */
    private boolean isLogin = false;
    /**
     * True only while deleteOnLogout runs. Every return path of that method sets it back to false,
     * and restore checks it first.
     */
    private boolean isDeleting = false;

    public static AcTokenManager getInstance() {
        return ourInstance;
    }

    /**
     * The constructor wires two external triggers into this class: a push of a given type and a
     * database migration. Both end up in methods on this same instance.
     */
    private AcTokenManager() {
        LogUtil2.logInfoTagged(TAG, "AcTokenManager create");
        // A push of type "ACCOUNT_UNUSUAL" marks the stored tokens invalid under the default
        // source info with an empty cause code. The handler returns false after doing so, and it
        // does not delete any rows.
        PushManager.InstanceHolder.INSTANCE.subscribe(new PushHandler() {
            @Override
            public boolean handleMessage(AcAccountPushBody message) {
                LogUtil2.logInfoTagged(TAG, "receive account unusual push");
                setTokenInvalid(PackageUtils.getDefaultSourceInfo(), "");
                return false;
            }

            @Override
            public String getPushType() {
                return "ACCOUNT_UNUSUAL";
            }
        });

        // After a database migration, handleDatabaseChange schedules restore on a background
        // thread. This lets an account be rebuilt from backup sources when the migrated database
        // has no primary token.
        AcDbDaoManager.setOnMigration(this::handleDatabaseChange);
    }

    /**
     * Returns the cached value only and does not touch the database. It is false until
     * hasPrimaryToken or one of the login flows has run in this process.
     */
    public boolean isLogin() {
        return isLogin;
    }
    /**
     * 查询登录状态，并在后台同步到系统设置
     **/
    public void hasPrimaryToken(){
        try {
            long start = System.currentTimeMillis();
            // Logged in means at least one primary-token row exists. For example, a count of 0
            // gives false and a count of 1 gives true.
            isLogin = AcTokenDbManager.hasPrimaryToken() > 0;
            // isLogin is assigned before this line, so the background report normally sees the
            // value just computed. If the query throws, the catch skips this line, isLogin keeps
            // its previous value and nothing is reported.
            AppExecutors.Holder.instance.backgroundExecutor.execute(this::handleReportLoginState);
            long cost = System.currentTimeMillis() - start;
            LogUtil2.logInfoTagged(TAG, "hasPrimaryToken isLogin = " + isLogin + " cost =" + cost);
        } catch (Throwable t) {
            LogUtil2.logInfoTagged(TAG, "hasPrimaryToken =" + t.getMessage());
        }
    }

    /**
     * Exchanges a ticket for a full token set. The order is network call, field validation,
     * device-id save, user-info fetch, database write, settings update and backup, and any failure
     * returns before the later steps run.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> ticket2Token(Map<String, String> header, AcSourceInfo sourceInfo, String ticket, String ticketType) {
        LogUtil2.logInfoTagged(TAG, "start ticket2Token");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.ticket2TokenStart());
        // The request carries the trusted-package list that PackageUtil builds for the caller's
        // package, using the application context from ProviderRouter.
        AcTicket2TokenRequest request = new AcTicket2TokenRequest(ticket, ticketType, PackageUtil.getTrustedPackages(ProviderRouter.InstanceHolder.instance.appContext, sourceInfo.getPackageName()));
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> responseAndError = remoteRepository.ticket2Token(header, sourceInfo, request);
        String errorMsg = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.ticket2TokenNetwork("token", "" + responseAndError.getCode(), errorMsg));
        // A failed network reply is handed back unchanged with its own code and error. Only a
        // successful reply goes on to field validation.
        if (!responseAndError.isSuccess()) {
            LogUtil2.logAsync(TAG, "response is error code = " + responseAndError.getCode() + ", message =" + errorMsg);
            return responseAndError;
        }

        LogUtil2.logInfoTagged(TAG, "ticket2Token parse data");
        // The checker returns null when every required field is present; any non-null value is the
        // error response for the first field that failed.
        AcNetResponse<AcTicket2TokenResponse, Object> ticket2TokenResponseObjectAcNetResponse = checkTicket2TokenResponse("ticket2token", sourceInfo, responseAndError);
        if (ticket2TokenResponseObjectAcNetResponse != null) return ticket2TokenResponseObjectAcNetResponse;

        // The server device id is stored before the user-info fetch. It therefore stays saved even
        // if the fetch or the database write below fails.
        updateServerDeviceId(responseAndError.getData().deviceId);

        LogUtil2.logInfoTagged(TAG, "ticket2Token query userinfo");
        // User info is fetched with the new access token before any token row is written. A failed
        // fetch therefore leaves the token tables as they were.
        AcNetResponse responseUserInfo = AcUserInfoManager.fetchUserInfo(responseAndError.getData().accountToken.getAccessToken(), "ticket2token", sourceInfo);
        String errorMsgUserInfo = responseUserInfo.getError() != null ? responseUserInfo.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.ticket2TokenNetwork("userinfo", "" + responseUserInfo.getCode(), errorMsgUserInfo));
        if (!responseUserInfo.isSuccess()) {
            LogUtil2.logWarningTagged(TAG, "AcUserInfo save error code = " + responseUserInfo.getCode());
            // The user-info error is rebuilt into a token-typed response with the same code and
            // message, and an empty string as the third argument.
            return AcNetResponse.createError(responseUserInfo.getCode(), responseUserInfo.getError().getMessage(), "");
        }

        // Writes the primary row, secondary rows and account token in that order, tagged
        // "ticket2token" for tracing. On failure, rows written before the failing step stay in
        // place.
        AcNetResponse<Object, Object> resultAndMessage = insertTokenDb("ticket2token", sourceInfo, responseAndError.getData());
        if (!resultAndMessage.isSuccess()) {
            String message = resultAndMessage.getError().getMessage();
            LogUtil2.logWarningTagged(TAG, "ticket2Token insertTokenDb error code = " + resultAndMessage.getCode() + ",message=" + message);
            return AcNetResponse.createError(resultAndMessage.getCode(), message, "");
        }

        LogUtil2.logInfoTagged(TAG, "ticket2Token, update settings status logged");
        // 1 is the logged-in value of this setting. setTokenInvalid and deleteOnLogout write 2 to
        // it.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);
        LogUtil2.logInfoTagged(TAG, "ticket2Token, update settings accountToken.idToken md5");
        // String.hashCode gives a 32-bit value that may be negative. For example, "ab" gives
        // 97*31+98 = 3105. The same hash is written by refresh, resetPdRefreshToken, bizAuth,
        // opTokenUpgrade and loginByTicket.
        int accountIdTokenHs = responseAndError.getData().accountToken.getIdToken().hashCode();
        LogUtil2.logInfoTagged(TAG, "accountIdTokenHs=" + accountIdTokenHs);
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        LogUtil2.logInfoTagged(TAG, "start backup");
        // Login-type flows pass true as the second argument here. refresh, setTokenValid and
        // setTokenInvalid pass false.
        AccountUtils.runBackup(sourceInfo, true);
        LogUtil2.logInfoTagged(TAG, "end ticket2Token");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.ticket2TokenEnd());
        return responseAndError;
    }

    /**
     * Renews the account token and secondary tokens for the stored primary token's ssoid. The
     * network reply's own error type is passed through on failure, and local checks return fixed
     * negative codes.
     */
    public AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refresh(String fromSource, AcSourceInfo acSourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshStart(fromSource));
        LogUtil2.logInfoTagged(TAG,"start refresh from source=" + fromSource);

        // Refresh cannot start from nothing: the stored primary row provides the ssoid for the
        // request and the device id used as a fallback below.
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            LogUtil2.logAsync(TAG,"refresh AcAccountInfo is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319003", "refresh AcAccountInfo is null"));
            return AcNetResponse.createError(-319003, "refresh AcAccountInfo is null", "");
        }

        LogUtil2.logInfoTagged(TAG, "refresh remote");
        // The environment blob combines the caller's biz app id and key, its package name and
        // signature hashes, and device environment info. It is sent serialized through toString().
        EnvInfo envInfo = new EnvInfo(ProviderRouter.InstanceHolder.instance.appContext);
        envInfo.setBizInfo(acSourceInfo.getBizAppId(), acSourceInfo.getBizAppKey(),
                acSourceInfo.getPackageName(), PackageUtil.getSignatureHashes(
                        ProviderRouter.InstanceHolder.instance.appContext, acSourceInfo.getPackageName()));
        envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());

        AcTokenRefreshRequest refreshTokenRequest = new AcTokenRefreshRequest(oldPrimaryToken.getSsoid(), envInfo.toString(), acSourceInfo.getPackageName());

        HashMap<String, String> header = new HashMap<>();
        // The only header sent is X-From-Source, which carries fromSource. restore passes
        // "restore" here.
        header.put("X-From-Source", fromSource);
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> responseAndError = remoteRepository.refresh(header, acSourceInfo, refreshTokenRequest);
        String message = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshNetwork("token", "" + responseAndError.getCode(), message));

        if (!responseAndError.isSuccess()) {
            LogUtil2.logAsync(TAG, "refresh responseAndError is error code=" + responseAndError.getCode() + ",message=" + message);

            return responseAndError;
        }

        if (responseAndError.getData() == null) {
            LogUtil2.logAsync(TAG, "refresh response data null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319001", "response data is null"));

            return AcNetResponse.createError(-319001, "response data null", "");
        }

        LogUtil2.logInfoTagged(TAG, "refresh remote parse data");
        AcTokenRefreshResponse refreshTokenResponse = responseAndError.getData();
        // When the server omits the token object, the locally stored account token is used
        // instead. The checks below then apply to that stored token, and it is written back later
        // with its status reset.
        if (refreshTokenResponse.v3TokenResp == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319012", "refresh remote accountToken is null"));

            LogUtil2.logWarningTagged(TAG, "refresh accountToken is null use local accountToken");
            refreshTokenResponse.v3TokenResp = AcTokenDbManager.queryAccountToken();
        }
        AcAccountToken refreshAccountToken = refreshTokenResponse.v3TokenResp;
        // Still null at this point means neither the server nor the local table had an account
        // token.
        if (refreshAccountToken == null) {
            LogUtil2.logWarningTagged(TAG, "refresh v3TokenResp is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319005", "refresh accountToken is null"));
            return AcNetResponse.createError(-319005, "refresh remote acAccountToken is null", null);
        }

        // The id, access and refresh tokens are checked in that order, and the first empty one
        // decides the code: -319006, -319007 or -319008.
        if (TextUtils.isEmpty(refreshAccountToken.getIdToken())) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319006", "refresh remote accountToken.getIdToken is null"));

            LogUtil2.logWarningTagged(TAG, "refresh accountToken.getIdToken is null");
            return AcNetResponse.createError(-319006, "refresh remote accountToken.getIdToken is null", "");
        }

        if (TextUtils.isEmpty(refreshTokenResponse.v3TokenResp.getAccessToken())) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319007", "refresh remote accountToken.getAccessToken is null"));

            LogUtil2.logWarningTagged(TAG, "refresh accountToken.getAccessToken is null");
            return AcNetResponse.createError(-319007, "refresh remote accountToken.getAccessToken is null", "");
        }

        if (TextUtils.isEmpty(refreshTokenResponse.v3TokenResp.getRefreshToken())) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319008", "refresh remote accountToken.getRefreshToken is null"));

            LogUtil2.logWarningTagged(TAG, "refresh accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008, "remote accountToken.getRefreshToken is null", "");
        }

        LogUtil2.logInfoTagged(TAG, "refresh has v3Token");

        // Device-id precedence is server value, then the stored primary row, then the URL-encoded
        // id from AcDeviceIdUtils. For example, stored "A", file "B" and server "" give "A"; a
        // server value of "C" gives "C".
        String newDeviceId = "";
        String deviceIdUrl = AcDeviceIdUtils.deviceIdByUrlEncode(ProviderRouter.InstanceHolder.instance.appContext);
        LogUtil2.logInfoTagged(TAG, "refresh accountInfo, deviceId is null? " + TextUtils.isEmpty(oldPrimaryToken.getDeviceId()) + " , fileDeviceId is null? " + TextUtils.isEmpty(deviceIdUrl));
        if (!TextUtils.isEmpty(oldPrimaryToken.getDeviceId())) {
            newDeviceId = oldPrimaryToken.getDeviceId();
        } else if(!TextUtils.isEmpty(deviceIdUrl)) {
            newDeviceId = deviceIdUrl;
        }

        if (!TextUtils.isEmpty(refreshTokenResponse.deviceId)) {
            newDeviceId = refreshTokenResponse.deviceId;
        }

        // Empty here means all three sources were empty. The refresh then fails before anything is
        // saved.
        if (TextUtils.isEmpty(newDeviceId)) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319009", "refresh deviceId is null"));
            LogUtil2.logWarningTagged(TAG, "refresh deviceId is null");
            return AcNetResponse.createError(-319009, "refresh deviceId is null", "");
        }

        // A null map is rejected, but an empty map passes. insertSecondaryToken then writes no
        // rows but still updates its timestamps.
        if (refreshTokenResponse.secondaryTokenMap == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319010", "refresh remote secondaryTokenMap is null"));
            LogUtil2.logWarningTagged(TAG, "refresh secondaryTokenMap is null");
            return AcNetResponse.createError(-319010, "refresh remote secondaryTokenMap is null", "");
        }

        // The device id is saved only after every response check has passed.
        updateServerDeviceId(newDeviceId);

        // Local user info is fetched only when missing. A successful fetch lets the refresh
        // continue, and a failed one aborts before any token row is updated.
        if (AcUserInfoDbManager.queryUserInfo(oldPrimaryToken.getSsoid()) == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-320001", "refresh success but local userinfo is null"));

            LogUtil2.logWarningTagged(TAG, "refresh success but local userinfo is null");
            AcNetResponse networkUserInfo = AcUserInfoManager.fetchUserInfo(refreshTokenResponse.v3TokenResp.getAccessToken(), "refresh", acSourceInfo);
            String messageUserInfo = networkUserInfo.getError() != null ? networkUserInfo.getError().getMessage() : "";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshNetwork("userinfo", "" + networkUserInfo.getCode(), messageUserInfo));

            if (!networkUserInfo.isSuccess()) {
                LogUtil2.logWarningTagged(TAG, "refresh AcUserInfo save error code = " + networkUserInfo.getCode());
                return AcNetResponse.createError(networkUserInfo.getCode(), "restore requestUserInfo response is error" + (networkUserInfo.getError() != null ? networkUserInfo.getError().getMessage() : ""), "");
            }
        }

        // The primary row is read again after the network calls instead of reusing the first read.
        // Fields written in the meantime are kept, and a row removed in the meantime ends the
        // refresh with -319003.
        AcPrimaryTokenInfo newPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (newPrimaryTokenInfo == null) {
            LogUtil2.logAsync(TAG,"refresh AcAccountInfo is null after network");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshError("-319003", "refresh AcAccountInfo is null after network"));

            return AcNetResponse.createError(-319003, "refresh AcAccountInfo is null after network", "");
        }
        // Only the device id, login status "1" and an empty cause code change here. The stored
        // primary token and refresh ticket keep their current values.
        newPrimaryTokenInfo.setDeviceId(newDeviceId);
        newPrimaryTokenInfo.setLoginStatus("1");
        newPrimaryTokenInfo.setExpiredCauseCode("");
        long count = AcTokenDbManager.insertOrUpdatePrimaryToken(newPrimaryTokenInfo);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshDatabase("primaryToken", "" + count));

        // A zero or negative affected-row count counts as failure. The returned error carries
        // -319014, and the account token is not written.
        if (count <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("refresh insertOrUpdatePrimaryToken fail effect row = ", count, TAG,
                    "refresh insertOrUpdatePrimaryToken fail effect row = "), count, -319014, "");
        }

        LogUtil2.logInfoTagged(TAG, "refresh save v3Token");
        // Rebuilds the account token from the chosen token's three strings under this ssoid, with
        // the status fields reset.
        count = insertOrUpdateAccountToken(newPrimaryTokenInfo.getSsoid(), refreshTokenResponse.v3TokenResp);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshDatabase("accountToken", "" + count));

        if (count <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("refresh insertOrUpdateAccountToken fail effect row = ", count, TAG,
                    "refresh insertOrUpdateAccountToken fail effect row = "), count, -319015, "");
        }

        LogUtil2.logInfoTagged(TAG, "refresh save secondaryTokenMap");
        // Secondary-token writes return no result, so nothing after this line can fail on them.
        insertSecondaryToken(newPrimaryTokenInfo.getSsoid(), refreshTokenResponse.secondaryTokenMap);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshDatabase("secondaryToken", ""));

        LogUtil2.logInfoTagged(TAG, "refresh account, update settings status logged");
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);
        LogUtil2.logInfoTagged(TAG, "refresh token, update settings accountToken.idToken md5");
        int accountIdTokenHs = refreshTokenResponse.v3TokenResp.getIdToken().hashCode();
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        AccountUtils.runBackup(acSourceInfo, false);

        LogUtil2.logInfoTagged(TAG, "end refresh");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.refreshEnd(fromSource));

        // The original network response is returned, so the caller sees the server data, including
        // any fallback token assigned above.
        return responseAndError;
    }

    /**
     * ssoid + 自己的pkg算密文
     */
    public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken(String ssoid) {
        // The lookup uses the ssoid together with the signature digest that ApkInfoHelper returns
        // for the ssoid and the application context.
        return AcTokenDbManager.queryPrimaryAndSecondToken(ssoid, ApkInfoHelper.getSignatureDigest(ssoid, ProviderRouter.InstanceHolder.instance.appContext));
    }

    /**
     * Authorizes a caller app with the server. On success it checks the locally stored account
     * token and updates the id-token hash setting; it writes no token rows and does not touch the
     * login flag or backup.
     */
    public AcNetResponse<AcBizAuthResponse, Object> bizAuth(AcSourceInfo sourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthStart());
        LogUtil2.logInfoTagged(TAG, "start bizAuth");

        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            LogUtil2.logAsync(TAG, "bizAuth primaryTokenInfo is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319003", "bizAuth primaryTokenInfo is null"));

            // Without a stored primary token no request is sent at all.
            return AcNetResponse.createError(-319003, "bizAuth primaryTokenInfo is null", "");
        }

        LogUtil2.logInfoTagged(TAG, "bizAuth, start auth");
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());
        envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),
                sourceInfo.getPackageName(),
                PackageUtil.getSignatureHashes(
                        ProviderRouter.InstanceHolder.instance.appContext,
                        sourceInfo.getPackageName()));
        AcBizAuthRequest bizAuthRequest = new AcBizAuthRequest(envInfo.toString());

        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthNetworkStart());
        AcAuthRemoteRepository remoteRepository = new AcAuthRemoteRepository();
        AcNetResponse<AcBizAuthResponse, Object> networkResult = remoteRepository.auth(sourceInfo, bizAuthRequest);
        String message = networkResult.getError() != null ? networkResult.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthNetwork("" + networkResult.getCode(), message));

        // A failed reply whose error object is null is replaced with -319002, so callers always
        // get an error with a message. Other failures pass through unchanged.
        if (!networkResult.isSuccess()) {// 本次网络请求失败，直接返回
            LogUtil2.logAsync(TAG, "bizAuth response is error code=" + networkResult.getCode());
            if (networkResult.getError() == null) {
                LogUtil2.logAsync(TAG, "bizAuth response is error null");
                return AcNetResponse.createError(-319002, "response error is null", "");
            }

            return networkResult;
        }

        if (networkResult.getData() == null) {// 拉取返回数据结果为空，直接返回
            LogUtil2.logAsync(TAG, "bizAuth response data null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319001", "response data is null"));

            return AcNetResponse.createError(-319001, "response data null", "");
        }


        // The checks below read the stored account token, not the network reply. The reply data
        // only has to be non-null.
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319005", "acAccountToken is null"));
            LogUtil2.logAsync(TAG, "bizAuth acAccountToken is null");
            return AcNetResponse.createError(-319005,
                    "acAccountToken is null", "");
        }

        if (TextUtils.isEmpty(acAccountToken.getIdToken())) {
            LogUtil2.logAsync(TAG, "bizAuth acAccountToken.getIdToken is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthError("-319006", "acAccountToken.getIdToken is null"));

            return AcNetResponse.createError(-319006,
                    "acAccountToken.getIdToken is null", "");
        }
        LogUtil2.logInfoTagged(TAG, "bizAuth, update settings accountToken.idToken md5");

        // The hash comes from the stored id token, so it matches what the last login or refresh
        // wrote, unless that token has since changed.
        int accountIdTokenHs = acAccountToken.getIdToken().hashCode();
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        LogUtil2.logInfoTagged(TAG, "end bizAuth");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.bizAuthEnd());
        return networkResult;
    }

    /**
     * 获取oauth code
     */
    public AcNetResponse<AcBizOAuthCodeResponse, Object> bizOAuthCode(String response_type, AcSourceInfo sourceInfo, String scope) {
        // Requests an OAuth code for the caller. This flow records no trace events, writes nothing
        // to the database and returns the server reply as it arrives.
        LogUtil2.logInfoTagged(TAG, "start req oauth code");
        Context context = ProviderRouter.InstanceHolder.instance.appContext;

        // 查询主token
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            LogUtil2.logAsync(TAG, "bizOAuthCode error: primaryTokenInfo is null");
            return AcNetResponse.createError(-319003, "primaryTokenInfo is null", "");
        }

        // 主token状态
        if("-1".equals(oldPrimaryToken.getLoginStatus())){
            LogUtil2.logAsync(TAG, "bizOAuthCode error: AcAccountInfo is invalid");
            // Code 4043 is returned when the stored login status is "-1", the value
            // setTokenInvalid writes. No request is sent then.
            return AcNetResponse.createError(4043, "AcAccountInfo is invalid", "");
        }

        LogUtil2.logInfoTagged(TAG, "biz oauth code, start auth");
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());
        envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),
            sourceInfo.getPackageName(),
            PackageUtil.getSignatureHashes(
                ProviderRouter.InstanceHolder.instance.appContext,
                sourceInfo.getPackageName()));
        // response_type and scope are passed to the request exactly as the caller gave them.
        AcBizOAuthCodeRequest bizOAuthCodeRequest = new AcBizOAuthCodeRequest(
            envInfo.toString(), response_type, scope);

        AcAuthRemoteRepository remoteRepository = new AcAuthRemoteRepository();
        AcNetResponse<AcBizOAuthCodeResponse, Object> networkResult = remoteRepository.oauthCode(sourceInfo, bizOAuthCodeRequest);

        if (!networkResult.isSuccess()) {// 本次网络请求失败，直接返回
            LogUtil2.logAsync(TAG, "bizOAuthCode error: response is error code=" + networkResult.getCode());
            if (networkResult.getError() == null) {
                LogUtil2.logAsync(TAG, "bizOAuthCode error: response is error null");
                // Same rule as bizAuth: a failure without an error object becomes -319002.
                return AcNetResponse.createError(-319002, "response error is null", "");
            }

            return networkResult;
        }

        LogUtil2.logInfoTagged(TAG, "end bizOAuthCode");
        return networkResult;
    }

    /**
     * Resets the refresh token using the stored device id and ssoid. It always rewrites the
     * account token, and it also replaces the primary token, refresh ticket and secondary tokens
     * when the reply includes a primary-token block.
     */
    public AcNetResponse<AcResetPdRefreshTokenResponse, Object> resetPdRefreshToken(AcSourceInfo sourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenStart());
        LogUtil2.logInfoTagged(TAG, "start resetPdRefreshToken");

        // 查询主token
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            LogUtil2.logAsync(TAG, "resetPdRefreshToken AcAccountInfo is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319003", "resetPdRefreshToken AcAccountInfo is null"));

            return AcNetResponse.createError(-319003, "resetPdRefreshToken AcAccountInfo is null", "");
        }

        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken remote");
        Context appContext = ProviderRouter.InstanceHolder.instance.appContext;
        EnvInfo envInfo = new EnvInfo(appContext);
        envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(),  sourceInfo.getPackageName(), PackageUtil.getSignatureHashes(appContext, sourceInfo.getPackageName()));
        envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());

        // The stored device id and ssoid are sent as they are. An empty stored device id is not
        // checked here.
        AcResetPdRefreshTokenRequest resetPdRefreshTokenRequest = new AcResetPdRefreshTokenRequest(oldPrimaryToken.getDeviceId(), oldPrimaryToken.getSsoid(), envInfo.toString(), sourceInfo.getPackageName());
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcResetPdRefreshTokenResponse, Object> responseAndError = remoteRepository.resetPdRefreshToken(sourceInfo, resetPdRefreshTokenRequest);
        String message = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenNetwork("" + responseAndError.getCode(), message));

        if (!responseAndError.isSuccess()) {
            LogUtil2.logAsync(TAG, "resetPdRefreshToken response is error code=" + responseAndError.getCode());

            if (responseAndError.getError() == null) {
                LogUtil2.logAsync(TAG, "resetPdRefreshToken response is error null");
                return AcNetResponse.createError(-319002, "resetPdRefreshToken response error is null", "");
            }

            return responseAndError;
        }

        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken remote parse data");
        AcResetPdRefreshTokenResponse data = responseAndError.getData();
        if (data == null) {
            LogUtil2.logAsync(TAG, "resetPdRefreshToken response data null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319001", "response data is null"));

            return AcNetResponse.createError(-319001, "response data null", "");
        }

        // A missing token object falls back to the stored account token, the same as in refresh.
        // The checks that follow then apply to that stored token.
        if (data.accountToken == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319012", "resetPdRefreshToken remote accountToken is null"));

            LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken accountToken is null use local accountToken");
            data.accountToken = AcTokenDbManager.queryAccountToken();
        }

        AcAccountToken refreshAccountToken = data.accountToken;
        if (refreshAccountToken == null) {
            LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken accountToken is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319005", "resetPdRefreshToken accountToken is null"));

            return AcNetResponse.createError(-319005, "resetPdRefreshToken acAccountToken is null", null);
        }

        if (TextUtils.isEmpty(refreshAccountToken.getIdToken())) {
            LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken accountToken.getIdToken is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319006", "resetPdRefreshToken remote accountToken.getIdToken is null"));

            return AcNetResponse.createError(-319006, "resetPdRefreshToken remote accountToken.getIdToken is null", "");
        }

        if (TextUtils.isEmpty(data.accountToken.getAccessToken())) {
            LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken accountToken.getAccessToken is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319007", "resetPdRefreshToken remote accountToken.getAccessToken is null"));

            return AcNetResponse.createError(-319007, "resetPdRefreshToken remote accountToken.getAccessToken is null", "");
        }

        if (TextUtils.isEmpty(data.accountToken.getRefreshToken())) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319008", "resetPdRefreshToken remote accountToken.getRefreshToken is null"));

            LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008, "remote accountToken.getRefreshToken is null", "");
        }

        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken refreshTokenAll has v3Token");

        // The primary-token block is optional. When it is null, the primary and secondary rows are
        // left untouched; when it is present, its token, ticket and map must all be present, or
        // the method fails with -319003, -319004 or -319010.
        if (data.primaryTokenResp != null) {
            if (TextUtils.isEmpty(data.primaryTokenResp.primaryToken)) {
                LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken primaryTokenResp.primaryToken is null");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319003", "resetPdRefreshToken primaryTokenResp.primaryToken is null"));

                return AcNetResponse.createError(-319003, "resetPdRefreshToken primaryTokenResp.primaryToken is null", "");
            }

            if (TextUtils.isEmpty(data.primaryTokenResp.refreshTicket)) {
                LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken primaryTokenResp.refreshTicket is null");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319004", "resetPdRefreshToken primaryTokenResp.refreshTicket is null"));

                return AcNetResponse.createError(-319004, "resetPdRefreshToken primaryTokenResp.refreshTicket is null", "");
            }

            if (data.primaryTokenResp.secondaryTokenMap == null) {
                LogUtil2.logWarningTagged(TAG, "resetPdRefreshToken secondaryTokenMap is null");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenError("-319010", "resetPdRefreshToken primaryTokenResp.secondaryTokenMap is null"));

                return AcNetResponse.createError(-319010, "resetPdRefreshToken remote secondaryTokenMap is null", "");
            }

            // This saves the device id only when the primary-token block was present. An empty
            // stored id is skipped by updateServerDeviceId.
            updateServerDeviceId(oldPrimaryToken.getDeviceId());// 使用本地的deviceId

            // 更新primary和secondary
            oldPrimaryToken.setPrimaryToken(data.primaryTokenResp.primaryToken);
            oldPrimaryToken.setRefreshTicket(data.primaryTokenResp.refreshTicket);
            oldPrimaryToken.setLoginStatus("1");
            oldPrimaryToken.setExpiredCauseCode("");
            // The primary row is written before the secondary tokens, so a failed write returns
            // -319014 without touching the secondary rows.
            long primaryTokenResult = AcTokenDbManager.insertOrUpdatePrimaryToken(oldPrimaryToken);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("primaryToken", "" + primaryTokenResult));

            if (primaryTokenResult <= 0) {
                return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("resetPdRefreshToken insertOrUpdatePrimaryToken fail effect row = ",
                        primaryTokenResult, TAG,
                        "resetPdRefreshToken insertOrUpdatePrimaryToken fail effect row = "),
                        primaryTokenResult, -319014, "");
            }

            insertSecondaryToken(oldPrimaryToken.getSsoid(), data.primaryTokenResp.secondaryTokenMap);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("secondaryToken", ""));
        }

        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken save v3Token");
        // The account token is written on both paths and keyed by the stored ssoid. A failure here
        // returns -319015, but a primary row already rewritten above stays rewritten.
        long accountTokenResult = insertOrUpdateAccountToken(oldPrimaryToken.getSsoid(), data.accountToken);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenDatabase("accountToken", "" + accountTokenResult));

        if (accountTokenResult <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("resetPdRefreshToken insertOrUpdateAccountToken fail effect row = ",
                    accountTokenResult, TAG,
                    "resetPdRefreshToken insertOrUpdateAccountToken fail effect row = "), accountTokenResult,
                    -319015, "");
        }

        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken success, update settings status logged");
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);
        LogUtil2.logInfoTagged(TAG, "resetPdRefreshToken , update settings accountToken.idToken md5");
        int accountIdTokenHs = data.accountToken.getIdToken().hashCode();
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        // true is passed here, the same as in the login-type flows.
        AccountUtils.runBackup(sourceInfo, true);

        LogUtil2.logInfoTagged(TAG, "end resetPdRefreshToken");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, AcTokenManagerTrace.resetPdRefreshTokenEnd());
        // The original network response is returned, including any stored token substituted above.
        return responseAndError;
    }

    /**
     * Marks the stored tokens as logged in without any network call. The primary row is required;
     * the account token is updated only if one exists.
     */
    public AcNetResponse<Object, Object> setTokenValid(AcSourceInfo acSourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenValidStart());
        LogUtil2.logInfoTagged(TAG, "start setTokenValid");
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenValidError("-319003", "AcAccountInfo is null"));
            LogUtil2.logAsync(TAG, "setTokenValid AcAccountInfo is null");
            return AcNetResponse.createError(-319003, "setTokenValid  primaryToken is null ", "");
        }

        AcAccountToken oldAcAccountToken = AcTokenDbManager.queryAccountToken();
        if (oldAcAccountToken != null) {
            LogUtil2.logAsync(TAG, "setTokenValid accountToken is not null");
            // The account token is updated before the primary row. If the primary write then
            // fails, the account token is left marked valid.
            oldAcAccountToken.setLoginStatus("1");
            oldAcAccountToken.setExpiredCauseCode("");
            long count = AcTokenDbManager.insertOrUpdateAccountToken(oldAcAccountToken);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenValidDatabase("accountToken", "" + count));

            if (count <= 0) {
                return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("setTokenValid insertOrUpdateAccountToken fail effect row = ", count, TAG,
                        "setTokenValid insertOrUpdateAccountToken fail effect row = "), count, -319015, "");
            }
        }

        oldPrimaryToken.setLoginStatus("1");
        oldPrimaryToken.setExpiredCauseCode("");
        long count = AcTokenDbManager.insertOrUpdatePrimaryToken(oldPrimaryToken);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenValidDatabase("primaryToken", "" + count));

        if (count <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("setTokenValid insertOrUpdatePrimaryToken fail effect row = ", count, TAG,
                    "setTokenValid insertOrUpdatePrimaryToken fail effect row = "), count, -319014, "");
        }

        LogUtil2.logInfoTagged(TAG, "setTokenValid account, update settings status login");
        // Only the login flag is set here. The token-hash setting and the isLogin field keep their
        // current values.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);

        AccountUtils.runBackup(acSourceInfo, false);

        LogUtil2.logInfoTagged(TAG, "end setTokenValid");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenValidEnd());
        return AcNetResponse.createSuccess(null);
    }

    /**
     * Mirror of setTokenValid. It writes status "-1" and the given cause code to both rows, and
     * sets the login setting to 2. The push handler in the constructor calls it with an empty
     * cause code.
     */
    public AcNetResponse<Object, Object> setTokenInvalid(AcSourceInfo acSourceInfo, String expiredCauseCode) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenInvalidStart());
        LogUtil2.logInfoTagged(TAG, "start setTokenInvalid");
        AcPrimaryTokenInfo oldPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        if (oldPrimaryToken == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenInvalidError("-319003", "AcAccountInfo is null"));
            LogUtil2.logAsync(TAG, "setTokenInvalid  primaryToken is null");
            return AcNetResponse.createError(-319003,
                    "setTokenInvalid  primaryToken is null ", "");
        }

        AcAccountToken oldAcAccountToken = AcTokenDbManager.queryAccountToken();
        if (oldAcAccountToken != null) {
            LogUtil2.logAsync(TAG, "setTokenInvalid accountToken is not null");
            // bizOAuthCode later refuses with 4043 once the primary row carries this "-1" status.
            oldAcAccountToken.setLoginStatus("-1");
            oldAcAccountToken.setExpiredCauseCode(expiredCauseCode);
            long count = AcTokenDbManager.insertOrUpdateAccountToken(oldAcAccountToken);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenInvalidDatabase("accountToken", "" + count));

            if (count <= 0) {
                return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("setTokenInvalid insertOrUpdateAccountToken fail effect row = ", count, TAG,
                        "setTokenInvalid insertOrUpdateAccountToken fail effect row = "), count, -319015, "");
            }
        }

        oldPrimaryToken.setLoginStatus("-1");
        oldPrimaryToken.setExpiredCauseCode(expiredCauseCode);
        long count = AcTokenDbManager.insertOrUpdatePrimaryToken(oldPrimaryToken);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenInvalidDatabase("primaryToken", "" + count));

        if (count <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("setTokenInvalid insertOrUpdatePrimaryToken fail effect row = ", count, TAG,
                    "setTokenInvalid insertOrUpdatePrimaryToken fail effect row = "), count, -319014, "");
        }

        LogUtil2.logInfoTagged(TAG, "setTokenInvalid invalid account, update settings status noLogin");
        // isLogin is not changed here, so isLogin() can still return true after the tokens are
        // invalidated.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 2);
        AccountUtils.runBackup(acSourceInfo, false);

        LogUtil2.logInfoTagged(TAG, "end setTokenInvalid");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.setTokenInvalidEnd());
        return AcNetResponse.createSuccess(null);
    }

    /**
     * Trades a user id and op token for a full token set. It uses the same response checks and
     * database writes as ticket2Token, but fetches user info before saving the device id and also
     * reports the result to an optional provider.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> opTokenUpgrade(String userId, String opToken, AcSourceInfo acSourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeStart());
        LogUtil2.logInfoTagged(TAG, "start opTokenUpgrade");
        String pkgName = acSourceInfo.getPackageName();
        AcOpTokenUpgradeRequest opTokenUpgradeRequest = new AcOpTokenUpgradeRequest(userId, opToken, pkgName);
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> responseAndError = remoteRepository.opTokenUpgrade(opTokenUpgradeRequest, acSourceInfo);
        String errorMsg = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeNetwork("token", "" + responseAndError.getCode(), errorMsg));

        if (!responseAndError.isSuccess()) {
            LogUtil2.logAsync(TAG, "responseAndError is error code=" + responseAndError.getCode());
            if (responseAndError.getError() == null) {
                LogUtil2.logAsync(TAG, "opTokenUpgrade response is error null");
                return AcNetResponse.createError(-319002, "opTokenUpgrade response error is null", "");
            }
            return responseAndError;
        }

        LogUtil2.logInfoTagged(TAG, "opTokenUpgrade remote parse data");
        AcNetResponse<AcTicket2TokenResponse, Object> ticket2TokenResponseObjectAcNetResponse = checkTicket2TokenResponse("opUpgrade", acSourceInfo, responseAndError);
        if (ticket2TokenResponseObjectAcNetResponse != null) return ticket2TokenResponseObjectAcNetResponse;

        LogUtil2.logInfoTagged(TAG, "opTokenUpgrade query userinfo");
        // User info is fetched under the default source info rather than the caller's, but the
        // trace event below still uses the caller's.
        AcNetResponse responseUserInfo = AcUserInfoManager.fetchUserInfo(responseAndError.getData().accountToken.getAccessToken(), "opUpgrade", PackageUtils.getDefaultSourceInfo());
        String errorMsgUserInfo = responseUserInfo.getError() != null ? responseUserInfo.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeNetwork("userinfo", "" + responseUserInfo.getCode(), errorMsgUserInfo));

        if (!responseUserInfo.isSuccess()) {
            LogUtil2.logWarningTagged(TAG, "opTokenUpgrade AcUserInfo save error");
            return AcNetResponse.createError(responseUserInfo.getCode(), responseUserInfo.getError().getMessage(), "");
        }

        // The device id is saved only after the user-info fetch succeeds, which is the reverse of
        // ticket2Token and loginByTicket.
        updateServerDeviceId(responseAndError.getData().deviceId);

        AcNetResponse<Object, Object> resultAndMessage = insertTokenDb("opUpgrade", acSourceInfo, responseAndError.getData());
        if (!resultAndMessage.isSuccess()) {
            String message = resultAndMessage.getError().getMessage();
            LogUtil2.logWarningTagged(TAG, "opTokenUpgrade insertTokenDb error code = " + resultAndMessage.getCode() + ",message=" + message);
            return AcNetResponse.createError(resultAndMessage.getCode(), message, "");
        }

        LogUtil2.logInfoTagged(TAG, "opTokenUpgrade, update settings status logged");
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);

        LogUtil2.logInfoTagged(TAG, "opTokenUpgrade, update settings accountToken.idToken md5");
        int accountIdTokenHs = responseAndError.getData().accountToken.getIdToken().hashCode();
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        // The provider is looked up by router path. When navigation returns null, the report is
        // skipped and the flow still succeeds.
        IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider) Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
        LogUtil2.logInfoTagged(TAG, "opTokenUpgrade, save to account manager");
        if(iDiffOverseaOpProvider != null){
            iDiffOverseaOpProvider.reportOverseaOp(responseAndError.getData().accountName, responseAndError.getData().primaryToken, pkgName);
        }

        AccountUtils.runBackup(acSourceInfo, true);

        LogUtil2.logInfoTagged(TAG, "end opTokenUpgrade");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeEnd());
        return responseAndError;
    }

    /**
     * Used only by restore. It sends a backed-up ticket together with environment info and, for
     * transfer tickets, a guid; the rest follows ticket2Token.
     */
    private AcNetResponse<AcTicket2TokenResponse, Object> loginByTicket(String ticket, String ticketType, AcSourceInfo acSourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketStart());
        LogUtil2.logInfoTagged(TAG, "start loginByTicket");
        EnvInfo envInfo = new EnvInfo(ProviderRouter.InstanceHolder.instance.appContext);
        envInfo.setEnvParam(EnvInfo2.getDeviceEnvInfo());

        String guid = "";
        // The comparison ignores case, so "transfer" or "Transfer" also add the guid. For any
        // other type the guid stays "".
        if ("TRANSFER".equalsIgnoreCase(ticketType)) {
            guid = AccountStdIdUtil.getGuid(ProviderRouter.InstanceHolder.instance.appContext);
        }
        AcLoginByTicketRequest ticketRequest = new AcLoginByTicketRequest(ticket, ticketType,
                PackageUtil.getTrustedPackages(ProviderRouter.InstanceHolder.instance.appContext, acSourceInfo.getPackageName()),
                envInfo.toString(), guid);
        AcTokenRemoteRepository remoteRepository = new AcTokenRemoteRepository();
        AcNetResponse<AcTicket2TokenResponse, Object> responseAndError = remoteRepository.loginByTicket(acSourceInfo, ticketRequest);
        String errorMsg = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketNetwork("token", "" + responseAndError.getCode(), errorMsg));

        if (!responseAndError.isSuccess()) {
            LogUtil2.logAsync(TAG, "loginByTicket response is error code = " + responseAndError
                    .getCode() + ", message = " + responseAndError.getCode());
            return responseAndError;
        }

        LogUtil2.logInfoTagged(TAG, "loginByTicket parse data");
        AcNetResponse<AcTicket2TokenResponse, Object> ticket2TokenResponseObjectAcNetResponse = checkTicket2TokenResponse("loginByTicket", acSourceInfo, responseAndError);
        if (ticket2TokenResponseObjectAcNetResponse != null) return ticket2TokenResponseObjectAcNetResponse;

        // The device id is saved right after validation, before the user-info fetch, the same as
        // in ticket2Token.
        updateServerDeviceId(responseAndError.getData().deviceId);

        LogUtil2.logInfoTagged(TAG, "loginByTicket query userinfo");
        AcNetResponse userInfoResult = AcUserInfoManager.fetchUserInfo(responseAndError.getData().accountToken.getAccessToken(), "loginByTicket", acSourceInfo);
        String errorMsgUserInfo = userInfoResult.getError() != null ? userInfoResult.getError().getMessage(): "";
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketNetwork("userinfo", "" + userInfoResult.getCode(), errorMsgUserInfo));

        if (!userInfoResult.isSuccess()) {
            LogUtil2.logWarningTagged(TAG, "loginByTicket AcUserInfo save error code = " + userInfoResult.getCode());
            return AcNetResponse.createError(userInfoResult.getCode(), userInfoResult.getError().getMessage(), "");
        }
        AcNetResponse<Object, Object> resultAndMessage = insertTokenDb("loginByTicket", acSourceInfo, responseAndError.getData());
        if (!resultAndMessage.isSuccess()) {
            String message = resultAndMessage.getError().getMessage();
            LogUtil2.logWarningTagged(TAG, "loginByTicket insertTokenDb error code = " + resultAndMessage.getCode() + ",message=" + message);
            return AcNetResponse.createError(resultAndMessage.getCode(), message, "");
        }

        LogUtil2.logInfoTagged(TAG, "loginByTicket, update settings status logged");
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);
        LogUtil2.logInfoTagged(TAG, "loginByTicket, update settings accountToken.idToken md5");
        int accountIdTokenHs = responseAndError.getData().accountToken.getIdToken().hashCode();
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", accountIdTokenHs);

        AccountUtils.runBackup(acSourceInfo, true);

        LogUtil2.logInfoTagged(TAG, "end loginByTicket");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketEnd());
        return responseAndError;
    }

    /**
     * Logout order: user info, primary row, account token, login and hash settings, backup-source
     * cleanup, then a content-change notification. Any database failure returns early and leaves
     * the later steps undone.
     */
    public AcNetResponse<Object, Object> deleteOnLogout(AcSourceInfo acSourceInfo, String deleteFromSource) {
        StringBuilderOutlines.logInfoWithValue("start deleteOnLogout fromSource=", deleteFromSource, TAG);
        // isDeleting blocks restore() until it is reset when this method returns.
        isDeleting = true;

        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutStart(deleteFromSource));

        // The primary row supplies the ssoid for every delete below. Without it, nothing is
        // deleted.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (primaryTokenInfo == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutError("-319003", "primaryTokenInfo is null"));

            LogUtil2.logAsync(TAG, "deleteOnLogout primaryTokenInfo is null");
            isDeleting = false;
            return AcNetResponse.createError(-319003,
                    "deleteOnLogout primaryToken is null ", "");
        }

        // 删除本地用户信息
        Map<String, String> deleteStartMap = new HashMap<>(5);
        deleteStartMap.put("method_id", "delete_start");
        deleteStartMap.put("log_tag", "ac_userinfo_manager");
        deleteStartMap.put("event_id", "delete");
        deleteStartMap.put("type", "background");
        deleteStartMap.put("method", "start");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(deleteStartMap));
        LogUtil2.logInfoTagged("AcUserInfoManager", "start delete");
        // The user-info step reads the primary row a second time and handles a null there with its
        // own -319003 error. Its trace events are tagged as the user-info manager's.
        AcPrimaryTokenInfo userInfoPrimaryToken = AcTokenDbManager.queryPrimaryToken();
        AcNetResponse<Object, Object> deleteUserInfoFail;
        if (userInfoPrimaryToken == null) {
            LogUtil2.logAsync("AcUserInfoManager", "delete primaryTokenInfo is null");
            Map<String, String> deleteErrorMap = new HashMap<>(6);
            deleteErrorMap.put("method_id", "delete_error");
            deleteErrorMap.put("log_tag", "ac_userinfo_manager");
            deleteErrorMap.put("event_id", "delete");
            deleteErrorMap.put("type", "error");
            deleteErrorMap.put("error_code", "-319003");
            deleteErrorMap.put("error_msg", "delete primaryTokenInfo is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(deleteErrorMap));
            deleteUserInfoFail = AcNetResponse.createError(-319003, "delete  primaryToken is null ", "");
        } else {
            // Only a negative result counts as failure. Deleting zero rows still counts as
            // success, and so do the token deletes below, unlike the insert checks elsewhere,
            // which also reject zero.
            int deleteUserInfoResult = AcUserInfoDbManager.delete(userInfoPrimaryToken.getSsoid());
            Map<String, String> deleteDatabaseMap = new HashMap<>(6);
            deleteDatabaseMap.put("method_id", "delete_database");
            deleteDatabaseMap.put("log_tag", "ac_userinfo_manager");
            deleteDatabaseMap.put("event_id", "delete");
            deleteDatabaseMap.put("type", "database");
            deleteDatabaseMap.put("table", "userinfo");
            deleteDatabaseMap.put("row", "" + deleteUserInfoResult);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(deleteDatabaseMap));
            if (deleteUserInfoResult < 0) {
                LogUtil2.logAsync("AcUserInfoManager", "delete deleteUserInfo fail effect row " + deleteUserInfoResult);
                deleteUserInfoFail = AcNetResponse.createError(-320011, "delete deleteUserInfo fail effect row " + deleteUserInfoResult, "");
            } else {
                LogUtil2.logInfoTagged("AcUserInfoManager", "delete, update settings userinfo md5 ");
                // The user-info hash setting is cleared to an empty string once the user-info
                // delete succeeds.
                SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", "");
                LogUtil2.logInfoTagged("AcUserInfoManager", "end delete");
                Map<String, String> deleteEndMap = new HashMap<>(5);
                deleteEndMap.put("method_id", "delete_end");
                deleteEndMap.put("log_tag", "ac_userinfo_manager");
                deleteEndMap.put("event_id", "delete");
                deleteEndMap.put("type", "background");
                deleteEndMap.put("method", "end");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(deleteEndMap));
                deleteUserInfoFail = AcNetResponse.createSuccess(null);
            }
        }
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("userinfo", ""));

        if (!deleteUserInfoFail.isSuccess()) {
            LogUtil2.logAsync(TAG, "deleteOnLogout deleteUserInfoFail false");
            isDeleting = false;
            return deleteUserInfoFail;
        }

        // The primary row is deleted before the account token, so a later failure leaves only the
        // account token behind.
        int deleteResult = AcTokenDbManager.deletePrimaryToken(primaryTokenInfo.getSsoid());
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("primaryToken", "" + deleteResult));

        if (deleteResult < 0) {
            LogUtil2.logAsync(TAG, "deleteOnLogout deletePrimaryToken fail effect row = " + deleteResult);
            String message = "deleteOnLogout deletePrimaryToken fail effect row = " + deleteResult;
            isDeleting = false;
            return AcNetResponse.createError(-319016, message, "");
        }
        // isLogin is cleared as soon as the primary row is gone, even if the account-token delete
        // below then fails.
        isLogin = false;

        deleteResult = AcTokenDbManager.deleteAccountToken(primaryTokenInfo.getSsoid());
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutDatabase("accountToken", "" + deleteResult));

        if (deleteResult < 0) {
            LogUtil2.logAsync(TAG, "deleteOnLogout deleteAccountToken fail effect row = " + deleteResult);
            isDeleting = false;
            return AcNetResponse.createError(-319017,
                    "deleteOnLogout deleteAccountToken fail effect row = " + deleteResult, "");
        }

        LogUtil2.logInfoTagged(TAG, "deleteOnLogout account, update settings status no login");
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 2);
        // The token hash setting is cleared to an empty string, the counterpart of the hash
        // written on login.
        SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_TOKEN_HASH", "");

        LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "start clean");
        Map<String, String> dataMap13 = new HashMap<>(5);
        dataMap13.put("method_id", "clean_start");
        dataMap13.put("log_tag", "ac_backpu_restore_manager");
        dataMap13.put("event_id", "clean");
        dataMap13.put("type", "background");
        dataMap13.put("method", "start");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(dataMap13));

        // The cleanup list is external storage and the private file, plus OverseaOpDataSource when
        // isSupportedDevice is true and BlockStoreDataSource on overseas devices. Results are only
        // logged and traced; none of them can fail the logout.
        List<BackupDataSource> dataSources = new ArrayList<>();
        dataSources.add(new ExternalDataSourceWrapper());
        dataSources.add(new PrivateFileDataSourceWrapper());

        if (PackageUtils.isSupportedDevice(ProviderRouter.InstanceHolder.instance.appContext)) {
            dataSources.add(new OverseaOpDataSource());
        }

        if (DeviceInfo2.isOverseas()) {
            dataSources.add(new BlockStoreDataSource());
        }

        // Each source adds "name,result=R,message=M;" to the summary. With two sources the string
        // holds two such segments back to back.
        StringBuilder cleanResult = new StringBuilder();
        for (BackupDataSource dataSource : dataSources) {
            AcCleanResult result = dataSource.clean();
            cleanResult.append(dataSource.getName());
            cleanResult.append(",result=");
            cleanResult.append(result.getResult());
            cleanResult.append(",message=");
            cleanResult.append(result.getMessage());
            cleanResult.append(";");
        }
        LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", cleanResult.toString());
        LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "start end");

        Map<String, String> endMap = new HashMap<>(6);
        endMap.put("method_id", "clean_end");
        endMap.put("log_tag", "ac_backpu_restore_manager");
        endMap.put("event_id", "clean");
        endMap.put("type", "background");
        endMap.put("result", cleanResult.toString());
        endMap.put("method", "end");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endMap));

        LogUtil2.logInfoTagged(TAG, "end delete");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.deleteOnLogoutEnd(deleteFromSource));
        // Observers of the account-status URI are notified here once cleanup has finished.
        // insertTokenDb sends the same notification after a login.
        ProviderRouter.InstanceHolder.instance.appContext.getContentResolver().notifyChange(noticeUri(), null);

        isDeleting = false;
        return AcNetResponse.createSuccess(null);
    }


    /**
     * Rebuilds a login from backup when none exists. It refuses while logout runs or when primary
     * rows are present, then takes the first source that returns data and turns it into a login by
     * ticket, a direct row insert plus refresh, or an op-token upgrade.
     */
    public AcNetResponse<Object, Object> restore(AcSourceInfo acSourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreStart());
        LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "start restore");

        if (isDeleting) {
            LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure isDeleting");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreError("-321053", "restore failure isDeleting"));

            return AcNetResponse.createError(-321053,
                    "restore failure isDeleting", "");
        }

        // A null list and an empty list both allow the restore to go on. Any existing row stops it
        // with -321030.
        List<AcPrimaryTokenInfo> primaryTokens = AcTokenDbManager.queryAllPrimaryToken();
        if (primaryTokens != null && !primaryTokens.isEmpty()) {
            LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure has primaryTokenInfos");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreError("-321030", "restore failure has primaryTokenInfos"));

            return AcNetResponse.createError(-321030,
                    "restore failure has primaryTokenInfos", "");
        }

        LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "start restore");
        Map<String, String> dataMap12 = new HashMap<>(5);
        dataMap12.put("method_id", "restore_start");
        dataMap12.put("log_tag", "ac_backpu_restore_manager");
        dataMap12.put("event_id", "restore");
        dataMap12.put("type", "background");
        dataMap12.put("method", "start");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(dataMap12));

        // Sources are tried in the order they are added, so the local database migration and OTA
        // sources take priority over files and the content provider. The two optional sources are
        // tried last.
        List<BackupDataSource> dataSources = new ArrayList<>();
        dataSources.add(new Sqlite2RoomDataSource());
        dataSources.add(new OtaDataSource());
        dataSources.add(new ExternalDataSourceWrapper());
        dataSources.add(new PrivateFileDataSourceWrapper());
        dataSources.add(new ContentProviderDataSource());
        if (PackageUtils.isSupportedDevice(ProviderRouter.InstanceHolder.instance.appContext)) {
            dataSources.add(new OverseaOpDataSource());
        }

        if (DeviceInfo2.isOverseas()) {
            dataSources.add(new BlockStoreDataSource());
        }

        // 按顺序尝试各数据源，取第一个成功且有数据的结果
        StringBuilder restoreResult = new StringBuilder();
        AcRestoreResult restoreResultData = null;
        for (BackupDataSource dataSource : dataSources) {
            AcRestoreResult result = dataSource.restore();
            restoreResult.append(dataSource.getName());
            restoreResult.append(",result=");
            restoreResult.append(result.getResult());
            restoreResult.append(",message=");
            restoreResult.append(result.getMessage());
            restoreResult.append(";");

            // The first result that is both successful and carries data ends the loop. The summary
            // then holds one segment for every source tried up to and including that one; for
            // example, two failures and then a success give three segments.
            if (result.isSuccess() && result.getRestoreData() != null) {
                LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "success=" + restoreResult);
                Map<String, String> endMap = new HashMap<>(6);
                endMap.put("method_id", "restore_end");
                endMap.put("log_tag", "ac_backpu_restore_manager");
                endMap.put("event_id", "restore");
                endMap.put("type", "background");
                endMap.put("result", restoreResult.toString());
                endMap.put("method", "end");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endMap));
                restoreResultData = result;
                break;
            } else {
                LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "failure=" + restoreResult);
            }
        }

        // When no source qualified, the accumulated summary becomes the message of a -321052
        // result, so the trace shows why each source failed.
        if (restoreResultData == null) {
            // 所有数据源都没有恢复出数据
            LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "end restore");
            Map<String, String> endMap = new HashMap<>(6);
            endMap.put("method_id", "restore_error");
            endMap.put("log_tag", "ac_backpu_restore_manager");
            endMap.put("event_id", "restore");
            endMap.put("type", "error");
            endMap.put("error_code", "-321052");
            endMap.put("error_msg", restoreResult.toString());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(endMap));
            restoreResultData = AcRestoreResult.createError(-321052, restoreResult.toString());
        }


        // 恢复结果处理
        if (!restoreResultData.isSuccess()) {
            // The loop keeps only results whose isSuccess() was true, so this check acts on the
            // result built above when no source qualified.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreError("" + restoreResultData.getResult(), restoreResultData.getMessage()));

            LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore failure code =" + restoreResultData.getResult() + ",message=" + restoreResultData.getMessage());
            return AcNetResponse.createError(restoreResultData.getResult(), restoreResultData.getMessage(), "");
        }

        AcRestoreData restoreData = restoreResultData.getRestoreData();
        if (restoreData == null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreError("-321051", "restore data is null"));
            LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore data is null");
            return AcNetResponse.createError(-321051, "restore data is null", "");
        }

        String ticket = restoreData.getTicket();
        // Backup data that exists but is marked empty ends the restore with -321050, before any
        // login is attempted.
        if (restoreData.isDataEmpty()) {
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore no data ,do need restore");

            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreError("-321050", "restore no data ,do need restore"));

            return AcNetResponse.createError(-321050, "restore no data ,do need restore", "");
        }
        // Priority order is ticket, then primary-token list, then user id plus op token. Data that
        // matches none of these still reaches the success return at the end without logging anyone
        // in.
        if (!TextUtils.isEmpty(ticket)) {
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has ticket");
            // The privacy service is started in each branch before its network call, using the
            // application context.
            PrivacyManager.getInstance().initService(ProviderRouter.InstanceHolder.instance.appContext);
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has ticket force cta true");

            AcNetResponse<AcTicket2TokenResponse, Object> responseAndError = loginByTicket(ticket, restoreData.getTicketType(), acSourceInfo);
            String message = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreNetwork("loginByTicket", "" + responseAndError.getCode(), message));

            if (!responseAndError.isSuccess()) {
                LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore loginByTicket response is error code = " + responseAndError.getCode() + ", message = " + responseAndError.getCode());

                LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "start cleanTicket");
                // After a failed ticket login only the block-store source is cleaned, and only on
                // overseas devices. Elsewhere the list is empty and nothing is cleaned.
                List<BackupDataSource> cleanTicketDataSources = new ArrayList<>();
                if (DeviceInfo2.isOverseas()) {
                    cleanTicketDataSources.add(new BlockStoreDataSource());
                }
                for (BackupDataSource dataSource : cleanTicketDataSources) {
                    dataSource.clean();
                }
                LogUtil2.logInfoTagged("bs_AcBackupRestoreManager", "end cleanTicket");

                return AcNetResponse.createError(responseAndError.getCode(), "restore loginByTicket response is error" + (responseAndError.getError() != null ? responseAndError.getError().getMessage() : ""), "");
            }
        } else if (restoreData.getAccountInfoList() != null) {
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has primaryToken");

            // Restored primary and secondary rows are written directly and isLogin is set before
            // the refresh. A failed refresh returns an error but leaves those rows and the flag in
            // place.
            AcTokenDbManager.insertOrUpdatePrimaryTokens(restoreData.getAccountInfoList());
            if (restoreData.getSecondaryList() != null) {
                AcTokenDbManager.insertSecondaryToken(restoreData.getSecondaryList());
            }
            isLogin = true;

            PrivacyManager.getInstance().initService(ProviderRouter.InstanceHolder.instance.appContext);
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has primaryToken force cta true");

            // refresh reads the primary row just inserted, and its X-From-Source header carries
            // "restore".
            AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> responseAndError = refresh("restore", acSourceInfo);
            String message = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreNetwork("token", "" + responseAndError.getCode(), message));

            if (!responseAndError.isSuccess()) {
                LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore refresh response is error code = " + responseAndError.getCode() + ", message = " + responseAndError.getCode());
                return AcNetResponse.createError(responseAndError.getCode(), "restore refresh response is error" + (responseAndError.getError() != null ? responseAndError.getError().getMessage() : ""), "");
            }
        } else if (!TextUtils.isEmpty(restoreData.getUserId()) && !TextUtils.isEmpty(restoreData.getOpToken())) {
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has opToken");
            PrivacyManager.getInstance().initService(ProviderRouter.InstanceHolder.instance.appContext);
            LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "restore has opToken force cta true");
            // Both the user id and the op token must be non-empty for this branch to run.
            AcNetResponse<AcTicket2TokenResponse, Object> responseAndError = opTokenUpgrade(restoreData.getUserId(), restoreData.getOpToken(), acSourceInfo);
            String message = responseAndError.getError() != null ? responseAndError.getError().getMessage() : "";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreNetwork("loginByTicket", "" + responseAndError.getCode(), message));

            if (!responseAndError.isSuccess()) {
                LogUtil2.logAsync(TAG_PRE_BACKUP_RESTORE + TAG, "restore opTokenUpgrade response is error code = " + responseAndError.getCode() + ", message = " + responseAndError.getCode());
                return AcNetResponse.createError(responseAndError.getCode(), "restore opTokenUpgrade response is error" + (responseAndError.getError() != null ? responseAndError.getError().getMessage() : ""), "");
            }
        }

        LogUtil2.logInfoTagged(TAG_PRE_BACKUP_RESTORE + TAG, "end restore");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.restoreEnd());
        return AcNetResponse.createSuccess(null);
    }

    /**
     * Straight pass-through to the token table. It returns whatever the query gives, including
     * null when no account token is stored.
     */
    public AcAccountToken getAccountToken() {
        return AcTokenDbManager.queryAccountToken();
    }

    public AcPrimaryTokenInfo getPrimaryToken() {
        return AcTokenDbManager.queryPrimaryToken();
    }

    /**
     * Validates a token-exchange reply shared by three flows. It returns null when every field is
     * present, otherwise the first failure in this order: data -319001, token object -319005, id
     * -319006, access -319007, refresh -319008, primary token -319003, ssoid -319011, device id
     * -319009, secondary map -319010.
     */
    private static AcNetResponse<AcTicket2TokenResponse, Object> checkTicket2TokenResponse(String source, AcSourceInfo acSourceInfo, AcNetResponse<AcTicket2TokenResponse, Object> responseAndError) {
        AcTicket2TokenResponse ticket2TokenResponse = responseAndError.getData();
        if (ticket2TokenResponse == null) {
            LogUtil2.logAsync(TAG, source + "response data null");
            uploadTraceError(source, acSourceInfo, -319001, "response data null");
            return AcNetResponse.createError(-319001, "response data null", "");
        }

        AcAccountToken remoteAcAccountToken = ticket2TokenResponse.accountToken;
        if (remoteAcAccountToken == null) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response accountToken is null", TAG);
            uploadTraceError(source, acSourceInfo, -319005, "accountToken is null");
            return AcNetResponse.createError(-319005,
                    "remote acAccountToken is null", "");
        }

        if (TextUtils.isEmpty(remoteAcAccountToken.getIdToken())) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response accountToken.getIdToken is null", TAG);
            uploadTraceError(source, acSourceInfo, -319006, "remote accountToken.getIdToken is null");
            return AcNetResponse.createError(-319006,
                    "remote accountToken.getIdToken is null", "");
        }

        if (TextUtils.isEmpty(remoteAcAccountToken.getAccessToken())) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response accountToken.getAccessToken is null", TAG);
            uploadTraceError(source ,acSourceInfo, -319007 , "remote accountToken.getAccessToken is null");
            return AcNetResponse.createError(-319007,
                    "remote accountToken.getAccessToken is null", "");
        }


        if (TextUtils.isEmpty(remoteAcAccountToken.getRefreshToken())) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response accountToken.getRefreshToken is null", TAG);
            uploadTraceError(source, acSourceInfo, -319008, "remote accountToken.getRefreshToken is null");
            return AcNetResponse.createError(-319008,
                    "remote accountToken.getRefreshToken is null", "");
        }

        if (TextUtils.isEmpty(ticket2TokenResponse.primaryToken)) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response primaryToken is null", TAG);
            uploadTraceError(source, acSourceInfo, -319003, "remote primaryToken is null");
            return AcNetResponse.createError(-319003,
                    "remote primaryToken is null", "");
        }

        if (TextUtils.isEmpty(ticket2TokenResponse.ssoid)) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response ssoid is null", TAG);
            uploadTraceError(source, acSourceInfo, -319011, "remote ssoid is null");
            return AcNetResponse.createError(-319011,
                    "remote ssoid is null", "");
        }

        if (TextUtils.isEmpty(ticket2TokenResponse.deviceId)) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response deviceId is null", TAG);
            uploadTraceError(source, acSourceInfo, -319009, "remote deviceId is null");
            return AcNetResponse.createError(-319009,
                    "remote deviceId is null", "");
        }

        // An empty secondary map passes; only null is rejected. This is the same rule as in
        // refresh.
        if (ticket2TokenResponse.secondaryTokenMap == null) {
            ResponseLogOutlines.logErrorOfTwoValues(source, "response secondaryTokenMap is null", TAG);
            uploadTraceError(source, acSourceInfo, -319010, "remote secondaryTokenMap is null");
            return AcNetResponse.createError(-319010,
                    "remote secondaryTokenMap is null", "");
        }
        return null;
    }

    /**
     * Routes a database trace event by source label: "ticket2token", "loginByTicket" or
     * "opUpgrade". Any other label is ignored without an event.
     */
    private static void uploadTraceDatabase(String source, AcSourceInfo acSourceInfo,String key, String value) {
        switch (source) {
            case "ticket2token":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.ticket2TokenDatabase(key, value));
                break;
            case "loginByTicket":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketDatabase(key, value));
                break;
            case "opUpgrade":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeDatabase(key, value));
                break;
            default:
                break;

        }
    }

    /**
     * Routes error trace events with the same three labels as uploadTraceDatabase. The numeric
     * code is turned into a string, so -319001 becomes "-319001".
     */
    private static void uploadTraceError(String source, AcSourceInfo acSourceInfo, int errorCode ,  String errorMsg) {
        switch (source) {
            case "ticket2token":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.ticket2TokenError(""+ errorCode, errorMsg));
                break;
            case "loginByTicket":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.loginByTicketError(""+ errorCode, errorMsg));
                break;
            case "opUpgrade":
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, AcTokenManagerTrace.opTokenUpgradeError(""+ errorCode, errorMsg));
                break;
            default:
                break;
        }
    }

    /**
     * Turns a package-to-token map into secondary rows for one ssoid, each keyed with that
     * package's signature digest. It then records the update time and package list in shared
     * preferences, even when the map is null or empty.
     */
    private void insertSecondaryToken(String ssoid, Map<String, String> secondaryTokenMap) {
        Context appContext = ProviderRouter.InstanceHolder.instance.appContext;
        StringBuilder packageBuilder = new StringBuilder();

        if (secondaryTokenMap != null && !secondaryTokenMap.isEmpty()) {
            List<AcSecondaryTokenInfo> secondaryTokenInfoList = new ArrayList<>(secondaryTokenMap.size());

            for (Map.Entry<String, String> entry : secondaryTokenMap.entrySet()) {
                String packageName = entry.getKey();
                String secondToken = entry.getValue();
                String pkgHash = ApkInfoHelper.getSignatureDigest(packageName, appContext);
                // ssoid.hashCode() needs a non-null ssoid. The hash is stored as a decimal string,
                // so "ab" becomes "3105". The last field is always "".
                secondaryTokenInfoList.add(new AcSecondaryTokenInfo(ssoid, packageName, pkgHash, secondToken, String.valueOf(ssoid.hashCode()), ""));
                // Package names are joined without a separator, so "a.b" followed by "c.d" is
                // stored as "a.bc.d". The order follows the map's iteration order.
                packageBuilder.append(packageName);
            }

            // All rows go to the table in one call, after the loop has built the whole list.
            AcTokenDbManager.insertSecondaryToken(secondaryTokenInfoList);
        }

        // The two timestamps come from separate clock reads and can differ by a millisecond or
        // more.
        SharedPrefsHelper.put(appContext, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
        SharedPrefsHelper.put(appContext, "key_last_refresh_secondarytoken_package", packageBuilder.toString());
        SharedPrefsHelper.put(appContext, "key_last_refresh_secondarytoken_date", System.currentTimeMillis());
    }

    /**
     * Returns the table's cursor unchanged. Under the Android Cursor contract, the caller must
     * close it.
     */
    public Cursor queryPrimaryTokenAccountStatusCursor() {
        return AcTokenDbManager.queryPrimaryTokenAccountStatusCursor();
    }

    public Cursor querySecondaryTokenCursorByPkg(String targetPkg, String accountPkgHash) {
        return AcTokenDbManager.querySecondaryTokenCursorByPkg(targetPkg, accountPkgHash);
    }

    public Cursor querySecondaryTokenCursorForDbLogin(String targetPkg, String accountPkgHash) {
        return AcTokenDbManager.querySecondaryTokenCursorForDbLogin(targetPkg, accountPkgHash);
    }

    /**
     * Shared database step for the three token-exchange flows. It writes the primary row, sets
     * isLogin, writes the secondary rows, then writes the account token, and notifies observers
     * only when all of these succeeded.
     */
    private AcNetResponse<Object, Object> insertTokenDb(String source, AcSourceInfo acSourceInfo, AcTicket2TokenResponse data) {
        LogUtil2.logInfoTagged(TAG, "save acPrimaryTokenInfo");
        long primaryTokenCount = insertOrUpdatePrimaryTokenInfo(data);

        uploadTraceDatabase(source, acSourceInfo,  "primaryToken", "" + primaryTokenCount);

        // A zero or negative row count stops before isLogin is set and before any secondary or
        // account-token row is written.
        if (primaryTokenCount <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("insertTokenDb insertOrUpdatePrimaryTokenInfo fail effect row = ",
                    primaryTokenCount, TAG,
                    "setTokenInvalid insertOrUpdateAccountToken fail effect row = "), primaryTokenCount,
                    -319014, "");
        }
        // isLogin becomes true once the primary row is saved. A later account-token failure does
        // not reset it.
        isLogin = true;

        LogUtil2.logInfoTagged(TAG, "save secondToken");
        insertSecondaryToken(data.ssoid, data.secondaryTokenMap);

        uploadTraceDatabase(source, acSourceInfo, "secondaryToken", "");

        LogUtil2.logInfoTagged(TAG, "save accountToken");
        long accountTokenCount = insertOrUpdateAccountToken(data.ssoid, data.accountToken);

        uploadTraceDatabase(source, acSourceInfo, "accountToken", "" + accountTokenCount);

        // A failure here leaves the primary and secondary rows written and returns -319015 without
        // notifying observers.
        if (accountTokenCount <= 0) {
            return ViewModelLogOutlines.createErrorResponse(ViewLogOutlines.logErrorAndReturn("insertTokenDb insertOrUpdateAccountToken fail effect row = ",
                    accountTokenCount, TAG,
                    "setTokenInvalid insertOrUpdateAccountToken fail effect row = "), accountTokenCount,
                    -319015, "");
        }

        ProviderRouter.InstanceHolder.instance.appContext.getContentResolver().notifyChange(noticeUri(), null);

        return AcNetResponse.createSuccess(null);
    }

    /**
     * Copies only the id, access and refresh token strings from the given token. It fixes the two
     * status fields at "1" and the cause code at "", so a token that arrived with other values is
     * stored with these.
     */
    private long insertOrUpdateAccountToken(String ssoid, AcAccountToken newAccountTokenV3) {
        AcAccountToken newAccountToken = new AcAccountToken(ssoid, newAccountTokenV3.getIdToken(),
                newAccountTokenV3.getAccessToken(), newAccountTokenV3.getRefreshToken(), "1", "1",
                "");
        return AcTokenDbManager.insertOrUpdateAccountToken(newAccountToken);

    }

    /**
     * Builds a full primary row from the exchange reply. needBind and nameModified become 1 or 0,
     * the save time is the current clock, and the ssoid hash is stored as a string; for example,
     * ssoid "ab" gives "3105".
     */
    private long insertOrUpdatePrimaryTokenInfo(AcTicket2TokenResponse data) {
        return AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo(
                data.ssoid, data.primaryToken, data.refreshTicket, data.userName, data.countryCode,
                data.needBind ? 1 : 0, data.nameModified ? 1 : 0, System.currentTimeMillis(), data.avatarUrl, data.deviceId,
                data.accountName, "1", "1",
                ""+ data.ssoid.hashCode(),"", ""));
    }


    /**
     * An empty or null id is ignored, which keeps any device id already stored by AcDeviceIdUtils.
     */
    private static void updateServerDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            AcDeviceIdUtils.saveDeviceId(ProviderRouter.InstanceHolder.instance.appContext, deviceId);
        }
    }

    private Uri noticeUri() {
        // The authority comes from EncodedStrings at each call, and the path is fixed as
        // DBAccountStatusEntity. deleteOnLogout and insertTokenDb both notify this URI.
        return Uri.parse("content://" + EncodedStrings.getPackageMatchKey() + "/" + "DBAccountStatusEntity");
    }


    /**
     * Handles a database change by restoring the account in the background.
     */
    public void handleDatabaseChange() {
        // Returns at once and runs restore on the background executor. Because restore refuses
        // when primary rows exist, a migration that carried the rows over leads to -321030 and no
        // login attempt.
        LogUtil2.logInfoTagged(TAG, "AcTokenManager receive database change");
        AppExecutors.Holder.instance.backgroundExecutor.execute(this::handleRestoreOnStart);
    }
    /**
     * Restores the account with the default source info.
     */
    private void handleRestoreOnStart() {
        // The result of restore is discarded here. Its outcome shows up only in the logs and trace
        // events.
        restore(PackageUtils.getDefaultSourceInfo());
    }

    /**
     * Reports the login state to system settings.
     */
    private void handleReportLoginState() {
        // isLogin is read when the task runs, not when it was scheduled. A flow that changes the
        // flag in between is reported with its new value.
        if (isLogin) {
            SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 1);
        } else    {
            SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_LOGIN", 2);
        }
        if (isLogin) {
            // The privacy service is started only in the logged-in case, the same call restore
            // makes before its network steps.
            PrivacyManager.getInstance().initService(ProviderRouter.InstanceHolder.instance.appContext);
        }
    }
}
