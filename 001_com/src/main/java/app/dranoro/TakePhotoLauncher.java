/*
 * Camera-capture variant of the photo cropper: restoreState starts the system image-capture
 * activity writing to the inherited crop output URI. A successful capture moves on to the
 * inherited crop step, while a cancel or a launch failure is posted as an error response. The
 * capture launcher is registered in bindCallback next to the parent's, so bindCallback must run
 * before restoreState.
 */
package app.dranoro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.platform.account.support.net.bean.AcApiResponse;

import account.nearlog.LogUtil2;
import app.avatar.AvatarCallback;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public class TakePhotoLauncher extends PhotoCropper {
    public ActivityResultLauncher<Intent> captureLauncher;

    public TakePhotoLauncher(Fragment fragment, String scene, AvatarCallback callback) {
        super(fragment, scene, callback);
    }

    @Override
    public void bindCallback(Fragment fragment, AvatarCallback callback) {
        // Keeps the parent's registrations first, then adds the capture launcher.
        super.bindCallback(fragment, callback);
        this.captureLauncher = fragment.registerForActivityResult(new StartActivityForResult(), result -> onCaptureResult(result));
    }

    @Override
    public void restoreState(Bundle bundle) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With an output URI the camera writes the full image there instead of returning a
            // thumbnail, so the crop step can read it from the same URI.
            intent.putExtra("output", this.cropOutputUri);
            // Grants the camera app read access to URIs carried in the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.captureLauncher.launch(intent, null);
        } catch (Exception e) {
            // Any failure, including no camera app to handle the intent, becomes -327003 with an
            // empty message.
            LogUtil2.logWarningTagged(logTag, "takePicture error " + e.getLocalizedMessage());
            postResult(AcApiResponse.createError(-327003, ""));
        }
    }

    /**
     * A taken photo (result code -1, RESULT_OK) goes on to the crop; any other code is a cancel.
     */
    public void onCaptureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            launchCrop(true);
        } else {
            // Any non-OK code is reported to the callback as -327002.
            postResult(AcApiResponse.createError(-327002, "cancel"));
        }
    }

    @Override
    public String getScene() {
        return "take_photo";
    }
}
