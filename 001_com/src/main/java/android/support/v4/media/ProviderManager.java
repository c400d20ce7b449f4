package android.support.v4.media;

import com.alibaba.android.arouter.launcher.ARouter;

/** Outlined route look-up of a provider by its path. */
public class ProviderManager {
    public static Object findProvider(String path) {
        return ARouter.getInstance().build(path).navigation();
    }
}
