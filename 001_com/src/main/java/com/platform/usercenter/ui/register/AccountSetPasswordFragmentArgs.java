/*
 * Navigation arguments for the set-password screen, holding one optional "from" string in a raw
 * map. Equality, hashing and toString depend only on that key.
 */
package com.platform.usercenter.ui.register;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetPasswordFragmentArgs
        implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap<>();

  private AccountSetPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    AccountSetPasswordFragmentArgs that = (AccountSetPasswordFragmentArgs) object;
    // Presence is compared separately, so an absent key and a key mapped to null are not equal.
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // A null "from" gives 31 * 1 + 0 = 31. Otherwise the result is 31 plus the string's hash.
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "AccountSetPasswordFragmentArgs{"
             + "from=" + getFrom()
          + "}";
  }
}
