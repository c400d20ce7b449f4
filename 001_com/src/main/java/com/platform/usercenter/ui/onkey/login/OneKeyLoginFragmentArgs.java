/*
 * Reads the single required string argument "type_business" from a navigation Bundle and exposes
 * it through getTypeBusiness, with equality, hashing and a readable string all built on that one
 * value. The constructor is private, so fromBundle is the only way to get an instance, and every
 * instance it returns holds a non-null value.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OneKeyLoginFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private OneKeyLoginFragmentArgs() {
    }

    public static OneKeyLoginFragmentArgs fromBundle(Bundle bundle) {
        OneKeyLoginFragmentArgs __result = new OneKeyLoginFragmentArgs();
        // The class loader is set before any read so that values in the Bundle unparcel with this
        // class's loader.
        bundle.setClassLoader(OneKeyLoginFragmentArgs.class.getClassLoader());
        // A missing key and a key present with a null value both throw IllegalArgumentException,
        // so callers get either a usable instance or an exception.
        if (bundle.containsKey("type_business")) {
            String typeBusiness;
            typeBusiness = bundle.getString("type_business");
            if (typeBusiness == null) {
                throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("type_business", typeBusiness);
        } else {
            throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getTypeBusiness() {
        return (String) arguments.get("type_business");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OneKeyLoginFragmentArgs that = (OneKeyLoginFragmentArgs) object;
        if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
            return false;
        }
        if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For this single field the result is 31 * 1 + hash(typeBusiness), that is 31 plus the
        // string's hash, or 31 if the value were null.
        result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OneKeyLoginFragmentArgs{"
                + "typeBusiness=" + getTypeBusiness()
                + "}";
    }
}
