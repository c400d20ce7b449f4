/*
 * Request and response shapes for fetching the message-box white list. A Request fills its
 * timestamp and fixed appKey at construction and signs itself at once; WhiteListResult holds the
 * returned message limit, a version and one WhiteListItem per allowed business package with its
 * type, priority and countries.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息白名单
 *
 */
@Keep
public class MessageWhiteListBean {

    /**
     * 白名单请求
     */
    @Keep
    public static class Request {
        /**
         * 请求时间戳
         */
        public long timestamp;
        /**
         * 消息箱过滤白名单appKey为MessageBox
         */
        public String appKey;
        /**
         * MD5 hex of the signing string that UCSignHelper builds from this object's other fields,
         * set by the constructor.
         */
        public String sign;

        public Request() {
            timestamp = System.currentTimeMillis();
            appKey = "MessageBox";

            ArrayList<String> excludeKeys = new ArrayList<>(1);
            //sign 不参与排序
            excludeKeys.add("sign");
            // Must run last: the signing string is built from this object, so timestamp and appKey
            // need their values first, and sign itself is left out because it is the field being
            // filled. Changing timestamp or appKey afterwards leaves sign describing the old
            // values.
            sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, excludeKeys));
        }

        @Override
        public String toString() {
            return "Request{" +
                    "timestamp=" + timestamp +
                    ", appKey='" + appKey + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }


    @Keep
    public static class WhiteListResult {

        /**
         * maxMessageNum : 2
         * version : 10011
         * businessConfigList : [{"businessPackage":"com.nearme.sau","businessType":"RN","priority":3,"remark":null,"countries":["CN"]}]
         */

        public int maxMessageNum;
        /**
         * Version of the white-list configuration, for example 10011 in the sample above.
         */
        public int version;
        public List<WhiteListItem> businessConfigList;

        /**
         * Keeps the given list reference rather than a copy; a null list stays null.
         */
        public WhiteListResult(int maxMessageNum, int version, List<WhiteListItem> businessConfigList) {
            this.maxMessageNum = maxMessageNum;
            this.version = version;
            this.businessConfigList = businessConfigList;
        }

        @Override
        public String toString() {
            return "WhiteListResult{" +
                    "maxMessageNum=" + maxMessageNum +
                    ", version=" + version +
                    ", businessConfigList=" + businessConfigList +
                    '}';
        }

        @Keep
        public static class WhiteListItem {
            /**
             * businessPackage : com.nearme.sau
             * businessType : RN
             * priority : 3
             * remark : null
             * countries : ["CN"]
             */

            public String businessPackage;
            public String businessType;
            public int priority;
            public String remark;
            public List<String> countries;

            /**
             * Used for logging; null fields print as the text null.
             */
            @Override
            public String toString() {
                return "WhiteListItem{" +
                        "businessPackage='" + businessPackage + '\'' +
                        ", businessType='" + businessType + '\'' +
                        ", priority=" + priority +
                        ", remark='" + remark + '\'' +
                        ", countries=" + countries +
                        '}';
            }
        }
    }
}
