/*
 * Creates the navigation actions for the boot sign-in graph. These are a set-password action with
 * a process token, a source and a new-register flag, and a verify-code sign-in action with a token
 * and a source. Both reuse the ArgsAction base from NavMulLoginDirections, which stores the
 * arguments and writes them into a Bundle when navigation asks for it.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

/** Global actions of the setup-wizard sign-in graph: to setting a password, and to the code sign-in. */
public class NavBootDirections {
  private NavBootDirections() {
  }

  @NonNull
  public static ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(@NonNull String processToken,
      @NonNull String from, boolean newRegister) {
    return new ActionGlobalToFragmentBootSetPd(processToken, from, newRegister);
  }

  @NonNull
  public static ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String processToken, @NonNull String from) {
    return new ActionGlobalToFragmentBootVerifyCodeLogin(processToken, from);
  }

  /**
   * The argument keys here are camelCase (processToken, newRegister).
   * NavMulLoginDirections.ActionFragmentLoginSetPdBirthday uses process_token and new_register, so
   * keys must not be copied between the two.
   */
  public static class ActionGlobalToFragmentBootSetPd extends NavMulLoginDirections.ArgsAction {
    ActionGlobalToFragmentBootSetPd(String processToken, String from, boolean newRegister) {
      super(R.id.action_global_to_fragment_boot_set_pd);
      arguments.put("processToken", processToken);
      arguments.put("from", from);
      // The flag is stored as a Boolean, so getArguments writes it with putBoolean. The two
      // strings are written with putString.
      arguments.put("newRegister", newRegister);
    }
  }

  public static class ActionGlobalToFragmentBootVerifyCodeLogin extends NavMulLoginDirections.ArgsAction {
    ActionGlobalToFragmentBootVerifyCodeLogin(String processToken, String from) {
      super(R.id.action_global_to_fragment_boot_verify_code_login);
      arguments.put("processToken", processToken);
      arguments.put("from", from);
    }
  }
}
