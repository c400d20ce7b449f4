/*
 * Names, through abstract methods without bodies, the activities, fragments and the
 * UserInfoProvider type that receive injection. The class holds no fields. Companion classes named
 * UserInfoModule_ plus the method name each declare an AndroidInjector subcomponent and bind its
 * factory for that one target. For example, UserInfoModule_ModifyPwdFragmentInject serves
 * modifyPwdFragmentInject, so renaming or removing a method here has to be mirrored in its
 * companion.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.ui.AccountCaptureActivity;
import com.platform.usercenter.ui.DranoroContainerActivity;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.UserSettingBodyFragment;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;

public abstract class UserInfoModule {
    abstract DispatchActionFragment dispatchActionFragmentInject();

    abstract ModifyNickNameFragment modifyNickNameFragmentInject();

    abstract AccountCaptureActivity userAccountCaptureActivityInject();

    /**
     * Its companion is UserInfoModule_InjectDranoroContainerActivity, with the verb first in the
     * name, as for the two other methods that start with inject.
     */
    abstract DranoroContainerActivity injectDranoroContainerActivity();

    abstract ModifyPwdActivity injectModifyPwdActivity();

    abstract ModifyPwdFragment modifyPwdFragmentInject();

    abstract ModifySuccessFragment modifySuccessFragmentInject();

    abstract SettingUserInfoEntranceFragment settingUserInfoEntranceFragmentInject();

    abstract ModifyNameActivity injectModifyNameActivity();

    abstract SelectPictureActivity selectPictureActivityInject();

    /**
     * The name starts with a capital letter, and the companion class keeps that spelling as
     * UserInfoModule_SelectPictureFragmentInject.
     */
    abstract SelectPictureFragment SelectPictureFragmentInject();

    abstract ModifyFullNameFragment modifyFullNameFragmentInject();

    abstract SecurityCenterFragment securityCenterFragmentInject();

    abstract UnbindFragment unbindFragmentInject();

    abstract SelectGenderFragment selectGenderFragmentInject();

    abstract SelectDateFragment selectDateFragmentInject();

    abstract UserInfoProvider userInfoProvider();

    /**
     * Targets the nested ModifyPwdPreferenceFragment inside ModifyPwdFragment, which is a separate
     * type from the target of modifyPwdFragmentInject.
     */
    abstract ModifyPwdFragment.ModifyPwdPreferenceFragment modifyPwdPreferenceFragmentInject();

    abstract UserSettingBodyFragment userGuideBodyFragmentInject();

    abstract UserSettingFragment userSettingFragmentInject();

    abstract UserSettingGuideActivity userSettingGuideActivityInject();
}
