/*
 * Holds the request and the response of the popup information call. A Request signs itself in its
 * constructor, using the token, business, app key and timestamp. A Result holds the success flag
 * and, in DataBean, the business and its ContentData. The nested types have no logic beyond their
 * getters and setters.
 */
package com.platform.usercenter.vip.net.api.operation;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * 弹窗信息
 */

public class PopInfoBean {

    /**
     * Every field is private and has no setter, so the values fixed in the constructor are the
     * ones sent.
     */
    public static class Request {
        private String userToken;
        private String business;
        private String appKey;
        private String timestamp;
        @SignField
        private String sign;

        public Request(String userToken, String business) {
            this.userToken = userToken;
            this.business = business;
            this.appKey = "YOUR_APP_KEY";
            // The timestamp is the construction time in milliseconds, as text, so each new Request
            // carries its own timestamp and sign.
            this.timestamp = String.valueOf(System.currentTimeMillis());
            // Signed after every other field is assigned, since the signing source is built from them.
            String source = UCSignHelper.signWithAnnotation(this);
            // sign is still null while the source is built; afterwards it holds the result of
            // signing that source.
            this.sign = SignHelper.sign(source);
        }
    }

    /**
     * The reply: a success flag beside the data, which names the business and carries its content.
     */
    public static class Result {
        private boolean success;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            // HOME_POP or FLOAT_LAYER
            private String business;
            private ContentData contentData;

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public ContentData getContentData() {
                return contentData;
            }

            public void setContentData(ContentData contentData) {
                this.contentData = contentData;
            }

            /**
             * The popup's content: a message id, a tag, a style and the content itself, all kept
             * as strings.
             */
            public static class ContentData {
                private String messageId;
                private String tag;
                private String style;
                private String content;

                public String getMessageId() {
                    return messageId;
                }

                public void setMessageId(String messageId) {
                    this.messageId = messageId;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
