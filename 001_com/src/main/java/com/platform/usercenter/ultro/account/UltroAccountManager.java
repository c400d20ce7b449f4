package com.platform.usercenter.ultro.account;

import android.content.Context;

import com.platform.usercenter.config.ConfigProvider;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.LogoutResultHelper;

/**
 * The older user centre's account manager: hands out the handler that reacts to the state of the
 * stored tokens.
 */
public class UltroAccountManager {

    private static final UltroAccountManager INSTANCE = new UltroAccountManager();

    private final TokenHandler mTokenHandler = new TokenHandler();

    private final LogoutHandler mLogoutHandler = new LogoutHandler();

    private ConfigProvider mConfigProvider;

    public static UltroAccountManager getInstance() {
        return INSTANCE;
    }

    public TokenHandler getTokenHandler() {
        return mTokenHandler;
    }

    /** The app's configuration, installed by the application at start. */
    public void setConfigProvider(ConfigProvider configProvider) {
        mConfigProvider = configProvider;
    }

    public LogoutHandler getLogoutHandler() {
        return mLogoutHandler;
    }

    /**
     * Signs the default account out on this device without asking the server (its token is no
     * longer taken): the account's rows are deleted, and the logout announced, as after a server
     * logout (LogoutResultHandler).
     */
    public static class LogoutHandler {

        public void logout(Context context) {
            logout(context, false);
        }

        /** clearData also deletes every account table. */
        public void logout(Context context, boolean clearData) {
            NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
            if (account != null) {
                NewDBHandlerHelper.delAccountByName(account.accountName, clearData);
            }
            LogoutResultHelper.dealLogoutSuccess(context, true);
        }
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
