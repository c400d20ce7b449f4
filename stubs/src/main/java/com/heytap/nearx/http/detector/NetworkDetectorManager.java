// Stand-in for the vendor HTTP library's network detector (library not served): one per product, it keeps what it was built with; no detection server is reached, so nothing is probed.
package com.heytap.nearx.http.detector;

import android.content.Context;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;

import java.util.concurrent.ExecutorService;

public class NetworkDetectorManager {
    private final Context context;
    private final String productId;
    private final CloudConfigCtrl cloudConfigCtrl;
    private final ExecutorService threadPool;

    public NetworkDetectorManager(Context context, String productId, CloudConfigCtrl cloudConfigCtrl, ExecutorService threadPool) {
        this.context = context;
        this.productId = productId;
        this.cloudConfigCtrl = cloudConfigCtrl;
        this.threadPool = threadPool;
    }
}
