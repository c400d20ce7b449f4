package com.platform.account.upgrade;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.env.PackageUtils;

import androidx.core.app.JobIntentService;

/**
 * Self-upgrade checks of the account app: a check is queued on AcUpgradeMonitorService (job 10101),
 * whose command 11 asks the upgrade SDK and notifies the user when a new version is found; a manual
 * check (command 13) opens the upgrade screen.
 */
public class AcUpgradeManager {
    private static final AcUpgradeManager INSTANCE = new AcUpgradeManager();

    private Context context;
    private String openId = "";

    public interface UpgradeListener {
    }

    public static AcUpgradeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initIfNeeded(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public String getOpenId() {
        return openId;
    }

    /** Whether the last check stored a version newer than the installed one. */
    public boolean hasUpgrade(Context context) {
        int lastVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("p.last.upgrade.version", 0);
        return lastVersion > PackageUtils.getVersionCode(context);
    }

    public void checkUpgrade(Context context, int eventFrom, String openId) {
        initIfNeeded(context);
        this.openId = openId;
        // a check the user asked for (0: the settings' version row) opens AcUpgradeActivity (command 13) with the download folder
        Intent work = new Intent().putExtra("extra.cmd", eventFrom == 0 ? 13 : 11).putExtra("extra.event.from", eventFrom)
                .putExtra("extra.file", context.getFilesDir().getPath());
        JobIntentService.enqueueWork(context, new ComponentName(context,
                "com.platform.account.upgrade.ui.AcUpgradeMonitorService"), 10101, work);
    }
}
