/*
 * Holds one action entry: target package, class and method names, action, data and type strings,
 * an int flag, a list of category strings and a list of keyed extras. ExtraDTO carries a list of
 * these entries. There are only getters and setters, so nothing is checked or converted here.
 */
package com.ixlalor.account.data.entity;

import java.util.List;

public class ActionInfoResult {

    private String packageName;
    private String className;
    private String methodName;
    private String action;
    private String data;
    private String type;
    /**
     * Kept as a plain int; no flag values are combined or checked in this class.
     */
    private int flag;
    private List<String> category;
    private List<ExtrasBean> extras;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public  String getClassName() {
        return  className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getAction() {
        return  action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public  String getType() {
        return  type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored list itself, not a copy, and null until a list is set.
     */
    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public List<ExtrasBean> getExtras() {
        return extras;
    }

    public void setExtras(List<ExtrasBean> extras) {
        this.extras = extras;
    }

    /**
     * One extra, pairing a key with a typed value.
     */
    public static class ExtrasBean {

        private String key;
        private ValueBean value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ValueBean getValue() {
            return value;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }

        /**
         * The extra is kept as a string next to its type name; no conversion by type happens here.
         */
        public static class ValueBean {

            private String type;
            private String extra;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }
        }
    }
}
