package cache;

import account.net.RetrofitCallHelper;
import usercenter.safe.SafeSettingsApi;

/**
 * What the operate dialog's view model keeps between calls: the signed-in ssoid (which keys the
 * saved dialog config) and the settings service it asks.
 */
public class RedPointCache {
    public String ssoid;

    public final SafeSettingsApi api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SafeSettingsApi.class);
}
