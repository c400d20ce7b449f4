/*
 * Runs the upgrade screen for this app's own package. The integer command in the launching intent
 * decides what happens. Command 1 runs a check through InnerCheckUpgradeListener, which shows a
 * loading dialog and then either a result toast or a failure dialog, or hands off to the monitor
 * service. Command 2 runs a check and falls back to the last upgrade info stored as JSON when the
 * check returns null. It may then start a download and shows the dialog whose id came in the
 * intent. While alive, the activity is registered as the monitor service's static
 * DownloadListener, so download progress, completion and status calls update the progress dialog,
 * show a failure dialog or request the install. The shared upgradeInfo field feeds the dialogs and
 * survives recreation through the saved-state bundle.
 */
package com.platform.account.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import ui.dialog.DialogCancelListener;
import app.cta.CtaDialogClickListener;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.google.gson.Gson;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.webview.extension.fragment.AvatarCancelListener;
import com.heytap.webview.extension.fragment.UpgradeDialogListener;
import com.heytap.webview.extension.fragment.MixedActionDialogListener;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.upgrade.AcUpgradeManager;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder;

import dialoghelper.DialogButtonListener;
import dialoghelper.DialogExitListener;
import dialoghelper.DialogFactory;
import account.prefs2.SharedPrefsHelper;
import app.result.DelegateCallback;
import dispatch.CallbackDispatcher;

import exitaction.ExitClickAction;

import app.family.ui.FamilyQuitDialogListener;
import app.family.ui.FamilyShareDialogListener;

import init.AcInitHelper;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import updateaction.UpdateClickAction;

import app.upgrade2.DownloadListener;
import app.upgrade2.DownloadTask;
import app.upgrade2.UpgradeParams;
import app.upgrade2.UpgradeRecord;

import app.upgrade3.DownloadNotifier;

import upgrade.core.UpgradeCheckCallback;

import app.util3.CommonUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements DownloadListener so the same object can be handed to DownloadNotifier and stored in
 * AcUpgradeMonitorService.upgradeListener to receive download events.
 */
public class AcUpgradeActivity extends AppCompatActivity implements DownloadListener {

    public static final int defaultCode = 0;

    /**
     * Ids for the showDialog/onCreateDialog mechanism. AcUpgradeMonitorService hard-codes 1001 as
     * extra.dialog.id, and handleCommand compares the incoming extra against these constants, so
     * the values must stay in step with the service.
     */
    private static final int DIALOG_AVAILABLE = 1001;
    private static final int DIALOG_DOWNLOAD = 1002;
    private static final int DIALOG_FAIL = 1003;
    private static final int DIALOG_FAIL_DIALOG = 1004;
    private static final int DIALOG_CHECK_LOADING = 1005;
    private static final int DIALOG_FORCE_FAIL = 1006;

    /**
     * Built at most once, on the first DIALOG_DOWNLOAD request that has upgrade info. onProgress
     * and onUpgradeInfo reach the dialog only while this field is non-null.
     */
    public AlertDialog progressDialog = null;

    /**
     * Set only by cancelUpgrade when the upgrade flag is 2. onDestroy then terminates the whole
     * process after the normal teardown.
     */
    public boolean exitOnDestroy = false;

    /**
     * Holds the latest check result, or the saved fallback. It is restored from key.upgrade.info
     * on recreation and read by the available and download dialogs, cancelUpgrade and
     * onDownloaded.
     */
    public UpgradeInfo upgradeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Reads back the flags just set and ORs in HIDE_NAVIGATION. The final visibility is the
        // union of both calls, so the light navigation bar flag from the first call is kept.
        int v = window.getDecorView().getSystemUiVisibility();
        v = v | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(v);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        String tag = AcInitHelper.TAG;
        AcInitHelper.Holder.INSTANCE.applyTheme(this);
        // Registers this activity as the service's static listener. onDestroy clears it again
        // before the activity goes away.
        AcUpgradeMonitorService.upgradeListener = this;

