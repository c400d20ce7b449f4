/*
 * Carries two required, non-null string arguments, userName and accountName, for a navigation
 * destination through the NavArgs interface. fromBundle and fromSavedStateHandle read both keys in
 * order, userName first. They throw IllegalArgumentException when a key is missing or maps to
 * null, and the Builder constructor and setters apply the same null check. Every path stores the
 * strings in one private HashMap, which toBundle and toSavedStateHandle copy out under the same
 * keys and which equals, hashCode and toString read through the getters.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareJoinFamilySuccessFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its String value. Every factory and Builder path fills both keys
   * with non-null strings, so the getters never return null for a built instance.
   */
  private final HashMap arguments = new HashMap();

  private FamilyShareJoinFamilySuccessFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FamilyShareJoinFamilySuccessFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareJoinFamilySuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareJoinFamilySuccessFragmentArgs __result = new FamilyShareJoinFamilySuccessFragmentArgs();
    // Set before reading so unparcelling uses this class's loader.
    bundle.setClassLoader(FamilyShareJoinFamilySuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("userName")) {
      String userName;
      userName = bundle.getString("userName");
      // containsKey has already passed, so null here means the key was present but held no string,
      // which is rejected as a non-null violation.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userName", userName);
    } else {
      throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
    }
    // Checked only after userName succeeds, so when both arguments are bad the exception reports
    // userName.
    if (bundle.containsKey("accountName")) {
      String accountName;
      accountName = bundle.getString("accountName");
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accountName", accountName);
    } else {
      throw new IllegalArgumentException("Required argument \"accountName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareJoinFamilySuccessFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FamilyShareJoinFamilySuccessFragmentArgs __result = new FamilyShareJoinFamilySuccessFragmentArgs();
    if (savedStateHandle.contains("userName")) {
      String userName;
      // A key explicitly set to null in the handle is returned as null and reaches the check
      // below.
      userName = savedStateHandle.get("userName");
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userName", userName);
    } else {
      throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("accountName")) {
      String accountName;
      accountName = savedStateHandle.get("accountName");
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accountName", accountName);
    } else {
      throw new IllegalArgumentException("Required argument \"accountName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public String getUserName() {
    // Non-null by construction, because every creation path rejects a null userName.
    return (String) arguments.get("userName");
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public String getAccountName() {
    return (String) arguments.get("accountName");
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys are always in the map, so the bundle receives both strings; the guards only skip
    // keys the map lacks.
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __result.putString("userName", userName);
    }
    if (arguments.containsKey("accountName")) {
      String accountName = (String) arguments.get("accountName");
      __result.putString("accountName", accountName);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      // Written under the same key that fromSavedStateHandle reads, so the handle converts back
      // into an equal instance.
      __result.set("userName", userName);
    }
    if (arguments.containsKey("accountName")) {
      String accountName = (String) arguments.get("accountName");
      __result.set("accountName", accountName);
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FamilyShareJoinFamilySuccessFragmentArgs that = (FamilyShareJoinFamilySuccessFragmentArgs) object;
    // Each argument is compared first by presence and then by String.equals, userName before
    // accountName. The null-aware form treats two null values as equal.
    if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
      return false;
    }
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (arguments.containsKey("accountName") != that.arguments.containsKey("accountName")) {
      return false;
    }
    if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public int hashCode() {
    int result = 1;
    // Combines both hashes in order. For userName "a" (97) and accountName "b" (98):
    // 31*(31*1+97)+98 = 31*128+98 = 4066. Swapping the two values gives 31*129+97 = 4096, so
    // argument order affects the hash.
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
    return result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @Override
  public String toString() {
    return "FamilyShareJoinFamilySuccessFragmentArgs{"
        + "userName=" + getUserName()
        + ", accountName=" + getAccountName()
        + "}";
  }

  /**
   * Requires both strings up front, so build always yields a complete instance. Setters replace
   * one value at a time and return this for chaining.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(@NonNull FamilyShareJoinFamilySuccessFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(@NonNull String userName, @NonNull String accountName) {
      // Each argument is checked before its put, so a null accountName throws after userName is
      // stored; the half-filled builder is discarded because construction fails.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountName", accountName);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FamilyShareJoinFamilySuccessFragmentArgs build() {
      // The private constructor copies this map, so further setter calls on the builder do not
      // alter the returned instance.
      FamilyShareJoinFamilySuccessFragmentArgs result = new FamilyShareJoinFamilySuccessFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUserName(@NonNull String userName) {
      // Rejects null when the value is set rather than at build time, which keeps null values out
      // of the map.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountName(@NonNull String accountName) {
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accountName", accountName);
      return this;
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    @NonNull
    public String getAccountName() {
      return (String) arguments.get("accountName");
    }
  }
}
