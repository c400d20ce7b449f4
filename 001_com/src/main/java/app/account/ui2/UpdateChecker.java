/*
 * Checks whether the update provider records an update for one package and decides whether to
 * prompt for it. PkgInfoLoadTask runs queryPkgInfo off the main thread, then on the main thread
 * runs shouldShowPrompt, which either prompts at once for a forced update or throttles the prompt
 * with a per-package check counter. showUpdateDialog then works out the network state, fills in
 * and wires a dialog obtained from the client, and shows it. The outcome goes to callback;
 * pkgName, launchCheckLimit, title, dimAmount and windowFlags are read while the task runs, so
 * they must be set first.
 */
package app.account.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;

import account.callback.CallbackAdapter;
import app.account.ui2.UpdateCallback;
import com.heytap.webview.extension.fragment.JsDialogCancelListener;
import com.oplusos.sau.common.client.SauClient;
import dispatch.CallbackDispatcher;
import ui.click.MultiCallbackHandler;

public class UpdateChecker {
    public final Context context;
    public SauClient client;
    public PkgInfo pkgInfo;
    public UpdateCallback callback;
    /**
     * Column order matters: queryPkgInfo reads the cursor by index, so index 3 must stay
     * new_version_code, 10 must stay size, 17 must stay status_updating, and so on.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "pkg_name",
            "type",
            "new_version_code",
            "new_version_name",
            "description",
            "can_use_old",
            "md5_patch",
            "md5_all",
            "url",
            "size",  // 10
            "all_size",
            "file_name",
            "old_file_dir",
            "download_finished",
            "patch_finished",
            "install_finished",
            "status_updating"
    };
    public String pkgName;
    /**
     * 0 means no configured limit: a forced update is then shown on every check, and other updates
     * follow the persist.sys.sau.launchcheck system property; a positive value sets how many
     * checks make up one prompt cycle.
     */
    public int launchCheckLimit;
    public String title;
    public Float dimAmount;
    public Integer windowFlags;

    public UpdateChecker(Context context, SauClient client) {
        this.context = context;
        this.client = client;
    }

