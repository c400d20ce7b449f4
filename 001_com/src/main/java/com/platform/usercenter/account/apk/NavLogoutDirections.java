/*
 * Builds the navigation actions that lead to the logout screens, each pairing a resource action id
 * with a Bundle of arguments for the Navigation component. ActionGlobalLogoutFragment keeps acName
 * and needPd in a raw HashMap, rejects a null acName, offers chained setters and builds a new
 * Bundle from the map on each getArguments call; it also defines value equality over its arguments
 * and action id. ActionGlobalLogoutRemindParentFragment writes acName, needPd and oldCloud
 * straight into a Bundle and hands out a copy, with no null check, setters or equality.
 */
package com.platform.usercenter.account.apk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavLogoutDirections {
  /**
   * Private so the holder is used only through its static factory methods.
   */
  private NavLogoutDirections() {
  }

  @NonNull
  public static ActionGlobalLogoutFragment actionGlobalLogoutFragment(@NonNull String acName,
      boolean needPd) {
    return new ActionGlobalLogoutFragment(acName,needPd);
  }

  @SuppressWarnings("unchecked")
  public static class ActionGlobalLogoutFragment implements NavDirections {
    /**
     * Raw map keyed by argument name: acName holds a String and needPd an autoboxed Boolean, which
     * getArguments and the getters cast back.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalLogoutFragment(@NonNull String acName, boolean needPd) {
      // @NonNull alone does not stop a null at runtime, so this throws before anything is stored.
      if (acName == null) {
        throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("acName", acName);
      this.arguments.put("needPd", needPd);
    }

    @NonNull
    public ActionGlobalLogoutFragment setAcName(@NonNull String acName) {
      if (acName == null) {
        throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("acName", acName);
      return this;
    }

    @NonNull
    public ActionGlobalLogoutFragment setNeedPd(boolean needPd) {
      this.arguments.put("needPd", needPd);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_logoutFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so callers may change it without affecting this
      // object's map; a key missing from the map is simply left out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("acName")) {
        String acName = (String) arguments.get("acName");
        __result.putString("acName", acName);
      }
      if (arguments.containsKey("needPd")) {
        boolean needPd = (boolean) arguments.get("needPd");
        __result.putBoolean("needPd", needPd);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAcName() {
      return (String) arguments.get("acName");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedPd() {
      // The cast unboxes the stored Boolean; the constructor always stores needPd, so it is
      // present for instances built here.
      return (boolean) arguments.get("needPd");
    }

    @Override
    public int hashCode() {
      // 31-multiplier hash over the same values equals compares. Example: acName hash 5, needPd
      // true gives 31+5=36, then 36*31+1=1117, then 1117*31=34627 plus the action id.
      int __result = 1;
      __result = 31 * __result + (getAcName() != null ? getAcName().hashCode() : 0);
      __result = 31 * __result + (getNeedPd() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalLogoutFragment that = (ActionGlobalLogoutFragment) object;
      // For each argument, key presence is compared before the value, so equal objects must hold
      // the same keys as well as the same values.
      if (arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
        return false;
      }
      if (getAcName() != null ? !getAcName().equals(that.getAcName()) : that.getAcName() != null) {
        return false;
      }
      if (arguments.containsKey("needPd") != that.arguments.containsKey("needPd")) {
        return false;
      }
      if (getNeedPd() != that.getNeedPd()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public String toString() {
      return "ActionGlobalLogoutFragment(actionId=" + getActionId() + "){"
          + "acName=" + getAcName()
          + ", needPd=" + getNeedPd()
          + "}";
    }
  }

  @NonNull
  public static ActionGlobalLogoutRemindParentFragment actionGlobalLogoutRemindParentFragment(
      @NonNull String acName, boolean needPd, boolean oldCloud) {
    return new ActionGlobalLogoutRemindParentFragment(acName, needPd, oldCloud);
  }

  public static class ActionGlobalLogoutRemindParentFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    /**
     * acName is stored without a null check; a null becomes a null String entry in the Bundle.
     */
    private ActionGlobalLogoutRemindParentFragment(@NonNull String acName, boolean needPd, boolean oldCloud) {
      arguments.putString("acName", acName);
      arguments.putBoolean("needPd", needPd);
      arguments.putBoolean("oldCloud", oldCloud);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_logout_remind_parent_fragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Returns a copy so callers editing the result cannot change the stored arguments; a shallow
      // copy suffices for these String and boolean values.
      return new Bundle(arguments);
    }
  }
}
