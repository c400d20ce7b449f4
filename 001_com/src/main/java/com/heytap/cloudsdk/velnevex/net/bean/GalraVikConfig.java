/*
 * Holds guide and double-check flags, two agreement URLs and a CloudDefaultSwitch of default
 * function switches, with a nested Request carrying brand, build model, OS version and an exp
 * flag. Both classes expose public fields and print all of them in toString; the nested switch
 * object prints through its own toString, or as null when unset.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

/**
 * Backup config data for boot guide.
 */

@Keep
public class GalraVikConfig {

    public boolean openGuidePage;

    public boolean openDoubleCheck;

    public boolean openAccountDoubleCheck;

    public String userAgreementUrl;

    public String privacyAgreementUrl;

    public CloudDefaultSwitch functionDefaultSwitchVO;

    @Keep
    public static class Request {
        public String brand;

        public String deviceBuildModel;

        public String osVersion;

        /**
         * exp is a plain boolean, so a Request built without setting it holds false.
         */
        public boolean exp;

        @Override
        public String toString() {
            return "GalraVikConfig.Request{" +
                    "brand='" + brand + '\'' +
                    ", deviceBuildModel='" + deviceBuildModel + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", exp=" + exp +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GalraVikConfig{" +
                "openGuidePage=" + openGuidePage +
                ", openDoubleCheck=" + openDoubleCheck +
                ", openAccountDoubleCheck=" + openAccountDoubleCheck +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                ", functionDefaultSwitchVO=" + functionDefaultSwitchVO +
                '}';
    }
}
