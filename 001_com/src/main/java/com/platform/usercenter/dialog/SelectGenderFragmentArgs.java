/*
 * Holds the single required navigation argument "gender", a non-null String, in a map keyed by the
 * argument name. The two static factories read it from a Bundle or a SavedStateHandle and reject a
 * missing or null value. toBundle and toSavedStateHandle write it back under the same key. Builder
 * starts from a String or from an existing instance and copies its map into each instance it
 * builds.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectGenderFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "gender" is the only key this class ever writes.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * Used by the factories, which fill the map after construction.
     */
    private SelectGenderFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private SelectGenderFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so later setGender calls on a Builder do not change an instance it
        // already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SelectGenderFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectGenderFragmentArgs __result = new SelectGenderFragmentArgs();
        // Sets the class loader the bundle uses to unparcel its values, before any key is read.
        bundle.setClassLoader(SelectGenderFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException, with
        // different messages. For example, a bundle holding "gender" mapped to null fails the
        // non-null check.
        if (bundle.containsKey("gender")) {
            String gender;
            gender = bundle.getString("gender");
            if (gender == null) {
                throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gender", gender);
        } else {
            throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SelectGenderFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SelectGenderFragmentArgs __result = new SelectGenderFragmentArgs();
        // Same checks as fromBundle, but no class loader is needed because SavedStateHandle holds
        // plain objects.
        if (savedStateHandle.contains("gender")) {
            String gender;
            gender = savedStateHandle.get("gender");
            if (gender == null) {
                throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gender", gender);
        } else {
            throw new IllegalArgumentException("Required argument \"gender\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGender() {
        // Each public way of making an instance puts "gender", so this cast returns the stored
        // non-null String.
        return (String) arguments.get("gender");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key check means an instance without "gender" would give an empty bundle rather than
        // one holding a null.
        if (arguments.containsKey("gender")) {
            String gender = (String) arguments.get("gender");
            __result.putString("gender", gender);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("gender")) {
            String gender = (String) arguments.get("gender");
            __result.set("gender", gender);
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
        SelectGenderFragmentArgs that = (SelectGenderFragmentArgs) object;
        // Instances are equal when both have or both lack the key and the stored strings are
        // equal. Null is handled, so two null values also match.
        if (arguments.containsKey("gender") != that.arguments.containsKey("gender")) {
            return false;
        }
        if (getGender() != null ? !getGender().equals(that.getGender()) : that.getGender() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Consistent with equals: for "female" the result is 31 + "female".hashCode(), and a null
        // gender gives 31.
        result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectGenderFragmentArgs{"
                + "gender=" + getGender()
                + "}";
    }

    public static final class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's map, so edits through this builder leave the original unchanged.
         */
        public Builder(@NonNull SelectGenderFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String gender) {
            // The annotation does not stop a null at run time, so the builder checks it again.
            if (gender == null) {
                throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gender", gender);
        }

        @NonNull
        public SelectGenderFragmentArgs build() {
            // The constructor copies the map, so each build() returns an independent snapshot.
            SelectGenderFragmentArgs result = new SelectGenderFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setGender(@NonNull String gender) {
            if (gender == null) {
                throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gender", gender);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGender() {
            return (String) arguments.get("gender");
        }
    }
}
