/*
 * Runs upgrade work off the main thread as a JobIntentService, with all work under one job id and
 * a branch chosen by the extra.cmd integer. Command 10 cancels notification 10100 and opens
 * AcUpgradeActivity with command 2 and dialog id 1001. Command 11 runs a check whose notifier gets
 * a one-shot PendingIntent to that same screen. Commands 12 and 13 pass the extra.file folder to
 * dispatchUpgrade: auto mode runs a quiet check, and manual mode opens the activity with command
 * 1. The static upgradeListener is where AcUpgradeActivity registers itself.
 */
package com.platform.account.upgrade.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import app.upgrade2.DownloadListener;
import app.upgrade2.UpgradeParams;
import app.upgrade3.UpgradeCheckNotifier;

import com.google.zxing.oned.UpgradeMonitorCheckCallback;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.EUpgradeType;
import com.ixlalor.account.R;
import com.platform.account.upgrade.AcUpgradeManager;

public class AcUpgradeMonitorService extends JobIntentService {

    /**
     * Every enqueued job uses this id, so it must stay distinct from other JobIntentService ids in
     * the app.
     */
    private static final int JOB_ID = 10101;

    /**
     * Shared across the process. It is null until AcUpgradeActivity registers itself and again
     * after that activity's onDestroy.
     */
    public static DownloadListener upgradeListener = null;

    public static void enqueueUpgradeWork(Context context, Intent work) {
        enqueueWork(context, AcUpgradeMonitorService.class, JOB_ID, work);
    }

    public static void launchUpgradeDialog(Context context) {
        Intent launchDialog = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
        launchDialog.putExtra("extra.cmd", 10);
        AcUpgradeMonitorService.enqueueUpgradeWork(context, launchDialog);
    }

    @Override
    public void onHandleWork(Intent intent) {

        // Defaults to -1 when absent, which matches no case, so such work only initialises the
        // manager.
        int cmd = intent.getIntExtra("extra.cmd", -1);
        String dirTemp = intent.getStringExtra("extra.file");

        Log.i("UpgradeMonitorService", "onHandleWork cmd==" + cmd + "dirTemp==" + dirTemp);

        // Initialised before the switch because the check branches read the open id.
        AcUpgradeManager.getInstance().initIfNeeded(getApplicationContext());

        switch (cmd) {
            case 10:

                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(10100);

                Intent intentDialog = new Intent(this, AcUpgradeActivity.class);
                intentDialog.putExtra("extra.is.cmd", 2);
                intentDialog.putExtra("extra.dialog.id", 1001);
                // NEW_TASK is required to start an activity from a service context.
                intentDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentDialog);

                break;
            case 11:
                Intent intentNotify = new Intent(this, AcUpgradeActivity.class);
                intentNotify.putExtra("extra.is.cmd", 2);
                intentNotify.putExtra("extra.dialog.id", 1001);
                intentNotify.putExtra("extra.is.from.notify", true);
                // The intent is one-shot, so a tap can use it once, and immutable, so its extras
                // stay as set here.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentNotify,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                UpgradeParams.Source paramsBuilder = new UpgradeParams.Source();
                paramsBuilder.openId = AcUpgradeManager.getInstance().getOpenId();
                UpgradeSDK.instance.checkUpgrade(UpgradeParams.create(getPackageName(), paramsBuilder, new UpgradeCheckNotifier(this, contentIntent)));
                break;
            case 12:
                // Exceptions are logged rather than thrown, so one failing job does not crash the
                // service.
                try {
                    dispatchUpgrade(dirTemp, EUpgradeType.UPGRADE_TYPE_AUTO);
                } catch (Exception e) {
                    Log.e("UpgradeMonitorService", String.valueOf(e.getMessage()), e);
                }
                break;
            case 13:
                try {
                    dispatchUpgrade(dirTemp, EUpgradeType.UPGRADE_TYPE_MANUAL);
                } catch (Exception e) {
                    Log.e("UpgradeMonitorService", String.valueOf(e.getMessage()), e);
                }
                break;
        }
    }

    public final void dispatchUpgrade(String folder, EUpgradeType type) {

        // A null or empty folder stops here. Only manual mode tells the user, and the toast is
        // posted to the main looper because onHandleWork runs on a background thread.
        if (TextUtils.isEmpty(folder)) {
            Log.w("UpgradeMonitorService", "project root dir file is null !!!");
            if (EUpgradeType.UPGRADE_TYPE_MANUAL == type) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.ac_upgrade_update_already, Toast.LENGTH_LONG).show();
                    }
                });
            }
            return;
        }

        // Auto mode checks quietly through UpgradeMonitorCheckCallback. Manual mode opens the
        // activity with command 1, which runs its own check with loading and result dialogs.
        if (type == EUpgradeType.UPGRADE_TYPE_AUTO) {
            UpgradeParams.Source paramsBuilder = new UpgradeParams.Source();
            paramsBuilder.openId = AcUpgradeManager.getInstance().getOpenId();
            UpgradeSDK.instance.checkUpgrade(UpgradeParams.create(getPackageName(), paramsBuilder, new UpgradeMonitorCheckCallback(this)));
        } else if (type == EUpgradeType.UPGRADE_TYPE_MANUAL) {
            Intent dialog = new Intent(this, AcUpgradeActivity.class);
            dialog.putExtra("extra.is.cmd", 1);
            dialog.putExtra("extra.is.file", folder);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialog);
        }
    }
}