    public class PkgInfoLoadTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            PkgInfo info = null;
            try {
                info = queryPkgInfo(UpdateChecker.this, context, pkgName);
            } catch (Exception e) {
                Log.i("SauJar", "the errorInfo is " + e.getMessage());
            }
            // pkgInfo is written from the worker thread here.
            pkgInfo = info;
            return info;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread, so showUpdateDialog, reached through shouldShowPrompt,
            // creates and shows the dialog there. Result code 1 carries the new version code and
            // whether a dialog was shown; code 0 with -1 means nothing usable was found. An
            // exception while prompting is logged and reported as not shown.
            PkgInfo info = (PkgInfo) o;
            boolean shouldShow = false;
            if (info != null) {
                try {
                    shouldShow = shouldShowPrompt(UpdateChecker.this, context, info);
                } catch (Exception e) {
                    Log.i("SauJar", "the errorInfo is " + e.getMessage());
                }
                UpdateCallback localCallback = callback;
                if (localCallback != null) {
                    localCallback.onCheckResult(1, info.newVersionCode, shouldShow);
                }
            } else {
                Log.i("SauJar", "pkgInfo = null");
                UpdateCallback localCallback = callback;
                if (localCallback != null) {
                    localCallback.onCheckResult(0, -1, false);
                }
            }
        }
    }

    /**
     * Returns null when context or pkgName is null, when no row matches, or when the matched row
     * has status_updating set to 1; otherwise only the first matching row is read.
     */
    public static PkgInfo queryPkgInfo(UpdateChecker checker, Context context, String pkgName) {
        if (context != null && pkgName != null) {
            PkgInfo info = null;
            Cursor cursor = null;
            // the package name is bound as an argument instead of being concatenated
            String selection = "pkg_name=?";
            try {
                cursor = context.getContentResolver().query(
                        PkgUpdateContract.Entry.CONTENT_URI,
                        PROJECTION,
                        selection, new String[]{pkgName}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    info = new PkgInfo();
                    info.pkgName = cursor.getString(1);
                    // Columns that PkgInfo does not keep are still read, and their values are
                    // dropped.
                    cursor.getInt(2);
                    info.newVersionCode = cursor.getInt(3);
                    info.newVersionName = cursor.getString(4);
                    info.description = cursor.getString(5);
                    info.canUseOld = cursor.getInt(6);
                    cursor.getString(7);
                    cursor.getString(8);
                    cursor.getString(9);
                    info.size = cursor.getInt(10);
                    cursor.getInt(11);
                    info.fileName = cursor.getString(12);
                    cursor.getString(13);
                    info.downloadFinished = cursor.getInt(14);
                    info.patchFinished = cursor.getInt(15);
                    cursor.getInt(16);
                    info.statusUpdating = cursor.getInt(17);
                }
                // a package that is being updated right now is not reported
                return info != null && info.statusUpdating == 1 ? null : info;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when a dialog was actually shown. Example with an effective limit of 2: a
     * stored counter of 1 becomes 2 and nothing is shown; on the next check 2 >= 2, so the counter
     * resets to 1 and the prompt is shown, giving one prompt every second check.
     */
    public static boolean shouldShowPrompt(UpdateChecker checker, Context context, PkgInfo info) {
        boolean showNow = true;
        int limit = checker.launchCheckLimit;
        // A forced update (canUseOld 0) with no configured limit skips the counter entirely.
        if (limit == 0 && info.canUseOld == 0) {
            if (checker.showUpdateDialog(context, info) == 1) {
                return showNow;
            }
        } else {
            String pkgName = info.pkgName;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The counter lives in the default shared preferences, keyed by the package name
            // itself, and starts at 1 when absent.
            int ignoreLimit = preferences.getInt(pkgName, 1);
            if (limit == 0) {
                Integer result;
                try {
                    // SystemProperties is reached by reflection; any failure other than
                    // IllegalArgumentException falls back to 2, and a property value of 0 or below
                    // also becomes 2.
                    Class c = context.getClassLoader().loadClass("android.os.SystemProperties");
                    Method method = c.getMethod("getInt", String.class, int.class);
                    result = (Integer) method.invoke(c, new String("persist.sys.sau.launchcheck"), 2);
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (Exception e) {
                    result = 2;
                }
                limit = result;
                if (limit <= 0) {
                    limit = 2;
                }
            }
            SharedPreferences.Editor editor = preferences.edit();
            // the prompt is shown once every "limit" launches
            boolean show;
            // A stored 0 never shows a prompt directly; it is first incremented to 1.
            if (ignoreLimit != 0 && ignoreLimit >= limit) {
                editor.putInt(pkgName, 1);
                editor.commit();
                show = true;
            } else {
                editor.putInt(pkgName, ignoreLimit + 1);
                editor.commit();
                show = false;
            }
            if (show && checker.showUpdateDialog(context, info) == 1) {
                return showNow;
            }
        }
        return false;
    }

    /**
     * Returns 1 when the dialog was shown and 0 otherwise, including when there is no network and
     * the package still has to be downloaded. The dialog is created from the checker's own
     * context, while the network state, the window type and the decision to show use the context
     * passed in.
     */
    public final int showUpdateDialog(Context context, PkgInfo info) {
        ShowParams params = new ShowParams();
        params.dialog = client.createUpdateDialog(this.context, null);
        params.dialogHolder = client.createDialogHolder(this.context);
        params.context = context;
        params.pkgInfo = info;
        params.callback = callback;
        String title = this.title;
        Float dimAmount = this.dimAmount;
        Integer windowFlags = this.windowFlags;
        params.pkgName = info.pkgName;
        params.newVersionName = info.newVersionName;
        params.description = info.description;
        params.size = info.size;
        params.canUseOld = info.canUseOld == 1;
        if (info.patchFinished == 1) {
            params.patchFinished = true;
        } else {
            params.patchFinished = false;
        }
        params.downloadFinished = info.downloadFinished == 1;
        params.fileName = info.fileName;
        // A patch marked as finished is trusted only if its file still exists; otherwise the
        // dialog falls back to the download path and fileMissing is recorded.
        if (params.fileName != null && params.patchFinished
                && (new File(params.fileName)).exists() == false) {
            Log.i("SauJar", "file not exist, set patchFinished to false.   lost file: "
                    + params.fileName);
            params.patchFinished = false;
            params.fileMissing = true;
        }
        Log.e("SauJar", "AlertService receive info: " + params.pkgName + ", newVerName="
                + params.newVersionName + ", patchFinished=" + params.patchFinished
                + ", canUseOld=" + params.canUseOld + ", fileName=" + params.fileName
                + ", patchSize=" + params.size);

        // 0: no network, 1: mobile data only, 2: wifi
        int ret;

        // Wi-Fi takes priority: connected or connecting Wi-Fi gives 2, otherwise connected or
        // connecting mobile data gives 1, and anything else, including no available active
        // network, gives 0.
        ConnectivityManager cnnManager = (ConnectivityManager) params.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cnnManager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isAvailable()) {
            ret = 0;
        } else {
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (cnnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                wifiState = cnnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
            if (cnnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobileState = cnnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                ret = 2;
            } else if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                ret = 1;
            } else {
                ret = 0;
            }
        }

        // With no network, a prompt is still shown when the patch is ready, because installing
        // needs no download.
        if (ret == 0 && params.patchFinished == false) {
            Log.d("SauJar", "no network connected and need download, so return.");
            return 0;
        }
        boolean wifiShouldDownload = ret == 2;
        DialogHolder.currentDialog = params.updateDialog;
        BaseUpdateDialog updateDialog = params.dialog;
        // model is true for forced updates, which make the dialog non-cancelable and use the exit
        // labels; state selects the install buttons when the patch is ready and the upgrade
        // buttons otherwise. In the ready case the cancel listener gets mode 0, so a cancel is
        // ignored there.
        boolean model = !params.canUseOld;
        boolean state = params.patchFinished;
        UpdateCallback callback = params.callback;
        if (updateDialog != null) {
            if (model) {
                updateDialog.setCancelable(false);
            } else {
                updateDialog.setCancelable(true);
            }
            if (state) {
                updateDialog.setOnCancelListener(
                        new ChainedCancelListener(callback, 0));
                if (model) {
                    updateDialog.setButtonsByState(7);
                    updateDialog.setOnButtonClickListener(new ListenerAdapter(callback, 0));
                } else {
                    updateDialog.setButtonsByState(6);
                    updateDialog.setOnButtonClickListener(new MultiCallbackHandler(callback, 1));
                }
            } else {
                updateDialog.setOnCancelListener(
                        new JsDialogCancelListener(callback, 1));
                if (model) {
                    updateDialog.setButtonsByState(9);
                    updateDialog.setOnButtonClickListener(new CallbackAdapter(callback, 1));
                } else {
                    updateDialog.setButtonsByState(8);
                    updateDialog.setOnButtonClickListener(new CallbackDispatcher(callback, 1));
                }
            }
        }
        BaseUpdateDialog infoDialog = params.dialog;
        String newVersionSize = params.newVersionName;
        long nSize = params.size;
        // Divides by 1024 until the value is below 1024, then rounds to one decimal: 5,452,595
        // bytes gives 5324.8, then 5.2, so i is 2 and the text is 5.2MB; 500 bytes stays 500.0B.
        String sizeUnits[] = { "B", "KB", "MB", "GB" };
        double nSizeNum = nSize;
        int i = 0;
        while (nSizeNum >= 1024) {
            nSizeNum /= 1024;
            i++;
        }
        String newSizeString = Math.round(nSizeNum * 10) / 10.0F + sizeUnits[i];
        String description = params.description;
        boolean downloadFinished = params.downloadFinished;
        if (infoDialog != null) {
            infoDialog.appendVersion(newVersionSize);
            infoDialog.appendSize(newSizeString);
            infoDialog.descriptionView.setText(description);
            // A finished download shows the downloaded prompt; otherwise anything other than
            // Wi-Fi, including no network, shows the mobile-data prompt, and Wi-Fi hides the
            // prompt.
            if (downloadFinished) {
                infoDialog.setNetworkPrompt(2);
            } else if (!wifiShouldDownload) {
                infoDialog.setNetworkPrompt(1);
            } else {
                infoDialog.setNetworkPrompt(0);
            }
        }
        Dialog alertDialog = params.dialog.dialog;
        if (alertDialog != null) {
            if (title != null) {
                alertDialog.setTitle(title);
            }
            // Without an Activity, the window becomes an application overlay so it can appear over
            // other apps; dimAmount and windowFlags are applied only in that case, while title is
            // applied whenever it is set.
            if (!(params.context instanceof Activity)) {
                Window window = alertDialog.getWindow();
                if (window != null) {
                    if (dimAmount != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.dimAmount = dimAmount;
                        window.setAttributes(lp);
                    }
                    if (windowFlags != null) {
                        window.addFlags(windowFlags);
                    }
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            }
        }
        boolean result = false;
        // An Activity that is not finishing shows the dialog; otherwise only a Service context
        // shows it, and any other context, including a finishing Activity, skips showing and
        // returns 0.
        if (!(params.context instanceof Activity)
                || ((Activity) params.context).isFinishing()) {
            if (params.context instanceof Service) {
                params.dialog.show();
                result = true;
            } else {
                Log.d("SauJar", "activity is finishing, do not show");
            }
        } else {
            params.dialog.show();
            result = true;
        }
        return (!result ? 0 : 1);
    }
}
