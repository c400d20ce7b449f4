/*
 * Connects the Facebook SDK login flow to the account module's third-party auth callback. The
 * constructor initializes the SDK and registers one login callback in a CallbackManagerImpl.
 * reqOauth logs out any earlier session, stores the caller's callback and adds a
 * FacebookLoginFragment without a container view under the tag "FbTripartiteFragment". On success
 * the login callback sends an asynchronous Graph "me" request for profile fields and fills an
 * AuthorizedBean, which goes through respond to mThirdLoginCallback, as do cancel and error
 * results. release unregisters the login request code from the callback manager.
 */
package com.platform.account.third.lianshu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.auth.facebook.FacebookLoginFragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

import com.facebook.CallbackManager;

import org.json.JSONObject;

public class FBThirdOauth extends BaseThirdOauthApi {
    /**
     * Set to true by reqOauth; nothing in this class sets it back to false.
     */
    public boolean isActiveOauth = false;
    /**
     * Holds the login callback registered in the constructor; release removes it again by the
     * Login request code.
     */
    public CallbackManager mCallbackManager;
    /**
     * Target of respond, replaced by reqOauth and resetCallback; while it is null, login results
     * are dropped.
     */
    public ThirdOauthCallback<AuthorizedBean> mThirdLoginCallback;

    /**
     * Sent as the Graph "fields" parameter; of these only name, email, birthday and
     * picture.data.url are copied into the bean.
     */
    private static final String FIELD_VALUES = "id,name,link,gender,birthday,email,picture,locale,updated_time,"
            + "timezone,age_range,first_name,last_name,location,verified";

    public FBThirdOauth(Context context) {
        super(context);
        Log.i("third_oauth", "FBThirdOauth create");
        //初始化facebook sdk
        mCallbackManager = new CallbackManagerImpl();
        // An Activity is swapped for its application context, so the SDK is given the app-wide
        // context; any other context is passed as is.
        FacebookSdk.sdkInitialize(context instanceof Activity ? context.getApplicationContext() : context);
        // register the login callback under the login request code
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManager callbackManager = mCallbackManager;
        FacebookCallback<LoginResult> loginCallback = callback();
        // mCallbackManager was assigned a CallbackManagerImpl just above, so in the constructor
        // this throw is not reached and the cast below holds.
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        // registerCallback puts the login callback into the manager's map under this request code.
        loginManager.registerCallback(callbackManagerImpl, loginCallback);
    }

    private FacebookCallback<LoginResult> callback() {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile fields of FIELD_VALUES are read with the new token before the result
                // is handed on.
                final AccessToken accessToken = loginResult.getAccessToken();
                // Runs when the Graph response arrives; if it carries no JSON object, a success is
                // still sent with only the token and user id set.
                GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
                    AuthorizedBean bean = new AuthorizedBean();
                    // Token and user id come from the login AccessToken, not from the Graph
                    // response.
                    bean.setAccessToken(accessToken.getToken());
                    bean.setId(accessToken.getUserId());
                    if (object != null) {
                        // optString yields "" for a field the user did not share, so name, email
                        // or birthday may be empty rather than null.
                        bean.setName(object.optString("name"));
                        bean.setEmail(object.optString("email"));
                        bean.setBirthday(object.optString("birthday"));
                        // The photo sits at picture.data.url; if either level is missing, photoUrl
                        // stays unset.
                        JSONObject picture = object.optJSONObject("picture");
                        JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
                        if (pictureData != null) {
                            bean.setPhotoUrl(pictureData.optString("url"));
                        }
                    }
                    respond(ThirdOauthResponse.success(bean));
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", FIELD_VALUES);
                request.setParameters(parameters);
                // Returns at once; respond is called later from the Graph callback, after
                // onSuccess has returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                respond(ThirdOauthResponse.cancel());
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("third_oauth", "fb auth filed: " + error.getMessage());
                // Error results carry the fixed code -2050001 and the SDK message behind an "fb
                // auth error: " prefix.
                respond(ThirdOauthResponse.error(-2050001, "fb auth error: " + error.getMessage()));
            }
        };
    }

    private void respond(ThirdOauthResponse<AuthorizedBean> response) {
        // Without a registered callback the response is silently discarded.
        if (mThirdLoginCallback != null) {
            mThirdLoginCallback.onResponse(response);
        }
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.FB;
    }

    @Override
    public void reqOauth(FragmentActivity activity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        Log.i("third_oauth", "FBThirdOauth reqOauth");
        //清除上次的
        LoginManager.getInstance().logOut();

        this.isActiveOauth = true;
        // Stored before the fragment is added, so results from the login callback already have a
        // target.
        mThirdLoginCallback = callback;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fbTripartiteFragment = fragmentManager.findFragmentByTag("FbTripartiteFragment");
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment left under the same tag is removed in the same transaction, so at most one
        // login fragment holds the tag.
        if (fbTripartiteFragment != null) {
            fragmentTransaction.remove(fbTripartiteFragment);
        }

        FacebookLoginFragment login = new FacebookLoginFragment();
        //先设置authCallback，再add
        login.setMAuthCallback(callback);

        fragmentTransaction.add(login, "FbTripartiteFragment");
        // commit() throws if the activity has already saved its state, so reqOauth must run while
        // the activity is active; the fragment is attached when the transaction executes, not
        // here.
        fragmentTransaction.commit();
    }

    @Override
    public void resetCallback(FragmentActivity activity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.resetCallback(activity, callback);
        // Only the field used by respond changes; the fragment keeps the callback it got in
        // reqOauth.
        mThirdLoginCallback = callback;
    }

    @Override
    public void release() {
        // unregister the login callback from the callback manager
        LoginManager.getInstance();
        CallbackManager callbackManager = mCallbackManager;
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        // After this, Facebook login results no longer reach the callback from the constructor.
        callbackManagerImpl.unregisterCallback(requestCode);
    }
}
