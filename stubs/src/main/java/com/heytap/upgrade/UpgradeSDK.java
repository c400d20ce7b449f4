// Stand-in for the vendor's self-upgrade SDK (served by no registry): a check asks the account server stand-in (setting
// uc.server.url, upgrade/check) for the version it holds and offers it when it is newer than the app's; a download fetches
// that package (upgrade/package) into the app's files, and install hands it to the system's installer.
package com.heytap.upgrade;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.upgrade2.DownloadListener;
import app.upgrade2.DownloadTask;
import app.upgrade2.UpgradeParams;
import app.upgrade2.UpgradeRecord;

public class UpgradeSDK {
    public static final UpgradeSDK instance = new UpgradeSDK();

    private InitParam initParam = InitParam.create();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean downloading;
    /** The running download's thread; cancelDownload clears and interrupts it. */
    private volatile Thread downloadThread;
    private volatile File downloaded;

    public void init(Context context, InitParam param) {
        initParam = param;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    private static Context app() {
        return ActivityThread.currentApplication();
    }

    private static InputStream open(String path) throws Exception {
        return new URL(java.util.Objects.requireNonNull(System.getProperty("uc.server.url"), "uc.server.url is unset") + path).openStream();
    }

    private static byte[] fetch(String path) throws Exception {
        try (InputStream in = open(path)) {
            return in.readAllBytes();
        }
    }

    /** The version the server holds, offered (flag 0) only when newer than the installed one; null when unreachable. */
    static UpgradeInfo serverInfo() {
        try {
            UpgradeInfo info = new Gson().fromJson(new String(fetch("upgrade/check"), StandardCharsets.UTF_8), UpgradeInfo.class);
            long installed = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).getLongVersionCode();
            info.upgradeFlag = info.versionCode > installed ? UpgradeInfo.UPGRADE_FLAG_NORMAL : UpgradeInfo.UPGRADE_FLAG_NONE;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public void checkUpgrade(UpgradeParams params) {
        if (params == null || params.callback == null) {
            return;
        }
        new Thread(() -> {
            UpgradeInfo info = serverInfo();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (info == null) {
                    params.callback.onFailure(new UpgradeException(10006, "no upgrade server"));
                } else {
                    params.callback.onSuccess(info);
                }
            });
        }).start();
    }

    /** The package into a file of its own in the app's files; null when the download failed; an interrupt (cancelDownload) stops it. */
    static File download() {
        File file = new File(app().getFilesDir(), "upgrade-" + java.util.UUID.randomUUID() + ".apk");
        try (InputStream in = open("upgrade/package"); OutputStream out = Files.newOutputStream(file.toPath())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            return null;
        }
        return file;
    }

    public void startDownload(DownloadTask task) {
        downloading = true;
        Thread worker = new Thread(() -> {
            File file = download();
            Thread self = Thread.currentThread();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (downloadThread != self) { // cancelled: the download stops and reports nothing
                    if (file != null) {
                        file.delete();
                    }
                    return;
                }
                downloadThread = null;
                downloaded = file;
                downloading = false;
                for (DownloadListener listener : listeners) {
                    if (file == null) {
                        listener.onFailed();
                    } else {
                        listener.onDownloaded(file);
                    }
                }
            });
        });
        downloadThread = worker;
        worker.start();
    }

    public boolean isDownloading(String packageName) {
        return downloading;
    }

    /** Stops the running download: its listeners hear nothing and its own file is deleted. */
    public void cancelDownload(String packageName) {
        Thread worker = downloadThread;
        downloadThread = null;
        downloading = false;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void install(UpgradeRecord record) {
        if (downloaded != null) {
            com.heytap.upgrade.util.Utilities.startAutoInstallApp(app(), downloaded);
        }
    }
}
