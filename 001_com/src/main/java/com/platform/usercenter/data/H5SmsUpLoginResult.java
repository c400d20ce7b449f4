package com.platform.usercenter.data;

/** What the web SMS check tells the sign-in page: the next step, and the token to register with. */
public class H5SmsUpLoginResult {
    private String verifyOperateType;
    private String registerProcessToken;

    public String getVerifyOperateType() {
        return verifyOperateType;
    }

    public void setVerifyOperateType(String verifyOperateType) {
        this.verifyOperateType = verifyOperateType;
    }

    public String getRegisterProcessToken() {
        return registerProcessToken;
    }

    public void setRegisterProcessToken(String registerProcessToken) {
        this.registerProcessToken = registerProcessToken;
    }
}
