/*
 * Runs the upgrade flow as a series of managed dialogs on a window with a transparent status bar:
 * a checking spinner, the upgrade information, download progress, a download error and a check
 * error. The launching intent's EXTRA_CMD picks the entry point. CMD_DO_MANUAL_CHECK runs a check
 * through InnerCheckUpgradeListener, while CMD_SHOW_DIALOG checks again and then shows the dialog
 * named by EXTRA_DIALOG, starting a download first when that is DIALOG_DOWNLOAD. For its lifetime
 * the activity is registered with UpgradeMonitorService as the download listener, so download
 * start, progress, success and failure swap dialogs here. mUpgradeInfo feeds every dialog and
 * survives recreation through the saved state, and declining an upgradeFlag 2 upgrade sets
 * mIsClose so that onDestroy ends the process.
 */
package com.platform.usercenter.account.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.jalrovik.activity.ActivityTracker;
import com.heytap.upgrade.CheckParam;
import com.heytap.upgrade.DownloadParam;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.InstallParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.usercenter.account.upgrade.R;
import com.platform.usercenter.account.upgrade.SelfUpgradeTrace;
import com.platform.usercenter.upgrade.ui.util.DialogHelper;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Activity for upgrade, use dialog instead window. The context should be activity for native
 * alert dialog.
 */
