/*
 * Parses and holds the single required onlineDevice string argument of the device detail screen.
 * fromBundle is the only way to build an instance and rejects a missing key or a null value with
 * IllegalArgumentException, so getOnlineDevice on any instance it returns is non-null. equals,
 * hashCode and toString all derive from that one value.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UserDeviceDetailFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private UserDeviceDetailFragmentArgs() {
    }

    public static UserDeviceDetailFragmentArgs fromBundle(Bundle bundle) {
        UserDeviceDetailFragmentArgs userDeviceDetailFragmentArgs = new UserDeviceDetailFragmentArgs();
        // Setting the class loader before reading lets the bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(UserDeviceDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("onlineDevice")) {
            String string = bundle.getString("onlineDevice");
            if (string != null) {
                userDeviceDetailFragmentArgs.values.put("onlineDevice", string);
                return userDeviceDetailFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"onlineDevice\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"onlineDevice\" is missing and does not have an android:defaultValue");
    }

    public String getOnlineDevice() {
        return (String) values.get("onlineDevice");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            UserDeviceDetailFragmentArgs userDeviceDetailFragmentArgs = (UserDeviceDetailFragmentArgs) o;
            // Both sides must agree on whether the key is present before the values are compared;
            // equal strings then mean equal arguments.
            if (values.containsKey("onlineDevice") != userDeviceDetailFragmentArgs.values.containsKey("onlineDevice")) {
                return false;
            }
            return getOnlineDevice() == null ? userDeviceDetailFragmentArgs.getOnlineDevice() == null : getOnlineDevice().equals(userDeviceDetailFragmentArgs.getOnlineDevice());
        }
        return false;
    }

    public int hashCode() {
        // The hash is 31 plus the string hash, or 31 when the value is null, which matches equals.
        return 31 + (getOnlineDevice() != null ? getOnlineDevice().hashCode() : 0);
    }

    public String toString() {
        return "UserDeviceDetailFragmentArgs{onlineDevice=" + getOnlineDevice() + "}";
    }
}
