/*
 * Holds the three navigation arguments of the main login verification screen (a country code, a
 * user name and a keyboard flag) in one HashMap keyed by their argument names. fromBundle and
 * fromSavedStateHandle read them in, filling an absent key with an empty string or false. Builder
 * sets them one by one, and build copies its map into a new instance. toBundle and
 * toSavedStateHandle write all three keys back out, so a round trip restores the same values.
 * equals and hashCode work on the stored values, so two instances read from equal inputs are
 * equal.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootVerifyMainLoginFragmentArgs implements NavArgs {
  /**
   * Keys are the same strings used in the Bundle and SavedStateHandle; values are String for the
   * two text arguments and a boxed Boolean for the flag.
   */
  private final HashMap arguments = new HashMap();

  private BootVerifyMainLoginFragmentArgs() {
  }

  private BootVerifyMainLoginFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach an instance already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BootVerifyMainLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootVerifyMainLoginFragmentArgs __result = new BootVerifyMainLoginFragmentArgs();
    // Sets the class loader before any read, so values are unparcelled with this class's loader.
    bundle.setClassLoader(BootVerifyMainLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      // A key that is present but mapped to null is rejected, unlike a missing key, which falls
      // back to an empty string; a bundle without countryCode yields "", while one holding
      // countryCode=null throws.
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
    if (bundle.containsKey("is_show_keyboard")) {
      boolean isShowKeyboard;
      // getBoolean returns false when the stored value is not a boolean, so reading the flag does
      // not throw here.
      isShowKeyboard = bundle.getBoolean("is_show_keyboard");
      __result.arguments.put("is_show_keyboard", isShowKeyboard);
    } else {
      __result.arguments.put("is_show_keyboard", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BootVerifyMainLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BootVerifyMainLoginFragmentArgs __result = new BootVerifyMainLoginFragmentArgs();
    // Mirrors fromBundle key by key, with the same empty-string and false defaults and the same
    // null rejection, but reads from a ViewModel's saved state.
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
    if (savedStateHandle.contains("is_show_keyboard")) {
      boolean isShowKeyboard;
      isShowKeyboard = savedStateHandle.get("is_show_keyboard");
      __result.arguments.put("is_show_keyboard", isShowKeyboard);
    } else {
      __result.arguments.put("is_show_keyboard", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    // Returns null only for an instance built from a Builder that never set this key, since both
    // from methods always store a value for it.
    return (String) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsShowKeyboard() {
    return (boolean) arguments.get("is_show_keyboard");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserName() {
    return (String) arguments.get("userName");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    BootVerifyMainLoginFragmentArgs that = (BootVerifyMainLoginFragmentArgs) object;
    // Key presence is checked first, then values with a null-aware comparison, because an instance
    // from an empty Builder returns null where one read from a Bundle returns an empty string.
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
    if (arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
      return false;
    }
    if (getIsShowKeyboard() != that.getIsShowKeyboard()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the three values with the usual 31 multiplier; for two empty strings and false it
    // gives 31*1+0=31, then 31*31+0=961, then 961*31+0=29791, and equal instances give equal
    // results.
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (getIsShowKeyboard() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BootVerifyMainLoginFragmentArgs{"
        + "countryCode=" + getCountryCode()
        + ", userName=" + getUserName()
        + ", isShowKeyboard=" + getIsShowKeyboard()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // Each key is written even when absent from the map, using the same defaults fromBundle
    // applies, so the Bundle carries all three arguments.
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __outBundle.putString("countryCode", countryCode);
    } else {
      __outBundle.putString("countryCode", "");
    }
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __outBundle.putString("userName", userName);
    } else {
      __outBundle.putString("userName", "");
    }
    if (arguments.containsKey("is_show_keyboard")) {
      boolean isShowKeyboard = (boolean) arguments.get("is_show_keyboard");
      __outBundle.putBoolean("is_show_keyboard", isShowKeyboard);
    } else {
      __outBundle.putBoolean("is_show_keyboard", false);
    }
    return __outBundle;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    // Writes the same three keys and defaults as toBundle, so fromSavedStateHandle reads back the
    // same values.
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __outSavedStateHandle.set("countryCode", countryCode);
    } else {
      __outSavedStateHandle.set("countryCode", "");
    }
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __outSavedStateHandle.set("userName", userName);
    } else {
      __outSavedStateHandle.set("userName", "");
    }
    if (arguments.containsKey("is_show_keyboard")) {
      boolean isShowKeyboard = (boolean) arguments.get("is_show_keyboard");
      __outSavedStateHandle.set("is_show_keyboard", isShowKeyboard);
    } else {
      __outSavedStateHandle.set("is_show_keyboard", false);
    }
    return __outSavedStateHandle;
  }

  /**
   * Collects arguments before an instance exists; setters return this so calls can be chained, and
   * each build call makes a separate copy.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull BootVerifyMainLoginFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so edits on the Builder leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts empty, so a string argument not yet set reads as null from the Builder and from the
     * built instance.
     */
    public Builder() {
    }

    @NonNull
    public BootVerifyMainLoginFragmentArgs build() {
      BootVerifyMainLoginFragmentArgs result = new BootVerifyMainLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      // Rejects null at run time, since the annotation alone does not stop a Java caller from
      // passing it.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public Builder setIsShowKeyboard(boolean isShowKeyboard) {
      this.arguments.put("is_show_keyboard", isShowKeyboard);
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
    public boolean getIsShowKeyboard() {
      return (boolean) arguments.get("is_show_keyboard");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }
  }
}
