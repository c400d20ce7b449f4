/*
 * Pairs a signed binding request, made of a user token and a ticket number, with a response
 * carrying an algorithm name, an encrypted binding value and a token for a following step.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricBindingBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public String ticketNo;

        public Request(String userToken, String ticketNo) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            // Both fields are assigned before sign, so signing runs on the filled request.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * Names the algorithm tied to encryptBinding; it is a plain string and nothing here checks
         * it.
         */
        private String algorithmName;
        // 加密密钥
        private String encryptBinding;
        // 需要后续处理的token
        private String nextProcessToken;

        public String getAlgorithmName() {
            return algorithmName;
        }

        public String getEncryptBinding() {
            return encryptBinding;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setAlgorithmName(String algorithmName) {
            this.algorithmName = algorithmName;
        }

        public void setEncryptBinding(String encryptBinding) {
            this.encryptBinding = encryptBinding;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }
}
