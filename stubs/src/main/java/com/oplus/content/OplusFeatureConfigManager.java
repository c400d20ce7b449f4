// Stand-in for the device maker's system feature service (not on a plain device): no feature is present.
package com.oplus.content;

public class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return false;
    }
}
