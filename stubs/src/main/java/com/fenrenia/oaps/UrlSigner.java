// Stand-in for the app-market OAPS SDK's URL signer (outside code): the market's signing key and scheme can't be had, so the query goes unsigned.
package com.fenrenia.oaps;

import android.content.Context;

public class UrlSigner {

    /**
     * The market's key for the package; it is hidden, so blank.
     */
    public static String resolveKey(Context context, String packageName) {
        return "";
    }

    /**
     * The query as it is sent: without the market's signature.
     */
    public static String sign(String key, String secret, String query) {
        return query;
    }
}
