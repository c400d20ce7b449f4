/*
 * Holds package names, action strings and keys, all resolved once during static initialisation,
 * most of them through EncodedStrings.decodeString. The static block chooses cloudPackage
 * according to whether a fixed package is installed, falling back to
 * EncodedStrings.getFallbackKeyOne otherwise, and it builds the whitelist from fixed names and
 * decoded values. matchesPackage compares a candidate against one or both of two package names,
 * depending on compat mode.
 */
package app.install;

import app.config7.EncodedStrings;
import app.env.PackageUtils;

public class CloudPackages {

    public static final String[] packages = new String[]{
            EncodedStrings.decodeString(""),
            EncodedStrings.decodeString(""),
            EncodedStrings.decodeString("")};

    /**
     * Action strings are formed by appending a fixed suffix to EncodedStrings.getKeyAlpha().
     */
    public static final String bootRegAction = EncodedStrings.getKeyAlpha() + ".bootreg";

    public static final String key3 = EncodedStrings.decodeString("");
    public static final String key4 = EncodedStrings.decodeString("");

    public static final String cloudPackage;

    public static final String findPhonePackage = EncodedStrings.decodeString("");

    public static final String key6;

    public static final String key7;
    public static final String key8;
    public static final String key9;
    public static final String key10;

    public static String[] whitelist;

    public static final String closeIntent;

    static {
        String defaultPackage = EncodedStrings.getFallbackKeyOne();
        // Checked only once, at class load, so installing or removing that package later does not
        // change cloudPackage.
        cloudPackage = PackageUtils.isPackageInstalled(EncodedStrings.getAppContext(), "com.heytap.cloud")
                ? "com.heytap.cloud" : defaultPackage;
        key6 = EncodedStrings.decodeString("");
        String extraPackage1 = EncodedStrings.decodeString("");
        String extraPackage2 = EncodedStrings.decodeString("");
        key7 = EncodedStrings.decodeString("");
        key8 = EncodedStrings.decodeString("");
        key9 = EncodedStrings.decodeString("");
        key10 = EncodedStrings.decodeString("");

        // Public and not final, so any code can replace the array or its entries.
        whitelist = new String[]{
                EncodedStrings.getFallbackKeyOne(),
                "com.heytap.cloud",
                "com.coloros.filemanager",
                "com.coloros.findmyphone",
                extraPackage1,
                extraPackage2,
                "com.nearme.sync",
                "com.nearme.ocloud",
                key6,
                "com.nearme.note",
                "com.coloros.note",
                "com.android.mms",
                "com.android.contacts"
        };

        closeIntent = EncodedStrings.getKeyAlpha() + ".usercenter.intent.close";
    }

    /**
     * In compat mode either name matches; otherwise only packageName2 is checked. Case is ignored,
     * so "A.B" matches "a.b". A null candidate never matches, while a null name that actually gets
     * compared throws NullPointerException.
     */
    public static boolean matchesPackage(String candidate, String packageName1, String packageName2) {
        if (PackageUtils.isCompatMode()) {
            return packageName1.equalsIgnoreCase(candidate) || packageName2.equalsIgnoreCase(candidate);
        } else {
            return packageName2.equalsIgnoreCase(candidate);
        }
    }


}
