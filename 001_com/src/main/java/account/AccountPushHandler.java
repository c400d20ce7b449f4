/*
 * Handles account push messages by looking up an account-init provider under a fixed route path
 * and returning that provider's isInitialized answer for the payload; if no provider is registered
 * the result is false.
 */
package account;

import android.text.TextUtils;

import account.nearlog.LogUtil2;
import app.push3.PushHandler;
import com.platform.account.api.IAccountInitProvider;

public class AccountPushHandler implements PushHandler {
    @Override
    public boolean handleMessage(String pushEntity) {
        boolean isInitialized = false;
        
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) android.support.v4.media.RouteLogOutlines.findProvider("/account_init/account_init");
        if (accountInitProvider != null) {
            isInitialized = accountInitProvider.isInitialized(pushEntity);
        }
        // Logs only whether the provider was missing and the payload length, or "empty" for a null
        // or empty payload, never the payload text.
        LogUtil2.logVerboseTagged("IAcPush", "processMessage--> accountInitProvider hasNull= " + (accountInitProvider == null) + " pushEntity=" + (TextUtils.isEmpty(pushEntity) ? "empty" : pushEntity.length()));
        
        return isInitialized;
    }

    @Override
    public String getName() {
        return "account";
    }
}
