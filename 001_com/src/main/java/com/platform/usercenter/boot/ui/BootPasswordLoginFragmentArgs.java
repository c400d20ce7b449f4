/*
 * Holds the two string navigation arguments, countryCode and userName, for the password login
 * screen in a map. It converts them to and from a Bundle and a SavedStateHandle, filling "" for an
 * absent key on every conversion. The Builder assembles new instances or edits copies of existing
 * ones.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootPasswordLoginFragmentArgs implements NavArgs {
  /**
   * Keyed by "countryCode" and "userName"; a key can be absent only for instances built by a
   * Builder that never set it.
   */
  private final HashMap arguments = new HashMap();

  private BootPasswordLoginFragmentArgs() {
  }

  private BootPasswordLoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BootPasswordLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootPasswordLoginFragmentArgs __result = new BootPasswordLoginFragmentArgs();
    // The class loader is set on the bundle before any value is read from it.
    bundle.setClassLoader(BootPasswordLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      // A key that is present but holds null is rejected, while an absent key just falls back to
      // "".
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      __result.arguments.put("countryCode", "");
    }
    if (bundle.containsKey("userName")) {
      String userName;
      userName = bundle.getString("userName");
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userName", userName);
    } else {
      __result.arguments.put("userName", "");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BootPasswordLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BootPasswordLoginFragmentArgs __result = new BootPasswordLoginFragmentArgs();
    // Follows the same rules as fromBundle: a present null throws and an absent key becomes "".
    if (savedStateHandle.contains("countryCode")) {
      String countryCode;
      countryCode = savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      __result.arguments.put("countryCode", "");
    }
    if (savedStateHandle.contains("userName")) {
      String userName;
      userName = savedStateHandle.get("userName");
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userName", userName);
    } else {
      __result.arguments.put("userName", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    // Returns null when the key was never set, which only happens through a Builder that skipped
    // it.
    return (String) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserName() {
    return (String) arguments.get("userName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writing "" for absent keys means a round trip through a Bundle always yields both keys, even
    // from an empty Builder.
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    } else {
      __result.putString("countryCode", "");
    }
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __result.putString("userName", userName);
    } else {
      __result.putString("userName", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.set("countryCode", countryCode);
    } else {
      __result.set("countryCode", "");
    }
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __result.set("userName", userName);
    } else {
      __result.set("userName", "");
    }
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
    BootPasswordLoginFragmentArgs that = (BootPasswordLoginFragmentArgs) object;
    // Key presence is compared as well as values. For example, an empty Builder's build() has no
    // keys, while fromBundle on an empty Bundle has both keys set to "", so the two are not equal.
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
      return false;
    }
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses only the values, so equal instances always produce equal hashes.
    int result = 1;
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BootPasswordLoginFragmentArgs{"
        + "countryCode=" + getCountryCode()
        + ", userName=" + getUserName()
        + "}";
  }

  /**
   * Produces instances from a copy of its own map, so later setter calls do not change arguments
   * already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull BootPasswordLoginFragmentArgs original) {
      // The original's entries are copied into a new map, leaving the original unchanged by this
      // builder.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public BootPasswordLoginFragmentArgs build() {
      BootPasswordLoginFragmentArgs result = new BootPasswordLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      // Null is rejected at runtime as well as by annotation, so a built instance never holds a
      // null value.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public Builder setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }
  }
}
