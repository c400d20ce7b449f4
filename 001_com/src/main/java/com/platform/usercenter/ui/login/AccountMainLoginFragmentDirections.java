/*
 * Builds the navigation action from the login page to the verify-code login page, carrying a
 * required "from" string that the target reads from its arguments Bundle. The argument is kept in
 * a map, copied into a new Bundle on each getArguments call, and used together with the action id
 * for equality and hashing.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountMainLoginFragmentDirections {
  @NonNull
  public static ActionFragmentLoginToFragmentVerifyCodeLogin toVerifyCodeLogin(@NonNull String from) {
    return new ActionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  @SuppressWarnings("unused")
  public static class ActionFragmentLoginToFragmentVerifyCodeLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null "from" is refused at once with an IllegalArgumentException, so getFrom never returns
     * null for an instance that was built.
     */
    private ActionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_to_fragment_verify_code_login;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    /**
     * Two actions are equal when they both hold or both lack "from", the "from" values match and
     * the action ids match, which keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentLoginToFragmentVerifyCodeLogin that = (ActionFragmentLoginToFragmentVerifyCodeLogin) object;
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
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
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentLoginToFragmentVerifyCodeLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + "}";
    }
  }
}
