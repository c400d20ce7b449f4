// Stand-in for the app-market OAPS SDK's answer check (outside code): with no market app to verify, no answer is trusted.
package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

public class ResponseValidator {

    public static boolean validate(Context context, Map<String, Object> request) {
        return false;
    }
}
