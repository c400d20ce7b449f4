/*
 * Signed request and response for a biometric binding step. The request sends the user token and a
 * ticket number. The response returns the algorithm name, the encrypted binding and the process
 * token for the next step.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BiometricBindingBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        String userToken;
        String ticketNo;

        public Request(String userToken, String ticketNo) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            // Runs after both assignments; signing earlier would see null values instead of the
            // token and ticket.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        private String algorithmName;//算法名称
        private String encryptBinding;//加密后的绑定信息
        private String nextProcessToken;//下一步的流程令牌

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
