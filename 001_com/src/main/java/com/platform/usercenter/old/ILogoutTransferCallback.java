package com.platform.usercenter.old;

public interface ILogoutTransferCallback {
    /**
     * @param isLogoutSuccess :true close success false close error
     */
    void receiveFindPhoneLogoutResult(boolean isLogoutSuccess);

    void timerForLogout();

    void timerForGetIsOpen();

    /**
     * call error
     */
    void dispatchError();

    void receiveIsNeedVerifyPsw(boolean isNeedVerifyPwd);

    void isNeedVerifyPwd();


}
