/*
 * A routed smart lock provider that works on a Fragment: it reads saved sign-ins and saves new
 * ones, reporting each outcome as a Resource to a GgCompletedListener.
 */
package com.platform.usercenter.account.third.api;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.third.GgCompletedListener;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

/** The smart lock: reads and saves the sign-in of a page. */
public interface IThirdProvider extends IProvider {

    void registerActivityResult(Fragment fragment);

    void releaseCredentialClient(Fragment fragment);

    void requestCredentials(Fragment fragment, GgCompletedListener listener);

    void saveCredentials(Fragment fragment, GugeSmartLockBean bean, GgCompletedListener listener);
}
