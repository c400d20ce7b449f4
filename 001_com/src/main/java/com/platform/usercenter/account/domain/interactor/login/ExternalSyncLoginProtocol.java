/*
 * Sends a login request identified by a login ticket and, when the reply is usable, stores it as a
 * local account. The caller builds an ExternalSyncLoginProtocolParam, which timestamps and signs
 * itself at construction, and passes it to sendRequestByJson. parseData deserializes the reply
 * text into the response field, which getParserResult returns. A successful reply with a non-empty
 * primary token and account name is written to the account database by saveLoginResult, which then
 * triggers a database backup.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;

import java.util.ArrayList;

public class ExternalSyncLoginProtocol extends BaseProtocol {
    /**
     * Latest parsed reply. It is replaced on every parseData call, and parseData null-checks it
     * before use.
     */
    protected CommonResponse<LoginResult> response;

    public ExternalSyncLoginProtocol() {
    }

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<LoginResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String resultStr) {
        response = CommonResponse.fromJson(resultStr,
                new TypeToken<CommonResponse<LoginResult>>() {
                }.getType());
        if (response != null) {
            LoginResult loginResult = response.data;
            // All four conditions must hold before anything is stored: success flag, data present,
            // non-empty primaryToken and non-empty accountName. A success reply lacking either
            // string is parsed but not saved.
            if (response.isSuccess() && loginResult != null && !TextUtils.isEmpty(loginResult.primaryToken)
                    && !TextUtils.isEmpty(loginResult.accountName)) {
                saveLoginResult(BaseApp.mContext, loginResult);
            }
        }
    }

    /**
     * Saves the login result as a local account and backs up the database.
     */
    public void saveLoginResult(Context context, LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        // A fresh entity is built for each save; values come from the login result except the
        // fixed fields below.
        NewDBAccountEntity entity = new NewDBAccountEntity();

        entity.ssoid = loginResult.ssoid;
        UCLogUtil.e("ssoid = " + loginResult.ssoid);
        entity.accountName = loginResult.accountName;
        entity.keBi = 0;
        entity.authToken = loginResult.refreshTicket;

        entity.refreshTicket = loginResult.refreshTicket;
        entity.primaryToken = loginResult.primaryToken;
        // The expiration time is the moment of saving, not a value from the server.
        entity.autoTokenExpirationTime = System.currentTimeMillis();
        // Stored with isDefault 0; nothing in this method marks the account as the default.
        entity.isDefault = 0;
        entity.isNeed2Bind = Utilities.value(loginResult.isNeedBind);

        //判断是否需要绑定 BoundMobileNo
        entity.boundMobile = (loginResult.isNeedBind) ? "" : loginResult.accountName;

        entity.isNameModified = loginResult.isNameModified ? 1 : 0;
        entity.showUserName = loginResult.userName;

        entity.country = loginResult.country;

        NewDBHandlerHelper.addAccount(entity);
        // The device id is saved only when the server sent a non-empty one, so an empty value
        // never overwrites a stored id.
        if (!TextUtils.isEmpty(loginResult.deviceId)) {
            NotificationDeviceIdUtil.saveDeviceId(context, loginResult.deviceId);
        }

        // The backup runs after the insert so it includes the new account.
        DBBackUpAndRestorHelper.getInstance().backup();
    }

    @Override
    public void sendRequestByJson(int operationType, ProtoParam param, NetworkCallback netWorkCallback) {
        // Only delegates to BaseProtocol, keeping the inherited behaviour unchanged.
        super.sendRequestByJson(operationType, param, netWorkCallback);
    }


    public static class ExternalSyncLoginProtocolParam extends ProtoParam {
        // 公共参数
        public DeviceContext context;
        public long timestamp;
        public String loginTicket;
        public String sign;

        public ExternalSyncLoginProtocolParam(String loginTicket) {
            // The device context, timestamp and ticket are set before signing, because the signing
            // helper reads them from this object.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.timestamp = System.currentTimeMillis();
            this.loginTicket = loginTicket;
            //签名
            ArrayList<String> stringList = new ArrayList<>(2);
            stringList.add("sign");
            stringList.add("context");
            String signStr = UCSignHelper.signStrOrderByString(this, stringList);
            this.sign = SignHelper.encrypt(signStr);
        }

        @Override
        public String getUrl() {
            // The URL comes from getOpID, so the endpoint and the op id cannot drift apart.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000101;
        }

    }
}
