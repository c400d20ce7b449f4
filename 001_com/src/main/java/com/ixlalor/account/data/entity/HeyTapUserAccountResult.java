/*
 * Holds one response of public ret, errCode and errMsg set by the constructor, plus a Data payload
 * with a user name, two boolean flags and an Avatar holding two strings. The nested fields are
 * private and have getters only, so no code here assigns them.
 */
package com.ixlalor.account.data.entity;

/**
 * OnePlus Account Information.
 */
public class HeyTapUserAccountResult {
    public String ret;
    public String errCode;
    public String errMsg;
    public Data data;

    public HeyTapUserAccountResult(String ret, String errCode, String errMsg, Data data) {
        this.ret = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    @Override
    public String toString() {
        // Data does not override toString, so the data part prints Object's default class name and
        // hash instead of its fields.
        return "HeyTapAccountResult{" +
                "ret='" + ret + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + (data == null ? "null" : data.toString()) +
                "}";
    }

    public class Data {

        private String userName;
        private boolean userNameNeedModify;
        private boolean uploadAvatar;
        private Avatar avatar;

        public String getUserName() {
            return userName;
        }

        public boolean getUserNameNeedModify() {
            return userNameNeedModify;
        }

        public boolean getUploadAvatar() {
            return uploadAvatar;
        }

        public Avatar getAvatar() {
            return avatar;
        }

        /**
         * Avatar is an inner class of Data, so each instance belongs to a Data object.
         */
        public class Avatar {
            private String defaultAvatar;
            private String personalizationAvatar;

            public String getPersonalizationAvatar() {
                return personalizationAvatar;
            }

            public String getDefaultAvatar() {
                return defaultAvatar;
            }
        }
    }
}
