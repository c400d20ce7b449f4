// Stand-in for the vendor tracking SDK's table of stored id keys (library not served).
package com.oplus.nearx.track.internal.common;

public class a_2 {
    public static final String f = "f";
    public static final String g = "g";
    public static final String h = "h";
    public static final String i = "i";
    public static final String j = "j";
    public static final String k = "k";
}
