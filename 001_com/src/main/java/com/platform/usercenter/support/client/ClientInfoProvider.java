package com.platform.usercenter.support.client;

import android.content.Context;

import com.platform.usercenter.support.upgrade.UpgradeController;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.upgrade.demo.UpgradeHelper;

import java.io.File;

/**
 * What the member pages ask of the client app: a check for a newer version, started by the user
 * (the upgrade controller downloads into the app's "upgrade" folder), and which app opened them.
 */
public class ClientInfoProvider {

    private static final String UPGRADE_DIR = "upgrade";

    private static final ClientInfoProvider INSTANCE = new ClientInfoProvider();

    private UpgradeController upgradeController = UpgradeHelper.getInstance();

    private ClientInfoProvider() {
    }

    public static ClientInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The package of the app that opened the credits pages (none: "" ). */
    public static String getInfo() {
        String fromPkg = MarketActionManager.getInstance().getFromPkg();
        return fromPkg == null ? "" : fromPkg;
    }

    public void setUpgradeHelper(UpgradeController controller) {
        upgradeController = controller;
    }

    /** The user asked for a version check. */
    public void checkUpgrade(Context context) {
        File dir = new File(context.getFilesDir(), UPGRADE_DIR);
        upgradeController.checkUpgradeManual(context, dir.getAbsolutePath());
    }
}
