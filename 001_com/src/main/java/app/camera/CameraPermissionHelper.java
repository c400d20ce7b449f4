/*
 * Shows the dialog for a camera failure and checks whether this process holds the camera
 * permission. Its two flags are public state, and CameraPermissionRequester clears
 * permissionDenied once every permission is granted.
 */
package app.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

import app.config7.EncodedStrings;

import com.platform.account.zxing.CameraSettingsListener;

public class CameraPermissionHelper {
    public boolean dialogShowing;
    public boolean permissionDenied;
    
    /**
     * Screens at least 600dp wide get the centered style, and narrower ones the bottom warning
     * style. Both the OK button and cancelling the dialog go to CameraSettingsListener.
     */
    public void showPermissionDeniedDialog(FragmentActivity activity) {
        // 检查屏幕宽度，应用不同的对话框样式
        COUIAlertDialogBuilder builder = (activity.getResources().getConfiguration().screenWidthDp >= 600 ? 
            new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_Center) : 
            new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning))
            .setTitle(activity.getString(R.string.ac_string_userinfo_scan_qr_code));
            
        builder.setMessage(activity.getString(R.string.ac_msg_camera_framework_bug));
        COUIAlertDialogBuilder withButton = builder.setPositiveButton(R.string.ac_ui_button_ok, new CameraSettingsListener(activity));
        withButton.setOnCancelListener(new CameraSettingsListener(activity));
        withButton.create().show();
    }
    
    /**
     * Checks the grant for the current process id and uid directly, so it only reports the state
     * and never asks the user.
     */
    public boolean hasCameraPermission(FragmentActivity activity) {
        return activity.checkPermission(Manifest.permission.CAMERA, 
               Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
    
    public static final String DECODED_VALUE = EncodedStrings.decodeString("");
}
