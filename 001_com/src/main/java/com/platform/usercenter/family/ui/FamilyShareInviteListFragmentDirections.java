/*
 * Describes the one navigation action out of the invite list, which opens the join-success screen.
 * It carries two required strings, userName and accountName, kept in a map. The constructor and
 * both setters throw IllegalArgumentException on null, so the getters always return the values
 * that were passed in. getArguments copies both strings into a Bundle under the same keys, and
 * getActionId supplies R.id.action_fragment_join_success. equals and hashCode cover both strings
 * plus that action id.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.family.R;

import java.util.HashMap;

public class FamilyShareInviteListFragmentDirections {
  private FamilyShareInviteListFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentJoinSuccess actionFragmentJoinSuccess(@NonNull String userName,
      @NonNull String accountName) {
    return new ActionFragmentJoinSuccess(userName, accountName);
  }

  public static class ActionFragmentJoinSuccess implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentJoinSuccess(@NonNull String userName, @NonNull String accountName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountName", accountName);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentJoinSuccess setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentJoinSuccess setAccountName(@NonNull String accountName) {
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountName", accountName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each key is copied only when present. Since the constructor always sets both keys, the
      // Bundle always holds both strings.
      Bundle __result = new Bundle();
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      }
      if (arguments.containsKey("accountName")) {
        String accountName = (String) arguments.get("accountName");
        __result.putString("accountName", accountName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id is fixed, so two instances differ only in their strings.
      return R.id.action_fragment_join_success;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccountName() {
      return (String) arguments.get("accountName");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentJoinSuccess that = (ActionFragmentJoinSuccess) object;
      if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
        return false;
      }
      // Each string is compared by value with a null-safe equals. The key-presence checks before
      // it make missing and present keys unequal.
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
        return false;
      }
      if (arguments.containsKey("accountName") != that.arguments.containsKey("accountName")) {
        return false;
      }
      if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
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
      // The hash works as 31 × (31 × (31 + h(userName)) + h(accountName)) + actionId, where h is
      // String.hashCode.
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // This produces text of the form ActionFragmentJoinSuccess(actionId=<id>){userName=...,
      // accountName=...}.
      return "ActionFragmentJoinSuccess(actionId=" + getActionId() + "){"
          + "userName=" + getUserName()
          + ", accountName=" + getAccountName()
          + "}";
    }
  }
}
