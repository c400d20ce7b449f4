/*
 * Serves as one dialog click listener for three dialogs, choosing its behavior from the action
 * code given at construction and casting owner and argument to the types that code expects. Code 0
 * calls updateFeatureSupport with false for a switch preference in the feature-management
 * fragment. Code 1 opens a non-cancelable bottom warning on an AcMibeRixCodeFragment, and both of
 * its buttons carry the same fragment and bean. Any other code sends the user from a camera
 * permission prompt to a system permission screen, with fallbacks.
 */
package account.observer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import account.nearlog.LogUtil2;

import app.account.callbacks.DialogClickHandler;

import app.camera.CameraPermissionHelper;

import app.common.io.DeviceInfo2;

import app.dialog2.DialogClickListener;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.ixlalor.account.R;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcMibeRixCodeFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are handled explicitly, and every other value takes
     * the camera permission path.
     */
    public final int action;
    /**
     * Cast in onClick to the type the action expects, so a mismatched owner or argument fails with
     * ClassCastException on click rather than at construction.
     */
    public final Object owner;
    public final Object argument;

    public ActionClickListener(Object owner, Object argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Set only when the helper's own permission intent resolves to an activity; it decides
        // whether the standard MANAGE_APP_PERMISSIONS action replaces that intent.
        boolean resolvable = false;
        switch (this.action) {
            case 0: {
                AccountFeatureManageActivity.AccountFeatureManageFragment fragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) this.owner;
                COUISwitchPreference preference = (COUISwitchPreference) this.argument;
                // only read so that the fragment class is initialized
                int initMarker = AccountFeatureManageActivity.AccountFeatureManageFragment.fragmentMode;
                fragment.updateFeatureSupport(preference, false);
                return;
            }
            case 1: {
                AcMibeRixCodeFragment acMibeRixCodeFragment = (AcMibeRixCodeFragment) this.owner;
                TrustDeviceCodeBean mibeRixCodeBean = (TrustDeviceCodeBean) this.argument;
                // only read so that the fragment class is initialized
                int defaultValue = AcMibeRixCodeFragment.DEFAULT_VALUE;
                COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(acMibeRixCodeFragment.requireContext(), R.style.COUIAlertDialog_BottomWarning);
                dialogBuilder.setTitle(acMibeRixCodeFragment.getString(R.string.ac_string_trusted_device_code_is_change_password));
                dialogBuilder.setMessage(acMibeRixCodeFragment.getString(R.string.ac_string_trusted_device_code_recommend_change_password));
                // The two buttons use separate listener classes, each given the fragment, the bean
                // and its own action code: 0 for cancel and 1 for change now.
                dialogBuilder.setNegativeButton(acMibeRixCodeFragment.getString(R.string.ac_string_ui_cancel), new DialogClickListener(acMibeRixCodeFragment, mibeRixCodeBean, 0));
                dialogBuilder.setPositiveButton(acMibeRixCodeFragment.getString(R.string.ac_string_trusted_device_code_change_password_now), new DialogClickHandler(acMibeRixCodeFragment, mibeRixCodeBean, 1));
                dialogBuilder.setCancelable(false);
                // showDialog receives the builder before show() creates the dialog, and the
                // created dialog is then kept in the fragment's dialog field. After that the
                // exposure source is set and onDialogConfirm is called with "REFUSE" for the same
                // bean.
                acMibeRixCodeFragment.showDialog(mibeRixCodeBean, dialogBuilder, "change_password");
                acMibeRixCodeFragment.dialog = dialogBuilder.show();
                acMibeRixCodeFragment.exposureFrom = "change_password";
                acMibeRixCodeFragment.onDialogConfirm("REFUSE", mibeRixCodeBean);
                return;
            }
            default: {
                CameraPermissionHelper cameraPermissionHelper = (CameraPermissionHelper) this.owner;
                WeakReference activityRef = (WeakReference) this.argument;
                String permissionAction = CameraPermissionHelper.DECODED_VALUE;
                Objects.requireNonNull(cameraPermissionHelper);
                // The prompt is dismissed and the helper's two flags are updated before the
                // activity check, so they change even when the activity is gone.
                dialogInterface.dismiss();
                cameraPermissionHelper.dialogShowing = true;
                cameraPermissionHelper.permissionDenied = false;
                // The activity is held weakly; if it has been collected, nothing is launched.
                if (activityRef.get() != null) {
                    Activity activity = (Activity) activityRef.get();
                    Intent intent = new Intent();
                    // NEW_TASK is set once and carried into every later attempt, including the
                    // app-details fallback.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Overseas devices go straight to the standard permission screen with the
                        // platform package extra. Others first try the helper's own action with a
                        // "packageName" extra.
                        if (DeviceInfo2.isOverseas()) {
                            intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                            intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                        } else {
                            intent.setAction(permissionAction);
                            intent.putExtra("packageName", activity.getPackageName());
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                resolvable = true;
                            }
                            if (!resolvable) {
                                // When falling back, the earlier "packageName" extra stays on the
                                // intent next to the standard one.
                                intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                                intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                            }
                        }
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        LogUtil2.logExceptionTagged("UcZxingPermission", e);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivityForResult(intent, 1002);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
