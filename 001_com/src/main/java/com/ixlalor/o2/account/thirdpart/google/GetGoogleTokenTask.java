/*
 * Fetches an OAuth2 access token for a signed-in Google account off the main thread and completes
 * the sign-in with it. ThirdPartGoogle creates this task after Google sign-in succeeds, and before
 * that it stores an SnsAccount holding a GoogleTokenData with the ID token. doInBackground
 * requests the token for the account e-mail and scope and returns it in a map together with a
 * creation time. onPostExecute copies both values into that stored token data and notifies the
 * callback.
 */
package com.ixlalor.o2.account.thirdpart.google;

import android.accounts.Account;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;
import com.ixlalor.o2.account.thirdpart.ThirdPartConstantsInner;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Google sign get the token required for this step
 */
public class GetGoogleTokenTask extends AsyncTask<Integer, Integer, HashMap<String, String>> {

    private final String TAG = "signInByGoogle";
    private Activity mActivity;
    private String scope;
    private String email;
    /**
     * Read only in onPostExecute, so its account must still hold the token data that the result is
     * written into.
     */
    private ThirdPartGoogle mGoogle;
    private ThirdPartSignInCallback mCallback;

    public GetGoogleTokenTask(Activity activity, ThirdPartGoogle google, String name, String scope,
            ThirdPartSignInCallback callback) {
        mActivity = activity;
        this.scope = scope;
        email = name;
        mGoogle = google;
        mCallback = callback;
    }

    @Override
    protected HashMap<String, String> doInBackground(
            Integer... params) {
        try {
            // The e-mail from the sign-in result names the device account, and "com.google" is the
            // account type it is looked up under.
            Account account = new Account(email, "com.google");
            com.google.android.gms.auth.TokenData tokenData = GoogleAuthUtil.zza(mActivity.getApplicationContext(), account,
                    scope, new Bundle());
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put(ThirdPartConstantsInner.ACCESS_TOKEN, tokenData.zza());
            // read the creation time from the token data by reflection
            try {
                Field field = com.google.android.gms.auth.TokenData.class.getDeclaredField("");
                field.setAccessible(true);
                // A missing field or denied access only skips the time, but any other failure
                // here, such as a null value, falls to the outer catch and fails the whole task.
                long created = (Long) field.get(tokenData);
                resultMap.put(ThirdPartConstantsInner.CREATED, String.valueOf(created));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (!resultMap.containsKey(ThirdPartConstantsInner.CREATED)) {
                // The fallback is the current epoch milliseconds, so the map always carries a
                // creation time whenever a token was obtained.
                resultMap.put(ThirdPartConstantsInner.CREATED, String.valueOf(System.currentTimeMillis()));
            }
            return resultMap;
        } catch (UserRecoverableAuthException e) {
            e.printStackTrace();
        } catch (GoogleAuthException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception ends here, and a null result makes onPostExecute report LOGIN_FAILED.
        return null;

    }

    @Override
    protected void onPostExecute(HashMap<String, String> resultMap) {
        super.onPostExecute(resultMap);
        // ThirdPartGoogle set this account before the task ran; if the account holds no
        // GoogleTokenData, sign-in fails even though a token was obtained.
        GoogleTokenData googleTokenData = mGoogle.getAccount().getGoogleTokenData();
        if (googleTokenData != null && resultMap != null) {
            googleTokenData.setAccessToken(resultMap.get(ThirdPartConstantsInner.ACCESS_TOKEN));
            googleTokenData.setCreated(resultMap.get(ThirdPartConstantsInner.CREATED));
            if (mCallback != null) {
                mCallback.onSignInSuccess(googleTokenData.getToken(), XORUtils.encrypt("", 8));
            }
        } else if (mCallback != null) {
            mCallback.onSignInFail("LOGIN_FAILED", "");
        }
    }
}
