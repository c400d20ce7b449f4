/*
 * Pairs a signed request, holding a user token and two clear flags for biometric and lock-screen
 * state, with a response holding whether each of the two is enabled.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public boolean isBiometricClear;
        public boolean isLockScreenClear;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // sign runs last, after all three fields are set, so it sees their final values; a
            // field changed after construction is not covered by that call.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        //是否开启生物识别
        private boolean biometricEnable;
        //是否开启息屏免密
        private boolean lockScreenEnable;

        public boolean isBiometricEnable() {
            return biometricEnable;
        }

        public boolean isLockScreenEnable() {
            return lockScreenEnable;
        }

        public void setBiometricEnable(boolean biometricEnable) {
            this.biometricEnable = biometricEnable;
        }

        public void setLockScreenEnable(boolean lockScreenEnable) {
            this.lockScreenEnable = lockScreenEnable;
        }
    }
}
