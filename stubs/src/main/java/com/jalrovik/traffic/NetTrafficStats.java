// Stand-in for the vendor helper library's traffic counter (library not served): this app's bytes received and sent, from android.net.TrafficStats.
package com.jalrovik.traffic;

import android.net.TrafficStats;
import android.os.Process;

public final class NetTrafficStats {

    public static final NetTrafficStats INSTANCE = new NetTrafficStats();

    private NetTrafficStats() {
    }

    public long getTotalReceiveBytes() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0L : bytes;
    }

    public long getTotalTransferBytes() {
        long bytes = TrafficStats.getUidTxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0L : bytes;
    }
}
