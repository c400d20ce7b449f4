package app.usercenter;

import android.os.Environment;

import app.config7.EncodedStrings;

public class UserCenterPaths {
    public static final String userCenterDir = Environment.getExternalStorageDirectory().toString() + "/" + EncodedStrings.decodeString("") + "/.UserCenter";
    public static final String legacyUserCenterDir = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
}
