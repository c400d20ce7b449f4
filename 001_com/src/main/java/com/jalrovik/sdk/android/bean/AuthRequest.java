/*
 * Holds the arguments of an authorization request, built through the nested Builder and read by
 * the sender of the request. The Builder copies its fields into a new request on build(), and
 * checkArgs reports whether the required values are present.
 */
package com.jalrovik.sdk.android.bean;

import android.text.TextUtils;

public class AuthRequest {
    /**
     * 要授权Scope，用户信息等
     */
    public String scope;

    /**
     * 标识，原样返回
     */
    public String state;

    /**
     * 请求时间戳
     */
    public Long timeStamp;

    /**
     * 来源应用生成的签名
     */
    public String sign;

    /**
     * 扩展字段
     */
    public String ext;

    public AuthRequest(Builder builder){
        scope = builder.scope;
        state = builder.state;
        timeStamp = builder.timeStamp;
        sign = builder.sign;
        ext = builder.ext;
    }

    /**
     * 检查必填参数
     *
     * @return 填充的参数有效返回true
     */
    public boolean checkArgs(){
        // Only sign and timeStamp are required: a request built without calling timeStamp(...)
        // fails, while an empty scope, state or ext still passes.
        return !TextUtils.isEmpty(this.sign) && this.timeStamp!=null;
    }

    public String getExt() {
        return ext;
    }

    public String getScope() {
        return scope;
    }

    public String getSign() {
        return sign;
    }

    public String getState() {
        return state;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class Builder{
        /**
         * The scope defaults to real_name_info unless scope(...) replaces it, and passing null
         * there leaves the request with a null scope.
         */
        public String scope = "real_name_info";
        public String state;
        public Long timeStamp;
        public String sign;
        public String ext;

        public Builder scope(String scope){
            this.scope = scope;
            return this;
        }

        public Builder state(String state){
            this.state = state;
            return this;
        }

        /**
         * The primitive argument is boxed, so timeStamp is null only when this method is never
         * called.
         */
        public Builder timeStamp(long time){
            this.timeStamp = time;
            return this;
        }

        public Builder sign(String sign){
            this.sign = sign;
            return this;
        }

        public Builder ext(String ext){
            this.ext = ext;
            return this;
        }

        public AuthRequest build(){
            return new AuthRequest(this);
        }

    }
}
