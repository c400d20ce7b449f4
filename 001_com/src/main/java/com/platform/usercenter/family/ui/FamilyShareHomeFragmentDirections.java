/*
 * Direction objects for the home fragment's outgoing navigation actions. The two actions without
 * arguments return ActionOnlyNavDirections. The invite-list and member-info actions keep one typed
 * argument in a HashMap under a fixed key. getArguments copies that argument into the Bundle the
 * destination receives. equals and hashCode treat two directions as equal when both the action id
 * and the argument match.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.family.R;

import java.util.HashMap;

public class FamilyShareHomeFragmentDirections {
  /**
   * The private constructor leaves the static factory methods as the only way in.
   */
  private FamilyShareHomeFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentInviteList actionFragmentInviteList(boolean isSupportUp) {
    return new ActionFragmentInviteList(isSupportUp);
  }

  @NonNull
  public static NavDirections actionFragmentInvite() {
    return new ActionOnlyNavDirections(R.id.action_fragment_invite);
  }

  @NonNull
  public static NavDirections actionFragmentHomeToFragmentSendInvite() {
    return new ActionOnlyNavDirections(R.id.action_fragment_home_to_fragment_send_invite);
  }

  @NonNull
  public static ActionFragmentMemberInfo actionFragmentMemberInfo(int index) {
    return new ActionFragmentMemberInfo(index);
  }

  public static class ActionFragmentInviteList implements NavDirections {
    /**
     * Raw map holding the boxed value, which is cast back to boolean when read.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentInviteList(boolean isSupportUp) {
      // The key is always stored here, so the unboxing casts in getIsSupportUp and getArguments
      // never meet a missing value.
      this.arguments.put("is_support_up", isSupportUp);
    }

    @NonNull
    public ActionFragmentInviteList setIsSupportUp(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Copies the flag into the Bundle under the same "is_support_up" key string.
      if (arguments.containsKey("is_support_up")) {
        boolean isSupportUp = (boolean) arguments.get("is_support_up");
        __result.putBoolean("is_support_up", isSupportUp);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_invite_list;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSupportUp() {
      return (boolean) arguments.get("is_support_up");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentInviteList that = (ActionFragmentInviteList) object;
      if (arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
        return false;
      }
      // The key-presence check above runs first, but because both constructors always store the
      // key, this value comparison is what decides equality in practice.
      if (getIsSupportUp() != that.getIsSupportUp()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: isSupportUp true gives 31*1+1 = 32, then 31*32 + actionId = 992 + actionId; false
      // gives 961 + actionId.
      result = 31 * result + (getIsSupportUp() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentInviteList(actionId=" + getActionId() + "){"
          + "isSupportUp=" + getIsSupportUp()
          + "}";
    }
  }

  public static class ActionFragmentMemberInfo implements NavDirections {
    /**
     * Same boxed-map storage, holding an Integer under "index".
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentMemberInfo(int index) {
      // As with the invite list, the key is always present, so getIndex cannot unbox null.
      this.arguments.put("index", index);
    }

    @NonNull
    public ActionFragmentMemberInfo setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("index")) {
        // The boxed Integer is unboxed and written with putInt under "index".
        int index = (int) arguments.get("index");
        __result.putInt("index", index);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_member_info;
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMemberInfo that = (ActionFragmentMemberInfo) object;
      // Equality needs the same key presence, the same index and the same action id.
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
      if (getIndex() != that.getIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: index 3 gives 31*1+3 = 34, then 31*34 + actionId = 1054 + actionId.
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMemberInfo(actionId=" + getActionId() + "){"
          + "index=" + getIndex()
          + "}";
    }
  }
}
