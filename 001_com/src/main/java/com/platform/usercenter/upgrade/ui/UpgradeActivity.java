/*
 * Hosts the upgrade flow as managed dialogs, driven by an integer command in the launching intent:
 * the show command displays the dialog whose id is in the intent, and the manual-check command
 * runs an upgrade check that reports back through a weakly held inner listener. While alive, the
 * activity registers itself with UpgradeMonitorService as download listener, so progress, failure
 * and success forwarded by UpgradeDownloadListener update its dialogs. Dialogs are swapped with
 * showDialog and removeDialog and built in onCreateDialog. When the user backs out of an upgrade
 * whose flag is 2, mIsClose makes onDestroy end the process.
 */
package com.platform.usercenter.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.upgrade.ICheckUpgradeListener;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.upgrade.R;
import com.platform.usercenter.upgrade.SelfUpgradeTrace;
import com.platform.usercenter.upgrade.ui.util.DialogHelper;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import logging.Logger2;

import app.common.ui.ToastUtils;

import com.platform.usercenter.liveeventbus.LiveEventBus;

public class UpgradeActivity extends AppCompatActivity implements IUpgradeDownloadListener {
    private static final String TAG = "UpgradeActivity";

    /** 升级Activity获取数据通知显示Dialog的来源 */
    public static final String EXTRA_CMD = "extra.is.cmd";
    /**
     * Intent extra with the dialog id for the show command; when absent it reads as -1, for which
     * no dialog is built.
     */
    public static final String EXTRA_DIALOG = "extra.dialog.id";
    public static final String EXTRA_FILE = "extra.is.file";
    public static final String EXTRA_IS_FROM_NOTI = "extra.is.from.notify";
    /**
     * Failure reason code, read only when the dialog id is DIALOG_DOWNLOAD_FAIL.
     */
    public static final String EXTRA_REASON = "extra.fail.reason";

    /**
     * Bundle key that carries the error text into onCreateDialog.
     */
    private static final String EXTRA_MSG = "extra.dialog.msg";

    /** 升级Activity提示框: 能升级 */
    public static final int DIALOG_UPGRADE = 1001;
    /** 升级Activity提示框: 下载进度 */
    public static final int DIALOG_DOWNLOAD = 1002;
    /** 升级Activity提示框: 下载失败 */
    public static final int DIALOG_DOWNLOAD_FAIL = 1003;
    /** 升级Activity提示框: 下载错误 */
    public static final int DIALOG_DOWNLOAD_ERROR = 1004;
    /** 升级Activity提示框: 正在检测升级 */
    private static final int DIALOG_CHECKING = 1005;
    /** 升级Activity提示框: 检测升级失败 */
    private static final int DIALOG_CHECK_ERROR = 1006;

    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;

    /** 升级Activity功能命令：检测升级 */
    public static final int CMD_DO_MANUAL_CHECK = 1;
    /** 升级Activity功能命令：显示升级相关情况 */
    public static final int CMD_SHOW_DIALOG = 2;
    /**
     * Set when the user cancels an upgrade whose flag is 2; onDestroy then calls System.exit.
     */
    private boolean mIsClose = false;
    private UpgradeInfo mUpgradeInfo;
    /**
     * Held so progress callbacks can move the bar; it is created once per activity instance and
     * reused by later shows of DIALOG_DOWNLOAD.
     */
    private NearProgressSpinnerDialog mUpgradeDownloadDialog = null;

    private void closeActivity() {
        // A zero-delay post runs finish as a later message on this thread's looper, after the
        // current click or cancel handling has returned.
        Handler handler = new Handler();
        handler.postDelayed(this::finish, 0);
    }

