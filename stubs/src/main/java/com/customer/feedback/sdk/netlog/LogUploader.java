// Stand-in for the feedback SDK's net-log uploader (outside code: the vendor's feedback service, absent here); uploads nothing.
package com.customer.feedback.sdk.netlog;

import android.content.Context;

public class LogUploader {
    private final Context context;

    public LogUploader(Context context) {
        this.context = context;
    }

    public void upload(String address) {
    }
}
