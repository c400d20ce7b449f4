/*
 * Supplies the current access token from the ICoreProvider that ProviderRouter returns at
 * construction. A lookup that throws is logged and leaves coreProvider null. In that case getToken
 * returns the literal "empty" instead of null, so callers always get a string, even when no
 * provider exists.
 */
package app.account.session;

import com.platform.account.api.ICoreProvider;

import account.nearlog.LogUtil2;

import app.component.ProviderRouter;
import app.provider.AccountProviderHolder;

public class SessionTokenProvider implements SessionSource {
    public final AccountProviderHolder providerHolder;
    public ICoreProvider coreProvider;

    public SessionTokenProvider() {
        ICoreProvider iCoreProvider = null;
        try {
            iCoreProvider = ProviderRouter.InstanceHolder.instance.getProvider(ICoreProvider.class);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        this.coreProvider = iCoreProvider;
        this.providerHolder = new AccountProviderHolder();
    }

    public final String getToken() {
        ICoreProvider iCoreProvider = this.coreProvider;
        return iCoreProvider == null ? "empty" : iCoreProvider.getAccessToken();
    }
}
