// Stand-in for the LINE sign-in SDK's login scope (SDK not served): only the scopes the app asks for.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    public final String code;

    public Scope(String code) {
        this.code = code;
    }
}
