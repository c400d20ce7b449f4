/*
 * Runs a log upload on a new thread each time the service is started with an intent, passing the
 * intent's address extra to LogUploader with the service as context; binding returns no interface.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.customer.feedback.sdk.netlog.LogUploader;

public class NetLogService extends Service {
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because of START_STICKY the system may restart the service with a null intent, which
        // skips the upload.
        if (intent != null) {
            String address = "";
            try {
                // getStringExtra returns null when the extra is absent, so the task can receive
                // null rather than the empty default.
                address = intent.getStringExtra("address");
            } catch (Exception e) {
            }
            Thread netLogSendThread = new Thread(new LogSendTask(address));
            netLogSendThread.start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class LogSendTask implements Runnable {
        private String address;

        public LogSendTask(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            new LogUploader(context).upload(address);
        }
    }
}
