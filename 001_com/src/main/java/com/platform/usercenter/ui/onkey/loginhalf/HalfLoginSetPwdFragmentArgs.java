/*
 * Holds the two navigation arguments of the set-password screen, the boolean show_skip and the
 * non-null string from, in a HashMap keyed by argument name. fromBundle and fromSavedStateHandle
 * require both keys and throw IllegalArgumentException when either is missing or "from" is null.
 * toBundle and toSavedStateHandle write back only the keys present. Builder either copies an
 * existing instance's map or starts from both values, and build passes its map to the private
 * constructor, which copies the entries.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginSetPwdFragmentArgs implements NavArgs {
    /**
     * Raw map from "show_skip" to a Boolean and from "from" to a String; the getters cast and
     * unbox from it.
     */
    private final HashMap arguments = new HashMap();

    private HalfLoginSetPwdFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private HalfLoginSetPwdFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static HalfLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfLoginSetPwdFragmentArgs __result = new HalfLoginSetPwdFragmentArgs();
        // The class loader is set on the bundle before anything is read from it.
        bundle.setClassLoader(HalfLoginSetPwdFragmentArgs.class.getClassLoader());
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
            // A key that is present but maps to null is rejected the same way as a missing key.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static HalfLoginSetPwdFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HalfLoginSetPwdFragmentArgs __result = new HalfLoginSetPwdFragmentArgs();
        if (savedStateHandle.contains("show_skip")) {
            boolean showSkip;
            // The value is unboxed into a boolean, so a stored null here throws
            // NullPointerException instead of IllegalArgumentException.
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
        // Unboxes the stored value; both factories and both Builder constructors make sure a value
        // is present under this key.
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
        // Only keys present in the map are written, so the output never holds an entry these args
        // lacked.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HalfLoginSetPwdFragmentArgs that = (HalfLoginSetPwdFragmentArgs) object;
        // For each key, compares presence first and then the value; "from" is compared with
        // equals, not by reference.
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
        // Example: with showSkip true and from "x", the result is 31*1+1 = 32, then 31*32 + 120 =
        // 1112.
        result = 31 * result + (getShowSkip() ? 1 : 0);
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfLoginSetPwdFragmentArgs{"
            + "showSkip=" + getShowSkip()
            + ", from=" + getFrom()
            + "}";
    }

    /**
     * Builds args without a Bundle; both constructors and setFrom reject a null "from".
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull HalfLoginSetPwdFragmentArgs original) {
            // Copies the entries, so setters on this builder leave the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(boolean showSkip, @NonNull String from) {
            this.arguments.put("show_skip", showSkip);
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
        }

        @NonNull
        public HalfLoginSetPwdFragmentArgs build() {
            // The constructor copies the map again, so later setter calls on this builder do not
            // change instances already built.
            HalfLoginSetPwdFragmentArgs result = new HalfLoginSetPwdFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setShowSkip(boolean showSkip) {
            this.arguments.put("show_skip", showSkip);
            return this;
        }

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
