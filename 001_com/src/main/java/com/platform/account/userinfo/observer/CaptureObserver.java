/*
 * Runs a QR scan flow for an activity as a lifecycle observer. The constructor registers a camera
 * permission callback, and onCreate registers the scanner launcher and a JS-finish event listener.
 * requestCameraPermission starts the flow, on some devices behind an explanatory dialog. Once the
 * camera is granted, the callback logs trace events and launches the scanner. A null result closes
 * the page, fido codes go to the passkey provider, and everything else reaches handleScanResult,
 * which opens whitelisted http(s) hosts in a web view and warns about the rest.
 */
package com.platform.account.userinfo.observer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixlalor.account.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.zxing.AcCaptureActivity;

import app.family.ui.ResultObserver;

import app.dialog.AuthorityDialogFragment;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import account.nearlog.LogUtil2;

import support.PermissionDialogHelper;
import support.DomainSets;

import app.passkey.CaptureDismissListener;
import app.passkey.DialogDismissClickListener;

import app.dialog2.DialogClickListener;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

import app.env.PackageUtils;

import app.common.io.DeviceInfo2;

import app.config.ConfigRepository;

import app.livedata.EventBus;

import account.logout.ui.LogoutCallbackHandler;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * 功能：扫一扫
 */
public class CaptureObserver implements DefaultLifecycleObserver {
    public final AppCompatActivity activity;
    /**
     * Null until onCreate registers it; the grant callback finishes the activity if it is still
     * null.
     */
    public ActivityResultLauncher<String> launcher;
    public AcSourceInfo sourceInfo;
    public String[] permissions = {Manifest.permission.CAMERA};
    public PermissionCallback permissionCallback;

