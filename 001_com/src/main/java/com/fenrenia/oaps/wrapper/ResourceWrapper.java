package com.fenrenia.oaps.wrapper;

import java.util.Map;

/**
 * The resource keys of an OAPS request model: the entry that asks, the app's package, whether the
 * store starts its download at once and whether it goes back afterwards.
 */
public class ResourceWrapper extends BaseWrapper {

    private static final String KEY_ENTER_ID = "enterId";

    private static final String KEY_PKG = "pkg";

    private static final String KEY_AUTO_DOWN = "atd";

    private static final String KEY_GO_BACK = "goback";

    public ResourceWrapper(Map<String, Object> model) {
        super(model);
    }

    public static ResourceWrapper wrapper(Map<String, Object> model) {
        return new ResourceWrapper(model);
    }

    public ResourceWrapper setEnterId(String enterId) {
        set(KEY_ENTER_ID, enterId);
        return this;
    }

    public ResourceWrapper setPkgName(String pkgName) {
        set(KEY_PKG, pkgName);
        return this;
    }

    public ResourceWrapper setAutoDown(boolean autoDown) {
        set(KEY_AUTO_DOWN, autoDown);
        return this;
    }

    public ResourceWrapper setGoBack(String goBack) {
        set(KEY_GO_BACK, goBack);
        return this;
    }
}
