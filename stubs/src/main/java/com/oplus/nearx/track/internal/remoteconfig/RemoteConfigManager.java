// Stand-in for the vendor tracking SDK's cloud-config manager (library not served): no config product is held.
package com.oplus.nearx.track.internal.remoteconfig;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public class RemoteConfigManager {
    /** The config products held, each with its version. */
    public List<Pair<String, Integer>> getProductVersions() {
        return Collections.emptyList();
    }

    public void updateProductVersion(String productId, int version) {
    }
}
