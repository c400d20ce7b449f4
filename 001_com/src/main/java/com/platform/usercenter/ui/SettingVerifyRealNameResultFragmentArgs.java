/*
 * Typed view over the navigation arguments of the verification result screen, holding the required
 * result type and the error JSON string. fromBundle checks both values and copies them from a
 * Bundle into a private map, and the getters cast them back out. equals, hashCode and toString all
 * work from the same two values.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.platform.usercenter.setting.realname.AuthResultType;

import java.io.Serializable;
import java.util.HashMap;

public class SettingVerifyRealNameResultFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SettingVerifyRealNameResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SettingVerifyRealNameResultFragmentArgs fromBundle(Bundle bundle) {
    SettingVerifyRealNameResultFragmentArgs __result = new SettingVerifyRealNameResultFragmentArgs();
    // Setting this class's loader lets the Bundle unmarshal the enum or other app classes stored
    // in it.
    bundle.setClassLoader(SettingVerifyRealNameResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      // AuthResultType is read as a Parcelable or Serializable value, so this check throws before
      // the cast if the type is neither.
      if (!Parcelable.class.isAssignableFrom(AuthResultType.class) && !Serializable.class.isAssignableFrom(AuthResultType.class)) {
        throw new UnsupportedOperationException(AuthResultType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      AuthResultType type;
      // bundle.get returns an Object, so the cast throws ClassCastException if the key holds a
      // value of another type.
      type = (AuthResultType) bundle.get("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      // Both arguments are required and have no default: a missing key throws here, just as a null
      // value throws above.
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("authError")) {
      String authError;
      authError = bundle.getString("authError");
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("authError", authError);
    } else {
      throw new IllegalArgumentException("Required argument \"authError\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public AuthResultType getType() {
    // Values were checked non-null in fromBundle, which is the only way to fill the map since the
    // constructor is private, so the getters never return null.
    return (AuthResultType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public String getAuthError() {
    return (String) arguments.get("authError");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SettingVerifyRealNameResultFragmentArgs that = (SettingVerifyRealNameResultFragmentArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    // Equality needs the same key set and equal values for each argument, checked for type first
    // and then for authError.
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("authError") != that.arguments.containsKey("authError")) {
      return false;
    }
    if (getAuthError() != null ? !getAuthError().equals(that.getAuthError()) : that.getAuthError() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier fold: with type hash t and authError hash a, the result is
    // 31*(31+t)+a, so equal arguments give equal hashes.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getAuthError() != null ? getAuthError().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SettingVerifyRealNameResultFragmentArgs{"
        + "type=" + getType()
        + ", authError=" + getAuthError()
        + "}";
  }
}
