/*
 * Builds the navigation action into the half-screen set-password screen from a user name and an
 * avatar url. The nested action adds nothing of its own and passes both arguments unchanged to its
 * superclass.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.NavMulLoginDirections;

/**
 * Navigation actions to this screen. The global one delegates to NavMulLoginDirections.
 */
public class HalfAccountSetPasswordFragmentDirections {
  /**
   * No instances: only the static factory is used.
   */
  private HalfAccountSetPasswordFragmentDirections() {
  }

  @NonNull
  public static ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String userName, @NonNull String avatarUrl) {
    return new ActionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
  }

  public static class ActionGlobalToHalfAccountSetPasswordFragment extends NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment {
    /**
     * Package-private, so code elsewhere gets this action through the factory method.
     */
    ActionGlobalToHalfAccountSetPasswordFragment(@NonNull String userName, @NonNull String avatarUrl) {
      super(userName, avatarUrl);
    }
  }
}
