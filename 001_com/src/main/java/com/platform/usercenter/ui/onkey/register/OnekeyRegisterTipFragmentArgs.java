/*
 * Carries the single required navigation argument, countryCode, of the register tip dialog. It
 * keeps the value in a raw HashMap and converts it to and from a Bundle or a SavedStateHandle
 * under the key "countryCode". Both readers, and the Builder's String constructor and setter,
 * reject a null with IllegalArgumentException; the readers also reject a missing key. So instances
 * made through these paths hold a non-null String. equals, hashCode and toString depend only on
 * that value.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OnekeyRegisterTipFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. The getters cast entries back to String, so only Strings may
   * be stored under "countryCode".
   */
  private final HashMap arguments = new HashMap();

  private OnekeyRegisterTipFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OnekeyRegisterTipFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnekeyRegisterTipFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnekeyRegisterTipFragmentArgs __result = new OnekeyRegisterTipFragmentArgs();
    // The class loader is set on the bundle before any read, so that unparceling its contents
    // resolves classes through this class's loader.
    bundle.setClassLoader(OnekeyRegisterTipFragmentArgs.class.getClassLoader());
    // For example, a bundle holding "countryCode" = "44" gives getCountryCode() == "44". A bundle
    // without the key throws instead of falling back to a default.
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnekeyRegisterTipFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    OnekeyRegisterTipFragmentArgs __result = new OnekeyRegisterTipFragmentArgs();
    // Same checks and messages as fromBundle, but the value is read from the saved state handle.
    if (savedStateHandle.contains("countryCode")) {
      String countryCode;
      countryCode = savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    // Returns null only if the map lacks the key, which both readers and the Builder's String
    // constructor prevent.
    return (String) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is copied only when present, so fromBundle followed by toBundle gives back a bundle
    // with the same single "countryCode" entry.
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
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
    }
    return __result;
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
    OnekeyRegisterTipFragmentArgs that = (OnekeyRegisterTipFragmentArgs) object;
    // Key presence is compared before the value, so an instance without the key is not equal to
    // one that holds it.
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Starts at 1 and adds the value's hash, so with no value the result is 31*1 + 0 = 31.
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OnekeyRegisterTipFragmentArgs{"
        + "countryCode=" + getCountryCode()
        + "}";
  }

  /**
   * Mutable counterpart of the args. build hands its map to the private constructor, which copies
   * it with putAll, so later setCountryCode calls on the builder do not change args already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OnekeyRegisterTipFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
    }

    @NonNull
    public OnekeyRegisterTipFragmentArgs build() {
      OnekeyRegisterTipFragmentArgs result = new OnekeyRegisterTipFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }
  }
}
