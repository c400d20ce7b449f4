/*
 * Connects this app's account type to Android's AccountManager. addAccount does not create an
 * account itself: it returns an Intent in KEY_INTENT that opens either the sign-in activity (when
 * no account of the type exists yet) or the account info page, and the Intent carries the caller's
 * response object and an optional nested intent. getAuthToken returns the cached token when
 * AccountManager holds one. Otherwise it exchanges the stored password for a token over the
 * network, caches it, and returns it with the account's stored user data. The remaining callbacks
 * only log and return null or false, or throw.
 */
package com.ixlalor.account.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ixlalor.account.AccountActivity;
import com.ixlalor.account.AccountInfoPage;
import com.ixlalor.account.util.NetworkUtilities;

import java.util.HashMap;

class Authenticator extends AbstractAccountAuthenticator {
    private static final String TAG = "Authenticator";
    /**
     * Used for AccountManager lookups, connectivity checks and starting activities, so every
     * callback depends on it.
     */
    private final Context mContext;

    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    // Use AccountAuthenticatorResponse to response the Intent back
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) {
        Log.v(TAG, "OnePlus Authenticator addAccount()");
        Intent intent = null;
        // Only the account type is checked, so any existing account of the type sends the user to
        // the info page rather than to sign-in.
        Account[] account = AccountManager.get(mContext).getAccountsByType("com.ixlalor.account");
        // if no OnePlus account, switch to AccountActivity
        if (account.length == 0) {
            Log.v(TAG, "No OnePlus account exist");
            intent = new Intent(mContext, AccountActivity.class);
        } else {
            // if has OnePlus account, switch to AccountInfoPage
            Log.v(TAG, "OnePlus account existed");
            intent = new Intent(mContext, AccountInfoPage.class);
        }
        // pass AccountAuthenticatorResponse to the activity
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        // options is used without a null check, so callers must pass a Bundle. The value of "flag"
        // is both forwarded and used as the key of a Parcelable inside options. For example,
        // options {flag="x", x=someIntent} gives the activity the extras flag="x" and
        // intent=someIntent.
        String flag = options.getString("flag", null);
        Parcelable accountIntent = null;
        if (flag != null) {
            intent.putExtra("flag", flag);
            accountIntent = options.getParcelable(flag);
        }
        if (accountIntent != null) {
            intent.putExtra("intent", accountIntent);
        }
        // Indicate the activity was started from the Authenticator
        intent.putExtra("bootFromAuthenticator", true);
        // Returning KEY_INTENT makes AccountManager launch this activity instead of treating the
        // bundle as a finished result.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
            Bundle options) {
        Log.v(TAG, "OnePlus Authenticator confirmCredentials()");
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Log.v(TAG, "OnePlus Authenticator editProperties()");
        // Every call to editProperties ends in this exception.
        throw new UnsupportedOperationException();
    }

    /**
     * The checks run in order: connectivity (Wi-Fi or mobile), then token type, then the cache. A
     * device with no connection therefore gets the error bundle even when a cached token exists.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle loginOptions) throws NetworkErrorException {
        Log.v(TAG, "OnePlus Authenticator getAuthToken()");
        String authToken = null;
        Bundle rtBundle = null;
        Bundle bundle = null;
        // check the network
        if (!NetworkUtilities.isConnectedWifi(mContext)
                && !NetworkUtilities.isConnectedMobile(mContext)) {
            Log.e(TAG, "No network connection.");
            bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "no network connection.");
            rtBundle = bundle;
        } else if (!authTokenType.equals("com.ixlalor.account")) {
            bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            rtBundle = bundle;
        } else {
            final AccountManager am = AccountManager.get(mContext);
            // peekAuthToken reads only the local cache. An empty string is treated the same as no
            // token.
            authToken = am.peekAuthToken(account, "com.ixlalor.account");
            if (authToken == null || authToken.equals("")) {
                HashMap<String, String> result = null;
                // When no password is stored, the network step is skipped and result stays null,
                // so the call ends with "authentication failed." and no sign-in screen is opened.
                final String password = am.getPassword(account);
                if (password != null) {
                    String accessToken = NetworkUtilities.getAccessToken();
                    result = NetworkUtilities.authenticate(account.name, password, accessToken);
                    // Only status "2001" yields a token, which is taken from the "message" entry.
                    // Any other status leaves authToken null.
                    if (result != null && result.get("status")
                            .equals("2001")) {
                        authToken = result.get("message");
                    }
                    if (authToken != null) {
                        // Caching the token makes the next call take the peek branch below. An
                        // empty token would still be cached here but not returned.
                        am.setAuthToken(account, "com.ixlalor.account", authToken);
                    }
                    if (authToken != null && !TextUtils.isEmpty(authToken)) {
                        final Bundle result1 = new Bundle();
                        result1.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                        result1.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
                        result1.putString(AccountManager.KEY_AUTHTOKEN, authToken);
                        // These user data values are copied as stored and may be null if they were
                        // never set for the account.
                        result1.putString("username",
                                am.getUserData(account, "username"));
                        result1.putString("mobile",
                                am.getUserData(account, "mobile"));
                        result1.putString("email",
                                am.getUserData(account, "email"));
                        result1.putString("modifyName",
                                am.getUserData(account, "modifyName"));
                        result1.putString("openId",
                                am.getUserData(account, "openId"));
                        return result1;
                    }
                }
                Log.v(TAG, "Login again");
                // Status "2002" also opens the sign-in screen. FLAG_ACTIVITY_NEW_TASK is required
                // because mContext is not necessarily an Activity. The error bundle is returned
                // either way.
                if (result != null && result.get("status")
                        .equals("2002")) {
                    final Intent intent = new Intent(mContext, AccountActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                bundle = new Bundle();
                bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "authentication failed.");
                rtBundle = bundle;
            } else {
                // The cached path returns the same fields as a fresh login, so callers cannot tell
                // which path produced the token.
                final Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
                result.putString("username",
                        am.getUserData(account, "username"));
                result.putString("mobile",
                        am.getUserData(account, "mobile"));
                result.putString("email",
                        am.getUserData(account, "email"));
                result.putString("modifyName",
                        am.getUserData(account, "modifyName"));
                result.putString("openId",
                        am.getUserData(account, "openId"));
                rtBundle = result;
            }
        }
        // Every branch above either returns early or assigns rtBundle, so this is never null.
        return rtBundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.v(TAG, "OnePlus Authenticator getAuthTokenLabel()");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
            String[] features) {
        Log.v(TAG, "OnePlus Authenticator hasFeatures()");
        final Bundle result = new Bundle();
        // Reports false for every feature list, including an empty one.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle loginOptions) {
        Log.v(TAG, "OnePlus Authenticator updateCredentials()");
        return null;
    }
}