public class UpgradeActivity extends AppCompatActivity implements
        IUpgradeDownloadListener, UcPermissionDialogHelper.PermissionDeniedDialogCallback {
    private static final String TAG = "UpgradeActivity";
    // init dialog
    public static final int DIALOG_UPGRADE = 1001;
    // upgrade status
    public static final int DIALOG_DOWNLOAD = 1002;
    // download fail
    public static final int DIALOG_DOWNLOAD_FAIL = 1003;
    // download error
    public static final int DIALOG_DOWNLOAD_ERROR = 1004;
    // upgrade checking
    private static final int DIALOG_CHECKING = 1005;
    // upgrade check error
    private static final int DIALOG_CHECK_ERROR = 1006;

    /**
     * Bundle key used both to save mUpgradeInfo in onSaveInstanceState and to restore it in
     * onCreate.
     */
    public static final String KEY_UPGRADE_INFO = "key.upgrade.info";
    /**
     * dealCMD reads EXTRA_CMD for the command, EXTRA_DIALOG for the dialog id and EXTRA_REASON for
     * the failure code used with DIALOG_DOWNLOAD_FAIL.
     */
    public static final String EXTRA_DIALOG = "extra.dialog.id";
    public static final String EXTRA_FILE = "extra.is.file";
    public static final String EXTRA_CMD = "extra.is.cmd";
    public static final String EXTRA_REASON = "extra.fail.reason";
    public static final String EXTRA_IS_FROM_NOTI = "extra.is.from.notify";
    public static final int CMD_DO_MANUAL_CHECK = 1;
    public static final int CMD_SHOW_DIALOG = 2;

    /**
     * Extra system UI flag that onCreate combines with the standard layout flags on the decor
     * view.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Bundle key that carries the message text into onCreateDialog for both error dialogs.
     */
    private static final String EXTRA_MSG = "extra.dialog.msg";

    /**
     * Created on the first DIALOG_DOWNLOAD and then reused, so onUpdateDownloadProgress can find
     * its progress bar; removeDialog never clears this reference.
     */
    private AlertDialog mUpgradeDownloadDialog = null;
    /**
     * Upgrade details used by the dialogs, by install and by the flag-2 close rule; it stays null
     * when neither a check result, a stored copy nor a saved state provides one.
     */
    private UpgradeInfo mUpgradeInfo;
    /**
     * Set only when an upgradeFlag 2 upgrade is cancelled; onDestroy then exits the process.
     */
    private boolean mIsClose = false;

    /**
     * Check callback for manual checks that holds the activity weakly, so a slow check does not
     * keep a closed activity alive, and skips UI work once the activity is gone or finishing.
     */
    private static class InnerCheckUpgradeListener implements ICheckUpgradeCallback {
        private final WeakReference<Activity> mContextRef;

        private InnerCheckUpgradeListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckError(UpgradeException e) {
            UCLogUtil.w(TAG, "onCheckError----------->" + e.getMessage());
            Activity activity = mContextRef.get();
            if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
                // Only error code 10006 replaces the spinner with the network-error dialog; any
                // other code is logged and the spinner stays up.
                if (e.getErrorCode() == 10006) {
                    activity.removeDialog(DIALOG_CHECKING);
                    Bundle b = new Bundle();
                    b.putString(EXTRA_MSG, activity.getString(R.string.upgrade_network_error));
                    activity.showDialog(DIALOG_CHECK_ERROR, b);
                }
            } else {
                UCLogUtil.d(TAG, "onCheckError  activity == null");
            }
        }

        @Override
        public void onResult(UpgradeInfo upgradeInfo) {
            UCLogUtil.d(TAG, "InnerCheckUpgradeListener upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            Activity activity = this.mContextRef.get();
            if (null != activity && !activity.isFinishing()) {
                activity.removeDialog(DIALOG_CHECKING);
                // With no info or no available upgrade, the stored version and info are cleared, a
                // toast is shown and the activity closes. Otherwise both are stored before
                // UpgradeMonitorService is asked to start the upgrade view.
                if ((upgradeInfo == null) || !upgradeInfo.isUpgradeAvailable()) {
                    CustomToast.showToast(activity, R.string.upgrade_update_already);
                    UIPrefUtil.setLastUpgradeVersion(activity, 0);
                    UIPrefUtil.setLastUpgradeInfo(activity, null);
                    activity.finish();
                } else {
                    UIPrefUtil.setLastUpgradeVersion(activity, upgradeInfo.versionCode);
                    UIPrefUtil.setLastUpgradeInfo(activity, upgradeInfo);
                    UpgradeMonitorService.startUpgradeView(activity);
                }
            } else {
                UCLogUtil.d(TAG, "onResult  activity == null");
            }
        }

        @Override
        public void onStartCheck() {
            Activity activity = this.mContextRef.get();
            if (null != activity && !activity.isFinishing()) {
                // Shows the spinner as a managed dialog, which onResult and onCheckError later
                // remove by id.
                activity.showDialog(DIALOG_CHECKING);
            } else {
                UCLogUtil.d(TAG, "onStartCheck  activity == null");
            }
        }
    }

    /**
     * Create the upgrade check request.
     */
    private void dealCMD(int cmd) {
        // CMD_SHOW_DIALOG queries the SDK again before showing the dialog requested in the intent,
        // so fresh info is used when the check returns some.
        if (cmd == CMD_SHOW_DIALOG) {
            UpgradeSDK.instance.checkUpgrade(CheckParam.create(getPackageName(), new CheckParam.UpgradeId()
                    .setOpenId(getOpenId()), new ICheckUpgradeCallback() {
                @Override
                public void onCheckError(UpgradeException e) {
                    UCLogUtil.w(TAG, "onCheckError ==" + e.getMessage());
                }

                @Override
                public void onResult(UpgradeInfo upgradeInfo) {
                    // The result can arrive after the activity has been destroyed, and in that
                    // case no dialog work is done.
                    if (isDestroyed()) {
                        return;
                    }
                    UCLogUtil.d(TAG, "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
                    mUpgradeInfo = upgradeInfo;
                    // With no fresh result, the monitor service work is queued and the info stored
                    // by an earlier check is used instead, which may itself be null.
                    if (null == mUpgradeInfo) {
                        Intent upgradeIntent = new Intent(getApplicationContext(), UpgradeMonitorService.class);
                        UpgradeMonitorService.enqueueWork(getApplicationContext(), upgradeIntent);
                        mUpgradeInfo = UIPrefUtil.getLastUpgradeInfo(getApplicationContext());
                    }
                    // Defaults to -1 when the extra is missing; showDialog(-1) reaches the default
                    // case, gets no dialog back and shows nothing.
                    int mDialogId = getIntent().getIntExtra(EXTRA_DIALOG, -1);
                    UCLogUtil.d(TAG, "mDialogId==" + mDialogId);
                    if (null != mUpgradeInfo) {
                        if (mDialogId == DIALOG_DOWNLOAD) {
                            UpgradeSDK instance = UpgradeSDK.instance;
                            // A download starts only when none is already running for this
                            // package, so a repeated intent does not start a second one.
                            if (!instance.isDownloading(getPackageName())) {
                                instance.startDownload(DownloadParam.create(getPackageName(), mUpgradeInfo, new UpgradeDownloadListener()));
                            }
                        }
                    }
                    // The failure id never reaches showDialog; onDownloadFail maps EXTRA_REASON to
                    // a message and shows the download error dialog.
                    if (mDialogId == DIALOG_DOWNLOAD_FAIL) {
                        int failReason = getIntent().getIntExtra(EXTRA_REASON, -1);
                        onDownloadFail(failReason);
                    } else {
                        showDialog(mDialogId);
                    }
                }

                @Override
                public void onStartCheck() {
                    UCLogUtil.d(TAG, "onStartCheck");
                }
            }));
        } else if (cmd == CMD_DO_MANUAL_CHECK) {
            UpgradeSDK.instance.checkUpgrade(CheckParam.create(
                    getPackageName(), new CheckParam.UpgradeId().setOpenId(getOpenId()), new InnerCheckUpgradeListener(this)));
        }
    }

    /**
     * Create the creative spinner dialog to show the checking operation
     * on apk was in progress.
     *
     * @return A near rotating dialog
     */
    private AlertDialog getNearRotatingSpinnerDialog() {
        // Cancelling the spinner also cancels any download running for this package and closes the
        // activity.
        return DialogHelper.createLoadingDialog(this,
                getString(R.string.upgrade_update_checking),
                dialog -> {
                    UpgradeSDK instance = UpgradeSDK.instance;
                    if (instance.isDownloading(getPackageName())) {
                        instance.cancelDownload(getPackageName());
                    }
                    finish();
                });
    }

    /**
     * Takes the first non-empty value of getGUID, getAPID and getOUID in that order; if all three
     * are empty, whatever getOUID returned is passed on.
     */
    public static String getOpenId() {
        String openid = OpenIDHelper.getGUID();
        if (TextUtils.isEmpty(openid)) {
            openid = OpenIDHelper.getAPID();
            if (TextUtils.isEmpty(openid)) {
                openid = OpenIDHelper.getOUID();
            }
        }
        return openid;
    }

    /**
     * 创建弹窗
     *
     * @param msg 错误描述
     * @return 错误弹窗
     */
    private AlertDialog createUpgradeErrorDialog(String msg) {

        // Retry clears the dismiss listener first, so closing this dialog does not finish the
        // activity, then removes it and starts a new manual check. Any other way of closing it
        // finishes the activity.
        AlertDialog dialog = DialogHelper.createUpgradeErrorDialog(this,
                getString(R.string.upgrade_check_fail),
                msg,
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((Dialog) dialog).setOnDismissListener(null);
                        removeDialog(DIALOG_CHECK_ERROR);
                        UpgradeSDK instance = UpgradeSDK.instance;
                        instance.checkUpgrade(CheckParam.create(getPackageName(), new CheckParam.UpgradeId().setOpenId(getOpenId()), new InnerCheckUpgradeListener(UpgradeActivity.this)));
                    }
                },
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind the status bar and makes the bar transparent, so only the
        // dialogs stand out over the window.
        final int immersiveTranslucentStatus = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        final int systemUiVisibility = SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
                | immersiveTranslucentStatus;
        Window activityWindow = getWindow();
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activityWindow.getDecorView().setSystemUiVisibility(systemUiVisibility);
        activityWindow.setStatusBarColor(Color.TRANSPARENT);
        // Announces that the upgrade dialog is showing; onDestroy posts the matching
        // upgrade_dialog_showed event.
        LiveEventBus.get("upgrade_dialog_showing").post(true);

        ActivityTracker.getInstance().addActivity(this);
        // From here until onDestroy, download callbacks from UpgradeMonitorService arrive on this
        // activity.
        UpgradeMonitorService.setUpgradeDownloadListener(this);

        // On recreation only the info is restored and no command runs again, because the framework
        // restores the managed dialogs itself.
        if (savedInstanceState != null) {
            mUpgradeInfo = (UpgradeInfo) savedInstanceState.get(UpgradeActivity.KEY_UPGRADE_INFO);
        } else {
            // main create
            dealCMD(getIntent().getIntExtra(EXTRA_CMD, -1));
        }
    }


    /**
     * Called only when no cached dialog exists for the id, and the framework keeps the result
     * until removeDialog, so a message passed in args takes effect only when the dialog is
     * created.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        UCLogUtil.d(TAG, "onCreateDialog----------->" + id);
        Dialog dialog = null;
        switch (id) {
            case DIALOG_CHECKING:
                dialog = getNearRotatingSpinnerDialog();
                break;
            case DIALOG_UPGRADE:
                // Without info there is nothing to describe, so no dialog is created and
                // showDialog shows nothing.
                if (mUpgradeInfo == null) {
                    break;
                }
                SelfUpgradeTrace.page();
                dialog = getUpgradeErrorDialog();
                break;
            case DIALOG_DOWNLOAD:
                // The single download dialog is reused on later shows. Its cancel button stops any
                // running download, marks a flag-2 upgrade for process exit and finishes the
                // activity.
                if (null == mUpgradeDownloadDialog && (null != mUpgradeInfo)) {
                    mUpgradeDownloadDialog = DialogHelper.createDownloadingDialog(this, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UpgradeSDK instance = UpgradeSDK.instance;
                            if (instance.isDownloading(getPackageName())) {
                                instance.cancelDownload(getPackageName());
                            }
                            if (mUpgradeInfo.upgradeFlag == 2) {
                                mIsClose = true;
                            }
                            finish();
                        }

                    });
                }
                dialog = mUpgradeDownloadDialog;
                break;
            case DIALOG_DOWNLOAD_ERROR:
                // args is read without a null check, so showDownloadErrorDialog and onCheckError
                // both pass a bundle that holds EXTRA_MSG.
                String msg = args.getString(EXTRA_MSG);
                dialog = getUpgradeErrorDialog(msg);
                break;
            case DIALOG_CHECK_ERROR:
                String errorMsg = args.getString(EXTRA_MSG);
                dialog = createUpgradeErrorDialog(errorMsg);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so that no later download callback reaches this activity.
        UpgradeMonitorService.setUpgradeDownloadListener(null);
        super.onDestroy();
        // When a flag-2 upgrade was declined the process exits here, so the showed event below is
        // not posted in that case.
        if (mIsClose) {
            System.exit(0);
        }
        LiveEventBus.get("upgrade_dialog_showed").post(true);
    }

    @Override
    public void onDownloadFail(int extra) {
        // Codes 21 and 23 share the not-enough-space text; any other code, including the -1
        // default from dealCMD, gets the generic failure text.
        switch (extra) {
            case 21:
                //磁盘空间不足
                setDownloadErrorDialog(getString(R.string.upgrade_no_enough_space));
                break;
            case 22:
                //文件校验MD5失败
                setDownloadErrorDialog(getString(R.string.upgrade_error_md5));
                break;
            case 23:
                //手机可用空间不足
                setDownloadErrorDialog(getString(R.string.upgrade_no_enough_space));
                break;
            default:
                setDownloadErrorDialog(getString(R.string.upgrade_dialog_download_fail));
                break;
        }
    }

    private void setDownloadErrorDialog(String msg) {
        // Removes the progress dialog before showing the error, so the two are never up together.
        removeDialog(DIALOG_DOWNLOAD);
        showDownloadErrorDialog(msg);
    }

    @Override
    public void onDownloadSuccess(File file) {
        // For flag 2 the upgrade dialog shows again and the activity stays open; otherwise it
        // finishes. finish() does not return early, so installNewPackage runs in both cases.
        removeDialog(DIALOG_DOWNLOAD);
        LiveEventBus.get("upgrade_download_complete").post(true);
        if ((null != mUpgradeInfo) && (mUpgradeInfo.upgradeFlag == 2)) {
            showDialog(DIALOG_UPGRADE);
        } else {
            finish();
        }
        installNewPackage(getPackageName());
    }

    @Override
    public void onPauseDownload() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced first, so dealCMD and any later getIntent calls read the new
        // extras.
        setIntent(intent);
        // resume create
        dealCMD(getIntent().getIntExtra(EXTRA_CMD, -1));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; nothing is saved while the info is null.
        if (null != mUpgradeInfo) {
            outState.putSerializable(KEY_UPGRADE_INFO, mUpgradeInfo);
        }
    }

    @Override
    public void onStartDownload() {
        // When the service reports a download start, the information dialog is replaced by the
        // progress dialog.
        removeDialog(DIALOG_UPGRADE);
        showDialog(DIALOG_DOWNLOAD);
    }

    @Override
    public void onUpdateDownloadProgress(int process, long finished) {
        // Updates that arrive before the download dialog exists are dropped, and process goes to
        // setProgress unchanged, so its scale has to match the bar's maximum.
        if (mUpgradeDownloadDialog != null) {
            COUIHorizontalProgressBar progressBar = mUpgradeDownloadDialog.findViewById(R.id.progress);
            if (progressBar != null) {
                progressBar.setProgress(process);
            }
        }
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        UCLogUtil.d(TAG, "onUpgradeCancel----------->");
        // Only the progress dialog is dismissed; the activity stays open.
        if (mUpgradeDownloadDialog != null) {
            mUpgradeDownloadDialog.dismiss();
        }
    }


    void showDownloadErrorDialog(String msg) {
        Bundle b = new Bundle();
        b.putString(EXTRA_MSG, msg);
        showDialog(DIALOG_DOWNLOAD_ERROR, b);
    }

    private Dialog getUpgradeErrorDialog() {
        // Builds the DIALOG_UPGRADE information dialog from mUpgradeInfo.
        return DialogHelper.createUpgradeInfoSAUDialog(this, mUpgradeInfo,
                new OnClickListener() {
                    // Update clears the dismiss listener so that closing the dialog does not count
                    // as a cancel. It then starts a download and switches to the progress dialog
                    // only if the SDK reports one running.
                    public void onClick(DialogInterface dialog, int id) {
                        ((Dialog) dialog).setOnDismissListener(null);
                        dialog.dismiss();
                        SelfUpgradeTrace.updateBtn();
                        UpgradeSDK instance = UpgradeSDK.instance;
                        instance.startDownload(DownloadParam.create(getPackageName(), mUpgradeInfo, new UpgradeDownloadListener()));
                        if (instance.isDownloading(getPackageName())) {
                            removeDialog(DIALOG_UPGRADE);
                            showDialog(DIALOG_DOWNLOAD);
                        }
                    }
                },
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onUpgradeErrorCancelBtn();
                    }
                },
                new OnDismissListener() {
                    // Closing the dialog while nothing is downloading counts as a cancel,
                    // including a flag-2 process exit.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!UpgradeSDK.instance.isDownloading(getPackageName())) {
                            onUpgradeErrorCancelBtn();
                        }
                    }
                });
    }

    /**
     * Download error dialog: retry starts a new download with the same info and moves to the
     * progress dialog once one is running; cancel takes the same path as the information dialog's
     * cancel.
     */
    private Dialog getUpgradeErrorDialog(String errorInfo) {
        return DialogHelper.createUpgradeErrorDialog(this,
                getString(R.string.upgrade_fail),
                errorInfo,
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        SelfUpgradeTrace.updateBtn();
                        UpgradeSDK instance = UpgradeSDK.instance;
                        instance.startDownload(DownloadParam.create(getPackageName(), mUpgradeInfo, new UpgradeDownloadListener()));
                        if (instance.isDownloading(getPackageName())) {
                            removeDialog(DIALOG_DOWNLOAD_ERROR);
                            showDialog(DIALOG_DOWNLOAD);
                        }
                    }
                },
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onUpgradeErrorCancelBtn();
                    }
                });
    }

    /**
     * Shared cancel path: it stops any download running for this package, marks a flag-2 upgrade
     * for process exit in onDestroy and then finishes.
     */
    private void onUpgradeErrorCancelBtn() {
        SelfUpgradeTrace.cancelBtn();
        UpgradeSDK instance = UpgradeSDK.instance;
        if (instance.isDownloading(getPackageName())) {
            instance.cancelDownload(getPackageName());
        }
        if (mUpgradeInfo != null && mUpgradeInfo.upgradeFlag == 2) {
            mIsClose = true;
        }
        finish();
    }

    /**
     * Does nothing without info; onDownloadSuccess calls it with this app's own package name.
     */
    public void installNewPackage(String pkgName) {
        if (mUpgradeInfo == null) {
            return;
        }
        UpgradeSDK instance = UpgradeSDK.instance;
        instance.install(InstallParam.create(pkgName, mUpgradeInfo, null));
    }

    /**
     * When the permission-denied dialog is dismissed, the command from the current intent runs
     * again.
     */
    @Override
    public void onCancle() {
        dealCMD(getIntent().getIntExtra(EXTRA_CMD, -1));
    }

    @Override
    public void gotoSettings() {
        // The interface's default settings action runs first, and then the command from the
        // current intent runs again.
        UcPermissionDialogHelper.PermissionDeniedDialogCallback.super.gotoSettings();
        dealCMD(getIntent().getIntExtra(EXTRA_CMD, -1));
    }

    @Override
    public Resources getResources() {
        // Every getString and resource lookup in this activity, including the dialog texts, goes
        // through the resources returned by DisplayUtil.getFontNoScaleResource.
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }
}
