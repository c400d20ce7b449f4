package common;

import account.net.RetrofitCallHelper;
import guidance.net.GuidanceApi;

/**
 * Holder of the guidance network API, created once with the holder.
 */
public class ListUtils {
    public final Object api;

    public ListUtils(int kind) {
        api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(GuidanceApi.class);
    }
}