        // The manager is initialised before handleCommand, whose check branches read its open id.
        AcUpgradeManager.getInstance().initIfNeeded(getApplicationContext());
        // On recreation only the saved info is restored and no command is re-run, so rotation does
        // not start a second upgrade check.
        if (savedInstanceState != null) {
            upgradeInfo = (UpgradeInfo) savedInstanceState.get("key.upgrade.info");
        } else {
            // Defaults to -1 when the extra is absent, which matches neither command, so nothing
            // is checked.
            handleCommand(getIntent().getIntExtra("extra.is.cmd", -1));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent calls inside the check callback read this intent's
        // dialog id and fail reason rather than the first intent's.
        setIntent(intent);
        handleCommand(getIntent().getIntExtra("extra.is.cmd", -1));
    }

    /**
     * Command 2 checks and then shows the dialog named in the intent. Command 1 checks through
     * InnerCheckUpgradeListener. Any other value is ignored.
     */
    public final void handleCommand(int cmd) {
        if (cmd == 2) {
            UpgradeParams.Source paramsBuilder = new UpgradeParams.Source();
            paramsBuilder.openId = AcUpgradeManager.getInstance().getOpenId();
            UpgradeSDK.instance.checkUpgrade(UpgradeParams.create(getPackageName(), paramsBuilder, new UpgradeCheckCallback() {
                @Override
                public void onSuccess(UpgradeInfo upgradeInfo) {
                    // A result that arrives after the activity is destroyed is dropped before it
                    // touches any field or dialog.
                    if (isDestroyed()) {
                        return;
                    }
                    Log.i("UpgradeActivity", "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

                    AcUpgradeActivity.this.upgradeInfo = upgradeInfo;

                    // With no fresh info, the monitor service is enqueued with this intent. That
                    // intent carries no extra.cmd, so the service only initialises the manager.
                    // The info last stored as JSON under p.last.upgrade.info is parsed instead; an
                    // empty string or a parse error leaves the field null.
                    if (upgradeInfo == null) {
                        Intent intent = new Intent(getApplicationContext(), AcUpgradeMonitorService.class);
                        AcUpgradeMonitorService.enqueueUpgradeWork(getApplicationContext(), intent);
                        String lastInfo = SharedPrefsHelper.get(getApplicationContext(), "p.last.upgrade.info", "");
                        UpgradeInfo info = null;
                        if (!TextUtils.isEmpty(lastInfo)) {
                            try {
                                info = new Gson().fromJson(lastInfo, UpgradeInfo.class);
                            } catch (Throwable e) {
                                Log.e("UpgradeUtil", "stringToClass error: " + e);
                            }
                        }
                        AcUpgradeActivity.this.upgradeInfo = info;
                    }

                    // Defaults to -1 when the launching intent names no dialog.
                    int dialogId = getIntent().getIntExtra("extra.dialog.id", -1);
                    Log.i("UpgradeActivity", "mDialogId==" + dialogId);
                    // A download starts only when info is available, the download dialog was
                    // requested and no download is already running for this package, so a repeated
                    // intent does not start a second one.
                    if ((AcUpgradeActivity.this.upgradeInfo != null)
                            && (dialogId == DIALOG_DOWNLOAD)
                            && !UpgradeSDK.instance.isDownloading(getPackageName())) {
                        UpgradeSDK.instance.startDownload(DownloadTask.create(getPackageName(), AcUpgradeActivity.this.upgradeInfo, new DownloadNotifier(AcUpgradeActivity.this)));
                    }

                    // The fail id goes through onStatus with the reason extra, so the message
                    // matches the reason. Every other id, including -1, goes to showDialog; ids
                    // that onCreateDialog does not build show nothing.
                    if (dialogId == DIALOG_FAIL) {
                        int reason = getIntent().getIntExtra("extra.fail.reason", -1);
                        onStatus(reason);
                    } else {
                        showDialog(dialogId);
                    }
                }

                @Override
                public void onFailure(UpgradeException upgradeException) {
                    Log.w("UpgradeActivity", "onCheckError ==" + upgradeException.getMessage());
                }

                @Override
                public void onNoUpdate() {
                    Log.i("UpgradeActivity", "onStartCheck");
                }
            }));
        } else if (cmd == 1) {
            UpgradeParams.Source paramsBuilder = new UpgradeParams.Source();
            paramsBuilder.openId = AcUpgradeManager.getInstance().getOpenId();
            UpgradeSDK.instance.checkUpgrade(UpgradeParams.create(getPackageName(), paramsBuilder, new InnerCheckUpgradeListener(this)));
        }
    }

    /**
     * Holds the activity weakly so a pending check does not keep it alive. Each callback returns
     * early when the activity is gone or finishing, and onFailure also returns when it is
     * destroyed.
     */
    public class InnerCheckUpgradeListener implements UpgradeCheckCallback {

        public final WeakReference<Activity> activityRef;

        public InnerCheckUpgradeListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(UpgradeInfo upgradeInfo) {
            Log.i("UpgradeActivity", "InnerCheckUpgradeListener upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                Log.i("UpgradeActivity", "onResult  activity == null");
                return;
            }
            // The loading dialog is removed rather than dismissed, so the next showDialog for this
            // id builds a fresh one.
            activity.removeDialog(DIALOG_CHECK_LOADING);

            // No info, or no upgrade available, gives a toast, stores version 0 and closes the
            // screen. Otherwise the version and info are saved, and launchUpgradeDialog enqueues
            // the service job that reopens this activity with command 2 and the available-dialog
            // id.
            if (upgradeInfo == null || !upgradeInfo.isUpgradeAvailable()) {
                Toast.makeText(activity, R.string.ac_upgrade_update_already, Toast.LENGTH_LONG).show();
                CommonUtils.saveLastUpgradeVersion(activity, 0);
                activity.finish();
            } else {
                CommonUtils.saveLastUpgradeVersion(activity, upgradeInfo.versionCode);
                CommonUtils.saveLastUpgradeInfo(activity, upgradeInfo);
                AcUpgradeMonitorService.launchUpgradeDialog(activity);
            }
        }

        @Override
        public void onFailure(UpgradeException e) {
            Log.w("UpgradeActivity", "onCheckError----------->" + e.getMessage());

            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Log.w("UpgradeActivity", "onCheckError  activity == null");
                return;
            }
            // Error code 10006 and every other code follow the same steps: remove the loading
            // dialog and show the force-fail dialog. Only the message string differs.
            if (e.getErrorCode() == 10006) {
                activity.removeDialog(DIALOG_CHECK_LOADING);
                Bundle bundle = new Bundle();
                bundle.putString("extra.dialog.msg", activity.getString(R.string.ac_upgrade_network_error));
                activity.showDialog(DIALOG_FORCE_FAIL, bundle);
            } else {
                activity.removeDialog(DIALOG_CHECK_LOADING);
                Bundle bundle = new Bundle();
                bundle.putString("extra.dialog.msg", activity.getString(R.string.ac_upgrade_check_fail));
                activity.showDialog(DIALOG_FORCE_FAIL, bundle);
            }
        }

        @Override
        public void onNoUpdate() {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                Log.i("UpgradeActivity", "onStartCheck  activity == null");
                return;
            }
            // Within this listener, this is the only place the loading dialog is shown; onSuccess
            // and onFailure later remove it.
            activity.showDialog(DIALOG_CHECK_LOADING);
        }
    }

    /**
     * showDialog calls this only when no dialog is yet managed for the id. args is the bundle
     * passed to showDialog(int, Bundle), or null for showDialog(int).
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Log.i("UpgradeActivity", "onCreateDialog----------->" + id);
        switch (id) {

            case DIALOG_CHECK_LOADING:
                String msg = getString(R.string.ac_upgrade_update_checking);// 加载中...
                DialogCancelListener cancelListener = new DialogCancelListener(this, 1);
                Dialog loadingDialog = new COUIRotatingDialogBuilder(this, msg).create();
                loadingDialog.setOnCancelListener(cancelListener);
                return loadingDialog;

            case DIALOG_FAIL_DIALOG:
                // The message comes from the bundle that showFailDialog builds.
                return createUpgradeFailedDialog(args.getString("extra.dialog.msg"));

            case DIALOG_FORCE_FAIL:
                // The message comes from the bundle built in InnerCheckUpgradeListener.onFailure.
                String msg3 = args.getString("extra.dialog.msg");
                return createForceFailDialog(msg3, new UpgradeDialogListener(this, 2));

            case DIALOG_AVAILABLE:

                HashMap map = MapStringOutlines.newMapWithTwoEntries(5, "event_id", "page", "event_result", "empty");
                map.put("type", "view");
                map.put("page_mode", "native_dialog");
                map.put("log_tag", "self_upgrade");
                Collections.unmodifiableMap(map);

                // Returning null here makes showDialog display nothing while no upgrade info is
                // available.
                if (upgradeInfo == null) {
                    return null;
                }
                return createUpgradeDialog(upgradeInfo, new CallbackDispatcher(this, 9), new DelegateCallback(this, 10), new AvatarCancelListener(this, 2));

            case DIALOG_DOWNLOAD:
                // The progress dialog is built once per activity. Later requests, including those
                // after removeDialog, return the same instance from progressDialog. With no info
                // and no earlier dialog, null is returned.
                if (progressDialog == null && this.upgradeInfo != null) {
                    FamilyShareDialogListener cancelDownloadListener = new FamilyShareDialogListener(this, 4);
                    AlertDialog dialogBuilder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Progress).create();

                    // The animation view is looked up by id and may be absent, so it is only
                    // started when found.
                    EffectiveAnimationView progressAnim = (EffectiveAnimationView) dialogBuilder.findViewById(R.id.progress);
                    if (progressAnim != null) {
                        progressAnim.setMaxFrame(100);
                        progressAnim.setProgress(0);
                        progressAnim.playAnimation();
                    }

                    dialogBuilder.setTitle(R.string.ac_upgrade_dialog_download_title);
                    dialogBuilder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ac_upgrade_dialog_tips_cancel), cancelDownloadListener);
                    // Not cancelable by back or outside touch; the positive button, labelled with
                    // the cancel string, is the only way out.
                    dialogBuilder.setCancelable(false);
                    progressDialog = dialogBuilder;
                }
                return progressDialog;
        }
        return null;
    }

    private Dialog createUpgradeFailedDialog(String title) {
        // Builds the dialog with DialogFactory from the fixed fail string, the given text and two
        // listeners bound to this activity.
        return DialogFactory.create(this, getString(R.string.ac_upgrade_fail), title, new MixedActionDialogListener(this, 2), new CtaDialogClickListener(this, 3));
    }

    private Dialog createForceFailDialog(String title, UpgradeDialogListener listener) {
        // Same shape as the failed dialog, but uses the check-fail string and the caller's
        // listener.
        return DialogFactory.create(this, getString(R.string.ac_upgrade_check_fail), title, new FamilyQuitDialogListener(this, 4), listener);
    }

    /**
     * 是否需要更新的dialog
     */
    private AlertDialog createUpgradeDialog(UpgradeInfo mUpgradeInfo, UpdateClickAction updateAction,
                                    ExitClickAction exitAction, AvatarCancelListener cancelListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ac_layout_dialog_upgrade_account_coui_sau, null);
        LinearLayout mDialogContent = dialogView.findViewById(R.id.content);
        TextView mTvUpdateVersionAndSize = dialogView.findViewById(R.id.tv_version_and_size);
        TextView mTvUpdateDialogContent = dialogView.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView mUpdateContent = dialogView.findViewById(R.id.color_sau_dialog_descrpition);
        TextView appName = dialogView.findViewById(R.id.tv_app_name);
        ImageView mIcon = dialogView.findViewById(R.id.iv_app_icon);
        COUIMaxHeightScrollView mContentScrollView = dialogView.findViewById(R.id.content_scroll_view);
        COUIButton updateSureBtn = dialogView.findViewById(R.id.btn_update);
        COUIButton updateExitBtn = dialogView.findViewById(R.id.tv_exit);
        mContentScrollView.setNestedScrollingEnabled(true);

        // The name and icon both come from this package. A lookup failure is logged and leaves an
        // empty name or a null icon.
        String appPackageName = getPackageName();
        String appNameStr = "";
        try {
            PackageManager pm = getPackageManager();
            appNameStr = pm.getApplicationLabel(pm.getApplicationInfo(appPackageName, 0)).toString();
        } catch (Exception e) {
            Log.e("AcDialogHelper", e.getMessage());
        }
        appName.setText(appNameStr);


        Drawable drawable = null;
        PackageManager pm = getPackageManager();
        if (!TextUtils.isEmpty(appPackageName)) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
                drawable = packageInfo.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AcDialogHelper", e.getMessage());
            }
        }
        mIcon.setImageDrawable(drawable);

        String updateTitle;
        String exitTitle;
        // Flag value 2 picks the labels named for forced upgrade and exit, and also makes the
        // dialog non-cancelable below. Any other value gets the ordinary labels.
        if (mUpgradeInfo.upgradeFlag == 2) {
            updateTitle = this.getString(R.string.ac_upgrade_dialog_force_upgrade_label);
            exitTitle = this.getString(R.string.ac_upgrade_dialog_exit);
        } else {
            updateTitle = this.getString(R.string.ac_upgrade_dialog_upgrade_label);
            exitTitle = this.getString(R.string.ac_upgrade_dialog_tips_cancel);
        }
        mTvUpdateDialogContent.setText(updateTitle);
        updateExitBtn.setText(exitTitle);

        String versionName = this.getString(R.string.ac_upgrade_app_version, mUpgradeInfo.versionName);
        BidiFormatter textFormatter = BidiFormatter.getInstance();
        long downloadFileSize = mUpgradeInfo.getDownloadFileSize();
        String sizeText;
        // Sizes use binary units with up to two decimals. For example, 1023 stays "1023 B", 1536
        // gives 1536/1024 = 1.5, shown as "1.5 KB", and 5242880 gives "5 MB". Division is done in
        // float.
        if (downloadFileSize < 1024L) {
            sizeText = downloadFileSize + " B";
        } else if (downloadFileSize < 1048576L) {
            sizeText = new DecimalFormat("###0.##").format(downloadFileSize / 1024.0F) + " KB";
        } else if (downloadFileSize < 1073741824L) {
            sizeText = new DecimalFormat("###0.##").format(downloadFileSize / 1048576.0F) + " MB";
        } else {
            sizeText = new DecimalFormat("#######0.##").format(downloadFileSize / 1073741824.0F) + " GB";
        }
        TextDirectionHeuristicCompat direction = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        // Wrapped with a first-strong LTR heuristic so the number and unit keep their order when
        // inserted into a right-to-left string.
        String wrappedSize = textFormatter.unicodeWrap(sizeText, direction, true).toString();
        String updateSize = this.getString(R.string.ac_upgrade_upgrade_size, wrappedSize);
        mTvUpdateVersionAndSize.setText(versionName + "   " + updateSize);

        mUpdateContent.setText(mUpgradeInfo.upgradeComment);

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_BottomWarning);
        builder.setTitle(R.string.ac_upgrade_check);
        builder.setView(dialogView);
        // With flag 2 back and outside touch cannot dismiss the dialog, so the cancel listener
        // only fires for other flags.
        builder.setCancelable(mUpgradeInfo.upgradeFlag != 2);
        builder.setOnCancelListener(cancelListener);
        AlertDialog alertDialog = builder.create();

        // The buttons are wired after create, so each listener receives the built dialog it must
        // close.
        updateSureBtn.setOnClickListener(new DialogButtonListener(updateAction, alertDialog));
        updateExitBtn.setOnClickListener(new DialogExitListener(exitAction, alertDialog));
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before super so the service stops holding this activity. With
        // exitOnDestroy set, the process ends only after the normal teardown.
        AcUpgradeMonitorService.upgradeListener = null;
        super.onDestroy();
        if (exitOnDestroy) {
            System.exit(0);
        }
    }

    /**
     * Cancels any running download for this package, marks a process exit for flag 2 and closes
     * without animation. upgradeInfo must be non-null when this runs.
     */
    public final void cancelUpgrade() {

        HashMap map = MapStringOutlines.newMapWithTwoEntries(5, "event_id", "cancel_btn", "event_result", "page");
        map.put("type", "click");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "self_upgrade");
        Collections.unmodifiableMap(map);

        if (UpgradeSDK.instance.isDownloading(this.getPackageName())) {
            UpgradeSDK.instance.cancelDownload(this.getPackageName());
        }
        if (upgradeInfo.upgradeFlag == 2) {
            exitOnDestroy = true;
        }
        finishWithoutAnimation();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when present, under the same key that onCreate reads back.
        if (upgradeInfo != null) {
            outState.putSerializable("key.upgrade.info", upgradeInfo);
        }
    }

    /**
     * Removes the progress dialog first so it does not stay on screen under the failure message.
     */
    public final void showFailDialog(String title) {
        this.removeDialog(DIALOG_DOWNLOAD);
        Bundle bundle = new Bundle();
        bundle.putString("extra.dialog.msg", title);
        showDialog(DIALOG_FAIL_DIALOG, bundle);
    }

    @Override
    public void onUpgradeInfo(UpgradeInfo info) {
        Log.i("UpgradeActivity", "onUpgradeCancel----------->");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onProgress(int progress, long maxSize) {
        if (progressDialog != null) {
            ProgressBar p = (COUIHorizontalProgressBar) progressDialog.findViewById(R.id.progress);
            if (p != null) {
                p.setProgress(progress);
            }
        }
    }

    @Override
    public void onDownloaded(File downloadFile) {
        this.removeDialog(DIALOG_DOWNLOAD);
        if ((upgradeInfo != null) && (upgradeInfo.upgradeFlag == 2)) {
            showDialog(DIALOG_AVAILABLE);
        } else {
            finishWithoutAnimation();
        }

        if (upgradeInfo != null) {
            UpgradeSDK.instance.install(new UpgradeRecord(getPackageName(), upgradeInfo, null));
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onStatus(int status) {
        switch (status) {
            case 21:
                showFailDialog(getString(R.string.ac_upgrade_no_enough_space));
                break;
            case 22:
                showFailDialog(getString(R.string.ac_upgrade_error_md5));
                break;
            case 23:
                showFailDialog(getString(R.string.ac_upgrade_no_enough_space));
                break;
            default:
                showFailDialog(getString(R.string.ac_upgrade_dialog_download_fail));
                break;
        }
    }

    // The cancel button of the upgrade-failed dialog closes the screen.
    public final void onUpgradeDialogClick() {
        finishWithoutAnimation();
    }

    public final void finishWithoutAnimation() {
        // Zero-motion animation resources for both enter and exit, applied right after finish so
        // no transition plays.
        this.finish();
        this.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
    }

    @Override
    public void onChecking() {
        this.removeDialog(DIALOG_AVAILABLE);
        showDialog(DIALOG_DOWNLOAD);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null && (configuration.fontScale != 1 || displayMetrics.scaledDensity != displayMetrics.density * 1.0f)) {
                configuration.fontScale = 1.0f;
                final Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            }
        } catch (Exception e) {
            Log.w("FontNoScale", e.toString());
        }
        return resources;
    }
}
