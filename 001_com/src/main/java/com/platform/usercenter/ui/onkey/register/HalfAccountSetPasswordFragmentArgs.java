/*
 * Holds the two required navigation arguments of the set-password dialog, userName and avatarUrl,
 * in a map keyed by argument name. fromBundle and fromSavedStateHandle read and check them,
 * throwing IllegalArgumentException when either is missing or null, and toBundle and
 * toSavedStateHandle write them back under the same keys. Builder starts from an existing instance
 * or from two values and makes a new instance with build. The fragment reads its header text and
 * avatar through fromBundle(requireArguments()).
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfAccountSetPasswordFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private HalfAccountSetPasswordFragmentArgs() {
    }

    /**
     * putAll copies the entries, so Builder setters called after build do not change an instance
     * already built.
     */
    private HalfAccountSetPasswordFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static HalfAccountSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfAccountSetPasswordFragmentArgs __result = new HalfAccountSetPasswordFragmentArgs();
        // The class loader is set before any value is read, as Bundle needs for unparcelling.
        bundle.setClassLoader(HalfAccountSetPasswordFragmentArgs.class.getClassLoader());
        // An absent key and a key mapped to null both throw, so a null userName is rejected rather
        // than defaulted; avatarUrl is checked the same way after it.
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("avatarUrl")) {
            String avatarUrl;
            avatarUrl = bundle.getString("avatarUrl");
            if (avatarUrl == null) {
                throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("avatarUrl", avatarUrl);
        } else {
            throw new IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static HalfAccountSetPasswordFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HalfAccountSetPasswordFragmentArgs __result = new HalfAccountSetPasswordFragmentArgs();
        // Same presence and null checks as fromBundle, applied to a SavedStateHandle.
        if (savedStateHandle.contains("userName")) {
            String userName;
            userName = savedStateHandle.get("userName");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("avatarUrl")) {
            String avatarUrl;
            avatarUrl = savedStateHandle.get("avatarUrl");
            if (avatarUrl == null) {
                throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("avatarUrl", avatarUrl);
        } else {
            throw new IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getAvatarUrl() {
        return (String) arguments.get("avatarUrl");
    }

    @NonNull
    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys present in the map are written, and each String goes in under the same name it
        // was read from.
        if (arguments.containsKey("userName")) {
            String userName = (String) arguments.get("userName");
            __result.putString("userName", userName);
        }
        if (arguments.containsKey("avatarUrl")) {
            String avatarUrl = (String) arguments.get("avatarUrl");
            __result.putString("avatarUrl", avatarUrl);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Mirrors toBundle, so fromSavedStateHandle can read the result back into an equal
        // instance.
        if (arguments.containsKey("userName")) {
            String userName = (String) arguments.get("userName");
            __result.set("userName", userName);
        }
        if (arguments.containsKey("avatarUrl")) {
            String avatarUrl = (String) arguments.get("avatarUrl");
            __result.set("avatarUrl", avatarUrl);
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
        HalfAccountSetPasswordFragmentArgs that = (HalfAccountSetPasswordFragmentArgs) object;
        // For each argument, key presence must match first, then the values are compared with null
        // handled on either side.
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (arguments.containsKey("avatarUrl") != that.arguments.containsKey("avatarUrl")) {
            return false;
        }
        if (getAvatarUrl() != null ? !getAvatarUrl().equals(that.getAvatarUrl()) : that.getAvatarUrl() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 * (31 + hash(userName)) + hash(avatarUrl), so two instances equal under
        // equals give the same hash.
        int result = 1;
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + (getAvatarUrl() != null ? getAvatarUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints both values in full, including the user name.
        return "HalfAccountSetPasswordFragmentArgs{"
                +"userName=" + getUserName()
                + ", avatarUrl=" + getAvatarUrl()
                +"}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's map, so changes here leave the original
         * untouched.
         */
        public Builder(@NonNull HalfAccountSetPasswordFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public String getAvatarUrl() {
            return (String) arguments.get("avatarUrl");
        }

        @NonNull
        public String getUserName() {
            return (String) arguments.get("userName");
        }

        /**
         * userName is checked and stored before avatarUrl is checked, so a null avatarUrl still
         * throws and no builder is returned.
         */
        public Builder(@NonNull String userName, @NonNull String avatarUrl) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            if (avatarUrl == null) {
                throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("avatarUrl", avatarUrl);
        }

        @NonNull
        public Builder setAvatarUrl(@NonNull String avatarUrl) {
            if (avatarUrl == null) {
                throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("avatarUrl", avatarUrl);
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

        @NonNull
        public HalfAccountSetPasswordFragmentArgs build() {
            // build hands the map to the copying constructor, so later changes to this builder do
            // not reach the result.
            HalfAccountSetPasswordFragmentArgs result = new HalfAccountSetPasswordFragmentArgs(arguments);
            return result;
        }
    }
}
