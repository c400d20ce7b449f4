/*
 * Abstract holder of two package-private, bodiless methods whose return types are the two account
 * settings fragment classes; it keeps no state.
 */
package com.platform.usercenter.diff.account.di.module;

import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFragment;
import com.platform.usercenter.diff.account.ui.fragment.AccountSettingFunctionFragment;

public abstract class DiffAccountModule {

    abstract AccountSettingFragment accountSettingFragmentInject();

    abstract AccountSettingFunctionFragment accountSettingFunctionFragmentInject();
}
