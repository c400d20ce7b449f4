package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a new birthday; a refusal that needs a further check carries the token of
 * the next step.
 */
@Keep
public class AcUserBirthdayResponse {

    @Keep
    public static class ErrorData {

        private String nextProcessToken;

        public String getNextProcessToken() {
            return nextProcessToken;
        }
    }
}
