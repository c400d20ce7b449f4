/*
 * Holds the two required string arguments of the sign-in prompt, maskTelephone and
 * countryCallingCode, in a raw HashMap keyed by argument name. fromBundle and fromSavedStateHandle
 * read and validate them, throwing IllegalArgumentException when either is missing or null, and
 * toBundle and toSavedStateHandle write back whichever keys are present. The nested Builder fills
 * its own map, and build() copies it into a new instance. equals, hashCode and toString all work
 * from the same two values.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShowGotoLoginFragmentArgs implements NavArgs {
  /**
   * Raw map: values go in as String and are cast back to String on every read; the keys are the
   * same names used in Bundle and SavedStateHandle.
   */
  private final HashMap arguments = new HashMap();

  private ShowGotoLoginFragmentArgs() {
  }

  /**
   * putAll copies the entries, so the new instance never shares its map with the Builder that
   * supplied it.
   */
  private ShowGotoLoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowGotoLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowGotoLoginFragmentArgs __result = new ShowGotoLoginFragmentArgs();
    // The class loader is set before any value is read, so unparcelling the bundle resolves
    // classes through this class's loader.
    bundle.setClassLoader(ShowGotoLoginFragmentArgs.class.getClassLoader());
    // maskTelephone is validated first, so when both arguments are missing the exception names
    // maskTelephone.
    if (bundle.containsKey("maskTelephone")) {
      String maskTelephone;
      maskTelephone = bundle.getString("maskTelephone");
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("maskTelephone", maskTelephone);
    } else {
      throw new IllegalArgumentException("Required argument \"maskTelephone\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCallingCode")) {
      String countryCallingCode;
      countryCallingCode = bundle.getString("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowGotoLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowGotoLoginFragmentArgs __result = new ShowGotoLoginFragmentArgs();
    // Same checks and key order as fromBundle, but reading from a SavedStateHandle, so no class
    // loader step is needed.
    if (savedStateHandle.contains("maskTelephone")) {
      String maskTelephone;
      maskTelephone = savedStateHandle.get("maskTelephone");
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("maskTelephone", maskTelephone);
    } else {
      throw new IllegalArgumentException("Required argument \"maskTelephone\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCallingCode")) {
      String countryCallingCode;
      countryCallingCode = savedStateHandle.get("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMaskTelephone() {
    // Returns null only when the map lacks the key, which the factory methods and the two-argument
    // Builder rule out; an args object built through the copy Builder holds whatever the source
    // held.
    return (String) arguments.get("maskTelephone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCallingCode() {
    return (String) arguments.get("countryCallingCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guard leaves an absent key out of the bundle instead of writing a null, so
    // toBundle followed by fromBundle yields args equal to the originals.
    if (arguments.containsKey("maskTelephone")) {
      String maskTelephone = (String) arguments.get("maskTelephone");
      __result.putString("maskTelephone", maskTelephone);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.putString("countryCallingCode", countryCallingCode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("maskTelephone")) {
      String maskTelephone = (String) arguments.get("maskTelephone");
      __result.set("maskTelephone", maskTelephone);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.set("countryCallingCode", countryCallingCode);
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
    ShowGotoLoginFragmentArgs that = (ShowGotoLoginFragmentArgs) object;
    // Key presence is compared before the values; the value check then uses equals, with two nulls
    // counting as equal.
    if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
      return false;
    }
    if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone()) : that.getMaskTelephone() != null) {
      return false;
    }
    if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
      return false;
    }
    if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same two values that equals compares, so equal args always hash alike; with
    // both values null the result is 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowGotoLoginFragmentArgs{"
        + "maskTelephone=" + getMaskTelephone()
        + ", countryCallingCode=" + getCountryCallingCode()
        + "}";
  }

  /**
   * Mutable companion used to assemble or adjust args before building; its map is separate from
   * any args instance it reads from or produces.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ShowGotoLoginFragmentArgs original) {
      // Copies the source's entries, so setter calls on this Builder never change the original
      // args.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
      // If the first check passes and the second throws, construction aborts, so the partially
      // filled map is never reachable.
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("maskTelephone", maskTelephone);
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
    }

    @NonNull
    public ShowGotoLoginFragmentArgs build() {
      // The private constructor copies the map, so the Builder can keep being changed and reused
      // without altering args already built.
      ShowGotoLoginFragmentArgs result = new ShowGotoLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMaskTelephone(@NonNull String maskTelephone) {
      // Setters reject null with the same message as the constructor and return this so calls can
      // be chained.
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("maskTelephone", maskTelephone);
      return this;
    }

    @NonNull
    public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMaskTelephone() {
      return (String) arguments.get("maskTelephone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }
  }
}
