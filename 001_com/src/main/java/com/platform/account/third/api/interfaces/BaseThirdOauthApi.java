/*
 * Registers itself as a lifecycle observer of the activity passed to each request. When that
 * activity is destroyed, it calls the release hook and then removes the entry for its own type
 * from the manager's api cache. Subclasses supply the type and may override release, and their
 * request methods call these base versions first so the observer is in place.
 */
package com.platform.account.third.api.interfaces;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import oauth.ThirdOauthApi;

import java.util.EnumMap;

public abstract class BaseThirdOauthApi implements ThirdOauthApi, LifecycleEventObserver {
    /**
     * Within this class it is used only to get the manager instance whose cache is cleaned on
     * destroy.
     */
    public Context mContext;

    public BaseThirdOauthApi(Context context) {
        mContext = context;
    }

    /**
     * Hands the response to the callback; a null callback is logged and the response is dropped.
     */
    public void onCallback(ThirdOauthCallback<AuthorizedBean> callback, ThirdOauthResponse<AuthorizedBean> response) {
        if (callback == null) {
            Log.e("third_oauth", "third login callback is null");
            return;
        }
        callback.onResponse(response);
    }

    /*
     * 宿主 Activity 销毁时释放资源，并从管理器中移除当前的三方授权实现
     * */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY starts cleanup; every other lifecycle event passes through untouched.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.i("third_oauth","event = "+event);
            release();
            ((EnumMap) ThirdOauthManager.getInstance(mContext).apiCache).remove(getThirdType());
        }
    }

    /**
     * The value returned here is the key removed from the manager's cache on destroy.
     */
    public abstract ThirdOauthType getThirdType();

    /**
     * Default no-op hook, run on ON_DESTROY before the cache entry is removed.
     */
    public void release() {

    }

    @Override
    public void reqOauth(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> authCallback) {
        // A null activity skips registration, so no destroy cleanup follows from this call.
        // LifecycleRegistry ignores a second add of the same observer, so repeated requests on one
        // activity register once.
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void resetCallback(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public <T> void reqOauth(FragmentActivity fragmentActivity, T biometricInfo, ThirdOauthCallback<AuthorizedBean> callback) {
        if (fragmentActivity != null) {
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }
}
