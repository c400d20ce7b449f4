// Stand-in for the app-market OAPS SDK's set-up entry (outside code): keeps the app's key and secret for the SDK's later calls.
package com.fenrenia.oaps.api;

public class Oaps {
    private static String appKey;
    private static String appSecret;

    public static void init(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
