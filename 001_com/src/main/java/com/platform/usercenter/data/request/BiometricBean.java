/*
 * Request and response for a biometric and lock-screen setting call. The request carries the user
 * token and two clear flags, and it signs itself after assigning them. The response reports
 * whether biometric unlock and password-free lock-screen unlock are on.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BiometricBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        String userToken;
        boolean isBiometricClear;
        boolean isLockScreenClear;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // Signing runs last so all three fields are set when the digest is computed.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        private boolean biometricEnable;//生物信息解锁是否开启 true:开启
        private boolean lockScreenEnable;//锁屏解锁免输密码是否开启 true:开启

        /**
         * False when the reply omits the field, which is Gson's default for a primitive.
         */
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
