/*
 * Plain holder for a caller list entry: the nested CallerInfoEntity keeps the package name, sign
 * type, sign and update time as strings, with getters and setters that do no checks.
 */
package com.ixlalor.account.data.entity;

/**
 * A caller list entry: a package, its sign and when the entry was stored.
 */
public class CallerInfoResult {

    /**
     * Static, so entries can be created without an enclosing CallerInfoResult.
     */
    public static class CallerInfoEntity {
        private String packageName;
        private String signType;
        private String sign;
        /**
         * Stored as text; nothing here parses or validates its format.
         */
        private String updateTime;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
