/*
 * Converts between byte arrays and hex strings, two hex digits per byte. Encoding yields lowercase
 * output, and decoding accepts either case.
 */
package com.heytap.cloudsdk.netrequest.utils;

import android.text.TextUtils;

public class CloudNetStringUtils {

    public static String bytes2Hexdecimal(byte[] b){
        StringBuilder sb = new StringBuilder("");
        if(b == null){
            return sb.toString();
        }

        for(int i = 0; i < b.length;i ++){
            // Masking with 0xFF maps a signed byte to 0–255, so -1 becomes "ff", not "ffffffff". A
            // one-digit result gets a leading zero, so 10 becomes "0a".
            String s = Integer.toHexString(b[i] & 0xFF);
            if(s.length() == 1) s = "0" + s;
            sb.append(s);
        }
        return sb.toString();
    }

    private static byte char2Byte(char c) {
        final String sChars = "0123456789ABCDEF";
        return (byte) sChars.indexOf(c);
    }

    public static byte[] hexdecimal2bytes(String hexString) {
        if(TextUtils.isEmpty(hexString)){
            return null;
        }

        int length;
        char[] cs = hexString.toUpperCase().toCharArray();
        // An odd-length string drops its last character, so "ABC" yields the single byte 0xAB.
        length = cs.length / 2;
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++)
        {
            // The high nibble is shifted left 4 and OR'd with the low nibble: "7F" gives 7<<4 | 15
            // = 0x7F.
            b[i] = (byte) (char2Byte(cs[i * 2]) << 4 | char2Byte(cs[i * 2 + 1]));
        }
        return b;
    }
}
