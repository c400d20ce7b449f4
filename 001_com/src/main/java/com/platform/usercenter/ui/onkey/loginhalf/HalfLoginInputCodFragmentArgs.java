/*
 * Holds the four navigation arguments for the code-input screen (next_step, third_token, account
 * and an int length) in one map and moves them between that map, a Bundle and a SavedStateHandle.
 * An instance is made only by fromBundle, fromSavedStateHandle or the nested Builder. The first
 * two throw IllegalArgumentException when a key is absent or a string is null, and Builder's
 * four-argument constructor sets every key, so each instance carries all four entries. The getters
 * read that map, toBundle and toSavedStateHandle write it back under the same keys, and equals and
 * hashCode compare its values.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginInputCodFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the argument names. Values are String for the three text arguments and a
   * boxed Integer for length, which the getters cast back.
   */
  private final HashMap arguments = new HashMap();

  private HalfLoginInputCodFragmentArgs() {
  }

  /**
   * Copies the entries of the given map, so a Builder changed after build() does not alter the
   * instance it returned.
   */
  private HalfLoginInputCodFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the four arguments in a fixed order and throws on the first one that is missing or, for
   * the strings, null, so no partly filled instance is ever returned.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfLoginInputCodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfLoginInputCodFragmentArgs __result = new HalfLoginInputCodFragmentArgs();
    // Sets the loader the bundle uses when it unparcels its values, and does so before any key is
    // read.
    bundle.setClassLoader(HalfLoginInputCodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("next_step")) {
      String nextStep;
      nextStep = bundle.getString("next_step");
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("next_step", nextStep);
    } else {
      throw new IllegalArgumentException("Required argument \"next_step\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("third_token")) {
      String thirdToken;
      thirdToken = bundle.getString("third_token");
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("third_token", thirdToken);
    } else {
      throw new IllegalArgumentException("Required argument \"third_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account")) {
      String account;
      account = bundle.getString("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    // length is checked with containsKey first because getInt returns 0 for an absent key, which
    // would otherwise hide a missing argument.
    if (bundle.containsKey("length")) {
      int length;
      length = bundle.getInt("length");
      __result.arguments.put("length", length);
    } else {
      throw new IllegalArgumentException("Required argument \"length\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same checks in the same order as fromBundle, but over a SavedStateHandle. Its
   * generic get hands back the stored object, which is then implicitly cast to the local
   * variable's type, so a value of another type surfaces as ClassCastException.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfLoginInputCodFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HalfLoginInputCodFragmentArgs __result = new HalfLoginInputCodFragmentArgs();
    if (savedStateHandle.contains("next_step")) {
      String nextStep;
      nextStep = savedStateHandle.get("next_step");
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("next_step", nextStep);
    } else {
      throw new IllegalArgumentException("Required argument \"next_step\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("third_token")) {
      String thirdToken;
      thirdToken = savedStateHandle.get("third_token");
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("third_token", thirdToken);
    } else {
      throw new IllegalArgumentException("Required argument \"third_token\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("account")) {
      String account;
      account = savedStateHandle.get("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("length")) {
      int length;
      length = savedStateHandle.get("length");
      __result.arguments.put("length", length);
    } else {
      throw new IllegalArgumentException("Required argument \"length\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Every instance holds all four keys and the string setters and factories reject null, so these
   * getters do not return null for instances made through the factories or Builder.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getNextStep() {
    return (String) arguments.get("next_step");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getThirdToken() {
    return (String) arguments.get("third_token");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccount() {
    return (String) arguments.get("account");
  }

  /**
   * Casting the Object to int unboxes the stored Integer. The key is always present because the
   * factories and Builder require it.
   */
  @SuppressWarnings("unchecked")
  public int getLength() {
    return (int) arguments.get("length");
  }

  /**
   * Writes each entry back under the key it was read from, so fromBundle(args.toBundle()) yields
   * an instance equal to args. The containsKey guards always pass because every key is set.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("next_step")) {
      String nextStep = (String) arguments.get("next_step");
      __result.putString("next_step", nextStep);
    }
    if (arguments.containsKey("third_token")) {
      String thirdToken = (String) arguments.get("third_token");
      __result.putString("third_token", thirdToken);
    }
    if (arguments.containsKey("account")) {
      String account = (String) arguments.get("account");
      __result.putString("account", account);
    }
    if (arguments.containsKey("length")) {
      int length = (int) arguments.get("length");
      __result.putInt("length", length);
    }
    return __result;
  }

  /**
   * Mirrors toBundle for a new SavedStateHandle, so fromSavedStateHandle can read the result back
   * unchanged.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("next_step")) {
      String nextStep = (String) arguments.get("next_step");
      __result.set("next_step", nextStep);
    }
    if (arguments.containsKey("third_token")) {
      String thirdToken = (String) arguments.get("third_token");
      __result.set("third_token", thirdToken);
    }
    if (arguments.containsKey("account")) {
      String account = (String) arguments.get("account");
      __result.set("account", account);
    }
    if (arguments.containsKey("length")) {
      int length = (int) arguments.get("length");
      __result.set("length", length);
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
    HalfLoginInputCodFragmentArgs that = (HalfLoginInputCodFragmentArgs)object;
    // For each argument, two instances differ if one has the key and the other does not, and then
    // if the values differ. Strings are compared null-tolerantly with equals, and length with ==.
    if (arguments.containsKey("next_step") != that.arguments.containsKey("next_step")) {
      return false;
    }
    if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
      return false;
    }
    if (arguments.containsKey("third_token") != that.arguments.containsKey("third_token")) {
      return false;
    }
    if (getThirdToken() != null ? !getThirdToken().equals(that.getThirdToken()) : that.getThirdToken() != null) {
      return false;
    }
    if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
      return false;
    }
    if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
      return false;
    }
    if (arguments.containsKey("length") != that.arguments.containsKey("length")) {
      return false;
    }
    if (getLength() != that.getLength()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the four values in the same order as equals with multiplier 31, giving 31^4 +
   * 31^3*h(nextStep) + 31^2*h(thirdToken) + 31*h(account) + length, with int overflow wrapping.
   * For example, changing length from 6 to 7 raises the hash by exactly 1.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
    result = 31 * result + (getThirdToken() != null ? getThirdToken().hashCode() : 0);
    result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
    result = 31 * result + getLength();
    return result;
  }

  /**
   * Prints all four values, including account and third_token, in argument order.
   */
  @Override
  public String toString() {
    return "HalfLoginInputCodFragmentArgs{"
        + "nextStep=" + getNextStep()
        + ", thirdToken=" + getThirdToken()
        + ", account=" + getAccount()
        + ", length=" + getLength()
        + "}";
  }

  /**
   * Mutable holder for making an instance: start from all four values or from an existing
   * instance, change entries with the chained setters, then call build().
   */
  public static final class Builder {
    /**
     * Owned by this builder alone. build() copies it, so one builder can produce several
     * independent instances.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setter calls here leave the original unchanged.
     */
    public Builder(@NonNull HalfLoginInputCodFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects null strings before storing anything, so a builder never holds a partial set. length
     * has no range check, and any int, negatives included, is stored.
     */
    public Builder(@NonNull String nextStep, @NonNull String thirdToken,
        @NonNull String account, int length) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      this.arguments.put("third_token", thirdToken);
      this.arguments.put("account", account);
      this.arguments.put("length", length);
    }

    @NonNull
    public HalfLoginInputCodFragmentArgs build() {
      HalfLoginInputCodFragmentArgs result = new HalfLoginInputCodFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces one entry and returns this for chaining. The string setters throw
     * IllegalArgumentException on null, so the built instance keeps its non-null strings.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setThirdToken(@NonNull String thirdToken) {
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    /**
     * Stores any int unchecked, as the four-argument constructor does.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLength(int length) {
      this.arguments.put("length", length);
      return this;
    }

    /**
     * These getters read the builder's current map, so they reflect setter calls made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getNextStep() {
      return (String) arguments.get("next_step");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getThirdToken() {
      return (String) arguments.get("third_token");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    public int getLength() {
      return (int) arguments.get("length");
    }
  }
}
