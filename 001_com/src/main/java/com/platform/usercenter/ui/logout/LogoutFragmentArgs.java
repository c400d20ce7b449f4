/*
 * Holds the two navigation arguments of a logout screen: the string acName and the boolean needPd.
 * The private constructor leaves fromBundle as the only way to build an instance. fromBundle
 * throws IllegalArgumentException when either key is missing or acName is null, so every instance
 * holds both keys. Equality, hashing and text form all go by these two values.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LogoutFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LogoutFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LogoutFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LogoutFragmentArgs __result = new LogoutFragmentArgs();
    // Sets the bundle's class loader to this class's loader before any value is read from it.
    bundle.setClassLoader(LogoutFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("acName")) {
      String acName;
      acName = bundle.getString("acName");
      if (acName == null) {
        throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("acName", acName);
    } else {
      throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("needPd")) {
      boolean needPd;
      needPd = bundle.getBoolean("needPd");
      // The boolean is stored boxed in the map, and getNeedPd unboxes it again.
      __result.arguments.put("needPd", needPd);
    } else {
      throw new IllegalArgumentException("Required argument \"needPd\" is missing and does not have an android:defaultValue");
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
    // The unboxing cast would throw on a missing key, but fromBundle always stores needPd.
    return (boolean) arguments.get("needPd");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LogoutFragmentArgs that = (LogoutFragmentArgs) object;
    if (arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
      return false;
    }
    // Null-safe comparison: two null names count as equal.
    if (getAcName() != null ? !getAcName().equals(that.getAcName()) : that.getAcName() != null) {
      return false;
    }
    if (arguments.containsKey("needPd") != that.arguments.containsKey("needPd")) {
      return false;
    }
    if (getNeedPd() != that.getNeedPd()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAcName() != null ? getAcName().hashCode() : 0);
    // For acName hash h and needPd true, the result is 31 * (31 + h) + 1.
    result = 31 * result + (getNeedPd() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LogoutFragmentArgs{"
        + "acName=" + getAcName()
        + ", needPd=" + getNeedPd()
        + "}";
  }
}
