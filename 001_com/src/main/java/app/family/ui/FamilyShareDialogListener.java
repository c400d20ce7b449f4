/*
 * Handles dialog buttons for five screens, picking the action by kind and casting target to match
 * it. Kind 0 turns the chosen list item into a member role. Kind 1 makes an admin dissolve the
 * family and reports it. Kind 2 confirms deleting a login record, kind 3 stores a button name, and
 * any other kind closes the upgrade screen. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.family.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.ixlalor.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import app.context.AppContext;
import app.executor.AppExecutors;
import family2.DissolveFamilyTask;
import family2.FamilyShareViewModel;
import logging.LogUtil;
import account.ui.AcBiometricSelectAccountFragment;
import account.ui.AcLoginRecordViewModel;
import tasks.LogoutTaskRunnable;
import app.common.ui.ToastUtils;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class FamilyShareDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public FamilyShareDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                var t0 = (FamilyMemberFragment.FamilyMemberPrefFragment) target;
                int initial0 = FamilyMemberFragment.FamilyMemberPrefFragment.INITIAL_INDEX;
                // which is the chosen item's position: 0 maps to GROWNUP and every other value to
                // CHILD, each followed by its own tracking call.
                if (which == 0) {
                    t0.updateRole("GROWNUP");
                    androidx.core.content.d_2.o0(androidx.lifecycle.s_2.Q("adult", "AcFamilyMemberFragment"));
                } else {
                    t0.updateRole("CHILD");
                    androidx.core.content.d_2.o0(androidx.lifecycle.s_2.Q("kid", "AcFamilyMemberFragment"));
                }
                return;
            case 1:
                var t1 = (FamilyShareListFragment.FamilyShareListPrefFragment) target;
                int initial1 = FamilyShareListFragment.FamilyShareListPrefFragment.INITIAL_INDEX;
                LogUtil.i("AcFamilyMemberListFragment", "stopFamilyShare");
                // The loading dialog is shown before the request starts; the result goes to an
                // observer bound to the fragment's view lifecycle.
                t1.showLoadingDialog(R.string.ac_string_family_stoping_share);
                FamilyShareViewModel viewModel = t1.viewModel;
                String dissolvePackageName = t1.getSourceInfo().getPackageName();
                new DissolveFamilyTask(viewModel, dissolvePackageName).getLiveData().observe(t1.getViewLifecycleOwner(), new androidx.biometric.k_2(t1, 3));

                String dissolveMethodId = "dissolve";
                Map<String, String> params1 = new HashMap<>(5);
                params1.put("method_id", dissolveMethodId);
                params1.put("log_tag", "104");
                params1.put("event_id", "104005");
                // The event fields match the quit path in FamilyQuitDialogListener except
                // method_id and is_admin, which is true for this admin action.
                params1.put("is_admin", String.valueOf(true));
                params1.put("className", "AcFamilyMemberListFragment");
                androidx.core.content.d_2.o0(Collections.unmodifiableMap(params1));
                return;
            case 2:
                var t2 = (AcBiometricSelectAccountFragment) target;
                int initial2 = AcBiometricSelectAccountFragment.DEFAULT_CODE;
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                traceManager.recordEvent(t2.getSourceInfo(), null,
                        androidx.core.content.d_2.O(t2.activityUtil.getMainTypeId(), "confirm_delete"));
                AcLoginRecordViewModel recordViewModel = t2.viewModel;
                // The logout work runs on the shared executor; the result code, toast and second
                // trace event follow at once, without waiting for it.
                AppExecutors.Holder.instance.executor.submit(new LogoutTaskRunnable(recordViewModel, 2));
                // RESULT_OK is what the starting activity receives when this one finishes.
                t2.requireActivity().setResult(Activity.RESULT_OK);
                ToastUtils.show(t2.requireContext(), R.string.ac_string_userinfo_history_remove_success);
                traceManager.recordEvent(t2.getSourceInfo(), null, AppContext.buildConfirmEvent(t2.loginType, "2"));
                return;
            case 3:
                ((AtomicReference<String>) target).set("dialog_neutral");
                return;
            default:
                var t4 = (AcUpgradeActivity) target;
                int initial4 = AcUpgradeActivity.defaultCode;
                dialog.dismiss();
                UpgradeSDK upgradeSdk = UpgradeSDK.instance;
                boolean isDownloading = upgradeSdk.isDownloading(t4.getPackageName());
                if (isDownloading) {
                    // 中断下载
                    upgradeSdk.cancelDownload(t4.getPackageName());
                }
                // With upgradeFlag 2, exitOnDestroy is set before finishing, so the flag is
                // already in place when the activity is destroyed.
                if (t4.upgradeInfo.upgradeFlag == 2) {
                    t4.exitOnDestroy = true;
                }
                t4.finishWithoutAnimation();
                return;
        }
    }

}