    /**
     * Check-failed dialog: retry dismisses it and asks the manager to check again, the other
     * button finishes.
     */
    private AlertDialog createUpgradeErrorDialog(String msg) {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());
        return DialogHelper.createUpgradeErrorDialog(this, getString(R.string.upgrade_check_fail),
                msg, (dialog, which) -> {
                    dialog.dismiss();
                    upgradeManager.checkUpgradeAgain();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    /**
     * Runs for both onCreate and onNewIntent, each time reading the current intent's extras.
     */
    private void dealCMD(int cmd) {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());
        if (cmd == CMD_SHOW_DIALOG) {
            // The manager's in-memory info comes first; without it, work is queued on
            // UpgradeMonitorService and the copy saved by the last successful manual check is
            // used, which may itself be null.
            mUpgradeInfo = upgradeManager.getUpgradeInfo();
            if (mUpgradeInfo == null) {
                Intent intent = new Intent(getApplicationContext(),
                        UpgradeMonitorService.class);
                UpgradeMonitorService.enqueueWork(getApplicationContext(), intent);

                mUpgradeInfo = UIPrefUtil.getLastUpgradeInfo(getApplicationContext());
            }

            int extra_id = getIntent().getIntExtra(EXTRA_DIALOG, -1);
            // Opening the download dialog, for example from the progress notification, also calls
            // startDownload with a fresh forwarding listener; without info neither the download
            // nor the dialog is created.
            if ((mUpgradeInfo != null) && (extra_id == DIALOG_DOWNLOAD)) {
                upgradeManager.setUpgradeDownloadListener(new UpgradeDownloadListener());
                upgradeManager.startDownload();
            }
            // The failure id goes through onDownloadFail so the reason code becomes a message; any
            // other id, including -1, goes to showDialog, which gets no dialog for unknown ids.
            if (extra_id == DIALOG_DOWNLOAD_FAIL) {
                int failReason = getIntent().getIntExtra(EXTRA_REASON, -1);
                onDownloadFail(failReason);
            } else {
                showDialog(extra_id);
            }

        } else if (cmd == CMD_DO_MANUAL_CHECK) {
            ICheckUpgradeListener mCheckUpgradeListener = new InnerCheckUpgradeListener(this);
            // Set before checkUpgrade so the start, complete and error callbacks of this check
            // reach this activity.
            upgradeManager.setCheckUpgradeListener(mCheckUpgradeListener);
            String dir = getIntent().getStringExtra(EXTRA_FILE);
            // Without a directory the check cannot start, so the activity closes instead of
            // staying blank.
            if (TextUtils.isEmpty(dir)) {
                Logger2.log(TAG,"project root dir file is null !!!");
                finish();
                return;
            }

            File file = new File(dir);
            upgradeManager.checkUpgrade(1, file);
        }
    }

    /**
     * Spinner shown while checking; cancelling it cancels the upgrade on the manager.
     */
    private NearRotatingSpinnerDialog getNearRotatingSpinnerDialog() {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());
        return DialogHelper.createLoadingDialog(this, getString(R.string.upgrade_update_checking),
                dialog -> upgradeManager.cancelUpgrade());
    }

    /**
     * Builds the upgrade prompt from mUpgradeInfo: the positive button starts the download and
     * swaps in the download dialog only if startDownload returned true, while the negative button
     * and a cancel both cancel the upgrade, set mIsClose when the flag is 2 and close the
     * activity.
     */
    private Dialog getUpgradeErrorDialog() {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());

