/*
 * Holds the five navigation arguments of the SMS registration screen. fromBundle copies them from
 * a Bundle into a map and rejects any that are missing or null, and the typed getters read them
 * back from that map. The constructor is private, so fromBundle is the only way to get an
 * instance. equals, hashCode and toString all cover the same five values.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class RegisterWithSmsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; fromBundle fills every key or throws, so the getters always
     * find their entries.
     */
    private final HashMap values = new HashMap();

    private RegisterWithSmsFragmentArgs() {
    }

    @NonNull
    public static RegisterWithSmsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RegisterWithSmsFragmentArgs __result = new RegisterWithSmsFragmentArgs();
        // Sets the class loader the bundle uses when it unparcels its contents, before any value
        // is read.
        bundle.setClassLoader(RegisterWithSmsFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, so each string
        // getter returns a non-null value.
        if (bundle.containsKey("type")) {
            String type;
            type = bundle.getString("type");
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("type", type);
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("account")) {
            String account;
            account = bundle.getString("account");
            if (account == null) {
                throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("account", account);
        } else {
            throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("nextStep")) {
            String nextStep;
            nextStep = bundle.getString("nextStep");
            if (nextStep == null) {
                throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("nextStep", nextStep);
        } else {
            throw new IllegalArgumentException("Required argument \"nextStep\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("phoneCountryCode")) {
            String phoneCountryCode;
            phoneCountryCode = bundle.getString("phoneCountryCode");
            if (phoneCountryCode == null) {
                throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("phoneCountryCode", phoneCountryCode);
        } else {
            throw new IllegalArgumentException("Required argument \"phoneCountryCode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("codeLength")) {
            int codeLength;
            // No null check is possible for an int; Bundle.getInt returns 0 if the stored value
            // has another type, and the fragment treats 0 as an unknown length.
            codeLength = bundle.getInt("codeLength");
            __result.values.put("codeLength", codeLength);
        } else {
            throw new IllegalArgumentException("Required argument \"codeLength\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
        return (String) values.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccount() {
        return (String) values.get("account");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNextStep() {
        return (String) values.get("nextStep");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneCountryCode() {
        return (String) values.get("phoneCountryCode");
    }

    @SuppressWarnings("unchecked")
    public int getCodeLength() {
        // Unboxing is safe because fromBundle always stores codeLength.
        return (int) values.get("codeLength");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
        // For each key, equals compares presence first and then the value, checking nulls on both
        // sides; codeLength is compared as a plain int.
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RegisterWithSmsFragmentArgs that = (RegisterWithSmsFragmentArgs) object;
        if (values.containsKey("type") != that.values.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (values.containsKey("account") != that.values.containsKey("account")) {
            return false;
        }
        if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
            return false;
        }
        if (values.containsKey("nextStep") != that.values.containsKey("nextStep")) {
            return false;
        }
        if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
            return false;
        }
        if (values.containsKey("phoneCountryCode") != that.values.containsKey("phoneCountryCode")) {
            return false;
        }
        if (getPhoneCountryCode() != null ? !getPhoneCountryCode().equals(that.getPhoneCountryCode()) : that.getPhoneCountryCode() != null) {
            return false;
        }
        if (values.containsKey("codeLength") != that.values.containsKey("codeLength")) {
            return false;
        }
        if (getCodeLength() != that.getCodeLength()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five values in the same order as equals with a multiplier of 31, so equal
        // arguments give equal hashes; a null string adds 0.
        int result = 1;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
        result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
        result = 31 * result + (getPhoneCountryCode() != null ? getPhoneCountryCode().hashCode() : 0);
        result = 31 * result + getCodeLength();
        return result;
    }

    @Override
    public String toString() {
        // Prints all five values in a fixed order, including the account as passed, unmasked.
        return "RegisterWithSmsFragmentArgs{" +
                "type=" + getType() +
                ", account=" + getAccount() +
                ", nextStep=" + getNextStep() +
                ", phoneCountryCode=" + getPhoneCountryCode() +
                ", codeLength=" + getCodeLength() +
                "}";
    }
}
