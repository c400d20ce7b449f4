/*
 * Envelope for a user info call: status, error code and message, plus a Data holding an Avatar
 * with two image strings, an upload flag, the user name and a name-needs-change flag. Every Data
 * field is private with a getter only, so nothing here sets these values.
 */
package com.ixlalor.account.data.entity;

/**
 * 获取用户接口数据返回后的实体类
 *
 */
public class OnePlusHUserAccountResult {

    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;       //额外需要的数据

    public OnePlusHUserAccountResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public class Data {

        public Avatar getAvatar() {
            return avatar;
        }

        public boolean getUploadAvatar() {
            return uploadAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public boolean getUserNameNeedModify() {
            return userNameNeedModify;
        }

        /**
         * Non-static inner class of Data, holding the default and personalization avatar strings.
         */
        public class Avatar {

            private String defaultAvatar;
            private String personalizationAvatar;

            public String getDefaultAvatar() {
                return defaultAvatar;
            }

            public String getPersonalizationAvatar() {
                return personalizationAvatar;
            }

        }

        private Avatar avatar;
        private boolean uploadAvatar;
        private String userName;
        private boolean userNameNeedModify;

    }

    @Override
    public String toString() {
        return "OnePlusHAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? null : data.toString()) +
                '}';
    }
}
