/*
 * Creates the navigation actions for the logged-in graph. Two of them carry only an action id. The
 * rest are ArgsAction subclasses that set a fixed destination id and store their arguments under
 * fixed keys, which ArgsAction.getArguments copies into a Bundle.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Actions of the logged-in sign-in navigation graph. Each action's arguments use the keys that
 * the target screen reads.
 */
public class NavLoggedDirections {
  private NavLoggedDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id and an empty arguments Bundle.
   */
  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_register_sms_fragment);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return new ActionOnlyNavDirections(R.id.action_global_password_login_to_more_login_dialog);
  }

  /**
   * The type string is stored under the key KEY_RESET_LOGIN_PANEL, not under "type".
   */
  @NonNull
  public static ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String type) {
    return new ActionFragmentLoginToFragmentVerifyCodeLogin(type);
  }

  @NonNull
  public static ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
    return new ActionGlobalRegisterAgeAreaPassFragment(isNewRegister);
  }

  @NonNull
  public static ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
    return new ActionGlobalFullLoginSetPwd(showSkip, from);
  }

  @NonNull
  public static ActionNavLoggedToRegisterNewUser actionNavLoggedToRegisterNewUser(@NonNull String from) {
    return new ActionNavLoggedToRegisterNewUser(from);
  }

  public static class ActionFragmentLoginToFragmentVerifyCodeLogin extends NavMulLoginDirections.ArgsAction {
    ActionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String type) {
      super(R.id.action_fragment_login_to_fragment_verify_code_login);
      arguments.put("KEY_RESET_LOGIN_PANEL", type);
    }
  }

  public static class ActionGlobalRegisterAgeAreaPassFragment extends NavMulLoginDirections.ArgsAction {
    ActionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
      super(R.id.action_global_register_age_area_pass_fragment);
      // Because the value is boxed to a Boolean, the destination reads it with getBoolean, not
      // getString.
      arguments.put("is_new_register", isNewRegister);
    }
  }

  public static class ActionGlobalFullLoginSetPwd extends NavMulLoginDirections.ArgsAction {
    ActionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
      super(R.id.action_global_full_login_set_pwd);
      // This action uses the same show_skip and from keys as
      // NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd. The two are still never equal,
      // because equals also compares classes.
      arguments.put("show_skip", showSkip);
      arguments.put("from", from);
    }
  }

  public static class ActionNavLoggedToRegisterNewUser extends NavMulLoginDirections.ArgsAction {
    ActionNavLoggedToRegisterNewUser(@NonNull String from) {
      super(R.id.action_nav_logged_to_register_new_user);
      // The from value is required but not checked for null. A null value would be stored and
      // written with putString as null.
      arguments.put("from", from);
    }
  }
}
