// Stand-in for the vendor tracking SDK's per-app context (library not served): it keeps what it is given; nothing is uploaded.
package com.heytap.nearx.track;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackContext {
    private final List<IExceptionProcess> exceptionProcesses = new CopyOnWriteArrayList<>();
    private ContextConfig config;
    private INetworkAdapter networkAdapter;

    public static TrackContext get(int appId) {
        return new TrackContext();
    }

    public void setConfig(ContextConfig config) {
        this.config = config;
    }

    public void addExceptionProcess(IExceptionProcess process) {
        exceptionProcesses.add(process);
    }

    public void removeExceptionProcess(IExceptionProcess process) {
        exceptionProcesses.remove(process);
    }

    public void setNetworkAdapter(INetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
    }

    // No track server here: nothing is uploaded.
    public void startUpload() {
    }

    public static class ContextConfig {
    }
}
