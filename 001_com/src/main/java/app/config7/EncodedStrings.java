/*
 * Maps getter calls onto fixed string values through decodeString, which gives "" for null or
 * empty input and returns any other input unchanged. Most getters return such a value directly. A
 * few choose between a value and "" depending on the environment: whether the build is a test
 * build, whether a given package is installed, or whether the running app's package name matches
 * the value from getPackageNameKey. The application context for those checks comes from the
 * ProviderRouter singleton, which must already hold its appContext before any of them runs.
 */
package app.config7;

import android.content.Context;
import android.text.TextUtils;

import app.component.ProviderRouter;
import app.env.PackageUtils;

public class EncodedStrings {
    public static final String stringOne = decodeString("");
    public static final String stringTwo = decodeString("");
    public static final String stringThree = decodeString("");
    public static final String stringFour = decodeString("");

    public static final String osVersionKey = decodeString("");
    public static final String legacyOsVersionKey = decodeString("");
    public static final String versionClassName = decodeString("");
    public static final String versionMethodName = decodeString("");

    // The hidden text was blanked: the argument is passed through, nothing is decoded
    public static String decodeString(String encodeStr) {
        // TextUtils.isEmpty also covers null, so a null argument comes back as "" and never as
        // null.
        if (TextUtils.isEmpty(encodeStr)) {
            return "";
        }
        return encodeStr;
    }

    public static String getPrimaryBrand() {
        return decodeString("");
    }

    public static String getSecondaryBrand() {
        return decodeString("");
    }

    public static String getDefaultProductName() {
        return decodeString("");
    }

    public static String getDefaultSubBrand() {
        return decodeString("");
    }

    public static String getOptionalToken() {
        // The value is returned only in a test build. Every other build gets "".
        if (PackageUtils.isTestBuild()) {
            return decodeString("");
        }
        return "";
    }

    public static String getPackageMatchKey() {
        String stringNumberOne = getPackageNameKey();
        Context context = getAppContext();
        String packageName = context.getPackageName();
        // getPackageNameKey is the receiver of equals, so a null package name cannot throw here.
        // The value is returned only when the running app's package equals that key.
        if (stringNumberOne.equals(packageName)) {
            return decodeString("");
        } else {
            return "";
        }
    }

    public static String getKeyAlpha() {
        return decodeString("");
    }

    public static String getKeyBeta() {
        return decodeString("");
    }

    public static String getKeyGamma() {
        return decodeString("");
    }

    public static String getKeyDelta() {
        return decodeString("");
    }

    public static String getKeyEpsilon() {
        return decodeString("");
    }

    public static String getFallbackKeyOne() {
        Context context = getAppContext();
        // If the named package is installed, the method returns "" and skips decodeString
        // entirely.
        if (PackageUtils.isPackageInstalled(context, "")) {
            return "";
        }
        return decodeString("");
    }

    public static Context getAppContext() {
        // Reads the singleton's appContext directly. It throws if that field has not been set yet.
        ProviderRouter provider = ProviderRouter.InstanceHolder.instance;
        return provider.appContext.getApplicationContext();
    }

    public static String getFallbackKeyTwo() {
        Context context = getAppContext();
        if (PackageUtils.isPackageInstalled(context, "")) {
            return "";
        }
        return decodeString("");
    }

    public static String getKeyZeta() {
        return decodeString("");
    }

    public static String getKeyEta() {
        return decodeString("");
    }

    public static String getKeyTheta() {
        return decodeString("");
    }

    public static String getKeyIota() {
        return decodeString("");
    }

    public static String getPackageNameKey() {
        return decodeString("");
    }
}
