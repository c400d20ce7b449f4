// Stand-in for the vendor upgrade SDK's full-APK download task (served by no registry): like the SDK stand-in, it downloads nothing.
package app.upgrade.task;

import android.os.AsyncTask;

import java.util.List;

import app.upgrade2.DownloadListener;
import app.upgrade2.DownloadTask;

public class ApkDownloadTask extends AsyncTask<Void, Integer, Void> {
    public final DownloadTask request;
    public final List<DownloadListener> listeners;
    public volatile boolean running;
    public volatile boolean stopped;
    /** The SDK's download state; 1 once the task is stopped. */
    public volatile int state;

    public ApkDownloadTask(DownloadTask request, List<DownloadListener> listeners) {
        this.request = request;
        this.listeners = listeners;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
