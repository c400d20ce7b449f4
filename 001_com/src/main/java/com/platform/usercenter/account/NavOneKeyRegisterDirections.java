package com.platform.usercenter.account;

import androidx.annotation.NonNull;

/**
 * Actions of the one-key register navigation graph.
 */
public class NavOneKeyRegisterDirections {
  private NavOneKeyRegisterDirections() {
  }

  @NonNull
  public static ActionGlobalNewUserRegister actionGlobalNewUserRegister(@NonNull String registerType) {
    return new ActionGlobalNewUserRegister(registerType);
  }

  /** The global action to the new-user register screen (register_new_user). */
  public static class ActionGlobalNewUserRegister extends NavMulLoginDirections.ArgsAction {
    ActionGlobalNewUserRegister(@NonNull String registerType) {
      super(R.id.action_global_register_new_user);
      arguments.put("registerType", registerType);
    }
  }
}
