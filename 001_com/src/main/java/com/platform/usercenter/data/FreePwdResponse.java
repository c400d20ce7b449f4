package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Answer of a password-free registration: the signed-in user and whether a password page follows.
 */
@Keep
public class FreePwdResponse {
    public UserInfo loginResp;
    public SetPwdPageConfig setPwdPageConfig;

    @Keep
    public static class SetPwdPageConfig {
        public boolean showSetPwdPage;
        public boolean showSkipBtn;
    }
}
