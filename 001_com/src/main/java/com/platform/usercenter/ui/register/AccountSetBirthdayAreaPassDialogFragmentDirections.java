/*
 * Offers the navigation actions reachable from the birthday/area/password dialog destination as
 * static factory methods. Each method forwards its arguments unchanged to the method of the same
 * name on NavLoggedDirections and returns that object.
 */
package com.platform.usercenter.ui.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class AccountSetBirthdayAreaPassDialogFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private AccountSetBirthdayAreaPassDialogFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isNewRegister) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isNewRegister);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean isNewRegister,
      @NonNull String account) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isNewRegister, account);
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String account) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(account);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }
}
