/*
 * Reads the two required string arguments, "type_business" and "countryCode", from a navigation
 * Bundle for the one-key register screen and exposes them through typed getters. fromBundle checks
 * the keys in that order, and equals, hashCode and toString all cover both values. The private
 * constructor makes fromBundle the only factory, so every instance holds both keys with non-null
 * values.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OneKeyRegisterFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private OneKeyRegisterFragmentArgs() {
    }

    public static OneKeyRegisterFragmentArgs fromBundle(Bundle bundle) {
        OneKeyRegisterFragmentArgs __result = new OneKeyRegisterFragmentArgs();
        // Set before any read so that values in the Bundle unparcel with this class's loader.
        bundle.setClassLoader(OneKeyRegisterFragmentArgs.class.getClassLoader());
        // Each key must be present and non-null; a Bundle missing "type_business" fails here
        // before "countryCode" is looked at.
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
        // The same rule holds for countryCode: an empty string passes, and only null or absence
        // throws.
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCode", countryCode);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getTypeBusiness() {
        return (String) arguments.get("type_business");
    }

    @NonNull
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OneKeyRegisterFragmentArgs that = (OneKeyRegisterFragmentArgs) object;
        // Key presence is compared before the value, so an absent key and a stored null are told
        // apart; instances from fromBundle always hold both keys.
        if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
            return false;
        }
        if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
            return false;
        }
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Values are folded in declaration order: result = 31 * (31 + hash(typeBusiness)) +
        // hash(countryCode), so swapping the two values changes the hash.
        result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OneKeyRegisterFragmentArgs{"
                + "typeBusiness=" + getTypeBusiness()
                + ", countryCode=" + getCountryCode()
                + "}";
    }
}
