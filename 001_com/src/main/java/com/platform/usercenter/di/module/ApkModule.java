/*
 * Lists the account screens and the account provider that take part in per-instance Android
 * injection. Each abstract, package-private method returns one target type. Each has a companion
 * class in this package named ApkModule_ plus the capitalised method name, which declares an
 * AndroidInjector subcomponent and binds its factory. The companions mirror these method names, so
 * a renamed or added method needs a companion class that matches it.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.provider.UserCenterAccountProvider;
import com.platform.usercenter.safe.SafeVerificationActivity2;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.ui.auth.AuthEmptyActivity;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.disable.AccountDisableFragment;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.logout.CloudLogoutDispatchFragment;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.ui.logout.LogoutFragment;
import com.platform.usercenter.ui.logout.LogoutRemindFragment;
import com.platform.usercenter.ui.logout.LogoutTipsFragment;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment;
import com.platform.usercenter.ui.protect.AccountProtectFragment;

public abstract class ApkModule {

    /**
     * Four safe-verification activities follow, each paired with a companion such as
     * ApkModule_SafeVerificationMainActivityInject.
     */
    abstract SafeVerificationMainActivity safeVerificationMainActivityInject();

    /**
     * The method name puts the 2 after Main, while the type puts it after Activity. The companion
     * class follows the method name, and its subcomponent follows the type name.
     */
    abstract SafeVerificationMainActivity2 safeVerificationMain2ActivityInject();

    abstract SafeVerificationActivity2 safeVerificationActivity2Inject();

    abstract SafeVerificationContainerActivity safeVerificationContainerActivityInject();

    /**
     * Logout fragments and the logout dialog activity. Their companions include
     * ApkModule_LogoutFragmentInject and ApkModule_ContributesLogoutDialogActivity.
     */
    abstract LogoutFragment logoutFragmentInject();

    abstract VerifyLogoutFragment verifyLogoutFragmentInject();

    abstract LogoutTipsFragment logoutTipsFragmentInject();

    abstract LogoutDialogActivity contributesLogoutDialogActivity();

    abstract LogoutRemindFragment logoutRemindFragmentInject();

    abstract AuthEmptyActivity contributesAuthEmptyActivity();

    /**
     * The only non-screen target here. Its companion is ApkModule_UserCenterAccountProvider.
     */
    abstract UserCenterAccountProvider userCenterAccountProvider();

    /**
     * Account-disable screens: one container activity and two fragments, each with its own
     * companion class.
     */
    abstract AccountDisableFragment accountDisableFragmentInject();

    abstract AccountDisableContainerActivity contributesAccountDisableContainerActivity();

    abstract AccountDisablePanelFragment accountDisablePanelFragmentInject();

    abstract AccountProtectFragment accountProtectFragmentInject();

    /**
     * Cloud logout uses an activity plus a dispatch fragment, and each has its own companion.
     */
    abstract CloudLogoutActivity contributesCloudLogoutActivity();

    abstract CloudLogoutDispatchFragment cloudLogoutDispatchFragmentInject();
}
