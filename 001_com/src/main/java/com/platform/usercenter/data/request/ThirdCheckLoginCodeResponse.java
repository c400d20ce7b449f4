/*
 * Holds a numeric error-code constant and a Data payload with a process token and optional
 * third-party error data.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.ThirdErrorData;

@Keep
public class ThirdCheckLoginCodeResponse {
    /**
     * This field is static but not final, so any assignment changes the value for every reader.
     */
    public static int ERROR_CODE_NEED_SET_PWD = 1112006;

    @Keep
    public static class Data {
        public ThirdErrorData errorData;
        public String processToken;

        public void setErrorData(ThirdErrorData errorData) {
            this.errorData = errorData;
        }
    }
}
