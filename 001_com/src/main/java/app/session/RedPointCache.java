/*
 * Holds a label that starts as an empty string and a SafeSettingsApi service, created through
 * RetrofitCallHelper for each instance.
 */
package app.session;

import account.net.RetrofitCallHelper;
import usercenter.safe.SafeSettingsApi;

public class RedPointCache {
    public String label;

    public RedPointCache(){
        label="";
    }
    public final SafeSettingsApi service = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SafeSettingsApi.class);
}
