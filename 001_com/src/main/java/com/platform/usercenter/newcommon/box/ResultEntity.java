/*
 * Result holder that Gson fills from a JSON string, or that createErrorObject builds from an error
 * code; each field starts with a default that stays in place when the JSON omits it.
 */
package com.platform.usercenter.newcommon.box;

import com.platform.usercenter.common.lib.BaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.account.support.network.proto.ErrorStringProvider;

/**
 * @description 后台返回的结果集
 */
public class ResultEntity {
    private int resultCode = 0;
    private String resultMsg = "";
    private String token = "";
    /**
     * Gson keeps this default for JSON without nextTime, because the class has a no-argument
     * constructor that runs the field initializers.
     */
    private double nextTime = 12;
    /**
     * Gson matches the JSON key "userName" to this field, even though the accessors are spelled
     * Username.
     */
    private String userName = "";

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setNextTime(double nextTime) {
        this.nextTime = nextTime;
    }

    public double getNextTime() {
        return nextTime;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return userName;
    }

    public static ResultEntity fromJson(String jsonStr) {
        Gson gson = new Gson();
        // Returns null when the JSON is malformed (the error is logged), and Gson also yields null
        // for null or empty input.
        ResultEntity result = null;
        try {
            result = gson.fromJson(jsonStr, ResultEntity.class);
        } catch (JsonSyntaxException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return result;
    }

    public static ResultEntity createErrorObject(int code,String defaultMsg){
        ResultEntity r = new ResultEntity();
        r.setResultCode(code);
        // The message is looked up by code through ErrorStringProvider with the application context,
        // and defaultMsg is passed along.
        r.setResultMsg(ErrorStringProvider.getErrorMsg(BaseApp.mContext, code, defaultMsg));
        return r;
    }
}
