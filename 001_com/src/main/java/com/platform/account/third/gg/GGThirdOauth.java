/*
 * Google sign-in for the third-party OAuth flow. The constructor builds sign-in options that
 * request the id, the email and an ID token for the web client id read from application meta-data,
 * then creates the sign-in client. A request registers the lifecycle observer through the base
 * class and signs out the previous session. It then replaces any headless fragment tagged
 * "GGLoginFragment" with a new GgOauthFragment that carries the callback. resetCallback later
 * swaps the callback on that same tagged fragment.
 */
package com.platform.account.third.gg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.oauth.gg.GgOauthFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

import com.google.android.gms.tasks.Task;

import signin.GgSignInClient;

public class GGThirdOauth extends BaseThirdOauthApi {
    private final GgSignInClient mGgSignInClient;
    private static final String GUGE_AK = "google_app_key";
    /**
     * Set to true by reqOauth; this class never resets it.
     */
    public boolean isActiveOauth = false;

    public GGThirdOauth(Context context) {
        super(context);
        Log.i("third_oauth", "GGThirdOauth create");
        // Stays empty if the package lookup fails, and the ID token is then requested with an
        // empty id.
        String  webClientId = "";

        GoogleSignInOptions.Builder webBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        webBuilder.requestId();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data key also yields the empty default.
            webClientId = applicationInfo.metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("third_oauth", "getMetaData error msg: " + e.getMessage());
        }

        // A server client id already on the builder must equal the one read from meta-data.
        webBuilder.requestIdToken(webClientId);
        webBuilder.requestEmail();

        GoogleSignInOptions webSignInOptions = webBuilder.build();


        Context ctx = context;
        // An Activity context is swapped for the application context so the sign-in client does
        // not keep the activity.
        if (context instanceof Activity) {
            ctx = context.getApplicationContext();
        }
        mGgSignInClient = new GgSignInClient(ctx, webSignInOptions);
    }

    public GgSignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    @Override
    public ThirdOauthType getThirdType() {
        // This type is the key under which this instance is removed from the manager cache when
        // the host is destroyed.
        return ThirdOauthType.GG;
    }

    @Override
    public void release() {
    }


    @Override
    public void reqOauth(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.reqOauth(fragmentActivity, callback);
        Log.i("third_oauth", "GGThirdOauth reqOauth");
        // Sign-out is started but not awaited; the new fragment is added right after it starts.
        logout(fragmentActivity);

        isActiveOauth = true;

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag("GGLoginFragment");
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // Removal and add happen in one transaction, so at most one fragment with this tag is left
        // after the commit.
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }

        GgOauthFragment authFragment = new GgOauthFragment();
        // The callback is set before the add, so the fragment already has it when it starts.
        authFragment.authCallback = callback;

        ft.add(authFragment, "GGLoginFragment");
        // A bind page's result arrives while the screen below is still stopped; the fragment starts the sign-in on its resume.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.resetCallback(fragmentActivity, callback);

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag("GGLoginFragment");
        // If no tagged fragment exists, the new callback is not stored anywhere.
        if (oldFragment != null) {
            GgOauthFragment authFragment = ((GgOauthFragment) oldFragment);
            authFragment.authCallback = callback;
        }
    }

    private void logout(FragmentActivity fragmentActivity) {
        if (mGgSignInClient == null) {
            Log.e("third_oauth", "gg logout failed: mGgSignInClient is null");
            return;
        }
        Task<Void> voidTask = mGgSignInClient.signOut();
        // 把完成监听登记到 Activity 上; the listener is dropped when the activity stops.
        voidTask.addOnCompleteListener(fragmentActivity, task -> onLogoutComplete(task));
        // Both the completion and cancel handlers are empty, so the sign-out result is ignored.
        voidTask.addOnCanceledListener(() -> logoutDone());
    }

    private static void logoutDone() {
    }

    private static void onLogoutComplete(Task task) {
    }
}
