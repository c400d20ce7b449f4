// Stand-in for the app-market OAPS SDK's string table (outside code): the market package names it hides stay blank.
package com.fenrenia.oaps.Util;

public class SimpleStringConverter {

    public static String getBrandOMarketString() {
        return "";
    }

    public static String getBrandHtpMarketString() {
        return "";
    }

    public static String getBrandPMarketString() {
        return "";
    }
}
