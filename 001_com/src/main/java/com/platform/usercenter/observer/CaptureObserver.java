/*
 * Runs a QR scan flow for a host activity. It asks for camera permission, showing an in-app
 * consent sheet first when the permission is not yet held, then starts a capture activity loaded
 * by reflection and routes the scanned text. Text starting with fido: or FIDO: goes to a passkey
 * provider; when no passkey is found, the user is sent through identity verification and passkey
 * registration. Other text opens in an in-app web page when its domain passes the scan check, and
 * is shown in a warning dialog otherwise. The constructor must run before the activity starts,
 * onCreate registers the capture launcher and event listeners, and most outcomes end by finishing
 * the host activity.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.ScanTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.api.PasskeyQRCallback;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.JSSecurityChecker;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public class CaptureObserver implements DefaultLifecycleObserver {
    private static final String TAG = "CaptureObserver";

    /**
     * The host activity that owns the launchers, dialogs and LiveData observers, and that is
     * finished when a flow ends.
     */
    private final AppCompatActivity mTargetAppCompatActivity;
    /**
     * Launcher for the capture activity, set in onCreate; it stays null when the capture class
     * cannot be loaded, and then a granted permission just finishes the host.
     */
    private ActivityResultLauncher<String> mLauncher;
    /**
     * Factory used in onCreate to get the SettingGuildViewModel scoped to the host activity.
     */
    ViewModelProvider.Factory mFactory;
    private SettingGuildViewModel mSettingGuildViewModel;
    /**
     * Capture activity class resolved by name in onCreate and handed to CaptureContract.
     */
    private Class mClass;

    /**
     * Business name matched in the verification config list to pick appId and businessId; it is
     * also passed to launchLoggedVerify.
     */
    private static final String BUSINESSNAME_PASSKEY_VALIDATE = "REGISTER-PASSKEY-SECOND-VALIDATE";

    public CaptureObserver(@NonNull AppCompatActivity activity, ViewModelProvider.Factory factory) {
        mFactory = factory;
        mTargetAppCompatActivity = activity;
        // Registered in the constructor because the Activity Result API requires registration
        // before the activity reaches STARTED. A newly granted permission and one already held
        // both arrive here as isGranted true, so launch() has a single path to the capture screen.
        mCameraLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                String systemTime = String.valueOf(System.currentTimeMillis());
                AccountTrace.INSTANCE.upload(TechnologyTrace.registerForActivityResult(systemTime));
                // 上采集页面
                AccountTrace.INSTANCE.upload(ScanTrace.scanPage());
                // mLauncher is null if the capture class was missing or onCreate has not run yet;
                // the host is finished rather than left open with nothing to show.
                if (mLauncher != null) {
                    mLauncher.launch("");
                } else {
                    mTargetAppCompatActivity.finish();
                }
            } else {
                // On denial the shared permission dialog is shown, and both of its choices finish
                // the host.
                UcPermissionDialogHelper.showPermissionDeniedDialog(mTargetAppCompatActivity,
                        new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {

                            @Override
                            public void gotoSettings() {
                                mTargetAppCompatActivity.finish();
                            }

                            @Override
                            public void onCancle() {
                                mTargetAppCompatActivity.finish();
                            }
                        }, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * 跳转网页时统一追加参数 from_id=2
     */
    private String appendUrl(String url) {
        // Example: "page?a=1" becomes "page?a=1&from_id=2", while "page" becomes "page?from_id=2".
        if (url.contains("?")) {
            url = url + "&from_id=2";
        } else {
            url = url + "?from_id=2";
        }
        return url;
    }


    /**
     * Shown when the passkey provider reports no passkey: confirming runs startOperateVerify,
     * cancelling finishes the host.
     */
    private void jumpVerify() {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mTargetAppCompatActivity)
                .setTitle(R.string.dialog_passkey_jump_verify)
                .setPositiveButton(R.string.ac_userinfo_user_verify_id, (dialog, which) -> {
                    startOperateVerify();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    mTargetAppCompatActivity.finish();
                });
        // Not cancelable, so the user can leave only through the two buttons, each of which leads
        // to a defined next step.
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * Resolves the passkey provider through ARouter and hands it the scanned text. If the lookup
     * throws, the callback gets onFailure, which in onCreate falls back to processQRData.
     */
    private void passkeyQrParse(Activity activity, String data, PasskeyQRCallback callback) {
        IPasskeyProvider provider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object linkProvider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "CaptureObserver", false);
            provider = (IPasskeyProvider) linkProvider;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
            callback.onFailure("Get IPasskeyProvider failed:" + e.getMessage());
        }

        if (provider != null) {
            provider.passkeyQrParse(activity, data, callback);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "CaptureObserver", "IPasskeyProvider", "passkeyQrParse", false);
        }
    }

    /**
     * Registers a passkey with the ticket returned by identity verification; success and failure
     * both show a toast and finish the host. If the provider lookup throws, the error is only
     * logged.
     */
    private void passkeyRegistrationSafe(String appId, String businessId, String ticketNo) {
        IPasskeyProvider provider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object linkProvider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "CaptureObserver", false);
            provider = (IPasskeyProvider) linkProvider;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }

        if (provider != null) {
            provider.passkeyRegistrationSafe(appId, businessId, ticketNo, new PasskeyCallback<String>() {

                @Override
                public void onFailure(String result) {
                    UCLogUtil.i(TAG, "passkeyRegistrationSafe onFailure:" + result);
                    CustomToast.showToast(mTargetAppCompatActivity, R.string.toast_passkey_verify_fail);
                    mTargetAppCompatActivity.finish();
                }

                @Override
                public void onSuccess(String result) {
                    UCLogUtil.i(TAG, "passkeyRegistrationSafe onSuccess");
                    CustomToast.showToast(mTargetAppCompatActivity, R.string.toast_passkey_verify_success);
                    // 提示后关闭
                    mTargetAppCompatActivity.finish();
                }
            });
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "CaptureObserver", "IPasskeyProvider", "passkeyRegistrationSafe", false);
        }
    }

    /**
     * Handles a non-passkey scan result. Text whose domain fails the scan check is shown as a
     * warning; otherwise it opens in the in-app web page with from_id appended, and the host then
     * finishes.
     */
    private void processQRData(String data) {
        if (!JSSecurityChecker.getInstance().isAvailableDomainForScan(data)) {
            showQRErrorTips(data);
        } else {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object iProvider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "CaptureObserver", false);
            IAccountCoreProvider provider = (IAccountCoreProvider) iProvider;
            if (provider != null) {
                provider.startWebExtActivity(mTargetAppCompatActivity, appendUrl(data));
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "CaptureObserver", "IAccountCoreProvider", "startWebExtActivity", false);
                mTargetAppCompatActivity.finish();
            }
        }
    }

    @SuppressLint({"QueryPermissionsNeeded"})
    private void showQRErrorTips(String data) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mTargetAppCompatActivity);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mTargetAppCompatActivity.finish();
            }
        });
        builder.setTitle(R.string.scan_safe_tips)
                .setMessage(mTargetAppCompatActivity.getString(R.string.ac_userinfo_scan_safe_detail) + data)
                .setPositiveButton(R.string.ac_userinfo_dialog_scan_open, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(data));
                    // An external viewer is started only when some activity can handle the URI, so
                    // text that is not a usable link does not raise ActivityNotFoundException.
                    if (intent.resolveActivity(mTargetAppCompatActivity.getPackageManager()) != null) {
                        IPCInjector.injectStartActivity(mTargetAppCompatActivity, intent, "Account", "Info","CaptureObserver","startActivity",false);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.ac_userinfo_dialog_scan_close, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Loads the verification config list and takes appId and businessId from the first entry named
     * BUSINESSNAME_PASSKEY_VALIDATE. It then runs logged-in verification and, when a ticket comes
     * back, registers the passkey. onCreate must already have set mSettingGuildViewModel.
     */
    private void startOperateVerify() {
        UCLogUtil.i(TAG, "startOperateVerify...");
        LiveData<Resource<VerifySDKBean.Response>> verifySDKResponse = mSettingGuildViewModel.getAuthenticationConfigList();

        verifySDKResponse.observe(mTargetAppCompatActivity, response -> {
            // Loading emissions are skipped, so the observer acts only once the request has
            // settled.
            if (Resource.isLoading(response.status)) {
                return;
            }
            if (Resource.isSuccessed(response.status) && (response.data != null)) {
                String appId = "", businessId = "";
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object linkProvider = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "CaptureObserver", false);
                String token = ((IAccountCoreProvider) linkProvider).getAccessToken(mTargetAppCompatActivity);
                ARouterProviderInjector.injectApiInvoke(token, "Account", "Info", "CaptureObserver", "IAccountCoreProvider", "getAccessToken", false);
                // If no entry matches, appId and businessId stay empty strings and are still
                // passed on to registration.
                for (VerifySDKBean.ValidateInfo info : response.data.getValidateSystemConfigList()) {
                    if (info.getBusinessName().equals(BUSINESSNAME_PASSKEY_VALIDATE)) {
                        appId = info.getAppId();
                        businessId = info.getBusinessId();
                        break;
                    }
                }
                // Final copies let the anonymous callback capture the values that the loop
                // reassigns.
                final String finalAppId = appId;
                final String finalBusinessId = businessId;
                new VerifySDKObserver(mTargetAppCompatActivity, new Callback<UserLoginVerityEvent>() {

                    @Override
                    public void callback(final UserLoginVerityEvent data) {
                        // A null ticket leaves nothing to register with, so the host just
                        // finishes.
                        if (data.ticketNo != null) {
                            passkeyRegistrationSafe(finalAppId, finalBusinessId, data.ticketNo);
                        } else {
                            mTargetAppCompatActivity.finish();
                        }
                    }

                    @Override
                    public void failedCallBack(final UserLoginVerityEvent data) {
                        // Runs the interface's default failure handling before closing the host.
                        Callback.super.failedCallBack(data);
                        mTargetAppCompatActivity.finish();
                    }
                }).launchLoggedVerify(token, response, BUSINESSNAME_PASSKEY_VALIDATE);
            } else {
                // 未获取到配置列表，关闭
                mTargetAppCompatActivity.finish();

            }
        });
    }


    /**
     * Camera permission launcher, registered in the constructor; launch() goes through it even
     * when the permission is already held.
     */
    private ActivityResultLauncher<String> mCameraLauncher;

    /**
     * Entry point of a scan; startCaptureActivity calls it again when a rescan is requested.
     */
    public void launch() {
        // 自检授权
        if (ContextCompat.checkSelfPermission(mTargetAppCompatActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraLauncher.launch(Manifest.permission.CAMERA);
        } else {
            // Consent sheet shown before the system permission prompt; its text includes the app
            // name.
            BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(mTargetAppCompatActivity.getString(R.string.ac_userinfo_scan_authority_dialog_content,
                            ApkInfoHelper.getAppName(mTargetAppCompatActivity, mTargetAppCompatActivity.getPackageName())));
            // The sheet reports consent under this key as a boolean. A missing value counts as
            // refusal and finishes the host.
            mTargetAppCompatActivity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", mTargetAppCompatActivity, (requestKey, result) -> {
                        boolean hasAgreed = result.getBoolean("authority_bundle_key", false);
                        if (hasAgreed) {
                            mCameraLauncher.launch(Manifest.permission.CAMERA);
                        } else {
                            // 手动关闭
                            mTargetAppCompatActivity.finish();
                        }
                    }

            );
            bottomAuthorityDialog.show(mTargetAppCompatActivity.getSupportFragmentManager(), "BottomAuthorityDialog");
            // A result under this key finishes the host, so the scan does not go on without an
            // answer from the sheet.
            mTargetAppCompatActivity.getSupportFragmentManager().setFragmentResultListener("center_authority_dialog_back", mTargetAppCompatActivity, new FragmentResultListener() {

                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    mTargetAppCompatActivity.finish();
                }
            });
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            mSettingGuildViewModel = ViewModelProviders.of(mTargetAppCompatActivity, mFactory)
                    .get(SettingGuildViewModel.class);


            // The capture activity is loaded by name. If it is absent, ClassNotFoundException
            // skips the launcher registration, and later scans end right after permission is
            // granted.
            mClass = Class.forName("com.platform.account.zxing.AcCaptureActivity");
            mLauncher = mTargetAppCompatActivity.registerForActivityResult(new CaptureContract(mClass), data -> {
                // A null result (cancel, non-OK result or missing extra) or empty text finishes
                // the host.
                if (TextUtils.isEmpty(data)) {
                    mTargetAppCompatActivity.finish();
                } else if (data.startsWith("fido:") || data.startsWith("FIDO:")) {
                    // On a pad the passkey flow is not run; the dialog's only button finishes the
                    // host.
                    if (UCDeviceTypeFactory.isPad(mTargetAppCompatActivity)) {
                        new COUIAlertDialogBuilder(mTargetAppCompatActivity)
                                .setTitle(R.string.dialog_passkey_pad_title)
                                .setNegativeButton(R.string.ac_ui_i_have_know, (dialog, which) -> {
                                    dialog.dismiss();
                                    mTargetAppCompatActivity.finish();
                                })
                                .show();
                        return;
                    }
                    passkeyQrParse(mTargetAppCompatActivity, data, new PasskeyQRCallback() {

                        @Override
                        public void onSuccess() {
                            UCLogUtil.i(TAG, "passkeyQrParse onSuccess");
                            mTargetAppCompatActivity.finish();
                        }

                        @Override
                        public void onFailure(String result) {
                            // A passkey parse failure falls back to ordinary link handling with
                            // the same text.
                            UCLogUtil.e(TAG, "passkeyQrParse onFailure:" + result);
                            // 失败时走扫码逻辑
                            processQRData(data);
                        }

                        @Override
                        public void onPasskeyNotFound(String result) {
                            UCLogUtil.e(TAG, "onPasskeyNotFound:" + result);
                            jumpVerify();
                        }

                        @Override
                        public void onServiceNotSupport() {
                            UCLogUtil.i(TAG, "passkeyQrParse not support");
                            CustomToast.showToast(mTargetAppCompatActivity, R.string.ac_ui_network_status_tips_server_error);
                            mTargetAppCompatActivity.finish();
                        }
                    });
                } else {
                    processQRData(data);
                }
            });
        } catch (ClassNotFoundException ignored) {
            UCLogUtil.w(TAG, "not express capture");
        }

        // backPressedEvent is a static LiveData shared with the web page, and a true value
        // finishes the host. onDestroy resets it to false, so a later observer does not receive
        // the stale true that LiveData redelivers on subscribe.
        UcLoadingWebActivity.backPressedEvent.observe(mTargetAppCompatActivity, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean closed) {
                if (closed) {
                    mTargetAppCompatActivity.finish();
                }
            }
        });
        // The isRegistered guard avoids a second register, which EventBus rejects with an
        // exception, if onCreate runs twice on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        UcLoadingWebActivity.backPressedEvent.setValue(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCaptureActivity(final JSFinishEvent operate) {
        if (operate != null) {
            if (operate.operate != null && "needReScan".equals(operate.operate.operateType)) {
                launch();
            } else {
                mTargetAppCompatActivity.finish();
            }
        }
    }

    @IgnoreTrace
    private static class CaptureContract extends ActivityResultContract<String, String> {
        private final Class mTargetCls;

        public CaptureContract(Class target) {
            mTargetCls = target;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            Intent intent = new Intent(context, mTargetCls);
            IPCInjector.injectContractCreateIntent(intent, "Account", "Info", "CaptureObserver$CaptureContract", false);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Info", "CaptureObserver$CaptureContract", false);
            String result = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                try {
                    result = intent.getStringExtra("scan_result_string");
                } catch (Exception ignored) {
                }
                return result;
            } else {
                UCLogUtil.w(TAG, "qr null or qr back");
                return result;
            }
        }
    }

}
