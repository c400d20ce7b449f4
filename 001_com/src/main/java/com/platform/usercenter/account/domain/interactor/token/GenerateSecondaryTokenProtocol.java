/*
 * Requests secondary tokens for a list of packages, stores them against the default account and
 * tells the requesting app how the login went. SecondaryTokenParam carries the primary token,
 * package names, ssoid and creation time, and signs itself. The server's reply holds a map from
 * package name to token. parseData stores the map only when the reply parsed, reports success and
 * carries data. A failed or empty reply therefore writes no rows and sends no broadcast.
 */
package com.platform.usercenter.account.domain.interactor.token;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class GenerateSecondaryTokenProtocol extends BaseAsyncProtocol<CommonResponse<GenerateSecondaryTokenProtocol.SecondaryTokenResult>> {

    @Override
    protected void parseData(String data) {
        response = CommonResponse.fromJson(data, new TypeToken<CommonResponse<SecondaryTokenResult>>() {
        }.getType());
        // All three checks are needed: a null response, an unsuccessful one or a missing data body
        // all skip saving.
        if (null != response && response.isSuccess() && response.data != null) {
            saveSecondaryTokens(response.data.secondaryTokenMap);
        }
    }

    /**
     * Map keys are package names and values are their tokens. The default account is read once and
     * copied into every row.
     */
    private void saveSecondaryTokens(Map<String, String> secondaryTokens) {
        // 把二级 token 写到数据库，广播给前端应用登录成功
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (null != secondaryTokens) {
            Iterator<String> iterator = secondaryTokens.keySet().iterator();
            ArrayList<DBSecondaryTokenEntity> entities = new ArrayList<>();
            while (iterator.hasNext()) {
                String pkgName = iterator.next();
                String token = secondaryTokens.get(pkgName);
                DBSecondaryTokenEntity entity = new DBSecondaryTokenEntity();
                entity.pkgName = pkgName;
                entity.secondaryToken = token;
                // An empty ssoid is stored as "" so every row has a value.
                entity.ssoid = TextUtils.isEmpty(account.ssoid) ? "" : account.ssoid;
                entity.accountName = account.accountName;
                entity.showUserName = account.showUserName;
                // The same token fills both secondaryToken and authToken.
                entity.authToken = token;
                // The device id is read again for each entry. When it is empty it is stored as "".
                String keyGuid = NotificationDeviceIdUtil.getDeviceId();
                entity.deviceId = TextUtils.isEmpty(keyGuid) ? "" : keyGuid;
                entities.add(entity);
            }
            // All rows are written in one batch after the loop. An empty map still makes this
            // call, with an empty list.
            NewDBHandlerHelper.updateSecondaryTokens(entities);
        }
        // 广播给前端应用登录成功
        AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // With no requesting app recorded there is nobody to notify, so no broadcast is sent. When
        // one is recorded, the broadcast is sent even if the map is null.
        if (null != appInfo) {
            String secondaryToken = null != secondaryTokens ? secondaryTokens.get(appInfo.packageName) : null;
            // For example, with map {"a.b": "t1"} and requester "a.b", the success entity carries
            // the account name and "t1". With requester "c.d" the lookup is null, so the entity
            // paired with "failed" has no name and no token.
            UserEntity userEntity = TextUtils.isEmpty(secondaryToken) ? new UserEntity(30001007, "failed", null, null) :
                    new UserEntity(30001001, "success", account.accountName, secondaryToken);
            SendBroadCastHelper.sendLoginResultBroadcast(BaseApp.mContext, appInfo.packageName, userEntity);
        }
    }


    public static class SecondaryTokenParam extends ProtoParam {
        private String primaryToken;
        private long timestamp;
        private String[] packages;
        private String ssoid;
        @SignField
        private String sign;

        public SecondaryTokenParam(String token, String[] packages, String ssoid) {
            this.primaryToken = token;
            this.timestamp = System.currentTimeMillis();
            this.packages = packages;
            this.ssoid = ssoid;
            // The sign is computed last because signWithAnnotation reads this object's fields,
            // which must already be set. The timestamp is taken at construction, so each new param
            // signs different input.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000093;
        }
    }

    public static class SecondaryTokenResult {
        public Map<String, String> secondaryTokenMap;
    }
}
