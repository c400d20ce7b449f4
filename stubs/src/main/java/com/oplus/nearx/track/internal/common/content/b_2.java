// Stand-in for the vendor tracking SDK's global switches (library not served): g = upload allowed.
package com.oplus.nearx.track.internal.common.content;

public class b_2 {
    public static boolean g = true;
}
