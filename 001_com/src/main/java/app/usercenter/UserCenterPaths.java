/*
 * Holds two .UserCenter directory paths under external storage, built once at class load from
 * Environment.getExternalStorageDirectory(). One sits below a folder name that EncodedStrings
 * decodes, the other below a fixed legacy folder.
 */
package app.usercenter;

import android.os.Environment;

import app.config7.EncodedStrings;

public class UserCenterPaths {
    public static final String userCenterPath = Environment.getExternalStorageDirectory().toString() + "/" + EncodedStrings.decodeString("") + "/.UserCenter";
    public static final String legacyUserCenterPath = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
}
