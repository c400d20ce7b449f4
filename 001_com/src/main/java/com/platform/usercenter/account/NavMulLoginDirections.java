/*
 * Creates the navigation actions for the multi-login graph and defines ArgsAction, the shared base
 * that the direction classes in this package extend. Each subclass constructor fixes an action id
 * and fills the arguments map with Boolean or String values. Navigation later calls getActionId
 * and getArguments, and getArguments turns the map into a Bundle. Some actions also expose
 * getters, or setters that can be chained and that overwrite one key before the action is used.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Global actions of the multi-login navigation graph. Each action's arguments use the keys that
 * the target fragment's Args class reads.
 */
public class NavMulLoginDirections {
  private NavMulLoginDirections() {
  }

  /**
   * This action has no arguments, so ActionOnlyNavDirections is used and the Bundle is empty.
   */
  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return new ActionOnlyNavDirections(R.id.action_global_set_pass);
  }

  @NonNull
  public static ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(boolean showSkip, @NonNull String from) {
    return new ActionGlobalOnekeyHalfLoginSetPwd(showSkip, from);
  }

  @NonNull
  public static ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(@NonNull String userName, @NonNull String avatarUrl) {
    return new ActionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
  }

  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  /** Base of the actions below: keeps the arguments and writes them to a Bundle. */
  abstract static class ArgsAction implements NavDirections {
    /**
     * This map is package-visible so that subclasses in other direction classes can fill it in
     * their constructors. It is meant to hold only Boolean and String values.
     */
    final HashMap<String, Object> arguments = new HashMap<>();
    /**
     * This is fixed per subclass by its constructor, so every instance of one class has the same
     * id.
     */
    private final int actionId;

    ArgsAction(int actionId) {
      this.actionId = actionId;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to the arguments map later (for
      // example through setUiType) show up in the next call.
      Bundle result = new Bundle();
      for (String key : arguments.keySet()) {
        Object value = arguments.get(key);
        // Boolean values go through putBoolean. Everything else is cast to String, so storing any
        // other type would throw a ClassCastException here. A null value passes the cast and is
        // stored as a null string.
        if (value instanceof Boolean) {
          result.putBoolean(key, (Boolean) value);
        } else {
          result.putString(key, (String) value);
        }
      }
      return result;
    }

    @Override
    public boolean equals(Object object) {
      // The action id is not compared, but only the same subclass passes the class check, and each
      // subclass sets a single id. Two actions built with equal arguments are therefore equal.
      return object != null && getClass() == object.getClass() && arguments.equals(((ArgsAction) object).arguments);
    }

    @Override
    public int hashCode() {
      // The action id is mixed into the hash. This agrees with equals, since equal objects share a
      // class and so share an id.
      return 31 * arguments.hashCode() + actionId;
    }
  }

  public static class ActionGlobalOnekeyHalfLoginSetPwd extends ArgsAction {
    ActionGlobalOnekeyHalfLoginSetPwd(boolean showSkip, @NonNull String from) {
      super(R.id.action_global_onekey_half_login_set_pwd);
      arguments.put("show_skip", showSkip);
      arguments.put("from", from);
    }

    public boolean getShowSkip() {
      // This unboxes the stored Boolean. The constructor always sets show_skip, so the value is
      // present.
      return (boolean) arguments.get("show_skip");
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }

  public static class ActionGlobalToHalfAccountSetPasswordFragment extends ArgsAction {
    /**
     * This constructor is protected, while the other constructors here are package-private, so it
     * can also be reached by subclasses outside the package.
     */
    protected ActionGlobalToHalfAccountSetPasswordFragment(@NonNull String userName, @NonNull String avatarUrl) {
      super(R.id.action_global_to_half_account_set_password_fragment);
      arguments.put("userName", userName);
      arguments.put("avatarUrl", avatarUrl);
    }

    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @NonNull
    public String getAvatarUrl() {
      return (String) arguments.get("avatarUrl");
    }
  }

  public static class ActionFragmentLoginSetPdBirthday extends ArgsAction {
    ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
      super(R.id.action_fragment_login_set_pd_birthday);
      arguments.put("from", from);
      arguments.put("process_token", processToken);
      arguments.put("ui_type", uiType);
      arguments.put("new_register", newRegister);
    }

    /**
     * This overwrites the ui_type set by the constructor and returns the same instance, so calls
     * can be chained before navigating. For example, actionFragmentLoginSetPdBirthday(f, t, "a",
     * false).setUiType("b") leaves ui_type "b".
     */
    @NonNull
    public ActionFragmentLoginSetPdBirthday setUiType(@NonNull String uiType) {
      arguments.put("ui_type", uiType);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean newRegister) {
      // Like setUiType, this changes the map in place, so an action already handed elsewhere sees
      // the new flag the next time getArguments is called.
      arguments.put("new_register", newRegister);
      return this;
    }
  }
}
