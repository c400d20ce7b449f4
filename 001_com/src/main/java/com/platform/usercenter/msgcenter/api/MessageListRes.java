/*
 * Holds one page of a message-list reply read from JSON, and turns each message into a
 * MessageItem. toMessageItem picks a numeric view type from the message type, its link and its
 * picture or text. It then copies the fields that are present into a MessageItemInfo and formats
 * the creation time for display. clickInfo is filled after parsing by UserMessageListProtocol from
 * linkInfo.
 */
package com.platform.usercenter.msgcenter.api;

import com.platform.usercenter.common.lib.BaseApp;
import android.text.TextUtils;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.msgcenter.entity.MessageItem;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.TimeFormatter;

import java.util.List;

/**
 * 获取消息列表的bean
 */
public class MessageListRes {

    private PageInfoRes pageInfoRes;
    private List<Message> dataList;

    public PageInfoRes getPageInfoRes() {
        return pageInfoRes;
    }

    public List<Message> getDataList() {
        return dataList;
    }


    public static class Message {
        public static final String TEXT = "TEXT";
        public static final String CONTENT = "CONTENT";
        public static final String GRAPHICS = "GRAPHICS";

        private String type;


        private String title;

        private String content;
        /**
         * Set after parsing by UserMessageListProtocol from linkInfo, which overwrites any value
         * read from JSON.
         */
        public LinkInfo clickInfo;
        public LinkDataAccount linkInfo;

        private String picUrl;

        private Long createTime;


        private String avatar;
        private String appName;
        private String messageId;
        private String serviceAccountCode;
        private String serviceAccountName;
        private String downloadLink;
        private String unread;

        /**
         * A link URL counts as blank when it is null or only whitespace. TEXT gives 1 with a link
         * and 0 otherwise. CONTENT gives 4 only with both a link and a non-empty picUrl, and 0
         * otherwise. Any other type, null included, gives 3 when content has non-whitespace text
         * and 2 otherwise; for example GRAPHICS with content "  " becomes 2.
         */
        public MessageItem toMessageItem(Message message) {
            MessageItem messageItem = new MessageItem();
            if ("TEXT".equals(message.type)) {
                if (message.clickInfo != null && message.clickInfo.linkUrl != null && !TextUtils.isEmpty(message.clickInfo.linkUrl.trim())) {
                    messageItem.type = 1;
                } else {
                    messageItem.type = 0;
                }
            } else if ("CONTENT".equals(message.type)) {
                if (message.clickInfo != null && message.clickInfo.linkUrl != null && !TextUtils.isEmpty(message.clickInfo.linkUrl.trim()) && !TextUtils.isEmpty(message.picUrl)) {
                    messageItem.type = 4;
                } else {
                    messageItem.type = 0;
                }

            } else {
                if (message.content != null && !TextUtils.isEmpty(message.content.trim())) {
                    messageItem.type = 3;
                } else {
                    messageItem.type = 2;
                }
            }

            MessageItem.MessageItemInfo info = new MessageItem.MessageItemInfo();
            // Fields are copied only when they are non-null, so MessageItemInfo keeps its own
            // defaults for missing ones; messageId and unread are copied as they are.
            if (message.title != null) {

                info.title = message.title;
            }
            if (message.content != null) {

                info.content = message.content;
            }
            if (message.picUrl != null) {

                info.picUrl = message.picUrl;
            }
            info.clickInfo = clickInfo;

            if (message.createTime != null) {

                info.createTime = TimeFormatter.format(message.createTime, BaseApp.mContext);
            }
            if (message.serviceAccountName != null) {

                info.serviceAccountName = message.serviceAccountName;
            }
            if (message.avatar != null) {
                info.avatar = message.avatar;
            }
            info.messageId = message.messageId;
            info.unread = message.unread;
            if (message.serviceAccountCode != null) {

                info.serviceAccountCode = message.serviceAccountCode;
            }
            messageItem.messageEntity = info;
            return messageItem;
        }
    }

    public static class PageInfoRes {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}
