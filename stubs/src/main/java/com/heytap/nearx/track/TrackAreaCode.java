// Stand-in for the vendor tracking SDK's upload region (library not served).
package com.heytap.nearx.track;

public enum TrackAreaCode {
    CN, EU, SA, SEA
}
