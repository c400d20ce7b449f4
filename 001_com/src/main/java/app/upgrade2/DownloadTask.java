/*
 * Bundles a tag, upgrade info and listener, and registers the listener with the shared upgrade SDK
 * when the task is created.
 */
package app.upgrade2;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.UpgradeInfo;

public class DownloadTask {

    public DownloadListener listener;
    public String tag;
    public UpgradeInfo info;

    static public DownloadTask create(String tag, UpgradeInfo info, DownloadListener listener) {
        DownloadTask o = new DownloadTask();
        o.tag = tag;
        o.info = info;
        o.listener = listener;
        // Registration happens on every create call, even when the listener is null.
        UpgradeSDK.instance.addDownloadListener(o.listener);
        return o;
    }
}
