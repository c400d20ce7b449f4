/*
 * Describes a QR code status query. Request carries the qid and environment info. Result holds a
 * UserInfo under data and a QRCodeErrorData, and each has its own getter and setter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.UserInfo;

@Keep
public class QRCodeStatusBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private final String qid;
        /**
         * Public and final, so it can be read directly but is fixed once the object is built.
         */
        public final String envInfo;

        public String getQid() {
            return qid;
        }

        /**
         * Only assigns the two fields; qid is read back through getQid.
         */
        public Request(String qid, String envInfo) {
            this.qid = qid;
            this.envInfo = envInfo;
        }
    }

    @Keep
    public static class Result {

        private UserInfo data;
        private QRCodeErrorData errorData;

        public UserInfo getData() {
            return data;
        }

        public QRCodeErrorData getErrorData() {
            return errorData;
        }

        public void setData(UserInfo data) {
            this.data = data;
        }

        public void setErrorData(QRCodeErrorData errorData) {
            this.errorData = errorData;
        }
    }
}
