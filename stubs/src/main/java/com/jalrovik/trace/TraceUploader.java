// Stand-in for the vendor statistics upload SDK (library not served): events are dropped.
package com.jalrovik.trace;

import java.util.Map;

public final class TraceUploader {

    private TraceUploader() {
    }

    public static void upload(Map<String, String> event) {
    }
}
