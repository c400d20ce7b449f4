/*
 * Dispatches a dialog button click to one of four actions chosen by kind, casting owner, payload
 * and extra to that action's types. Kind 0 toggles a biometric switch preference and saves the new
 * state. Kind 1 finishes the login/register chain on the register choice. Kind 2 opens a
 * permission settings screen, and any other kind calls performBindChange on the bind fragment.
 * Kind 2 tries a vendor permission-detail screen first, then generic permission screens, then the
 * application details screen. Afterwards it notifies the callback if one is set and records a
 * click event.
 */
package app.account.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import app.login.state.LoginRegisterViewModel;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import loginregister2.LoginRegisterErrors;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import collection.CollectionUtils;
import support.PermissionDialogHelper;
import app.constants.AccountConstants;
import app.common.io.DeviceInfo2;
import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public MultiActionClickListener(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) this.owner;
                String traceType = (String) this.payload;
                COUISwitchPreference preference = (COUISwitchPreference) this.extra;
                // The trace is built from the preference before it is flipped below, so it records
                // the state shown when the button was pressed.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null,
                        CollectionUtils.buildDialogTrace(traceType, fragment.getSwitchState(preference)));
                // The new state is the inverse of the current one; for example, a checked switch
                // becomes unchecked and false is passed as the last argument to saveSwitchState.
                boolean checked = !preference.isChecked();
                preference.setChecked(checked);
                // The stored expect_biometric_switch value is read first and passed together with
                // the new checked value.
                fragment.viewModel.saveSwitchState(fragment.requireContext(), fragment.userSsoid,
                        fragment.viewModel.getSwitchState(fragment.requireContext(), fragment.userSsoid, "expect_biometric_switch"),
                        checked);
                return;
            }
            case 1: {
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) this.owner;
                LoginRegisterViewModel viewModel = (LoginRegisterViewModel) this.payload;
                ChainCallback chainCallback = (ChainCallback) this.extra;
                AccountUtils.logDebugWithParam("LoginValidProcessViewPresenter", startParam, "doValidResult go register");
                LoginRegisterTrace.traceChainEvent(startParam, CollectionUtils.buildLoginTrace(startParam.getLoginRegisterTypeId(),
                        startParam.validateType(), LoginRegisterTrace.getTypeName(viewModel.isLoginOrRegistered()), "register"));
                // The chain is finished with the success result only after the trace above, so the
                // register choice is logged and traced before the chain moves on.
                chainCallback.onFinish(LoginRegisterErrors.success);
                return;
            }
            case 2: {
                Activity activity = (Activity) this.owner;
                String permission = (String) this.payload;
                PermissionDialogHelper.PermissionDialogCallback callback = (PermissionDialogHelper.PermissionDialogCallback) this.extra;
                // The dialog is dismissed before any navigation, so it closes even if every
                // settings launch below fails.
                dialogInterface.dismiss();
                boolean jumped;
                // The vendor permission screen is tried only on non-overseas builds. It also
                // requires the security-permission package to exist and its metadata to set
                // navigateToAppPermissions to true.
                if (!DeviceInfo2.isOverseas()) {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = activity.getPackageManager()
                                .getApplicationInfo("com.oplus.securitypermission", PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil2.logInfoTagged("UcSettingsJumpCompat", "securitypermission is not found");
                        applicationInfo = null;
                    }
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        jumped = applicationInfo.metaData.getBoolean("navigateToAppPermissions");
                        if (jumped) {
                            // The intent carries a one-element permission list holding the
                            // requested permission and this app's package name as extras.
                            Intent intent = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");
                            Bundle bundle = new Bundle();
                            ArrayList<String> list = new ArrayList<>();
                            list.add(permission);
                            bundle.putStringArrayList("permissionList", list);
                            bundle.putString("packageName", activity.getPackageName());
                            intent.putExtras(bundle);
                            try {
                                activity.startActivity(intent);
                            } catch (SecurityException e) {
                                LogUtil2.logInfoTagged("UcSettingsJumpCompat",
                                        "oplus.intent.action.PERMISSION_APP_DETAIL permission error");
                                jumped = false;
                            }
                        }
                    } else {
                        jumped = false;
                    }
                } else {
                    jumped = false;
                }
                // fall back to the generic permission or app details screen
                if (!jumped && activity != null) {
                    WeakReference<Activity> reference = new WeakReference<>(activity);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Overseas builds go straight to MANAGE_APP_PERMISSIONS. Other builds
                        // first try the DEFAULT_VALUE action and switch to MANAGE_APP_PERMISSIONS
                        // only when no activity resolves it.
                        if (DeviceInfo2.isOverseas()) {
                            intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                            intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                        } else {
                            intent.setAction(AccountConstants.DEFAULT_VALUE);
                            intent.putExtra("packageName", activity.getPackageName());
                            if (intent.resolveActivity(reference.get().getPackageManager()) == null) {
                                intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                                intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                            }
                        }
                        reference.get().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil2.logInfo("jumpToSettings:" + e.getLocalizedMessage());
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", reference.get().getPackageName(), null));
                        if (intent.resolveActivity(reference.get().getPackageManager()) != null) {
                            reference.get().startActivityForResult(intent, 1002);
                        }
                    }
                }
                // Runs after whichever launch path was taken, so the caller is told the dialog
                // closed even when no screen opened.
                if (callback != null) {
                    callback.onDismissed();
                }
                androidx.core.content.d_2.o0(CommonUtils.permissionDialogClickEvent(permission, ""));
                return;
            }
            default: {
                AcMivaRiaBindActivity.AuthBindFragment fragment = (AcMivaRiaBindActivity.AuthBindFragment) this.owner;
                AcBindResponse bindResponse = (AcBindResponse) this.payload;
                AcMivaRiaBindButtonPreference preference = (AcMivaRiaBindButtonPreference) this.extra;
                // Any kind other than 0, 1 or 2 lands here and passes false, the bind response and
                // the clicked preference to performBindChange.
                fragment.performBindChange(false, bindResponse, preference);
                return;
            }
        }
    }
}
