package com.platform.usercenter.data;

import com.platform.usercenter.account.util.JsonUtils;

/** The sign-in result of a third-party login: the account on success, or the token to go on with on failure. */
public class ThirdLoginData extends LoginResult {
    public ErrorData errorData;

    public static ThirdLoginData success(String loginResultJson) {
        return JsonUtils.stringToClass(loginResultJson, ThirdLoginData.class);
    }

    public static ThirdLoginData error(String processToken) {
        ThirdLoginData data = new ThirdLoginData();
        data.errorData = new ErrorData();
        data.errorData.processToken = processToken;
        return data;
    }

    public static class ErrorData {
        public String processToken;
    }
}
