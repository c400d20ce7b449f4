/*
 * Passes the zip result of a report request on to an upload task's ZipCallback. On success it
 * saves the zip through KitStrategyHelper.saveZipFile under a name made from "auto_" and the
 * report's specificId. It then turns the saved file into a Uri with ZipUploader.getFileUri, using
 * the holder's context and authority, and passes the code, Uri string and file to onSuccess. On
 * failure it forwards the code and message to onFail. A null task holder or a null callback means
 * the result is dropped.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.heytap.mspsdk.log.MspLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import report.DnsRequest;
import report.LogReporter.ReportData;
import upload.UploadTaskHolder;
import upload.ZipCallback;
import upload.ZipUploader;

public class ZipResultListener implements DnsRequest.ZipListener {
    public final LogConfig taskHolder;
    public final ReportData report;
    public final Context context;

    public ZipResultListener(LogConfig uploadTaskHolder, ReportData reportData, Context context) {
        this.taskHolder = uploadTaskHolder;
        this.report = reportData;
        this.context = context;
    }

    @Override // report.DnsRequest.ZipListener
    public void onZipOk(int i, File file) {
        LogConfig uploadTaskHolder = this.taskHolder;
        if (uploadTaskHolder != null) {
            // With a null report the name becomes "auto_null"; with specificId "42" it becomes
            // "auto_42".
            File saveZipFile = KitStrategyHelper.saveZipFile("auto_" + (this.report != null ? this.report.specificId : null), file);
            Context context = this.context;
            ReportData reportData = this.report;
            if (reportData != null) {
                // The built JSON is not used further
                JSONObject object = new JSONObject();
                try {
                    object.put("business", reportData.business);
                    object.put("specificId", reportData.specificId);
                    object.put("startTime", reportData.startTime);
                    object.put("endTime", reportData.endTime);
                    object.put("subType", reportData.subType);
                    object.put("MDPName", reportData.mdpName);
                    object.put("MDPValue", reportData.mdpValue);
                    object.put("reportReason", reportData.reportReason);
                    object.put("useWifi", reportData.useWifi);
                    // context is dereferenced here, so it must be non-null whenever a report is
                    // present.
                    object.put("tracePkg", context.getPackageName());
                    object.toString();
                } catch (JSONException e) {
                    // A JSON error is rethrown unchecked, which ends onZipOk before the callback
                    // is reached.
                    throw new RuntimeException(e);
                }
            }
            // The holder must be an UploadTaskHolder; any other LogConfig makes this cast throw
            // ClassCastException.
            UploadTaskHolder holder = (UploadTaskHolder) uploadTaskHolder;
            int state = ZipUploader.state;
            MspLog.d("d", "onZipOk:" + saveZipFile.getAbsolutePath());
            Uri uri = ZipUploader.getFileUri(holder.context, holder.authority, saveZipFile);
            ZipCallback callback = holder.callback;
            if (callback != null) {
                // The code from the zip listener is passed through unchanged, and the Uri goes out
                // as a string next to the saved file.
                callback.onSuccess(i, uri.toString(), saveZipFile);
            }
        }
    }

    @Override // report.DnsRequest.ZipListener
    public void onZipFail(int i, String str) {
        LogConfig uploadTaskHolder = this.taskHolder;
        if (uploadTaskHolder != null) {
            ZipCallback callback = ((UploadTaskHolder) uploadTaskHolder).callback;
            if (callback != null) {
                callback.onFail(i, str);
            }
        }
    }
}
