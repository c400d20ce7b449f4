package com.platform.account.sign.chain.valid.bean;

/**
 * What a sign-in or registration is verified with (a code, a password, a biometric); sent as the
 * validateParam of the verification request.
 */
public interface ILoginRegisterValidContent {
}
