/*
 * Each request class holds its own fields plus a random nonce and a creation timestamp. The
 * constructor signs the object: UCSignHelper.signWithAnnotation reads it, SignHelper.sign turns
 * that into the value stored in the @SignField field. getUrl derives the address only from the
 * class's op id.
 */
package com.platform.usercenter.msgcenter.api;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.List;
import java.util.Random;

/**
 * Request bodies of the message centre that name one service account or report reading. Each is
 * signed like the list and remove params: appKey set first, sign computed last.
 */
public final class MsgCenterParams {

    /**
     * Not instantiable; it only groups the nested param classes.
     */
    private MsgCenterParams() {
    }

    /** One page of the messages of one service account; answered like UserMessageListProtocol. */
    public static class ServiceMessageListParam extends ProtoParam {

        private int pageSize;
        private int pageNo;
        private String userToken;
        private String serviceAccountCode;
        private String appKey = "";
        /**
         * Field initializers run before the constructor body, so the nonce and timestamp are
         * already set when the sign is computed; each new param object gets fresh values, and
         * reusing one resends them.
         */
        private long nonce = new Random().nextLong();
        private long timestamp = System.currentTimeMillis();

        @SignField
        private String sign;

        public ServiceMessageListParam(int pageSize, int pageNo, String userToken, String serviceAccountCode) {
            this.pageSize = pageSize;
            this.pageNo = pageNo;
            this.userToken = userToken;
            this.serviceAccountCode = serviceAccountCode;
            this.appKey = "usercenter";
            // Must stay the constructor's last step: a field changed after this line is not
            // covered by the sign.
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            // The address depends only on the op id, so two instances of one class always share a
            // URL.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000077;
        }
    }

    /** Removes the listed messages, or with all every message, of one service account. */
    public static class ServiceMessageRemoveParam extends ProtoParam {

        private boolean all;
        private String userToken;
        private List<String> messageIdList;
        private String serviceAccountCode;
        private String appKey = "";
        private long nonce = new Random().nextLong();
        private long timestamp = System.currentTimeMillis();

        @SignField
        private String sign;

        public ServiceMessageRemoveParam(boolean all, List<String> messageIdList, String userToken,
                                         String serviceAccountCode) {
            // With all set to true the list may be empty, as MsgCenterViewModel.removeMessage
            // passes it.
            this.all = all;
            this.userToken = userToken;
            this.messageIdList = messageIdList;
            this.serviceAccountCode = serviceAccountCode;
            this.appKey = "usercenter";
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000078;
        }
    }

    /** Marks the listed messages, or with all every message of the account, as read. */
    public static class MessageReadParam extends ProtoParam {

        private boolean all;
        private String userToken;
        private List<String> messageIdList;
        private String appKey = "";
        private long nonce = new Random().nextLong();
        private long timestamp = System.currentTimeMillis();

        @SignField
        private String sign;

        /**
         * There is no service account code here, so the read report names only the messages and
         * the user token.
         */
        public MessageReadParam(boolean all, List<String> messageIdList, String userToken) {
            this.all = all;
            this.userToken = userToken;
            this.messageIdList = messageIdList;
            this.appKey = "usercenter";
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000079;
        }
    }
}
