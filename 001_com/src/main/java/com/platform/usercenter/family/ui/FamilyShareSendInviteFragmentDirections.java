/*
 * Provides the navigation directions out of the send-invite screen; actionFragmentInviteSuccess
 * wraps the success action id and carries no arguments.
 */
package com.platform.usercenter.family.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.family.R;

public class FamilyShareSendInviteFragmentDirections {
  private FamilyShareSendInviteFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentInviteSuccess() {
    return new ActionOnlyNavDirections(R.id.action_fragment_invite_success);
  }
}
