/*
 * Lets the user pick and crop a photo in a gallery app and reports the local avatar path through
 * an AvatarCallback. The constructor fixes a FileProvider content URI for the avatar file.
 * bindCallback registers the result launcher on the fragment, and launchCrop builds the intent
 * with buildCropIntent and starts it through that launcher. The registered callback maps the
 * activity result to a success bean or an error code. restoreState relaunches the picker with
 * useCamera false.
 */
package app.dranoro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import account.nearlog.LogUtil2;

import app.avatar.AvatarCallback;
import app.avatar.AvatarHandler;
import app.common.io.SdkVersionUtil;
import app.env.PackageUtils;
import app.install.CloudPackages;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.support.net.bean.AcApiResponse;

import storage.AvatarStorage;

import java.io.File;
import java.util.List;

public class PhotoCropper extends AvatarHandler {

    /**
     * Assigned in bindCallback; if launchCrop runs before that, the null launcher throws inside
     * its try and is reported as -327003.
     */
    public ActivityResultLauncher<Intent> cropLauncher;
    /**
     * The same URI is set as intent data and as EXTRA_OUTPUT, and read and write access to it is
     * granted to the matching gallery apps.
     */
    public Uri cropOutputUri;

    public PhotoCropper(Fragment target, String origin, AvatarCallback callback) {
        super(target, origin, callback);
        String localPath = AvatarStorage.getAvatarPath(context);
        File outFile = new File(localPath);
        // Creates the parent folder for the output file; mkdir makes a single directory level and
        // its return value is ignored.
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdir();
        }

        // The authority is the package name plus ".usercenter.fileprovider"; getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the path.
        cropOutputUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".usercenter.fileprovider",
                outFile);
    }

    @Override
    public String getScene() {
        return "select_photo";
    }

    @Override
    public void bindCallback(Fragment fragment, AvatarCallback callback) {
        cropLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object obj) {
                        ActivityResult result = (ActivityResult) obj;
                        LogUtil2.logInfoTagged(logTag, "receiver update dranoro, data = " + result);
                        // When isCancelled() returns false, -327003 is reported before the result
                        // itself is examined.
                        if (!callback.isCancelled()) {
                            LogUtil2.logWarningTagged(logTag, "update Dranoro failed, fragemnt not isAdded");
                            callback.onResult(AcApiResponse.createError(-327003, "fragemnt not isAdded"));
                            return;
                        }

                        // Any code other than RESULT_OK, including RESULT_CANCELED, is
                        // reported as cancel (-327002). A null result falls through to the data
                        // check.
                        if (result != null && result.getResultCode() != Activity.RESULT_OK) {
                            // result code not ok
                            callback.onResult(AcApiResponse.createError(-327002, "cancel"));
                            return;
                        }

                        // The returned data only has to be non-null; the path reported comes from
                        // AvatarStorage, not from the returned intent.
                        if (result != null && result.getData() != null) {
                            String localPath = AvatarStorage.getAvatarPath(fragment.getActivity());
                            callback
                                    .onResult(AcApiResponse.createSucceed(new AcAvatarResultBean(localPath, getScene())));
                        } else {
                            LogUtil2.logWarningTagged(logTag, "msg or getData is null.");
                            callback.onResult(AcApiResponse.createError(-327003, "getData is null"));
                        }
                    }
                });
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Ignores the bundle and relaunches the picker with useCamera false.
        launchCrop(false);
    }

    public void launchCrop(boolean useCamera) {
        try {
            Intent cropIntent = buildCropIntent(useCamera);
            cropLauncher.launch(cropIntent, null);
        } catch (Exception e) {
            LogUtil2.logWarningTagged(logTag, "cropPhoto error " + e.getLocalizedMessage());
            postResult(AcApiResponse.createError(-327003, ""));
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public final Intent buildCropIntent(boolean useCamera) {
        // true uses the CROP action; false uses ACTION_PICK with no data yet, which setDataAndType
        // fills in below.
        Intent intent = useCamera
                ? new Intent("com.android.camera.action.CROP")
                : new Intent(Intent.ACTION_PICK, null);

        // The target gallery package depends on the value from getSystemSdkVersion and a device
        // check, so only that one package can receive the intent.
        if (SdkVersionUtil.getSystemSdkVersion() <= 5) {
            intent.setPackage(CloudPackages.key6);
        } else {
            if (PackageUtils.isOnePlusDevice(context)) {
                intent.setPackage("com.ixlalor.gallery");
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }
        }
        intent.setDataAndType(cropOutputUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 960 by 960 output asks for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 960);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // Asks for the image in EXTRA_OUTPUT rather than as a bitmap in the result, which is why
        // the callback only checks that data is present.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        List<ResolveInfo> resInfoList = context
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Grants read and write on the output URI to each package that resolves the intent, in
        // addition to the flags set on the intent; an empty list grants nothing.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, cropOutputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        return intent;
    }
}
