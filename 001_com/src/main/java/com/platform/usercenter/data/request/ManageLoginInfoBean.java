/*
 * Holds the signed request for the caller's logged-in devices and two result shapes for the
 * answer. The shapes differ only in the element type of loginRecords. Both keep a deprecated
 * onlineDevices list and an oldDeviceInfo entry.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.user.security.LoginStatus.ClientLoginRecordEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginDeviceEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * <p>管理已登录设备</p>
 */
@Keep
public class ManageLoginInfoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Calls the inherited sign directly rather than through super; it reaches the same
            // method, since Request does not override it here.
            sign(this);
        }
    }

    @Keep
    public static class GetLoginInfoResult {
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;

        public List<LoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;

    }

    @Keep
    public static class ClientLoginInfoResult {
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;

        public List<ClientLoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;

    }
}
