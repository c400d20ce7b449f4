/*
 * Shows a two-item dialog and, by the user's choice, starts either the camera or a cropping
 * gallery pick for a result on the given activity. The camera path stores its output uri in the
 * static WebViewLauncher.photoUri before starting, since the photo is written to that file rather
 * than returned. The gallery path asks the picker to crop and return the bitmap itself.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.platform.usercenter.R;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.File;

/**
 * Lets the user pick a new avatar: a camera photo (written to WebViewLauncher.photoUri, request
 * 3021, then cropped by WebViewLauncher.startCropPhoto as request 3024) or a square crop from the
 * gallery returned inline as "data" (request 3025). The activity's onActivityResult gets the
 * results.
 */
public final class AvatarPickerHelper {

    /**
     * These codes are what the activity's onActivityResult must match to tell the two results
     * apart.
     */
    public static final int REQUEST_CAMERA = 3021;
    public static final int REQUEST_GALLERY = 3025;

    private AvatarPickerHelper() {
    }

    public static void showPicker(final Activity activity) {
        // A finishing activity cannot show a dialog, so nothing is offered.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CharSequence[] items = {activity.getString(R.string.ac_string_userinfo_mba_alert_take_photo),
                activity.getString(R.string.ac_string_userinfo_mba_alert_choose_photo)};
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    // Index 0 is the take-photo entry of items; any other index, that is 1, opens
                    // the gallery.
                    if (which == 0) {
                        takePhoto(activity);
                    } else {
                        pickFromGallery(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private static void takePhoto(Activity activity) {
        // The file name is fixed, so each new photo overwrites the previous one.
        File photo = new File(activity.getCacheDir(), "avatar_photo.jpg");
        // The authority must match the app's declared file provider, and the cache directory must
        // be among its shared paths, or getUriForFile throws.
        WebViewLauncher.photoUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".usercenter.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, WebViewLauncher.photoUri);
        // The grant flags let the camera app write the private cache file through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA);
    }

    private static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        // crop, aspect, output size and return-data are extras that gallery apps may honour; the
        // 240 by 240 result then arrives in the "data" extra, not as a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-data", true);
        start(activity, intent, REQUEST_GALLERY);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            UCLogUtil.e("AvatarPickerHelper: no activity for " + intent.getAction());
        }
    }
}
