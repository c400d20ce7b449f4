/*
 * Drives Facebook login through the Facebook SDK and reports the outcome to a
 * ThirdPartSignInCallback. The constructor initializes the SDK and registers one result handler on
 * the shared LoginManager. signIn stores the callback and starts a login that asks for profile,
 * friends and e-mail read permissions. The login screen's result must be passed to
 * onActivityResult, which hands it to the CallbackManager so that the registered handler fires
 * with success, cancel or error.
 */
package com.ixlalor.o2.account.thirdpart.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixlalor.common.PackageManagerUtils;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.ixlalor.common.thirdpart.ThirdPartSignInCallback;
import com.ixlalor.common.thirdpart.ThirdPartSignInInterface;
import com.ixlalor.o2.account.thirdpart.ThirdPartConstantsInner;

import java.util.Arrays;

/**
 * Third part login by Facebook
 */
public class ThirdPartFacebook implements ThirdPartSignInInterface {

    private static final String TAG = "signInByFacebook";
    /**
     * Created in the constructor, and the only route by which activity results reach the
     * registered FacebookCallback.
     */
    private CallbackManager facebookCallbackManager;
    private Activity mActivity;
    /**
     * Stays null until signIn runs, so SDK events that arrive earlier are logged or dropped
     * without notifying anyone.
     */
    private ThirdPartSignInCallback mCallback;

    public ThirdPartFacebook(Activity activity) {
        mActivity = activity;
        initFacebookLogin();
    }

    /**
     * Initialize the Facebook SDK, create the CallbackManager and register the login callback
     */
    public void initFacebookLogin() {
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (mCallback != null) {
                            // On success the caller gets the plain token string taken from the SDK
                            // result, not the AccessToken object.
                            mCallback.onSignInSuccess(loginResult.getAccessToken().getToken(),
                                    XORUtils.encrypt("", 8));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mCallback != null) {
                            mCallback.onSignInFail("USER_CANCEL_LOGIN", "");
                        }
                        Log.i(TAG, "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.i(TAG, "onError");
                        if (exception != null) {
                            exception.printStackTrace();
                            Log.i(TAG, "onError" + exception.getMessage());
                        }
                        if (mCallback != null) {
                            // The failure is reported before the retry below, so a caller can see
                            // LOGIN_FAILED and later a success from the restarted login.
                            mCallback.onSignInFail("LOGIN_FAILED", "");
                        }
                        // authorization failed with a current token: log out and log in again
                        if (exception instanceof FacebookAuthorizationException
                                && AccessToken.getCurrentAccessToken() != null) {
                            // The retry runs on the constructor's activity, not the one passed to
                            // signIn, and its result again reaches this same handler.
                            LoginManager.getInstance().logOut();
                            loginFaceBook(mActivity);
                        }
                    }
                });
    }

    /**
     * Login third part Facebook
     *
     * @param activity activity
     */
    public void loginFaceBook(Activity activity) {
        // The logout happens only when the app with the constant package name is installed;
        // otherwise any existing session is left in place when the login starts.
        if (PackageManagerUtils.isAppInstalled(activity.getApplicationContext(),
                ThirdPartConstantsInner.FACEBOOK_PACKAGE_NAME)) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "user_friends", "email"));
    }

    /**
     * with third part call back to on Activity Result
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookCallbackManager != null) {
            // Without this forwarding the registered callback never fires and the caller never
            // hears back.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void signIn(Activity mActivity, ThirdPartSignInCallback callback) {
        // The callback is stored before login starts because results arrive later, through the
        // handler registered in the constructor.
        mCallback = callback;
        loginFaceBook(mActivity);
    }

    /**
     * get SignIn type of third part
     *
     * @return type
     */
    @Override
    public int getType() {
        // Matches the code that ThirdPartFactory maps to this class.
        return 4;
    }

    /**
     * destroy
     */
    @Override
    public void onDestroy() {
    }
}