        return DialogHelper.createUpgradeInfoSAUDialog(this, mUpgradeInfo, (dialog, which) -> {
                    dialog.dismiss();
                    SelfUpgradeTrace.updateBtn();

                    upgradeManager.setUpgradeDownloadListener(new UpgradeDownloadListener());
                    boolean startDownload = upgradeManager.startDownload();
                    if (startDownload) {
                        removeDialog(DIALOG_UPGRADE);
                        showDialog(DIALOG_DOWNLOAD);
                    }
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    SelfUpgradeTrace.cancelBtn();

                    upgradeManager.cancelUpgrade();
                    if (mUpgradeInfo.upgradeFlag == 2) {
                        mIsClose = true;
                    }
                    closeActivity();
                }, dialog -> {
                    SelfUpgradeTrace.cancelBtn();
                    upgradeManager.cancelUpgrade();
                    if (mUpgradeInfo.upgradeFlag == 2) {
                        mIsClose = true;
                    }
                    closeActivity();
                });
    }

    /**
     * Download-failed dialog. Retry removes this id first because managed dialogs are cached per
     * id, and a later failure would otherwise reuse the old message; cancel closes, setting
     * mIsClose for flag 2.
     */
    private Dialog getUpgradeErrorDialog(String msg) {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());

        return DialogHelper.createUpgradeErrorDialog(this, getString(R.string.upgrade_fail), msg,
                (dialog, which) -> {
                    dialog.dismiss();
                    removeDialog(DIALOG_DOWNLOAD_ERROR);
                    upgradeManager.setUpgradeDownloadListener(new UpgradeDownloadListener());
                    boolean startDownload = upgradeManager.startDownload();
                    if (startDownload) {
                        removeDialog(DIALOG_UPGRADE);
                        showDialog(DIALOG_DOWNLOAD);
                    }
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    if (mUpgradeInfo != null && mUpgradeInfo.upgradeFlag == 2) {
                        mIsClose = true;
                    }
                    closeActivity();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lets the layout draw under a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Announces on the event bus that the upgrade dialog is up; onDestroy posts the matching
        // showed event.
        LiveEventBus.get("upgrade_dialog_showing").post(Boolean.TRUE);

        NearThemeOverlay.getInstance().applyThemeOverlays(this);

        // Registered before dealCMD so a download started there already forwards its callbacks
        // here.
        UpgradeMonitorService.setUpgradeDownloadListner(this);

        int command = getIntent().getIntExtra(EXTRA_CMD, -1);
        dealCMD(command);
    }

    @Override
    protected Dialog onCreateDialog(int dialogId, Bundle args) {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());

        Dialog dialog = null;
        // Called only the first time an id is shown since activity start or its last removeDialog,
        // so args are read only then.
        switch (dialogId) {
            case DIALOG_DOWNLOAD_ERROR: {
                String show_massage = args.getString(EXTRA_MSG);
                dialog = getUpgradeErrorDialog(show_massage);
                break;
            }
            case DIALOG_CHECKING: {
                dialog = getNearRotatingSpinnerDialog();
                break;
            }
            case DIALOG_CHECK_ERROR: {
                String show_massage = args.getString(EXTRA_MSG);
                dialog = createUpgradeErrorDialog(show_massage);
                break;
            }
            // Returning null when there is no info leaves showDialog with nothing to display.
            case DIALOG_DOWNLOAD: {
                if (mUpgradeDownloadDialog == null) {
                    UpgradeInfo upgradeInfo = mUpgradeInfo;
                    if (upgradeInfo == null) {
                        return null;
                    }
                    mUpgradeDownloadDialog = DialogHelper.createDownloadingDialog(this,
                            upgradeManager, (dialog1, which) -> {
                                dialog1.dismiss();
                                UpgradeManager tmpUpgradeManager =
                                        UpgradeManager.getInstance(getApplicationContext());
                                // Cancels only a running download; the flag-2 check and the close
                                // happen either way.
                                if (tmpUpgradeManager.isDownloading()) {
                                    tmpUpgradeManager.cancelUpgrade();
                                }
                                if (mUpgradeInfo.upgradeFlag == 2) {
                                    mIsClose = true;
                                }
                                closeActivity();
                            });
                }
                dialog = mUpgradeDownloadDialog;
                break;
            }
            case DIALOG_UPGRADE: {
               // No dialog without upgrade info, as the cancel paths read its flag.
               if (mUpgradeInfo == null) {
                   break;
               }
               SelfUpgradeTrace.page();

               dialog = getUpgradeErrorDialog();
                break;
            }
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        UpgradeMonitorService.setUpgradeDownloadListner(null);
        super.onDestroy();
        // System.exit runs after super.onDestroy, so the showed event below is not posted in that
        // case.
        if (mIsClose) {
            System.exit(0);
        }
        LiveEventBus.get("upgrade_dialog_showed").post(Boolean.TRUE);
    }

    /**
     * 21 and 23 both give the no-space text, 22 the MD5 error text, anything else the generic
     * failure text; each replaces the download dialog with the error dialog.
     */
    @Override
    public void onDownloadFail(int reason) {
        switch (reason) {
            case 21:
                setDownloadErrorDialog(getString(R.string.upgrade_no_enough_space));
                break;
            case 22:
                setDownloadErrorDialog(getString(R.string.upgrade_error_md5));
                break;
            case 23:
                setDownloadErrorDialog(getString(R.string.upgrade_no_enough_space));
                break;
            default:
                setDownloadErrorDialog(getString(R.string.upgrade_dialog_download_fail));
                break;
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        UpgradeManager upgradeManager =
                UpgradeManager.getInstance(getApplicationContext());
        removeDialog(DIALOG_DOWNLOAD);

        LiveEventBus.get("upgrade_download_complete").post(Boolean.TRUE);

        // Flag 2 shows the upgrade prompt again instead of finishing, so the activity stays open
        // after the download.
        if ((upgradeManager.getUpgradeInfo() != null)
                && (upgradeManager.getUpgradeInfo().upgradeFlag == 2)) {
            showDialog(DIALOG_UPGRADE);
        } else {
            finish();
        }
    }

    @Override
    public void onPauseDownload() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because dealCMD reads extras through getIntent, which would otherwise still
        // return the first intent.
        setIntent(intent);
        int command = getIntent().getIntExtra(EXTRA_CMD, -1);
        dealCMD(command);
    }

    @Override
    public void onStartDownload() {
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long totalSize) {
        // Null until DIALOG_DOWNLOAD has been built; progress arriving before that is dropped.
        if (mUpgradeDownloadDialog != null) {
            mUpgradeDownloadDialog.setProgress(progress);
        }
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
    }

    void showDownloadErrorDialog(String msg) {
        // The message rides in the args bundle because onCreateDialog receives it only through
        // args.
        Bundle args = new Bundle();
        args.putString(EXTRA_MSG, msg);
        showDialog(DIALOG_DOWNLOAD_ERROR, args);
    }

    /**
     * Check listener handed to the upgrade manager; the weak reference lets a closed activity be
     * collected, and each callback returns early if it is gone or finishing.
     */
    private static class InnerCheckUpgradeListener implements ICheckUpgradeListener {
        private final WeakReference<Activity> mContextRef;

        @Override
        public void onCheckError(int upgradeType, int errorCode) {
            Logger2.log(TAG,"onCheckError----------->" + errorCode);
            Activity activity = mContextRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Only this code changes the UI; any other code is just logged and the checking
            // spinner stays up.
            if (errorCode == 10006) {
                //当升级中有网络连接异常，弹出提示框
                if (!activity.isDestroyed()) {
                    activity.removeDialog(DIALOG_CHECKING);
                    Bundle args = new Bundle();
                    args.putString(EXTRA_MSG, activity.getString(R.string.upgrade_network_error));
                    activity.showDialog(DIALOG_CHECK_ERROR, args);
                }
            }
        }

        @Override
        public void onCompleteCheck(int upgradeType, boolean hasUpgrade,
                                    UpgradeInfo upgradeInfo) {
            Logger2.log(TAG,"onCompleteCheck upgradeType:" + upgradeType);
            Logger2.log(TAG,"hasUpgrade:" + hasUpgrade);
            Logger2.log(TAG,"upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            Activity activity = mContextRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.removeDialog(DIALOG_CHECKING);
            // No upgrade: toast, clear the stored version and info that dealCMD falls back on, and
            // finish.
            if ((upgradeInfo == null) || (!upgradeInfo.isUpgradeAvailable())) {
                ToastUtils.show(activity, R.string.upgrade_update_already);
                UIPrefUtil.setLastUpgradeVersion(AppContextHolder.context, 0);
                UIPrefUtil.setLastUpgradeInfo(AppContextHolder.context, null);
                activity.finish();
            } else {
                // Version and info are stored before the view opens, so a show command can recover
                // them when the manager no longer holds them.
                UIPrefUtil.setLastUpgradeVersion(AppContextHolder.context,
                        upgradeInfo.versionCode);
                UIPrefUtil.setLastUpgradeInfo(AppContextHolder.context, upgradeInfo);
                UpgradeMonitorService.startUpgradeView(activity);
            }
        }

        @Override
        public void onStartCheck(int upgradeType) {
            Activity activity = mContextRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Shows the spinner that onCompleteCheck and the network-error path remove.
            activity.showDialog(DIALOG_CHECKING);
        }

        private InnerCheckUpgradeListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }
    }

    /**
     * The download dialog is removed first so the error dialog replaces it rather than stacking on
     * it.
     */
    private void setDownloadErrorDialog(String msg) {
        removeDialog(DIALOG_DOWNLOAD);
        showDownloadErrorDialog(msg);
    }
}
