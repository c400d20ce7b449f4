/*
 * Sends a request carrying a package name under op id 3000130, and reads the reply as a
 * CommonResponse wrapping LastestMsgResult. parseData turns the reply text into the response field
 * inherited from BaseAsyncProtocol. The nested classes give the shape of the request parameter and
 * of the reply.
 */
package com.platform.usercenter.vip.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

/**
 * The message centre's latest message for an app: the newest message and the number of unread
 * ones.
 */
public class MsgCenterMsgLastestProtocol extends BaseAsyncProtocol<CommonResponse<MsgCenterMsgLastestProtocol.LastestMsgResult>> {

    @Override
    protected void parseData(String json) {
        // The anonymous TypeToken subclass keeps the generic argument LastestMsgResult available
        // at run time; a plain class literal would lose it to erasure, and Gson would not know the
        // payload type.
        response = CommonResponse.fromJson(json, new TypeToken<CommonResponse<LastestMsgResult>>() {
        }.getType());
    }

    public static class MsgLastestParam extends ProtoParam {
        /**
         * Public, so it is set directly in the constructor and can also be changed afterwards.
         */
        public String packageName;

        public MsgLastestParam(String packageName) {
            this.packageName = packageName;
        }

        @Override
        protected int getOpID() {
            return 3000130;
        }
    }

    public static class LastestMsgResult {
        /**
         * unread is 0 and lastest is null unless the reply sets them, so callers should check
         * lastest before reading its title.
         */
        private int unread;
        private LastestMsg lastest;

        public int getUnread() {
            return unread;
        }

        public LastestMsg getLastest() {
            return lastest;
        }

        @Override
        public String toString() {
            // For logging only: lastest prints through its own toString, or as null.
            return "LastestMsgResult{unread=" + unread + ", lastest=" + lastest + "}";
        }
    }

    public static class LastestMsg {
        private String title;
        /**
         * A long, so it reads 0 when the reply carries no time.
         */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        @Override
        public String toString() {
            return "LastestMsg{title=" + title + ", createTime=" + createTime + "}";
        }
    }
}
