/*
 * Holds one required String argument under the key "type_business" and converts it to and from a
 * Bundle and a SavedStateHandle. Both factories reject a missing key and a null value with
 * separate IllegalArgumentException messages, so any instance they return holds a non-null value.
 * The nested Builder creates a fresh argument set or copies an existing one, lets the value be
 * replaced, and build() copies its map into a new instance. equals and hashCode depend only on
 * that one value.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * 选择卡信息
 */
public class SelectSimInfoDialogFragmentArgs implements NavArgs {
    /**
     * Maps argument name to value; the shown code only ever puts "type_business" with a non-null
     * String.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the factories, which fill the map right after construction.
     */
    private SelectSimInfoDialogFragmentArgs() {
    }

    private SelectSimInfoDialogFragmentArgs(HashMap hashMap) {
        // putAll copies the entries, so a Builder that keeps calling setTypeBusiness after build()
        // leaves the built instance unchanged.
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static SelectSimInfoDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectSimInfoDialogFragmentArgs selectSimInfoDialogFragmentArgs = new SelectSimInfoDialogFragmentArgs();
        // Lets any Parcelable content in the bundle be unparcelled with this app's class loader.
        bundle.setClassLoader(SelectSimInfoDialogFragmentArgs.class.getClassLoader());
        // An absent key and a key present with a null value end in different exceptions; a bundle
        // given putString("type_business", null) reaches the non-null message.
        if (bundle.containsKey("type_business")) {
            String string = bundle.getString("type_business");
            if (string != null) {
                selectSimInfoDialogFragmentArgs.arguments.put("type_business", string);
                return selectSimInfoDialogFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static SelectSimInfoDialogFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SelectSimInfoDialogFragmentArgs selectSimInfoDialogFragmentArgs = new SelectSimInfoDialogFragmentArgs();
        if (savedStateHandle.contains("type_business")) {
            // The cast throws ClassCastException if the handle stores a non-String under this key.
            String typeBusiness = (String) savedStateHandle.get("type_business");
            if (typeBusiness != null) {
                selectSimInfoDialogFragmentArgs.arguments.put("type_business", typeBusiness);
                return selectSimInfoDialogFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SelectSimInfoDialogFragmentArgs selectSimInfoDialogFragmentArgs = (SelectSimInfoDialogFragmentArgs) obj;
        // Checks presence first; instances from the factories and Builder always have the key, so
        // in practice only the value is compared.
        if (this.arguments.containsKey("type_business") != selectSimInfoDialogFragmentArgs.arguments.containsKey("type_business")) {
            return false;
        }
        return getTypeBusiness() == null ? selectSimInfoDialogFragmentArgs.getTypeBusiness() == null : getTypeBusiness().equals(selectSimInfoDialogFragmentArgs.getTypeBusiness()) ;
    }

    @NonNull
    public String getTypeBusiness() {
        return (String) this.arguments.get("type_business");
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The value's hash plus 31, so equal values give equal hashes; for example "a" hashes to
        // 97, giving 128, and a null value gives 31.
        return (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0) + 31;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key is written only when present, so fromBundle(toBundle()) returns an equal
        // instance.
        if (this.arguments.containsKey("type_business")) {
            bundle.putString("type_business", (String) this.arguments.get("type_business"));
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("type_business")) {
            savedStateHandle.set("type_business", (String) this.arguments.get("type_business"));
        }
        return savedStateHandle;
    }

    @Override // java.lang.Object
    public String toString() {
        return "SelectSimInfoDialogFragmentArgs{typeBusiness=" + getTypeBusiness() + "}";
    }

    /**
     * Mutable counterpart used to create or edit arguments before freezing them with build().
     */
    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull SelectSimInfoDialogFragmentArgs selectSimInfoDialogFragmentArgs) {
            this.arguments = new HashMap();
            // Copies the source's entries so edits here do not alter the instance passed in.
            this.arguments.putAll(selectSimInfoDialogFragmentArgs.arguments);
        }

        public Builder(@NonNull String typeBusiness) {
            this.arguments = new HashMap();
            // The null check runs at runtime because @NonNull alone does not stop a null argument.
            if (typeBusiness != null) {
                this.arguments.put("type_business", typeBusiness);
                return;
            }
            throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public SelectSimInfoDialogFragmentArgs build() {
            // Hands over this builder's map; the constructor copies it, so the builder stays
            // usable.
            return new SelectSimInfoDialogFragmentArgs(this.arguments);
        }

        @NonNull
        public String getTypeBusiness() {
            return (String) this.arguments.get("type_business");
        }

        @NonNull
        public Builder setTypeBusiness(@NonNull String typeBusiness) {
            if (typeBusiness != null) {
                this.arguments.put("type_business", typeBusiness);
                return this;
            }
            throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
        }
    }
}
