/*
 * Sends the account's refresh ticket, primary token, existing secondary tokens and ssoid. From the
 * reply it stores per-package secondary tokens and reports the outcome to the requesting app by
 * broadcast. RefreshTokenParam timestamps and signs itself at construction. parseData parses the
 * reply; a missing, failed or data-less reply is only logged as a statistics event. A good reply
 * goes to saveSecondaryTokens, which reads the default account and the requesting app from shared
 * singletons, replaces the secondary-token table and broadcasts a success or failure UserEntity,
 * and then the account is marked as logged in.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录ticket更新secondaryToken.
 */
public class RefreshSecondaryTokenProtocol extends BaseProtocol {
    /**
     * Latest parsed reply; it is null when the text was empty or not valid JSON.
     */
    private RefreshSecondaryTokenResponse response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected RefreshSecondaryTokenResponse getResponse() {
        return response;
    }

    @Override
    protected void parseData(String resultStr) {
        Type type = new TypeToken<RefreshSecondaryTokenResponse>() {
        }.getType();
        response = parseResponse(resultStr, type);
        // Any of these three conditions skips storage entirely and only records the failure event.
        if (response == null || !response.success || response.data == null) {
            StatHelper.Builder builder = new StatHelper.Builder()
                    .setLogTag("106")
                    .setEventId("10607100001")
                    .addParam("protocol", "RefreshSecondaryTokenProtocol")
                    .addParam(StatHelper.KEY_CONTEXT, StatHelper.getContext())
                    .addParam("RefreshSecondaryTokenResponse", resultStr)
                    .addParam("param", mParam == null ? "" : mParam.toString());
            builder.addParam(StatHelper.KEY_STATUS, StatHelper.STATUS_FAILED);
            builder.commit();
        } else {
            // Tokens are saved and the broadcast sent before the account status is updated.
            saveSecondaryTokens(response);
            // 只更新状态不修改顺序,当前账号为登录状态
            NewDBHandlerHelper.updateAccountStatus(true);
        }
    }

    private void saveSecondaryTokens(RefreshSecondaryTokenResponse response) {
        // Runs before the login status update and the token table rewrite.
        PackageUtil.saveCurrentUploadPackages();
        AppInfo currentApp = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // The login status is recorded only when a requesting app is known.
        if (currentApp != null) {
            NewDBHandlerHelper.updateLoginStatus(NewDBHandlerHelper.getDefaultAccount().accountName,
                    currentApp.getPackageName(), currentApp.getAppCode());
        }
        // 解析返回secondaryTokens并存入列表
        Map<String, String> secondaryTokensMap = response.data.secondaryTokenMap;
        // The default account is read once and copied into every token entry.
        NewDBAccountEntity defaultAccountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (secondaryTokensMap != null && secondaryTokensMap.size() > 0) {
            Iterator<String> iterator = secondaryTokensMap.keySet().iterator();
            ArrayList<DBSecondaryTokenEntity> secondaryTokenList = new ArrayList<>();
            while (iterator.hasNext()) {
                String packageName = iterator.next();
                String secondaryToken = secondaryTokensMap.get(packageName);

                DBSecondaryTokenEntity entity = new DBSecondaryTokenEntity();
                entity.pkgName = packageName;
                entity.secondaryToken = secondaryToken;

                // An empty or null ssoid is stored as "" rather than null.
                entity.ssoid = TextUtils.isEmpty(defaultAccountEntity.ssoid) ? "" : defaultAccountEntity.ssoid;
                entity.accountName = defaultAccountEntity.accountName;
                entity.showUserName = defaultAccountEntity.showUserName;
                entity.authToken = secondaryToken;
                // The device id is fetched for each entry and stored as "" when empty.
                String deviceId = NotificationDeviceIdUtil.getDeviceId();
                entity.deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
                secondaryTokenList.add(entity);
            }
            // The whole table is replaced only when the reply holds at least one token. An empty
            // or missing map leaves stored tokens untouched.
            NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(secondaryTokenList);
        }
        if (currentApp != null) {
            // 通知当前应用登录结果
            String secondaryToken = secondaryTokensMap == null ? null : secondaryTokensMap.get(currentApp.packageName);
            UserEntity entity;
            // Example: if the map holds tokens only for other packages, secondaryToken is null and
            // the app receives code 30001007 with "failed" and no account name.
            if (!TextUtils.isEmpty(secondaryToken)) {
                entity = new UserEntity(30001001, "success",
                        defaultAccountEntity.accountName, secondaryToken);
            } else {
                entity = new UserEntity(30001007, "failed", null, null);
            }
            UCLogUtil.i("RefreshSecondaryTokenProtocol sendLoginResultBroadcast backEntity:" + entity.toString());
            SendBroadCastHelper.sendLoginResultBroadcast(BaseApp.mContext, currentApp.packageName, entity);
        }
    }

    public RefreshSecondaryTokenResponse parseResponse(String result, Type type) {
        // Returns null for empty text or a JsonSyntaxException. parseData treats null as a failed
        // reply.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class RefreshSecondaryTokenResponse {
        public boolean success;
        public RefreshErrorResp error;
        public SecondaryTokenResult data;

    }

    public static class RefreshErrorResp extends CommonResponse.ErrorResp {
        public ErrorData errorData;
    }

    public static class ErrorData {
        public boolean closeFindMyPhone;
        public String accountName;
        public String userName;
        public String expiredMessage;
    }

    public static class SecondaryTokenResult {
        /**
         * Filled by Gson from the reply. saveSecondaryTokens reads it directly, which Java allows
         * because the class is nested in the same outer class.
         */
        private Map<String, String> secondaryTokenMap;
    }

    public static class RefreshTokenParam extends ProtoParam {
        // 参数
        private String refreshTicket;
        private String primaryToken;

        // 公共参数
        private long timestamp;

        /**
         * Raw TreeMap, so its keys are kept in sorted order when the object is signed and
         * serialized.
         */
        private TreeMap secondaryTokenMap;
        private String ssoid;

        @SignField
        private String sign;

        public RefreshTokenParam(String refreshTicket, String primaryToken, TreeMap secondaryTokenMap, String ssoid) {
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;

            this.timestamp = System.currentTimeMillis();
            this.secondaryTokenMap = secondaryTokenMap;
            this.ssoid = ssoid;

            // Signing runs last, after every field it may read has been assigned.
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = SignHelper.encrypt(signStr);
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000094;
        }

        @Override
        public String toString() {
            return "RefreshTokenParam{" +
                    "timestamp=" + timestamp +
                    ", secondaryTokenPackages=" + (secondaryTokenMap == null ? null : secondaryTokenMap.keySet()) +
                    ", ssoid='" + ssoid + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
