/*
 * A plain row holder with public fields and getters. MessageItemInfo carries everything a row
 * shows, including the click link. Only unread has a setter, so it is the one value meant to be
 * changed after the row is built.
 */
package com.platform.usercenter.msgcenter.entity;

import com.platform.usercenter.newcommon.router.LinkInfo;

/**
 * One row of the message centre list: its view type (see MessageListRes.Message.toMessageItem) and what it shows.
 */
public class MessageItem {
    /**
     * No view type constants are defined here; the value is only passed through getType.
     */
    public int type;
    public MessageItemInfo messageEntity;

    public int getType() {
        return type;
    }

    public MessageItemInfo getMessageEntity() {
        return messageEntity;
    }

    public static class MessageItemInfo {
        public String title;
        public String content;
        public String picUrl;
        public LinkInfo clickInfo;
        public String createTime;
        public String serviceAccountName;
        public String avatar;
        public String messageId;
        public String serviceAccountCode;
        /** Unread count of the row's service account as the server sends it ("0" when all are read). */
        public String unread;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getServiceAccountName() {
            return serviceAccountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getServiceAccountCode() {
            return serviceAccountCode;
        }

        /**
         * Returns messageId; the getter's name differs from the field's.
         */
        public String getId() {
            return messageId;
        }

        public LinkInfo getClickLinkInfo() {
            return clickInfo;
        }

        public String getUnread() {
            return unread;
        }

        /**
         * Takes the count as text, in the same form the server sends it.
         */
        public void setUnread(String unread) {
            this.unread = unread;
        }
    }
}
