/*
 * Reads the subscriber id of one or both SIM cards after checking READ_PHONE_STATE, and posts the
 * result under "sim_result" on the parent fragment manager. launch decides whether to read at all.
 * An already granted permission goes through the launcher registered in onCreate, whose callback
 * calls getSimData and dispatches. Every other path dispatches a false status without reading.
 * mSimStatus, fixed at construction, picks which slots getSimData reads.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.account.utils.sim.SysInfoHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountUtil;

/**
 * desc: 获取 sim 卡信息
 */
public class SimInfoObserver implements DefaultLifecycleObserver {

    private static final String TAG = "SimInfoObserver";

    private static final String SIM_RESULT = "sim_result";
    private static final String SUBSCRIBER_ID = "imsi";
    private static final String STATUS = "status";

    /**
     * Values other than 1, 2, 3 and 5 leave getSimData returning an empty string, which is
     * reported as failure.
     */
    private final int mSimStatus;
    private final Fragment mTargetFragment;

    private ActivityResultLauncher<String> mLauncher;
    public SimInfoObserver(Fragment mTargetFragment, int simStatus) {
        this.mTargetFragment = mTargetFragment;
        this.mSimStatus = simStatus;
    }

    /**
     * The "imsi" entry is written only when status is true, so listeners must check status first.
     */
    private void dispatch(boolean status, String data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATUS, status);
        if(status) {
            bundle.putString(SUBSCRIBER_ID, data);
        }
        mTargetFragment.getParentFragmentManager().setFragmentResult(SIM_RESULT, bundle);

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                String simData = getSimData();
                // TextUtils.isEmpty treats null as empty, so a null id from the helpers is also
                // reported as failure.
                if(TextUtils.isEmpty(simData)) {
                    dispatch(false, "");
                } else {
                    dispatch(true, simData);
                }
            } else {
                // On denial the failure is posted only when the denied dialog's action runs.
                UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(), () -> dispatch(false, ""), Manifest.permission.READ_PHONE_STATE);
            }
        });
    }

    private String getSimData() {
        Context context = HtClient.get().getContext();
        String data = "";
        if (mSimStatus == 2) {
            data = DoubleSimHelper.getSubscriberId(context, 0);
        } else if (mSimStatus == 3) {
            data = DoubleSimHelper.getSubscriberId(context, 1);
        } else if (mSimStatus == 1) {
            // 两张卡都可能有效，取非空的一张，都有时用 @ 拼接
            String subscriberId1 = DoubleSimHelper.getSubscriberId(context, 0);
            String subscriberId2 = DoubleSimHelper.getSubscriberId(context, 1);
            // Example: ids "A" and "B" give "A@B". "A" and empty give "A". Both empty leaves data
            // as "".
            if (!TextUtils.isEmpty(subscriberId1) && TextUtils.isEmpty(subscriberId2)) {
                data = subscriberId1;
            } else if (TextUtils.isEmpty(subscriberId1) && !TextUtils.isEmpty(subscriberId2)) {
                data = subscriberId2;
            } else if (!TextUtils.isEmpty(subscriberId1) && !TextUtils.isEmpty(subscriberId2)) {
                data = subscriberId1 + "@" + subscriberId2;
            }
        } else if (mSimStatus == 5) {
            data = SysInfoHelper.getSubscriberId(context);
        }

        return data;
    }

    public void launch() {
        // When AccountUtil.isOpen() returns true, failure is reported at once and no SIM is read.
        if(AccountUtil.isOpen()){
            dispatch(false, "");
        } else  {
            // The permission is never requested from here. If it is not already granted, failure
            // is posted immediately and no dialog is shown.
            if (ContextCompat.checkSelfPermission(mTargetFragment.requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                mLauncher.launch(Manifest.permission.READ_PHONE_STATE);
            } else {
                dispatch(false, "");
                UCLogUtil.e(TAG, "no read phone permission");
            }
        }
    }
}
