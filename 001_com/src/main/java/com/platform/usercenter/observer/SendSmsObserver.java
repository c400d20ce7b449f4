/*
 * Sends a verification SMS from a chosen SIM card once the SEND_SMS permission is granted, and
 * reports the outcome to the parent fragment manager. A caller invokes sendSms, which stores the
 * card data and then either goes straight to the permission launcher or first shows a
 * BottomAuthorityDialog whose answer comes back as a fragment result. The launcher callback calls
 * start, which builds the destination number and hands it to SmsSendHelper. The helper's callback
 * unregisters its receiver and posts a true or false status. onCreate must run before sendSms,
 * because onCreate registers the launcher.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.support.SmsSendHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * desc: 发送验证码
 */
public class SendSmsObserver implements DefaultLifecycleObserver {

    private static final String TAG = "SendSmsObserver";

    /**
     * Result key and bundle key that listeners on the parent fragment manager read to learn
     * whether sending succeeded.
     */
    private static final String SMS_RESULT = "sms_result";
    private static final String STATUS = "status";
    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";

    private final Fragment mTargetFragment;
    private final SmsSendHelper mSmsSendHelper;

    /**
     * Set by sendSms and read later by start from the permission callback, so they hold the values
     * of the most recent sendSms call.
     */
    private boolean isDoubleSim;
    private SimCardInfoBean mInfoBean;

    private ActivityResultLauncher<String> mLauncher;
    public SendSmsObserver(Fragment mTargetFragment) {
        this.mTargetFragment = mTargetFragment;
        // Cancel and failure are reported the same way as false. Every outcome unregisters the
        // helper's receiver before the status is posted.
        mSmsSendHelper = new SmsSendHelper(HtClient.get().getContext(), new SmsSendHelper.ISendSMSCallback() {

            @Override
            public void onCancle() {
                UCLogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send fail");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(false);
            }

            @Override
            public void onFail(int errorCode) {
                UCLogUtil.e(TAG,  ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send fail");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(false);
            }

            @Override
            public void onSuccess() {
                UCLogUtil.e(TAG,  ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send done");
                mSmsSendHelper.unRegisterReceiver();
                dispatch(true);
            }
        });
    }

    private void dispatch(boolean isSuccess) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATUS, isSuccess);
        mTargetFragment.getParentFragmentManager().setFragmentResult(SMS_RESULT, bundle);

    }

    private void start() {
        String total = mInfoBean.mCountryCallingCode;
        // Only a "+86" code is left off. For example, code "+44" with number "12345" gives
        // "+4412345", while "+86" with "12345" gives "12345".
        String number = TextUtils.equals(total, CHINA_COUNTRY_CALLING_CODE) ? mInfoBean.mNumber : total + mInfoBean.mNumber;
        mSmsSendHelper.sendSMSMessage(isDoubleSim, mInfoBean.mUsefulCardIndex, number, mInfoBean.mRandCode);
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Launchers have to be registered before the fragment is started, so this happens here. A
        // denial posts no sms_result; the denied dialog's action finishes the activity instead.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            //判断用户是否同意权限
            if (result) {
                start();
            } else {
                // requireActivity throws when the fragment is detached, so the dialog is shown
                // only while it is added.
                if (mTargetFragment.isAdded()) {
                    //无权限时展示权限拒绝弹窗
                    UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(),
                            () -> mTargetFragment.requireActivity().finish(), Manifest.permission.SEND_SMS);
                }
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mSmsSendHelper.onDestory();
    }

    public void sendSms(SimCardInfoBean infoBean, boolean isDoubleSimCard) {
        isDoubleSim = isDoubleSimCard;
        mInfoBean = infoBean;
        FragmentActivity fragmentActivity = mTargetFragment.requireActivity();
        // When the permission is already granted, the request still goes through the launcher, so
        // start always runs from the same callback. The system answers true without prompting.
        if (ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            mLauncher.launch(Manifest.permission.SEND_SMS);
        } else {
            BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(
                    fragmentActivity.getString(R.string.ac_ui_sms_authority_dialog_content,
                            ApkInfoHelper.getAppName(fragmentActivity, fragmentActivity.getPackageName())));
            // The listener is tied to the activity's lifecycle. A missing "authority_bundle_key"
            // defaults to false, so it counts as a refusal and closes the activity.
            fragmentActivity.getSupportFragmentManager().setFragmentResultListener("authority_request_key",
                    fragmentActivity, (requestKey, bundle) -> {
                        boolean agree = bundle.getBoolean("authority_bundle_key", false);
                        if (agree) {
                            mLauncher.launch(Manifest.permission.SEND_SMS);
                        } else {
                            mTargetFragment.requireActivity().finish();
                        }
                    });
            dialog.show(fragmentActivity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

}
