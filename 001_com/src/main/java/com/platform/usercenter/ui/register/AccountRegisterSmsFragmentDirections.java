/*
 * Builds the navigation action that leads from the SMS registration screen to the step for setting
 * a password and birthday, and carries three arguments with it. The static factory passes the
 * values to a private constructor, which checks them and stores them in a map. getArguments copies
 * that map into a Bundle under the same keys, and getActionId supplies the action resource. equals
 * and hashCode compare the arguments and the action id, so two instances with the same values
 * count as equal.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountRegisterSmsFragmentDirections {
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String from,
      @NonNull String process_token, boolean new_register) {
    return new ActionFragmentLoginSetPdBirthday(from, process_token, new_register);
  }

  @SuppressWarnings("unchecked")
  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Raw map keyed by argument name: the values are a String or a boxed Boolean, which is why the
     * getters need unchecked casts.
     */
    private final HashMap argumentMap = new HashMap();

    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String process_token,
        boolean new_register) {
      // Each null check runs before its put, so a null from or process_token throws
      // IllegalArgumentException and no instance is returned.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("from", from);
      if (process_token == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.argumentMap.put("process_token", process_token);
      // The boolean is stored as a Boolean, and isNewRegister unboxes it. That works because this
      // constructor stores the key on every call.
      this.argumentMap.put("new_register", new_register);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The containsKey guards let the Bundle skip keys the map lacks; this constructor puts all
      // three keys, so the Bundle holds all three.
      if (argumentMap.containsKey("from")) {
        String from = (String) argumentMap.get("from");
        __result.putString("from", from);
      }
      if (argumentMap.containsKey("process_token")) {
        String process_token = (String) argumentMap.get("process_token");
        __result.putString("process_token", process_token);
      }
      if (argumentMap.containsKey("new_register")) {
        boolean new_register = (boolean) argumentMap.get("new_register");
        __result.putBoolean("new_register", new_register);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This resource id names the action in the navigation graph; equals and hashCode use it too.
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @NonNull
    public String getFrom() {
      return (String) argumentMap.get("from");
    }

    @NonNull
    public String getProcessToken() {
      return (String) argumentMap.get("process_token");
    }

    public boolean isNewRegister() {
      return (boolean) argumentMap.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
      if (argumentMap.containsKey("from") != that.argumentMap.containsKey("from")) {
        return false;
      }
      // The comparison handles null, but the constructor rejects null here, so in practice it
      // reduces to plain equals.
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (argumentMap.containsKey("process_token") != that.argumentMap.containsKey("process_token")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (argumentMap.containsKey("new_register") != that.argumentMap.containsKey("new_register")) {
        return false;
      }
      if (isNewRegister() != that.isNewRegister()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Each field is folded in with multiplier 31, in the order equals checks them, so equal
      // objects get equal hashes; a true new_register adds 1 before the final multiply.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (isNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text for logs, for example ActionFragmentLoginSetPdBirthday(actionId=<id>){from=<from>,
      // processToken=<token>, newRegister=true}.
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", newRegister=" + isNewRegister()
          + "}";
    }
  }
}
