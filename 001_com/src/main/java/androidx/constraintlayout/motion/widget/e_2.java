package androidx.constraintlayout.motion.widget;

import account.net.RetrofitCallHelper;
import api.SettingApi;

/**
 * Holder of the app settings network API (c), created once with the holder.
 */
public class e_2 {
    public final Object c;

    public e_2(int kind) {
        c = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(SettingApi.class);
    }
}
