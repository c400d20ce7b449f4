/*
 * Reads the unbind dialog's navigation arguments out of a Bundle: fromBundle checks that the key
 * is present and non-null, throwing IllegalArgumentException otherwise, and keeps the value for
 * getType.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the unbind dialog: a single required, non-null String "type".
 */
public class UnbindFragmentArgs implements NavArgs {
    private final String type;

    private UnbindFragmentArgs(String type) {
        this.type = type;
    }

    @NonNull
    public static UnbindFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Sets the class loader before reading so Parcelable values in the bundle can be
        // unmarshalled.
        bundle.setClassLoader(UnbindFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null fail with different messages.
        if (!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        String type = bundle.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        return new UnbindFragmentArgs(type);
    }

    @NonNull
    public String getType() {
        return type;
    }
}