    public CaptureObserver(AppCompatActivity anActivity, AcSourceInfo sourceInfo) {
        this.activity = anActivity;
        this.sourceInfo = sourceInfo;
        // Built once here and registered with the shared permission manager below, so every
        // request passes this same instance.
        permissionCallback = new PermissionCallback(anActivity) {
            @Override
            public void onAllPermissionsGranted() {
                // The trace map gets method_id, log_tag, event_id and the current time in
                // milliseconds and is handed off as an unmodifiable map. A second map then
                // describes the scan page view.
                String timestamp = String.valueOf(System.currentTimeMillis());
                HashMap traceMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "method_id", "register_for_activity_result", "log_tag", "100");
                traceMap.put("event_id", "10006000011");
                traceMap.put("timestamp", timestamp);
                androidx.core.content.d_2.o0(Collections.unmodifiableMap(traceMap));
                HashMap eventMap = new HashMap<>(4);
                eventMap.put("event_id", "scan_page");
                eventMap.put("log_tag", "scan_login");
                eventMap.put("type", "view");
                android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(eventMap, "event_result", "empty", eventMap);
                // Covers a grant that arrives before onCreate has registered the launcher: the
                // page is closed rather than left idle.
                if (null == launcher) {
                    LogUtil2.logWarningTagged("CaptureObserver", "AcCaptureActivity mLauncher = null ");
                    anActivity.finish();
                    return;
                }
                // ScanResultContract.createIntent ignores the input string, so an empty one is
                // enough; no launch options are passed.
                launcher.launch("", null);
            }

            @Override
            public void onPermissionDenied(String permission) {
                // A denial and a plain dismissal of the dialog both close the activity, so the
                // scan page never stays open without camera access.
                PermissionDialogHelper.showPermissionDeniedDialog(anActivity, new PermissionDialogHelper.PermissionDialogCallback() {
                    @Override
                    public void onDenied() {
                        anActivity.finish();
                    }

                    @Override
                    public void onDismissed() {
                        anActivity.finish();
                    }
                }, Manifest.permission.CAMERA);
            }
        };
        AcPermissionsManager.getInstance().addCallback(permissions, permissionCallback);
    }

    public void requestCameraPermission() {
        // When the camera is already granted, the request goes straight to the manager. Otherwise,
        // if isOverseas() is true, an authority dialog naming the app is shown first; if not, the
        // request is made at once.
        if (AcPermissionsManager.getInstance().isPermissionGranted(activity, permissions[0])) {
            AcPermissionsManager.getInstance().requestPermissions(activity, permissions, permissionCallback);
        } else {
            FragmentManager parentFragmentManager = activity.getSupportFragmentManager();
            if (DeviceInfo2.isOverseas()) {
                String content = activity.getString(R.string.ac_string_userinfo_scan_authority_dialog_content, PackageUtils.getAppLabel(activity, activity.getPackageName()));
                AuthorityDialogFragment authorityDialogFragment = AuthorityDialogFragment.newInstanceWithContent(content);
                // Both result listeners are tied to the activity lifecycle. Results arrive only
                // while it is started, and the listeners are dropped when it is destroyed.
                parentFragmentManager.setFragmentResultListener("authority_request_key", activity, new LogoutCallbackHandler(this, activity));
                // Container id 0 adds the fragment without placing it in a view, under the tag
                // BottomAuthorityDialog.
                FragmentTransaction transactionAdd = parentFragmentManager.beginTransaction().add(0, authorityDialogFragment, "BottomAuthorityDialog");
                transactionAdd.commit();
                // Backing out of the authority dialog closes the scan page.
                parentFragmentManager.setFragmentResultListener("center_authority_dialog_back", activity, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                        activity.finish();
                    }
                });
            } else {
                AcPermissionsManager.getInstance().requestPermissions(activity, permissions, permissionCallback);
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration must happen before the activity reaches STARTED, and doing it in onCreate
        // ensures that. The prefix check matches only fido: and FIDO:, so a mixed case such as
        // Fido: goes to handleScanResult.
        launcher = activity.registerForActivityResult(new ScanResultContract(AcCaptureActivity.class), url -> {
            // A cancelled scan closes the page; a passkey code is queried first; when it is no passkey's, handleScanResult takes it.
            if (url == null) {
                activity.finish();
            } else if (url.startsWith("fido:") || url.startsWith("FIDO:")) {
                ((com.platform.account.api.IPasskeyProvider) router.core.Router.getInstance().build("/passkey/passkey").navigation())
                        .parseQrCode(activity, sourceInfo, url, new app.passkey.PasskeyQrParseCallback(this, url));
            } else {
                handleScanResult(url);
            }
        });
        // Observed with the activity as owner, so the subscription ends with the activity.
        EventBus.Holder.INSTANCE.with("type_JsFinish")
                .observe(activity,
                        new ResultObserver(this, 11));
    }

    /**
     * Turns a launch into an explicit intent for the given activity class and turns the returned
     * intent into the scanned text.
     */
    public static class ScanResultContract extends ActivityResultContract<String, String> {
        public final Class activityClass;

        public ScanResultContract(Class clazz) {
            this.activityClass = clazz;
        }

        @Override
        public Intent createIntent(@NonNull Context context, @NonNull String input) {
            return new Intent(context, activityClass);
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Also stays null when the extra is absent or reading it throws, since that exception
            // is swallowed.
            String qr = null;
            // A cancelled scan or a missing intent yields null, on which the page closes.
            if (resultCode == Activity.RESULT_OK && null != intent) {
                try {
                    qr = intent.getStringExtra("scan_result_string");
                } catch (Exception e) {

                }
            } else {
                LogUtil2.logAsync("CaptureObserver", "qr null or qr back");
            }
            return qr;
        }
    }

    /**
     * 检查二维码中URL是否在可用域名内。
     *
     * @param url URL For Scan Url
     */
    public final void handleScanResult(String url) {
        // A whitelist loaded from cache here is stored on the shared instance, so later calls skip
        // the lookup.
        DomainSets domainSets = DomainSets.InstanceHolder.instance;
        // 白名单未加载时从本地配置缓存读取
        if (domainSets.scanWhitelist == null) {
            // With no cached entry the whitelist stays null, and every URL is treated as
            // unavailable.
            HashSet cachedWhitelist = ConfigRepository.SingletonHolder.instance.readStringSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", null);
            LogUtil2.logInfoTagged("JSSecurityChecker", "loadScanCache is " + cachedWhitelist);
            if (cachedWhitelist != null) {
                domainSets.scanWhitelist = cachedWhitelist;
            }
        }
        boolean isAvailable = false;
        // The labelled block lets a non-http(s) scheme leave early with isAvailable still false.
        check:
        {
            if (!TextUtils.isEmpty(url)) {
                URI uri = null;
                try {
                    uri = URI.create(url);
                    String scheme = uri.getScheme();
                    // The scheme comparison is exact, so HTTPS: or ftp: is rejected. A URL without
                    // a scheme gives null and is rejected too.
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        break check;
                    }
                } catch (IllegalArgumentException e) {
                    // A malformed URL leaves uri null, so the host check is skipped and the URL
                    // counts as unavailable.
                    LogUtil2.logException(e);
                }
                if (uri != null && uri.getUserInfo() == null) {
                    String host = uri.getHost();
                    if (domainSets.scanWhitelist != null && !TextUtils.isEmpty(host)) {
                        // The host match is an exact set lookup: a listed example.com does not
                        // admit m.example.com.
                        isAvailable = domainSets.scanWhitelist.contains(host);
                        if (!isAvailable) {
                            LogUtil2.logVerbose("isAvailableDomainForScan unAvailable url = " + url);
                        }
                    } else {
                        LogUtil2.logVerbose("isAvailableDomainForScan jsDomainsScanWhitelist or  host is null ");
                    }
                }
            }
        }

        if (!isAvailable) {
            // An unavailable URL is shown in a bottom warning dialog, appended to the detail text.
            // The positive button's listener receives the URL.
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning);
            builder.setOnDismissListener(new CaptureDismissListener(this));
            builder.setTitle(R.string.ac_string_scan_safe_tips);
            String message = activity.getString(R.string.ac_string_userinfo_scan_safe_detail) + url;
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ac_string_userinfo_dialog_scan_open, new DialogClickListener(this, url, 1));
            builder.setNegativeButton(R.string.ac_string_userinfo_dialog_scan_close, DialogDismissClickListener.INSTANCE);
            builder.create().show();
        } else {
            //域名可用，直接打开H5。
            url = url.contains("?") ? url + "&from_id=2" : url + "?from_id=2";
            AccountWebViewManager.openWebView2(activity, url, null);
            activity.finish();
        }
    }
}
