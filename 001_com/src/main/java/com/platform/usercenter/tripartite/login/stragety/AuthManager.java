package com.platform.usercenter.tripartite.login.stragety;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Keeps the third-party sign-in in progress, so that its host fragment can hand it the activity
 * results of the sign-in screens.
 */
public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private Auth currentAuth;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /** Null while no sign-in is in progress. */
    @Nullable
    public Auth getCurrentAuth() {
        return currentAuth;
    }

    public void setCurrentAuth(@Nullable Auth auth) {
        currentAuth = auth;
    }

    public interface Auth {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
