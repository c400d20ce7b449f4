package com.platform.usercenter.user.login;

/**
 * The kinds of account name a user signs in with, and what a login view reports to its screen.
 */
public final class LoginTypes {

    /** Signing in with an e-mail address. */
    public static final String EMAIL_TYPE = "LOGINTYPE_EMAIL";

    /** Signing in with a mobile number (with its country code). */
    public static final String MOBILE_TYPE = "LOGINTYPE_MOBILE";

    private LoginTypes() {
    }

    public interface LoginViewCallback {
        /** The user tapped "forgot password". */
        void onForgetPassword();
    }
}
