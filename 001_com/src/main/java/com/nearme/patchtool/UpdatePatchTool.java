/*
 * Rebuilds an APK by applying a patch file to the currently installed APK of this package,
 * recording started, success and failure events through CdoStatManager. createPatchedFile looks up
 * the installed source path, checks that the patch exists, then calls createNewPatchedFile, which
 * wraps PatchTool.patch. A return code of 0 yields patchedApk, and anything else yields null.
 */
package com.nearme.patchtool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.StatEvents;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdatePatchTool {
    public static final String TAG = "upgrade_patch";

    /**
     * start patch: builds patchedApk from the installed apk and patchFile
     *
     * @return patchedApk on success, otherwise null
     */
    public static File createPatchedFile(Context context, File patchedApk, File patchFile) {

        CdoStatManager.onEvent(StatEvents.PatchEvents.PATCH_STARTED);
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packageInfo = packageManager.getPackageInfo(Util.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A missing package info returns null after only the started event, with no failure event.
        if (packageInfo == null) return null;

        try {
            File oldFile = new File(packageInfo.applicationInfo.sourceDir);
            // A missing patch file also returns null without a failure event.
            if (!patchFile.exists()) return null;
            //start patch
            int patchCode = createNewPatchedFile(oldFile.getAbsolutePath(), patchedApk.getAbsolutePath(), patchFile.getAbsolutePath());
            if (patchCode == 0) {
                LogHelper.w(TAG, "patch success !");
                CdoStatManager.onEvent(StatEvents.CATEGORY, StatEvents.PatchEvents.PATCH_SCCESS, new HashMap<String, String>());
                return patchedApk;
            } else {
                Map<String, String> map = new HashMap<>();
                // The failing code goes into the remark; for example, a code of 3 gives "patchCode
                // : 3".
                map.put(StatEvents.PatchEvents.KEY_REMARK, "patchCode : " + String.valueOf(patchCode));
                CdoStatManager.onEvent(StatEvents.CATEGORY, StatEvents.PatchEvents.PATCH_FAIL, map);
                LogHelper.w(TAG, "patch failed : " + patchCode);
            }

        } catch (Exception e) {
            LogHelper.w(TAG, "patch exception : " + e);
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            // Exceptions from the path lookup or the patch call are reported with their message as
            // the remark and end in null.
            map.put(StatEvents.PatchEvents.KEY_REMARK, e.getMessage());
            CdoStatManager.onEvent(StatEvents.CATEGORY, StatEvents.PatchEvents.PATCH_FAIL, map);
        }
        return null;
    }

    /**
     * create new apk file from old apk file with patch file
     *
     * @return 0 on success, otherwise the patch error code
     */
    private static int createNewPatchedFile(String oldFile, String newFile, String patchFile) {
        return PatchTool.patch(oldFile, newFile, patchFile, "", 0x100000000L);
    }
}
