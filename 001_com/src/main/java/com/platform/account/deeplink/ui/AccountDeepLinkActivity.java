/*
 * Takes an incoming intent with a URI and turns it into one deep-link action, then closes itself.
 * It first drops intents that have no data or an empty path. It then builds a source record from
 * the `packageName` query parameter, or from the calling package if that parameter is absent. If a
 * `minVersion` query parameter exceeds this app's version code, it opens the upgrade dialog
 * activity; otherwise the view model handles the link. Errors in handling and in the entrance
 * trace are only logged, and the activity finishes on every path.
 */
package com.platform.account.deeplink.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;

import activitymgr.ActivityHelper;
import deeplink.DeepLinkViewModel;
import app.env.PackageUtils;
import logging.LogUtil;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

public class AccountDeepLinkActivity extends AcBaseActivity {

    private static final String TAG = "com.platform.account.deeplink.ui.AccountDeepLinkActivity";

    public DeepLinkViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DeepLinkViewModel.class);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            LogUtil.logVerbose(TAG, "data is null!");
            finish();
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            LogUtil.logVerbose(TAG, "path is null!");
            finish();
            return;
        }
        LogUtil.logVerbose(TAG, "start analysis!");
        String minVersion = uri.getQueryParameter("minVersion");
        String packageName = uri.getQueryParameter("packageName");
        // An empty or absent `packageName` falls back to the caller's package, so the source
        // record names whoever launched the link.
        String pkgName = TextUtils.isEmpty(packageName) ? ActivityHelper.getCallingPackageName(this) : packageName;
        AcSourceInfo acSourceInfo = new AcSourceInfo(pkgName, PackageUtils.getAppLabel(this, pkgName), "", "", "");
        acSourceInfo.setAppTraceId("");

        try {
            // verify version
            if (!TextUtils.isEmpty(minVersion)) {
                int versionCode = PackageUtils.getVersionCode(this, getPackageName());
                // If `minVersion` cannot be parsed, this stays 0, so the comparison below passes
                // for any non-negative installed version code.
                long minVersionCode = 0L;
                if (minVersion != null) {
                    try {
                        minVersionCode = Long.parseLong(minVersion.trim());
                    } catch (NumberFormatException e) {
                        // not a number: no minimum version
                    }
                }
                // installed version is lower than required
                if (versionCode < (int) minVersionCode) {
                    // For example, `minVersion=1200` with installed version code 1100 opens the
                    // upgrade dialog, and the link itself is not handled.
                    startActivity(new Intent(this, MarketDialogActivity.class));
                } else {
                    viewModel.handleDeepLink(this, uri, path, acSourceInfo);
                }
            } else {
                // no minVersion
                viewModel.handleDeepLink(this, uri, path, acSourceInfo);
            }
        } catch (Exception e) {
            // Any exception from the version lookup or the handler is swallowed here, so tracing
            // and `finish()` below still run.
            LogUtil.logWarning(TAG, e.getLocalizedMessage());
        }
        try {
            String action = getIntent().getAction();
            // The event label joins the action (or "" when null) and the path, e.g. a null action
            // with path `/login` gives `-/login`.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                    CommonUtils.buildEntranceStatEvent(TAG, (action != null ? action : "") + "-" + path));
        } catch (Exception e) {
            LogUtil.logWarning(TAG, "entrance trace failed");
        }
        // The activity shows no UI of its own; any screen comes from the handler or the dialog
        // activity it started.
        finish();
    }
}
