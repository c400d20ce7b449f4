package com.platform.usercenter.tripartite.login.account.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.tripartite.login.stragety.AuthManager;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.ui.BaseInjectFragment;

import javax.inject.Inject;

/**
 * Base of the combined-login entries: a tapped app is signed in with through ThirdLoginObserver,
 * as ui.third.BaseThirdPartyFragment does, which saves the account and completes the session.
 */
public abstract class AccountBaseFragment extends BaseInjectFragment {
    @Inject
    ViewModelProvider.Factory mFactory;

    private ThirdLoginObserver mThirdLoginObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThirdLoginObserver = new ThirdLoginObserver(this, mFactory, false, null);
        getLifecycle().addObserver(mThirdLoginObserver);
    }

    @Override
    public void onDestroy() {
        AuthManager.getInstance().setCurrentAuth(null);
        super.onDestroy();
    }

    /** Domestic apps (wechat, qq) sign in the same way. */
    protected void startMivaRia(String type) {
        startThirdLogin(type);
    }

    /**
     * Signs in with the named app under LoginStrategy.requestCode; the sign-in in progress becomes
     * AuthManager's current auth, which takes this fragment's activity results.
     */
    protected void startThirdLogin(String type) {
        LoginStrategy.currentType = type;
        AuthManager.getInstance().setCurrentAuth(mThirdLoginObserver::doActivityResult);
        mThirdLoginObserver.launch(LoginStrategy.requestCode, thirdType(type));
    }

    private static ThirdType thirdType(String type) {
        switch (type) {
            case "wechat":
                return ThirdType.WEI_XIN;
            case "qq":
                return ThirdType.KOU_KOU;
            case "facebook":
                return ThirdType.FB;
            case "line":
                return ThirdType.LN;
            default:
                return ThirdType.GG;
        }
    }
}
