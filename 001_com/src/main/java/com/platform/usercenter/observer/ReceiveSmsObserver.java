/*
 * Lifecycle observer for a fragment that, once the RECEIVE_SMS permission is granted, registers
 * with DeviceStatusDispatcher for incoming SMS verification codes and hands each non-empty code to
 * the fragment's parent FragmentManager as a fragment result. onCreate must run before launch,
 * because it resolves the open-SDK and oversea flags through ARouter and registers the permission
 * launcher that launch uses. launch does nothing for open SDK, oversea or skipCheck. Otherwise it
 * requests the permission directly when it is already held, or shows a BottomAuthorityDialog first
 * and requests it only if the dialog reports consent. onPause and onResume toggle a flag that
 * drops codes arriving while paused, and onDestroy unregisters using the same hashCode key.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@IgnoreTrace
public class ReceiveSmsObserver implements DefaultLifecycleObserver {

    public static final String TAG = ReceiveSmsObserver.class.getSimpleName();
    public boolean isOpenSDK;
    public boolean isOverseaOp;
    private static final String RESULT = "result";
    private static final String CODE = "code";
    private ActivityResultLauncher<String> mLauncher;
    private int mCodeLength;
    private final Fragment mTargetFragment;
    private boolean mIsResume = true;

    public ReceiveSmsObserver(Fragment targetFragment) {
        this.mTargetFragment = targetFragment;
    }

    private void sendResult() {
        // The registration is keyed by this object's hashCode(), the same key onDestroy passes to
        // unRegitserSms, and mCodeLength is the length stored by launch. The callback ignores
        // codes while paused and logs empty data. It posts only while the fragment is added,
        // because getParentFragmentManager throws once the fragment is detached.
        DeviceStatusDispatcher.getInstance(mTargetFragment.requireContext()).regitserSms(hashCode(), mCodeLength, (code, smsData) -> {
            if (mIsResume) {
                if (StringUtil.isEmpty(smsData)) {
                    UCLogUtil.w(TAG, "receive success, but data null");
                } else if (mTargetFragment.isAdded()) {
                    UCLogUtil.i(TAG, "half login auto-fill sms verification code ");
                    Bundle bundle = new Bundle();
                    bundle.putString(CODE, smsData);
                    // Listeners on the parent FragmentManager for request key "result" receive a
                    // Bundle whose "code" entry holds the SMS text.
                    mTargetFragment.getParentFragmentManager().setFragmentResult(RESULT, bundle);
                } else {
                    UCLogUtil.w(TAG, "fragment is destroy");
                }
            }
        });
    }

    public int getLength() {
        return mCodeLength;
    }

    /**
     * Returns true whenever forceLaunch is set, regardless of permission state; otherwise it
     * reports whether RECEIVE_SMS is granted. requireActivity throws if the fragment is not
     * attached.
     */
    public boolean isSMSGranted(boolean forceLaunch) {
        FragmentActivity activity = mTargetFragment.requireActivity();
        int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        return forceLaunch || checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * mLauncher is assigned only in onCreate, so this must be called after the owner's onCreate.
     */
    public void launch(int smsLen, boolean skipCheck) {
        if (isOpenSDK || skipCheck || isOverseaOp) {
            return;
        }
        // A non-positive length falls back to 6: launch(0, false) stores 6, while launch(4, false)
        // stores 4.
        mCodeLength = smsLen <= 0 ? 6 : smsLen;
        FragmentActivity activity = mTargetFragment.requireActivity();
        int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held, the request reports granted and the launcher
            // callback goes straight to sendResult.
            mLauncher.launch(Manifest.permission.RECEIVE_SMS);
        } else {
            BottomAuthorityDialog fragment = BottomAuthorityDialog.newInstance(
                    activity.getString(R.string.ac_ui_sms_authority_dialog_content,
                            ApkInfoHelper.getAppName(activity, activity.getPackageName())));
            // The listener is tied to the activity's lifecycle under "authority_request_key". A
            // missing "authority_bundle_key" reads as false, so no permission request is made.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("authority_request_key", activity, (key, bundle) -> {
                        boolean authorityGranted = bundle.getBoolean("authority_bundle_key", false);
                        if (authorityGranted) {
                            mLauncher.launch(Manifest.permission.RECEIVE_SMS);
                        }
                    });
            fragment.show(activity.getSupportFragmentManager(), BottomAuthorityDialog.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            IDiffProvider navigation = ARouter.getInstance().navigation(IDiffProvider.class);
            boolean openSdk = navigation.isOpenSdk();
            ARouterProviderInjector.injectApiInvoke(openSdk, "Account", "Login", ReceiveSmsObserver.class.getSimpleName(), IDiffProvider.class.getSimpleName(), "isOpenSdk", false);
            isOpenSDK = openSdk;
            IDiffOverseaOpProvider overseaOpProvider = null;
            // A failure here only logs, leaving overseaOpProvider null so isOverseaOp ends up
            // false.
            try {
                Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
                Object provider = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", ReceiveSmsObserver.class.getSimpleName(), false);
                overseaOpProvider = (IDiffOverseaOpProvider) provider;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getMessage()
                );
            }
            isOverseaOp = overseaOpProvider != null;
        } catch (Exception e) {
            isOpenSDK = false;
        }
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started.
        mLauncher = mTargetFragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                result -> {
                    if (result) { //允许
                        sendResult();
                    } else { //拒绝
                        UCLogUtil.e("read sms is denied" + Manifest.permission.RECEIVE_SMS);
                        // The denial dialog is shown only while the fragment is added, since
                        // requireActivity would throw otherwise.
                        if (!mTargetFragment.isAdded()) {
                            return;
                        }
                        UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetFragment.requireActivity(),
                                () -> {
                                }, Manifest.permission.RECEIVE_SMS);
                    }
                });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removes the SMS callback that sendResult registered under this object's hashCode.
        DeviceStatusDispatcher.getInstance(BaseApp.mContext).unRegitserSms(hashCode());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mIsResume = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mIsResume = true;
    }
}
