/*
 * Starts Line login by attaching a LineLoginFragment to the caller's activity and leaves delivery
 * of the result to that fragment's authCallback; no SDK set-up is done and release frees nothing.
 * reqOauth swaps any fragment under the tag "LineFragment" for a new one; resetCallback rewires
 * the callback on the fragment currently under that tag.
 */
package com.platform.account.third.ln;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.login.LineLoginFragment;

import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

public class LineThirdOauth extends BaseThirdOauthApi {
    /**
     * Set to true by reqOauth; this class never clears it.
     */
    public boolean isActiveOauth = false;

    public LineThirdOauth(Context context) {
        super(context);
        Log.i("third_oauth", "LineThirdOauth create");
        //不需要初始化line 登录
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.LN;
    }

    @Override
    public void reqOauth(FragmentActivity activity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        Log.i("third_oauth", "LineThirdOauth reqOauth");
        this.isActiveOauth = true;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment lineFragment = fragmentManager.findFragmentByTag("LineFragment");
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removing and adding in one transaction leaves exactly one fragment under "LineFragment".
        if (lineFragment != null) {
            fragmentTransaction.remove(lineFragment);
        }

        LineLoginFragment login = new LineLoginFragment();
        //先设置authCallback，再add
        login.authCallback = callback;

        fragmentTransaction.add(login, "LineFragment");
        // The transaction runs later, so the new fragment is found by tag only after it has
        // executed.
        fragmentTransaction.commit();
    }

    @Override
    public void resetCallback(FragmentActivity activity, ThirdOauthCallback<AuthorizedBean> callback) {
        super.resetCallback(activity, callback);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment lineFragment = fragmentManager.findFragmentByTag("LineFragment");
        // With no fragment under the tag, the new callback is not stored anywhere; the cast holds
        // because reqOauth adds only LineLoginFragment under this tag.
        if (lineFragment != null) {
            LineLoginFragment login = (LineLoginFragment) lineFragment;
            login.authCallback = callback;
        }
    }

    @Override
    public void release() {
    }

}
