/*
 * Decides whether the current account should be logged out directly. It queries a Bundle from the
 * find-phone provider, reads its bound ssoid and compares it with the ssoid of the account from
 * the account core provider. The outcome, true or false, is posted on a LiveData created for each
 * call; the comparison runs in an observer tied to the activity's lifecycle.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.util.CloudProviderCompat;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 通过对比查找手机返回的 bound_ssoid 与当前账号的 ssoid 判断是否应该直接退出账号
 */
@IgnoreTrace
public class CheckAccountObserver implements DefaultLifecycleObserver {


    private static final String BOUND_SSOID = "bound_ssoid";
    private static final String TAG = "CheckAccountObserver";
    /**
     * Serves only as the lifecycle owner for the provider query's observer.
     */
    private final FragmentActivity mContext;

    public CheckAccountObserver(FragmentActivity targetFragment) {
        mContext = targetFragment;
    }

    public LiveData<Boolean> checkAccount() {
        // A new LiveData is created on every call and holds no value until the provider query
        // emits.
        MutableLiveData<Boolean> booleanMutableLiveData = new MutableLiveData<>();
        LiveData<Bundle> bundleLiveData = CloudProviderCompat.queryFindPhoneApkForAccount();
        bundleLiveData.observe(mContext, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                if (bundle != null) {
                    // Returns null when the key is absent, which leads to the false branch below.
                    String bindSsoId = bundle.getString(BOUND_SSOID, null);
                    AccountAndSecondaryToken accountAndSecondaryToken = ARouter.getInstance()
                            .navigation(IAccountCoreProvider.class)
                            .account();
                    // Passes the looked-up account, whether or not it is null, to the tracking
                    // injector along with fixed labels.
                    ARouterProviderInjector.injectApiInvoke(accountAndSecondaryToken,"Account",
                            "Diff_Ui","CheckAccountObserver","IAccountCoreProvider","account",false);
                    // True only when an account exists, a bound ssoid is present and the two
                    // ssoids differ ignoring case; "ABC" against "abc" gives false. A null bundle,
                    // a missing key or no account also ends in false.
                    if (accountAndSecondaryToken != null && bindSsoId != null
                            && !bindSsoId.equalsIgnoreCase(accountAndSecondaryToken.getAccountInfo().getSsoid())) {
                        UCLogUtil.i(TAG, "quitAccountDirectly true");
                        booleanMutableLiveData.setValue(true);
                        // The return keeps the false value below from replacing the true just
                        // posted.
                        return;
                    }
                }
                UCLogUtil.i(TAG, "quitAccountDirectly false");
                booleanMutableLiveData.setValue(false);
            }
        });
        return booleanMutableLiveData;
    }


}
