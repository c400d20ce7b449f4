/*
 * Defines the signed request for the user-guide service list and the shape its JSON answer is
 * parsed into. The answer is a quadrangle group plus a list of groups, and each group holds
 * service entries with display text, an image URL, an app type and link data.
 */
package com.platform.usercenter.data.request;

import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.sdk.teenage.auth.utils.SignatureUtil;

import java.util.List;

public class UserGuideServiceListBean {

    public static final String TYPE_NATIVE = "NATIVE";

    /**
     * Field initializers run in textual order, so sign is computed after appKey, timestamp and
     * romVersion already hold their values; it has to stay the last field.
     */
    public static class Request {
        private String appKey = "YOUR_APP_KEY";
        private String timestamp = String.valueOf(System.currentTimeMillis());
        /**
         * unicodeWrap adds directional marks around the build string only when its text direction
         * differs from the current locale's.
         */
        private String romVersion = BidiFormatter.getInstance().unicodeWrap(Build.VERSION.INCREMENTAL);
        @SignField
        private String sign = SignHelper.encrypt(SignatureUtil.INSTANCE.sign(UCSignHelper.signWithAnnotation(this)));
    }

    public static class Result {
        public ServiceBean quadrangle;
        public List<ServiceBean> userServiceList;
    }

    public static class ServiceBean {
        public String groupName;
        public List<ServiceList> serviceList;
    }

    public static class ServiceList {
        public String serviceName;
        public String serviceDetail;
        public String imgUrl;
        public int appType;
        /**
         * Gson builds ServiceList with its no-argument constructor, so a needLogin missing from
         * the JSON stays true.
         */
        public boolean needLogin = true;
        public LinkDataAccount linkInfo;
    }

    /**
     * Returns null for null or empty input and for malformed JSON, which is only logged; callers
     * must check for null.
     */
    public static Result parseFromJson(String r) {
        Result result = null;
        if (!TextUtils.isEmpty(r)) {
            try {
                result = new Gson().fromJson(r, Result.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
