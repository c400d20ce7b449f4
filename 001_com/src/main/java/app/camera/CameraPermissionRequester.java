/*
 * Handles the result of a camera permission request. On denial it shows a non-cancelable dialog if
 * the activity still exists, then posts false. When all permissions are granted it clears the
 * helper's denied flag and posts true. The activity is held through a weak reference, so this
 * callback does not keep it alive.
 */
package app.camera;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ixlalor.account.R;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.zxing.CameraSettingsListener;

import java.lang.ref.WeakReference;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import account.observer.ActionClickListener;

public class CameraPermissionRequester extends PermissionCallback {
    public final CameraPermissionHelper helper;
    public final MutableLiveData permissionState;
    public final WeakReference<Activity> activityRef;
    
    public CameraPermissionRequester(CameraPermissionHelper helper, Activity activity, MutableLiveData state, 
                                    WeakReference<Activity> activityRef) {
        super(activity);
        this.helper = helper;
        this.permissionState = state;
        this.activityRef = activityRef;
    }
    
    @Override
    public void onPermissionDenied(String permission) {
        // If the activity has been collected, no dialog is shown, but false is still posted below.
        if (activityRef.get() != null) {
            FragmentActivity activity = (FragmentActivity) activityRef.get();
            WeakReference<Activity> reference = new WeakReference<>(activity);
            // Uses the same width rule as CameraPermissionHelper, which is the centered style at
            // 600dp and wider and the bottom warning style otherwise.
            COUIAlertDialogBuilder builder = (reference.get().getResources().getConfiguration().screenWidthDp >= 600 ?
                new COUIAlertDialogBuilder(reference.get(), R.style.COUIAlertDialog_Center) :
                new COUIAlertDialogBuilder(reference.get(), R.style.COUIAlertDialog_BottomWarning))
                .setTitle(activity.getString(R.string.ac_string_userinfo_scan_qr_code));
            builder.setMessage(activity.getString(R.string.ac_string_userinfo_msg_camera_permmison_delay));
            // The positive button hands the helper, the weak reference and the value 2 to
            // ActionClickListener, and the negative button goes to CameraSettingsListener.
            COUIAlertDialogBuilder withButtons = builder
                .setPositiveButton(R.string.ac_string_runtime_warning_dialog_ok, new ActionClickListener(helper, reference, 2))
                .setNegativeButton(R.string.ac_string_runtime_warning_dialog_cancel, new CameraSettingsListener(activity));
            // Back presses and outside taps do not dismiss it, so the user has to pick one of the
            // two buttons.
            withButtons.setCancelable(false);
            withButtons.create().show();
        }
        permissionState.setValue(Boolean.FALSE);
    }
    
    @Override
    public void onAllPermissionsGranted() {
        helper.permissionDenied = false;
        permissionState.setValue(true);
    }
}
