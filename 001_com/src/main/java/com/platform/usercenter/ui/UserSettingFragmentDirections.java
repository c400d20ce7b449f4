/*
 * Builds the navigation actions that leave the setting guide screen, with one static factory
 * method per action. Actions without arguments return an ActionOnlyNavDirections that carries only
 * the action id. The nickname-edit and unbind actions return nested NavDirections classes that
 * hold their string arguments in a map, reject null, and copy the arguments into a Bundle when
 * getArguments is called. The Navigation component uses getActionId to pick the destination and
 * hands that Bundle to it, so the Bundle keys must match the argument names the destination reads.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class UserSettingFragmentDirections {
  /**
   * Private constructor: the class only offers static factory methods and is never instantiated.
   */
  private UserSettingFragmentDirections() {
  }

  /**
   * Both arguments are required. Passing null throws IllegalArgumentException from the nested
   * class constructor.
   */
  @NonNull
  public static ActionFragmentSettingGuildToFragmentSettingModifyNickname actionFragmentSettingGuildToFragmentSettingModifyNickname(
      @NonNull String nickName, @NonNull String action) {
    return new ActionFragmentSettingGuildToFragmentSettingModifyNickname(nickName, action);
  }

  /**
   * Returns a new object on each call, and its argument Bundle is empty.
   */
  @NonNull
  public static NavDirections actionFragmentSettingGuildToSettingUserInfo() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_setting_user_info);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuildToNavSettingFamilyShare() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuildToFragmentLoginSecurity() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_fragment_login_security);
  }

  @NonNull
  public static ActionFragmentSettingGuildToDialogUnbind actionFragmentSettingGuildToDialogUnbind(
      @NonNull String type) {
    return new ActionFragmentSettingGuildToDialogUnbind(type);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuideToDialogModifyNickName() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guide_to_dialog_modify_nick_name);
  }

  /**
   * Keeps the two values under the keys nickName and action. The constructor puts both keys and
   * nothing removes them, so every instance holds both keys and the containsKey checks below
   * always pass.
   */
  public static class ActionFragmentSettingGuildToFragmentSettingModifyNickname implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingGuildToFragmentSettingModifyNickname(@NonNull String nickName,
        @NonNull String action) {
      if (nickName == null) {
        throw new IllegalArgumentException("Argument \"nickName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nickName", nickName);
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
    }

    /**
     * Replaces the stored value and returns this, so calls can be chained onto the factory
     * method's result.
     */
    @NonNull
    public ActionFragmentSettingGuildToFragmentSettingModifyNickname setNickName(
        @NonNull String nickName) {
      if (nickName == null) {
        throw new IllegalArgumentException("Argument \"nickName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nickName", nickName);
      return this;
    }

    @NonNull
    public ActionFragmentSettingGuildToFragmentSettingModifyNickname setAction(
        @NonNull String action) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_fragment_setting_modify_nickname;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on every call, so changing the returned Bundle does not change this
      // object's arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("nickName")) {
        String nickName = (String) arguments.get("nickName");
        __result.putString("nickName", nickName);
      }
      if (arguments.containsKey("action")) {
        String action = (String) arguments.get("action");
        __result.putString("action", action);
      }
      return __result;
    }

    @NonNull
    public String getNickName() {
      return (String) arguments.get("nickName");
    }

    @NonNull
    public String getAction() {
      return (String) arguments.get("action");
    }

    /**
     * Two actions are equal when they are the same class, hold the same keys with equal values and
     * share the action id. A null value on both sides counts as equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentSettingGuildToFragmentSettingModifyNickname that = (ActionFragmentSettingGuildToFragmentSettingModifyNickname) object;
      if (arguments.containsKey("nickName") != that.arguments.containsKey("nickName")) {
        return false;
      }
      if (getNickName() != null ? !getNickName().equals(that.getNickName()) : that.getNickName() != null) {
        return false;
      }
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds in each part with the multiplier 31, the same parts equals compares.
      // With nickName "a" (hash 97) and action "b" (hash 98), result becomes 31*1+97 = 128, then
      // 31*128+98 = 4066, then 31*4066 plus the action id.
      int result = 1;
      result = 31 * result + (getNickName() != null ? getNickName().hashCode() : 0);
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToFragmentSettingModifyNickname(actionId=" + getActionId() + "){"
          + "nickName=" + getNickName()
          + ", action=" + getAction()
          + "}";
    }
  }

  /**
   * Carries the single required type argument to the unbind dialog under the key type. It follows
   * the same null checks, Bundle copying, equality and hashing rules as the nickname action.
   */
  public static class ActionFragmentSettingGuildToDialogUnbind implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingGuildToDialogUnbind(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    /**
     * Like the constructor, rejects null, so getType never returns null after construction.
     */
    @NonNull
    public ActionFragmentSettingGuildToDialogUnbind setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_dialog_unbind;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentSettingGuildToDialogUnbind that = (ActionFragmentSettingGuildToDialogUnbind) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // For type "a" (hash 97), result becomes 31*1+97 = 128, then 31*128 plus the action id.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToDialogUnbind(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
