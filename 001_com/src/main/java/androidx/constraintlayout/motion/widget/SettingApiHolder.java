package androidx.constraintlayout.motion.widget;

import account.net.RetrofitCallHelper;
import api.SettingApi;

/**
 * Holder of the app settings network API (settingApi), created once with the holder.
 */
public class SettingApiHolder {
    public final Object settingApi;

    public SettingApiHolder(int kind) {
        settingApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SettingApi.class);
    }
}
