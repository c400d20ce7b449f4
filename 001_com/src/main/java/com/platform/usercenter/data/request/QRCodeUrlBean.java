/*
 * Requests a QR code for an app. Request stores the appId and environment info and then signs
 * itself. Result returns a qid, whose name and type match the qid that QRCodeStatusBean.Request
 * takes, together with the QR code URL.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class QRCodeUrlBean {
    /**
     * Extends BasePackageRequest rather than the BaseBizk request bases.
     */
    @Keep
    public static class Request extends BasePackageRequest<Request> {

        private final String appId;
        private String envInfo;

        public String getAppId() {
            return appId;
        }

        public Request(String appId, String envInfo) {
            this.appId = appId;
            this.envInfo = envInfo;
            // Runs after both fields are set.
            sign(this);
        }
    }

    @Keep
    public static class Result {
        private String qid;
        private String qrcodeUrl;

        public String getQid() {
            return qid;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }
    }
}
