// Stand-in for the app-market OAPS SDK's download service (outside code): no market is present, so support() is false and nothing is downloaded.
package com.fenrenia.oaps.api.download;

import android.content.Context;

public class DownloadApi {
    private static final DownloadApi INSTANCE = new DownloadApi();
    private DownloadConfig config;
    private boolean debuggable;

    public static DownloadApi getInstance() {
        return INSTANCE;
    }

    public DownloadApi init(Context context, DownloadConfig config) {
        this.config = config;
        return this;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean support() {
        return false;
    }

    public void start(DownloadParams params) {
    }

    public void pause(String pkgName) {
    }

    public void cancel(String pkgName) {
    }

    public void sync(String pkgName) {
    }

    public void register(IDownloadIntercepter intercepter) {
    }

    public void unRegister(IDownloadIntercepter intercepter) {
    }
}
