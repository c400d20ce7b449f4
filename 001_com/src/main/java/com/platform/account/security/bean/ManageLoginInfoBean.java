/*
 * Pairs a signed request carrying only a user token with a result that lists login records and
 * old-device info and, deprecated, online devices.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.security.entity.LoginDeviceEntity;
import com.platform.account.security.entity.LoginOldDeviceEntity;
import com.platform.account.security.entity.LoginRecordEntity;

import java.util.List;

@Keep
public class ManageLoginInfoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // sign is called after userToken is set; the field is private, so it is set only
            // through this constructor.
            this.sign(this);
        }
    }
    @Keep
    public static class GetLoginInfoResult {
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        public List<LoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
    }
}
