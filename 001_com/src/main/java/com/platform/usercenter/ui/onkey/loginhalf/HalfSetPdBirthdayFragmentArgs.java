/*
 * Holds the four navigation arguments of HalfSetPdBirthdayFragment (from, process_token, ui_type
 * and new_register) in one map, keyed by the same strings used in a Bundle or SavedStateHandle.
 * Instances come only from fromBundle, fromSavedStateHandle or Builder.build, because both
 * constructors are private, and each of these either fills all four keys or throws. The getters
 * and the two to* methods can therefore rely on every key being present. toBundle and
 * toSavedStateHandle write the map back out under the same keys, so fromBundle(toBundle()) yields
 * an equal object.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfSetPdBirthdayFragmentArgs implements NavArgs {
  /**
   * Maps each argument key to its value: a String for the three text keys and a boxed Boolean for
   * new_register, which is why every getter casts on the way out.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty and is used only by the two from* readers, which fill every key before returning
   * or throw.
   */
  private HalfSetPdBirthdayFragmentArgs() {
  }

  /**
   * Copies the entries, so a Builder that keeps changing after build() does not alter the instance
   * it produced.
   */
  private HalfSetPdBirthdayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads and checks the keys in a fixed order (from, process_token, ui_type, new_register) and
   * throws IllegalArgumentException at the first one that is absent or, for the strings, null.
   * Bundle.getString also returns null when the key holds a non-String value, so a mistyped string
   * fails with the null message, not the missing one.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfSetPdBirthdayFragmentArgs __result = new HalfSetPdBirthdayFragmentArgs();
    // Sets the loader the bundle uses if it still has to unparcel its contents before the lookups
    // below.
    bundle.setClassLoader(HalfSetPdBirthdayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("process_token")) {
      String processToken;
      processToken = bundle.getString("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("ui_type")) {
      String uiType;
      uiType = bundle.getString("ui_type");
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ui_type", uiType);
    } else {
      throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // A primitive needs no null check; Bundle.getBoolean returns false when the stored value is
      // not a boolean, so a mistyped value reads as false instead of failing.
      newRegister = bundle.getBoolean("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same checks in the same order as fromBundle, but reads from a SavedStateHandle,
   * whose get returns the stored object without type conversion.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfSetPdBirthdayFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HalfSetPdBirthdayFragmentArgs __result = new HalfSetPdBirthdayFragmentArgs();
    if (savedStateHandle.contains("from")) {
      String from;
      from = savedStateHandle.get("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("process_token")) {
      String processToken;
      processToken = savedStateHandle.get("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("ui_type")) {
      String uiType;
      uiType = savedStateHandle.get("ui_type");
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ui_type", uiType);
    } else {
      throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("new_register")) {
      boolean newRegister;
      // Unboxes the stored Boolean into the primitive, so a null stored under this key throws
      // NullPointerException here rather than IllegalArgumentException.
      newRegister = savedStateHandle.get("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Casts the stored Object back to String; values are fixed once built, since this class has no
   * setters.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProcessToken() {
    return (String) arguments.get("process_token");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUiType() {
    return (String) arguments.get("ui_type");
  }

  /**
   * Unboxes the stored Boolean; every construction path puts new_register, so the lookup finds a
   * value.
   */
  @SuppressWarnings("unchecked")
  public boolean getNewRegister() {
    return (boolean) arguments.get("new_register");
  }

  /**
   * Copies each key into a fresh Bundle with the putter for its type. The containsKey guards skip
   * nothing for an instance built here, because all four keys are always set. The keys match what
   * fromBundle reads, so the two round-trip.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    }
    if (arguments.containsKey("process_token")) {
      String processToken = (String) arguments.get("process_token");
      __result.putString("process_token", processToken);
    }
    if (arguments.containsKey("ui_type")) {
      String uiType = (String) arguments.get("ui_type");
      __result.putString("ui_type", uiType);
    }
    if (arguments.containsKey("new_register")) {
      boolean newRegister = (boolean) arguments.get("new_register");
      __result.putBoolean("new_register", newRegister);
    }
    return __result;
  }

  /**
   * Works like toBundle but writes into a new SavedStateHandle, matching what fromSavedStateHandle
   * reads back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.set("from", from);
    }
    if (arguments.containsKey("process_token")) {
      String processToken = (String) arguments.get("process_token");
      __result.set("process_token", processToken);
    }
    if (arguments.containsKey("ui_type")) {
      String uiType = (String) arguments.get("ui_type");
      __result.set("ui_type", uiType);
    }
    if (arguments.containsKey("new_register")) {
      boolean newRegister = (boolean) arguments.get("new_register");
      __result.set("new_register", newRegister);
    }
    return __result;
  }

  /**
   * Requires the exact same class, then for each key the same presence and an equal value. The
   * null branches of the string checks never fire for objects made here, since null is rejected on
   * the way in.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HalfSetPdBirthdayFragmentArgs that = (HalfSetPdBirthdayFragmentArgs) object;
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (arguments.containsKey("process_token") != that.arguments.containsKey("process_token")) {
      return false;
    }
    if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
      return false;
    }
    if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
      return false;
    }
    if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
      return false;
    }
    if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
      return false;
    }
    if (getNewRegister() != that.getNewRegister()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the four values with the 31 multiplier, in the same order as equals, so equal objects
   * hash equally. With string hashes a, b and c and newRegister true, the result is
   * (((1*31+a)*31+b)*31+c)*31+1, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  /**
   * Labels the values with the camel-case Java names, not with the argument keys.
   */
  @Override
  public String toString() {
    return "HalfSetPdBirthdayFragmentArgs{"
        + "from=" + getFrom()
        + ", processToken=" + getProcessToken()
        + ", uiType=" + getUiType()
        + ", newRegister=" + getNewRegister()
        + "}";
  }

  /**
   * Keeps its own mutable map; build() copies it, so one Builder can produce several independent
   * instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from all four values of an existing instance, copying the entries so later setter
     * calls leave the original unchanged.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull HalfSetPdBirthdayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks each string in parameter order and stops at the first null; newRegister is a
     * primitive and is stored without a check.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String from, @NonNull String processToken, @NonNull String uiType,
        boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      this.arguments.put("new_register", newRegister);
    }

    /**
     * Returns a new instance on each call, holding a snapshot of the current values.
     */
    @NonNull
    public HalfSetPdBirthdayFragmentArgs build() {
      HalfSetPdBirthdayFragmentArgs result = new HalfSetPdBirthdayFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces one value, rejects a null string with the same message the readers use,
     * and returns this for chaining.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setNewRegister(boolean newRegister) {
      this.arguments.put("new_register", newRegister);
      return this;
    }

    /**
     * Reads back what the Builder holds now, including any changes made by the setters.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getNewRegister() {
      return (boolean) arguments.get("new_register");
    }
  }
}
