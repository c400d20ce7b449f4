// Stand-in for the vendor tracking SDK's time-source callback (library not served).
package com.oplus.nearx.track.internal.common.ntp;

public interface b_2 {
    String c();
}
