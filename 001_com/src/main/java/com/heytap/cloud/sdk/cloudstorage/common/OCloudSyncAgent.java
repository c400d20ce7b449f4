package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.heytap.cloud.sdk.cloudstorage.http.CloudNetonClient;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.internal.SmallFileUploadRequest;

import java.util.List;

/**
 * The cloud storage SDK's entry point: init hands the settings to OCloudSyncManager and the DNS
 * host to HttpUrlProvider, and sets up the SDK's HTTP client; each file handed to addUploadFile is
 * uploaded by the SDK's SmallFileUploadRequest on the SDK's upload thread (its network calls must
 * leave the main thread).
 */
public class OCloudSyncAgent {

    private static Handler sUploadHandler;

    public static void init(Context context, OCloudSdkOptions options) {
        OCloudSyncManager.getInstance().init(context, OCloudSyncManager.getInstance().isRelease(), options.getStatisticsDispatcher());
        HttpUrlProvider.getInstance().setDnsHost(options.getDNSHost());
        CloudNetonClient.getInstance().init(context);
    }

    /** Whether the SDK talks to the release servers (else the test servers). */
    public static boolean isRelease() {
        return OCloudSyncManager.getInstance().isRelease();
    }

    public static void addUploadFile(List<OCUploadOption> options) {
        Handler handler = uploadHandler();
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        for (OCUploadOption option : options) {
            handler.post(new SmallFileUploadRequest(handler, option, option.getFilePath(), null, null, context, option.getCompleteCallback()));
        }
    }

    private static synchronized Handler uploadHandler() {
        if (sUploadHandler == null) {
            HandlerThread thread = new HandlerThread("OCloudSyncUpload");
            thread.start();
            sUploadHandler = new Handler(thread.getLooper());
        }
        return sUploadHandler;
    }
}
