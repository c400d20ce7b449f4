/*
 * Signs a user in with Google and then obtains an OAuth2 access token for the chosen account. The
 * constructor builds a GoogleApiClient whose sign-in options ask for an ID token and the e-mail,
 * and signIn launches the sign-in screen. The result passed to onActivityResult yields the
 * account, which is stored as an SnsAccount before a GetGoogleTokenTask fetches the access token.
 * That task, not this class, reports success to the callback; this class reports only a failed
 * sign-in.
 */
package com.ixlalor.o2.account.thirdpart.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;
import com.ixlalor.common.thirdpart.ThirdPartSignInInterface;
import com.ixlalor.o2.account.thirdpart.ThirdPartConstantsInner;

import app.common.io.PackageUtil;

/**
 *  Google third part login
 */
public class ThirdPartGoogle implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ThirdPartSignInInterface {

    /**
     * Request code for the sign-in screen, which is started from the constructor's activity; that
     * activity must forward its result to onActivityResult.
     */
    public static final int RC_SIGN_IN = 9001;
    private final String TAG = "signInByGoogle";
    private Activity mActivity;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced on each successful sign-in, and read by the running token task when it finishes.
     */
    private SnsAccount mAccount;
    private GetGoogleTokenTask mGetGoogleTokenTask;
    private ThirdPartSignInCallback mCallback;

    public ThirdPartGoogle(Activity activity) {
        mActivity = activity;
        initGoogleLogin();
    }

    private void initGoogleLogin() {
        // Build a GoogleSignInOptions object requesting the ID token (for the manifest's google_app_key, as
        // GoogleLoginConfig.getAccountId reads it) and the e-mail address
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(PackageUtil.getMetaDataValueOfPackage(mActivity, "google_app_key", mActivity.getPackageName()))
                .requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    public SnsAccount getAccount() {
        return mAccount;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent is parsed without checking requestCode or resultCode, and a null result is
        // only logged, so the callback is never told.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result != null) {
            Log.i(TAG, "handleSignInResult:" + result.isSuccess());

            if (result.isSuccess()) {
                // Sign in successful
                GoogleSignInAccount acct = result.getSignInAccount();
                // A successful result without an account notifies no one.
                if (acct != null) {
                    GoogleTokenData googleTokenData = new GoogleTokenData();
                    googleTokenData.setIdToken(acct.getIdToken());
                    mAccount = new SnsAccount(acct.getDisplayName(), acct.getEmail());
                    mAccount.setTokenData(googleTokenData);
                    // An earlier task is cancelled with interruption, so its stale result cannot
                    // overwrite the new account's token data or fire the callback twice.
                    if (mGetGoogleTokenTask != null) {
                        mGetGoogleTokenTask.cancel(true);
                    }
                    mGetGoogleTokenTask = new GetGoogleTokenTask(mActivity,
                            ThirdPartGoogle.this, acct.getEmail(),
                            ThirdPartConstantsInner.GOOGLE_OAUTH2_URL, mCallback);
                    mGetGoogleTokenTask.execute();
                }
            } else {
                // Sign in fails
                if (mCallback != null) {
                    mCallback.onSignInFail("LOGIN_FAILED", "");
                }
                Log.i(TAG, "Failed:" + result.getStatus());
            }
        } else {
            Log.i(TAG, "Failed: result is null");
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling without interruption still keeps onPostExecute from running, so no callback
        // fires after destroy.
        if (mGetGoogleTokenTask != null) {
            mGetGoogleTokenTask.cancel(false);
        }

    }

    @Override
    public void signIn(Activity activity, ThirdPartSignInCallback callback) {
        // Stored before launching so that both this class and the token task created later can
        // report to it.
        mCallback = callback;
        // launch the Google sign-in screen
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * get SignIn type of third part
     *
     * @return type
     */
    @Override
    public int getType() {
        // Matches the code that ThirdPartFactory maps to this class.
        return 3;
    }

}
