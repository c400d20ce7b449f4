// Stand-in for the vendor tracking SDK's entry point (library not served): never initialised here.
package com.heytap.nearx.track;

public class NearxTrackHelper {
    public static boolean hasInit = false;
}
