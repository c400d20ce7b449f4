package com.platform.usercenter.ultro.account;

import android.content.Context;

import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * The older user centre's account manager: hands out the handler that reacts to the state of the
 * stored tokens.
 */
public class UltroAccountManager {

    private static final UltroAccountManager INSTANCE = new UltroAccountManager();

    private final TokenHandler mTokenHandler = new TokenHandler();

    public static UltroAccountManager getInstance() {
        return INSTANCE;
    }

    public TokenHandler getTokenHandler() {
        return mTokenHandler;
    }

    public static class TokenHandler {

        private static final String TAG = "TokenHandler";

        /**
         * The server no longer takes the stored refresh ticket: the account stays stored but is
         * marked as signed out (the opposite of a successful refresh), which tells the observers of
         * the account status table that a new sign-in is needed.
         */
        public void onTokenExpired(Context context) {
            UCLogUtil.i(TAG, "token expired, account needs a new sign-in");
            NewDBHandlerHelper.updateAccountStatus(false);
        }
    }
}
