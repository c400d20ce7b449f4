/*
 * Dialog callback for links starting with "oap". On confirm it opens the url through OapsLauncher;
 * on a launch failure or dialog error it reports a deeplink monitor event through the owning
 * DeepLinkOpener.
 */
package deeplink;

import android.content.Context;

import account.nearlog.LogUtil2;
import app.usercenter2.MbaCallback;
import app.usercenter2.OapsLauncher;
import app.util.CommonUtils;

public class OapsLinkCallback implements MbaCallback {

    public final DeepLinkOpener owner;
    public final Context context;
    public final String url;

    public OapsLinkCallback(DeepLinkOpener owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        // Launch exceptions are logged and reported with their message, not rethrown.
        try{
            OapsLauncher.openDeepLink(context, url, "");
        }catch (Exception e){
            LogUtil2.logWarningTagged("c", e.getMessage());
            owner.sendEvent(CommonUtils.deeplinkMonitorEvent(url,"",e.getMessage(),e.getLocalizedMessage()));
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil2.logVerboseTagged("c", "openByOaps checkLink code = " + code + "," + msg);
        String errMessage = "openByOaps checkLink code = " + code + "," + msg;
        // Borrows the owner's stack-trace helper, since a dialog error carries no exception.
        owner.sendEvent(CommonUtils.deeplinkMonitorEvent(url, "", errMessage, owner.currentStackTrace()));
    }
}
