/*
 * Opens an OAPS link. Theme and mk links are parsed into an intent and started on the calling
 * thread. Any other link goes to the background executor as a BackgroundTask, which starts OAPS
 * with the page name as its namespace.
 */
package app.usercenter2;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.newcommon.router.LinkInfoHelp;

import java.net.URISyntaxException;

import app.executor.AppExecutors;

public class OapsLauncher {
    public static void openDeepLink(Context context, String oapsUrl, String pageName) throws URISyntaxException {
        if (oapsUrl.startsWith("oaps://theme") || oapsUrl.startsWith("oaps://mk")) {
            Intent intent = Intent.parseUri(oapsUrl, Intent.URI_INTENT_SCHEME);
            // Clearing the component and selector leaves only the URI's action and data to resolve
            // the target.
            intent.setComponent(null);
            intent.setSelector(null);
            LinkInfoHelp.openIntentWithException(context, intent, null);
            return;
        }
        AppExecutors.Holder.instance.backgroundExecutor.execute(new BackgroundTask(context, oapsUrl, pageName));
    }
}
