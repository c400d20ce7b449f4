/*
 * Signed request carrying a QR-code id for cancelling that QR login; the result type has no
 * fields.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CancelQRCodeLoginBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * Final and assigned before sign, so the signed id cannot change later.
         */
        private final String qid;

        public Request(String qid) {
            this.qid = qid;
            sign(this);
        }

        public String getQid() {
            return qid;
        }
    }

    @Keep
    public static class Result {}
}
