/*
 * Opens the online-device page in a web view once the observed LiveData delivers a non-empty URL.
 * Null or empty values are ignored without logging.
 */
package app.userinfo.callback;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.nearlog.LogUtil2;

public class OnlineDeviceUrlObserver implements Observer {
    public final AcUserCenterFragment fragment;

    public OnlineDeviceUrlObserver(AcUserCenterFragment acUserCenterFragment) {
        this.fragment = acUserCenterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        String url = (String) obj;
        if (!TextUtils.isEmpty(url)) {
            LogUtil2.logInfoTagged("AcUserCenterFragment", "get online device url success");
            // The page opens from the fragment's activity with the true flag and no result
            // callback. requireActivity throws if the fragment is detached.
            AccountWebViewManager.openWebViewWithCallback(this.fragment.requireActivity(), url, null, true, null);
        }
    }
}
