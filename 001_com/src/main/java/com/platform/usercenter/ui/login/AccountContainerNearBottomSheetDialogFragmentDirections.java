/*
 * Offers navigation actions for the bottom-sheet login container. Each static method returns the
 * matching action from NavLoggedDirections and passes its arguments through unchanged. The private
 * constructor keeps the class from being instantiated.
 */
package com.platform.usercenter.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class AccountContainerNearBottomSheetDialogFragmentDirections {
  private AccountContainerNearBottomSheetDialogFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  /**
   * The type string goes straight to NavLoggedDirections; it is marked NonNull but is not checked
   * here.
   */
  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String type) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(type);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isRegister) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isRegister);
  }

  /**
   * Both arguments are forwarded in the same order, getPhoneWithoutVerify first and then type.
   */
  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean getPhoneWithoutVerify, @NonNull String type) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(getPhoneWithoutVerify, type);
  }
}
