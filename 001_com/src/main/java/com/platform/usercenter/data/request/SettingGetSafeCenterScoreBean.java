/*
 * Builds the signed request for a safety-center score, sending the user token plus biometric and
 * lock-screen clear flags, and holds the score and status strings returned.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingGetSafeCenterScoreBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;
        private boolean biometricClear;
        private boolean lockScreenClear;

        public Request(String userToken, boolean biometricClear, boolean lockScreenClear) {
            super();
            this.userToken = userToken;
            this.biometricClear = biometricClear;
            this.lockScreenClear = lockScreenClear;
            // This runs after the explicit super() call and all three assignments, so signing sees
            // the finished field values.
            super.sign(this);
        }

    }

    /**
     * Score is held as a String rather than a number, with plain getters and setters.
     */
    @Keep
    public static class Response {
        private String score;
        private String status;

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
