package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the dialog's three required string arguments (maskTelephone, countryCallingCode and
 * processToken) in one map, and converts them to and from a Bundle or a SavedStateHandle.
 * fromBundle and fromSavedStateHandle check the keys in that fixed order. They throw
 * IllegalArgumentException on the first key that is missing or null. The public Builder
 * constructor requires all three values and its setters reject null, so every instance holds all
 * three keys with non-null values. toBundle and toSavedStateHandle write back each key present, so
 * fromBundle(x.toBundle()) equals x.
 */
public class ShowGotoRegisterFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to String value; the typed getters cast on the way out. By the
   * invariant above it always has exactly the three keys.
   */
  private final HashMap arguments = new HashMap();

  private ShowGotoRegisterFragmentArgs() {
  }

  /**
   * Used only by Builder.build. putAll copies the entries into this instance's own map, so later
   * setter calls on the builder do not alter an args object already built.
   */
  private ShowGotoRegisterFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShowGotoRegisterFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowGotoRegisterFragmentArgs __result = new ShowGotoRegisterFragmentArgs();
    // Makes the bundle unparcel its contents with this class's loader before any value is read.
    bundle.setClassLoader(ShowGotoRegisterFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order. A bundle missing both maskTelephone and processToken
    // therefore reports only maskTelephone.
    if (bundle.containsKey("maskTelephone")) {
      String maskTelephone;
      // Bundle.getString returns null both for a stored null and for a value of another type, so a
      // key holding, for example, an Integer is rejected with the null-value message.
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
    if (bundle.containsKey("processToken")) {
      String processToken;
      processToken = bundle.getString("processToken");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("processToken", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static ShowGotoRegisterFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowGotoRegisterFragmentArgs __result = new ShowGotoRegisterFragmentArgs();
    // Same order and rules as fromBundle, but read from a SavedStateHandle, and no class loader
    // step is needed.
    if (savedStateHandle.contains("maskTelephone")) {
      String maskTelephone;
      // The generic get is cast to String on assignment, so a stored value of another type throws
      // ClassCastException here instead of the null-value error.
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
    if (savedStateHandle.contains("processToken")) {
      String processToken;
      processToken = savedStateHandle.get("processToken");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("processToken", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMaskTelephone() {
    // Never null for any instance, because every way of creating one stores a non-null value for
    // this key.
    return (String) arguments.get("maskTelephone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCallingCode() {
    return (String) arguments.get("countryCallingCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProcessToken() {
    return (String) arguments.get("processToken");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guards always pass given the class invariant, so the returned bundle always
    // carries all three strings.
    if (arguments.containsKey("maskTelephone")) {
      String maskTelephone = (String) arguments.get("maskTelephone");
      __result.putString("maskTelephone", maskTelephone);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.putString("countryCallingCode", countryCallingCode);
    }
    if (arguments.containsKey("processToken")) {
      String processToken = (String) arguments.get("processToken");
      __result.putString("processToken", processToken);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but writes into a fresh SavedStateHandle that fromSavedStateHandle can
    // read back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("maskTelephone")) {
      String maskTelephone = (String) arguments.get("maskTelephone");
      __result.set("maskTelephone", maskTelephone);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.set("countryCallingCode", countryCallingCode);
    }
    if (arguments.containsKey("processToken")) {
      String processToken = (String) arguments.get("processToken");
      __result.set("processToken", processToken);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Comparing getClass() means an instance of a subclass never equals an instance of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShowGotoRegisterFragmentArgs that = (ShowGotoRegisterFragmentArgs) object;
    // Key presence is compared before the values for each argument, so an absent key and a key
    // holding null are not treated as equal.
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
    if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
      return false;
    }
    if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier fold over the three values in getter order. With hash codes 1, 2 and
    // 3, the result goes 31*1+1=32, then 31*32+2=994, then 31*994+3=30817, so equal args give
    // equal hashes.
    result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints all three values in field order, including processToken.
    return "ShowGotoRegisterFragmentArgs{"
        + "maskTelephone=" + getMaskTelephone()
        + ", countryCallingCode=" + getCountryCallingCode()
        + ", processToken=" + getProcessToken()
        + "}";
  }

  /**
   * Builds an args object either from all three values or as a copy of an existing one, with
   * setters to replace single values before build().
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ShowGotoRegisterFragmentArgs original) {
      // Copies the original's map, so setters on this builder never change the original args
      // object.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String maskTelephone, @NonNull String countryCallingCode,
        @NonNull String processToken) {
      // Each value is checked just before it is stored. A null in a later parameter still throws,
      // and no builder is returned.
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("maskTelephone", maskTelephone);
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
    }

    @NonNull
    public ShowGotoRegisterFragmentArgs build() {
      // Each call copies the current map into a new args object, so build() can be called again
      // after more setter calls without affecting earlier results.
      ShowGotoRegisterFragmentArgs result = new ShowGotoRegisterFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMaskTelephone(@NonNull String maskTelephone) {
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

    @NonNull
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getMaskTelephone() {
      // Reads back the builder's current value, which the constructors guarantee is present.
      return (String) arguments.get("maskTelephone");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }
  }
}
