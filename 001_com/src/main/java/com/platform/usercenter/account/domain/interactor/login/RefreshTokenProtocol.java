/*
 * Sends a token-refresh request and, on full success, stores the returned account, saves its
 * per-package secondary tokens and broadcasts a login result to the app that asked.
 * sendLoginRequest records the requesting app in appInfo and then sends the JSON request;
 * parseData later reads the reply. A successful reply flows through handleLoginResult into
 * broadcastLoginResult, which does the database work and the broadcasts. A reply with error code
 * 3005 instead goes to the token handler's onTokenExpired and a failure stat event. When appInfo
 * is null, the login-status update and the broadcasts are skipped.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ultro.account.UltroAccountManager;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class RefreshTokenProtocol extends BaseProtocol {

    /**
     * Replaced on every parseData call and returned unchanged through getParserResult, failure
     * replies included.
     */
    protected CommonResponse<LoginResult> response;
    /**
     * Only sendLoginRequest sets this.
     */
    protected AppInfo appInfo;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<LoginResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        Type type = new TypeToken<CommonResponse<LoginResult>>() {
        }.getType();
        response = CommonResponse.fromJson(result, type);

        if (response != null) {
            LoginResult data = response.data;
            CommonResponse.ErrorResp error = response.error;
            // Success needs isSuccess, data, a non-empty refreshTicket and a non-empty userName.
            // Any other reply without error code 3005, a null response included, only leaves
            // response stored and triggers nothing here.
            if (response.isSuccess() && data != null && !TextUtils.isEmpty(data.refreshTicket)
                && !TextUtils.isEmpty(data.userName)) {
                handleLoginResult(BaseApp.mContext, response.data);
            } else if (error != null && 3005 == error.code) {
                UltroAccountManager.getInstance().getTokenHandler().onTokenExpired(BaseApp.mContext);

                // Only this error path records a stat event. The param enters it through its
                // toString, which leaves out the ssoid, tokens, ticket and password.
                StatHelper.Builder sb = new StatHelper.Builder()
                    .setLogTag("106")
                    .setEventId("10607100001")
                    .addParam("protocol", "RefreshTokenProtocol")
                    .addParam(StatHelper.KEY_COMMON_PARAMS, StatHelper.commonParams())
                    .addParam("param", mParam != null ? mParam.toString() : "")
                    .addParam("response", result);
                sb.addParam(StatHelper.KEY_RESULT, StatHelper.RESULT_FAILURE);
                sb.commit();
            }
        }
    }

    /**
     * Returns at once on null. The order matters: the new account row is added before
     * broadcastLoginResult backs the database up and writes secondary tokens. The account status
     * flag and the refresh-success broadcast come last, after all stores are done.
     */
    public void handleLoginResult(Context context, LoginResult response) {
        if (response == null) {
            return;
        }
        // Passes only the primary token, with null for the other three values.
        AccountManagerHelper.updateAccount(context, null, null, null, response.primaryToken);

        NewDBAccountEntity accountEntity = new NewDBAccountEntity();
        accountEntity.ssoid = response.ssoid;
        accountEntity.accountName = response.userName;
        accountEntity.keBi = 0;
        // The refresh ticket is stored both as authToken and as refreshTicket.
        accountEntity.authToken = response.refreshTicket;
        accountEntity.refreshTicket = response.refreshTicket;
        accountEntity.primaryToken = response.primaryToken;
        // Records the time the reply is handled.
        accountEntity.autoTokenExpirationTime = System.currentTimeMillis();
        accountEntity.isDefault = 0;
        accountEntity.isNeed2Bind = Utilities.value(response.isNeedBind);
        String name = response.accountName;
        // Example: accountName "abc" with isNeedBind false stores "abc" as boundMobile; with
        // isNeedBind true it stores "".
        accountEntity.boundMobile = !response.isNeedBind ? name : "";
        accountEntity.isNameModified = response.isNameModified ? 1 : 0;
        accountEntity.showUserName = response.accountName;

        NewDBHandlerHelper.addAccount(accountEntity);
        // An empty or null deviceId keeps whatever was saved before.
        if (!TextUtils.isEmpty(response.deviceId)) {
            NotificationDeviceIdUtil.saveDeviceId(context, response.deviceId);
        }
        broadcastLoginResult(context, response);
        NewDBHandlerHelper.updateAccountStatus(true);
        SendBroadCastHelper.sendAccountRefreshSuccess();
    }

    /**
     * Saves the upload package list and backs the database up before the login-status and
     * secondary-token writes, so the backup is taken ahead of those writes.
     */
    private void broadcastLoginResult(Context context, LoginResult response) {
        PackageUtil.saveCurrentUploadPackages();
        DBBackUpAndRestorHelper.getInstance().backup();

        if (appInfo != null) {
            NewDBHandlerHelper.updateLoginStatus(response.userName, appInfo.getPackageName(), appInfo.getAppCode());
        }

        Map<String, String> secondMaps = response.secondaryTokenMap;
        // With no map, the stored secondary tokens are left as they are, and the broadcast below
        // reports failure.
        if (secondMaps != null) {
            Iterator<String> iterator = secondMaps.keySet().iterator();
            ArrayList<DBSecondaryTokenEntity> list = new ArrayList<DBSecondaryTokenEntity>();
            // Builds one row per map entry. For {"a":"t1","b":"t2"} two rows are built, each with
            // its package as pkgName, its token as both secondaryToken and authToken, and the same
            // ssoid, names and deviceId. An empty ssoid is stored as "".
            while (iterator.hasNext()) {
                String pkgName = iterator.next();
                // second token
                String second = secondMaps.get(pkgName);
                DBSecondaryTokenEntity item = new DBSecondaryTokenEntity();
                item.pkgName = pkgName;
                item.secondaryToken = second;
                item.ssoid = TextUtils.isEmpty(response.ssoid) ? "" : response.ssoid;
                item.accountName = response.userName;
                item.showUserName = response.accountName;
                item.authToken = second;
                item.deviceId = response.deviceId;
                list.add(item);
            }

            // Store double token to database.
            NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(list);
        }

        // Broadcast login result to the requesting app
        if (appInfo != null) {
            UserEntity backEntity;
            // The token is looked up by the requesting app's package. A missing map, missing key
            // or empty value all produce the failure entity with code 30001007; otherwise code
            // 30001001 carries the user name and that token.
            String token = secondMaps != null ? secondMaps.get(appInfo.packageName) : null;
            if (TextUtils.isEmpty(token)) {
                backEntity = new UserEntity(30001007, "failed", null, null);
            } else {
                backEntity = new UserEntity(30001001, "success",
                    response.userName, token);
            }

            UCLogUtil.i("RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.toString());
            // The same entity goes both to the requesting package and through
            // sendLoginResultToCloudAppIfNeed.
            SendBroadCastHelper.sendLoginResultBroadcast(BaseApp.mContext, appInfo.packageName, backEntity);
            SendBroadCastHelper.sendLoginResultToCloudAppIfNeed(context, appInfo.getPackageName(), backEntity);
        }
    }

    /**
     * appInfo must be set before sending, because parseData reads it when the reply arrives.
     */
    public void sendLoginRequest(int id, ProtoParam protoParam, AppInfo appInfo,
                                 NetworkCallback<CommonResponse<LoginResult>> callback) {
        this.appInfo = appInfo;
        super.sendRequestByJson(id, protoParam, callback);
    }

    public static class RefreshTokenProtocolParam extends ProtoParam {

        @SignField
        public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);

        /**
         * Fixed at construction time.
         */
        public long timestamp = System.currentTimeMillis();

        public String ssoid;

        public String refreshTicket;

        public String password;

        public String appPackage;

        public String userName;

        public String primaryToken;

        public String business;

        public String[] packages;

        @SignField
        public String sign;

        public RefreshTokenProtocolParam(String ssoid, String refreshTicket, String primaryToken, String userName,
                                         String password, boolean isDevice) {
            this.ssoid = ssoid;
            this.refreshTicket = refreshTicket;
            // An empty or null password is sent as ""; any other is encoded with SignHelper.
            this.password = TextUtils.isEmpty(password) ? "" : SignHelper.encode(password);
            this.appPackage = UltroConstants.appCode;
            this.userName = userName;
            this.primaryToken = primaryToken;
            // isDevice true sends business "UPGRADE"; false leaves it null.
            this.business = isDevice ? "UPGRADE" : null;
            // The package list is read from the device when the param is built.
            this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
            // Computed after every other field is assigned, so it covers their final values;
            // reassigning a field later leaves sign stale.
            this.sign = SignHelper.encode(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000095;
        }

        @Override
        public String toString() {
            // Used in the stat event; leaves out ssoid, refreshTicket, password and primaryToken.
            return "RefreshTokenProtocolParam{" +
                "timestamp=" + timestamp +
                ", userName='" + userName + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", packages=" + Arrays.toString(packages) +
                ", business='" + business + '\'' +
                ", sign='" + sign + '\'' +
                ", context=" + context +
                '}';
        }
    }
}
