/*
 * Static factory for the global action to the remind-parent screen; it forwards acName, needPd and
 * oldCloud unchanged to NavLogoutDirections, and the private constructor blocks instantiation.
 */
package com.platform.usercenter.ui.logout;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.apk.NavLogoutDirections;

public class LogoutTipsFragmentDirections {
   private LogoutTipsFragmentDirections() {
   }

   @NonNull
   public static NavLogoutDirections.ActionGlobalLogoutRemindParentFragment actionGlobalLogoutRemindParentFragment(@NonNull String acName, boolean needPd, boolean oldCloud) {
      return NavLogoutDirections.actionGlobalLogoutRemindParentFragment(acName, needPd, oldCloud);
   }
}
