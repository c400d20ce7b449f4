/*
 * Carries two navigation arguments for the set-password screen, a boolean show_skip and a non-null
 * String from, in a map keyed by their bundle names. Instances come from fromBundle or
 * fromSavedStateHandle, which read both keys and throw IllegalArgumentException if either key is
 * absent or from is null. They can also come from a Builder, which starts from both values or from
 * a copy of an existing instance. toBundle and toSavedStateHandle write the same keys back, so a
 * round trip through either restores equal arguments, and equals and hashCode compare both values.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountLoginSetPwdFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to boxed value. Every public way of creating an instance leaves both
   * keys in it, so the getters' casts always find a value.
   */
  private final HashMap arguments = new HashMap();

  private AccountLoginSetPwdFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later builder setter calls do not change an instance already
   * built.
   */
  private AccountLoginSetPwdFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AccountLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountLoginSetPwdFragmentArgs __result = new AccountLoginSetPwdFragmentArgs();
    // Sets the class loader before any read, so values in the bundle are unparcelled with this
    // class's loader.
    bundle.setClassLoader(AccountLoginSetPwdFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_skip")) {
      boolean showSkip;
      showSkip = bundle.getBoolean("show_skip");
      __result.arguments.put("show_skip", showSkip);
    } else {
      throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      // getBoolean yields a primitive, so only from needs a null check; a key present but mapped
      // to null is rejected just like a missing key.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AccountLoginSetPwdFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AccountLoginSetPwdFragmentArgs __result = new AccountLoginSetPwdFragmentArgs();
    if (savedStateHandle.contains("show_skip")) {
      boolean showSkip;
      showSkip = savedStateHandle.get("show_skip");
      __result.arguments.put("show_skip", showSkip);
    } else {
      throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
    }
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
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowSkip() {
    return (boolean) arguments.get("show_skip");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys are written only when present. Since every instance holds both, the bundle gets both
    // show_skip and from, which is what fromBundle requires.
    if (arguments.containsKey("show_skip")) {
      boolean showSkip = (boolean) arguments.get("show_skip");
      __result.putBoolean("show_skip", showSkip);
    }
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but fills a fresh SavedStateHandle, which fromSavedStateHandle can read
    // back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("show_skip")) {
      boolean showSkip = (boolean) arguments.get("show_skip");
      __result.set("show_skip", showSkip);
    }
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.set("from", from);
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
    AccountLoginSetPwdFragmentArgs that = (AccountLoginSetPwdFragmentArgs) object;
    // Compares the presence of each key before its value; the from comparison also handles null on
    // either side.
    if (arguments.containsKey("show_skip") != that.arguments.containsKey("show_skip")) {
      return false;
    }
    if (getShowSkip() != that.getShowSkip()) {
      return false;
    }
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier hash: with show_skip true the result is 31*32 = 992 before
    // from's hash is added, and with false it is 961.
    result = 31 * result + (getShowSkip() ? 1 : 0);
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountLoginSetPwdFragmentArgs{"
        + "showSkip=" + getShowSkip()
        + ", from=" + getFrom()
        + "}";
  }

  /**
   * A mutable builder with its own map. Because build copies that map, one builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AccountLoginSetPwdFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * show_skip is stored before from is null-checked, but the throw aborts construction, so no
     * half-filled builder escapes.
     */
    public Builder(boolean showSkip, @NonNull String from) {
      this.arguments.put("show_skip", showSkip);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @NonNull
    public AccountLoginSetPwdFragmentArgs build() {
      AccountLoginSetPwdFragmentArgs result = new AccountLoginSetPwdFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowSkip(boolean showSkip) {
      this.arguments.put("show_skip", showSkip);
      return this;
    }

    /**
     * Rejects null like the constructor does, so every built instance keeps a non-null from.
     */
    @NonNull
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowSkip() {
      return (boolean) arguments.get("show_skip");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }
}
