/*
 * Triggers a config-center refresh from outgoing requests at most once per 24 hours, keeping the
 * last refresh time in shared preferences, and always forwards the request unchanged.
 */
package app.net.interceptor;

import app.account.intercept.BaseInterceptor;
import android.content.Context;

import java.io.IOException;

import account.prefs2.SharedPrefsHelper;
import account.nearlog.LogUtil2;
import app.component.ProviderRouter;
import app.config.ConfigRepository;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class ConfigCenterInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain aChain)
            throws IOException {
        boolean forceUpdate = false;
        long currentTimeMillis = System.currentTimeMillis();
        ProviderRouter instance = ProviderRouter.InstanceHolder.instance;
        Context context = instance.appContext;
        long lastUpdateTime = SharedPrefsHelper.get(context, "key_last_update_config_time", -1L);

        // The very first request only records the current time, so no refresh happens until a day
        // later.
        if (lastUpdateTime == -1L) {
            SharedPrefsHelper.put(context, "key_last_update_config_time", currentTimeMillis);
            forceUpdate = false;
        } else if (currentTimeMillis - lastUpdateTime >= 24 * 60 * 60 * 1000) {
            // The time is saved before refreshConfig runs, so the next refresh is measured from
            // this request whatever the refresh does.
            SharedPrefsHelper.put(context, "key_last_update_config_time", currentTimeMillis);
            forceUpdate = true;
        }

        if (forceUpdate) {
            LogUtil2.logInfoTagged("AcConfigCenterInterceptor", "Update Config Center");
            ((ConfigRepository) instance.repository).refreshConfig();
        }

        Interceptor.Chain chain = aChain;
        Request request = chain.request();
        return chain.proceed(request);
    }
}
