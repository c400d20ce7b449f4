/*
 * Request carries the IMSIs being queried, the country code, the business, the operation type and
 * a device context, and signs itself on construction. Result returns a check code and one
 * ImsiSupportedBean per supported card, each with its IMSI, number and country calling code.
 * Result's imsis field is written through setImsis and has no getter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

import java.util.List;

/** Asks the operator which SIM cards of this device support one-key sign-in, and their numbers. */
@Keep
public class OnkeyQueryOperatorInfoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String imsis;
        private String countryCode;
        private String business;
        private String opType;
        @NoSign
        private DeviceContext context;

        public Request(String imsis, String countryCode, String business, String opType) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.opType = opType;
            // The device context is taken from BaseApp.mContext at construction, before sign runs.
            context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }

    @Keep
    public static class Result {
        private String randCode;
        private List<ImsiSupportedBean> imsiSupported;
        private String imsis;

        public void setImsis(String imsis) {
            this.imsis = imsis;
        }

        /**
         * The check code returned together with the supported cards.
         */
        public String getRandCode() {
            return randCode;
        }

        public List<ImsiSupportedBean> getImsiSupported() {
            return imsiSupported;
        }

        @Keep
        public static class ImsiSupportedBean {
            private String imsi;
            private String number;
            private String countryCallingCode;

            public String getImsi() {
                return imsi;
            }

            public String getNumber() {
                return number;
            }

            public String getCountryCallingCode() {
                return countryCallingCode;
            }
        }
    }
}
