/*
 * One dialog button listener serves five unrelated screens, with kind choosing the action and
 * target cast to the type that kind expects. Kind 0 starts a non-admin's exit from family sharing
 * and reports it. Kind 1 records a cancel on the fingerprint lockscreen. Kind 2 records a logout
 * dialog choice and forwards it. Kind 3 stores a button name in an AtomicReference, and every
 * other kind restarts an upgrade check. A target that doesn't match its kind throws
 * ClassCastException.
 */
package app.family.ui;

import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.ixlalor.account.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import family2.QuitFamilyTask;
import logging.LogUtil;
import account.logout.dialog.LogoutDialogHelper;
import app.trace.AcTraceManager;
import app.upgrade2.UpgradeParams;
import collection.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class FamilyQuitDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public FamilyQuitDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                var t0 = (FamilyShareListFragment.FamilyShareListPrefFragment) target;
                int initial0 = FamilyShareListFragment.FamilyShareListPrefFragment.INITIAL_INDEX;
                LogUtil.i("AcFamilyMemberListFragment", "quitFamilyShare");
                t0.showLoadingDialog(R.string.ac_string_family_exiting_share);
                // Only the first member's family id is needed; with an empty list there is none,
                // so it logs and returns without sending a request.
                List<FamilyShareGetFamilyMembers.FamilyMember> members = t0.viewModel.getMembers();
                if (members.isEmpty()) {
                    LogUtil.i("AcFamilyMemberListFragment", "quitFamilyShare memberList is empty");
                    return;
                }
                String familyId = String.valueOf(members.get(0).familyId);
                // Runs the quit request with the fragment's package name and delivers its result
                // to ResultObserver while the fragment's view is alive.
                new QuitFamilyTask(t0.viewModel, familyId, t0.getSourceInfo().getPackageName()).getLiveData().observe(t0.getViewLifecycleOwner(), new ResultObserver(t0, 2));

                String quitMethodId = "quit_family_by_id";
                // HashMap rounds capacity 5 up to 8, so the five entries fit without a resize.
                Map<String, String> params0 = new HashMap<>(5);
                params0.put("method_id", quitMethodId);
                params0.put("log_tag", "104");
                params0.put("event_id", "104005");
                // is_admin is false on this quit path; the admin dissolve path in
                // FamilyShareDialogListener sends true with the same other fields.
                params0.put("is_admin", String.valueOf(false));
                params0.put("className", "AcFamilyMemberListFragment");
                androidx.core.content.d_2.o0(Collections.unmodifiableMap(params0));
                return;
            case 1:
                var t1 = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target;
                String traceTag0 = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(t1.getSourceInfo(), null, CollectionUtils.buildDialogTrace("1", "cancel"));
                return;
            case 2:
                var t2 = (LogoutDialogHelper) target;
                String cloudClick = "0";
                // The click value is 1 when the dialog state has cloud data, else 0. It is traced
                // with the phone number and choice 3, and then handleCloudChoice gets the same
                // choice.
                if (t2.hasCloudData) {
                    cloudClick = "1";
                }
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                var phoneNumber = t2.dialogState.phoneNumber;
                traceManager.recordEvent(t2.dialogState.sourceInfo, null, androidx.lifecycle.s_2.m(cloudClick, phoneNumber, "3"));
                t2.handleCloudChoice("3");
                return;
            case 3:
                ((AtomicReference<String>) target).set("dialog_negative");
                return;
            default:
                var t4 = (AcUpgradeActivity) target;
                int initial4 = AcUpgradeActivity.defaultCode;
                // Closes the dialog, then runs a new upgrade check for this package with the
                // current open id. The result goes to InnerCheckUpgradeListener.
                dialog.dismiss();
                UpgradeSDK upgradeSdk = UpgradeSDK.instance;
                String packageName = t4.getPackageName();
                UpgradeParams.Source options = new UpgradeParams.Source();
                options.openId = AcUpgradeManager.getInstance().getOpenId();
                upgradeSdk.checkUpgrade(UpgradeParams.create(packageName, options, t4.new InnerCheckUpgradeListener(t4)));
                return;
        }
    }

}
