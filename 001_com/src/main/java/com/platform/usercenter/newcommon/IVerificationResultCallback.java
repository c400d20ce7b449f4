package com.platform.usercenter.newcommon;

/** Implemented by a screen that hosts the steps of a security verification and gets their outcome. */
public interface IVerificationResultCallback {

    void onVerificationResult(boolean success, String processToken, String data);

    void onBindInfoChange();

    void setVerifyBtnEnabled(boolean enabled);

    void finishByFragment(String resultMessage);
}
