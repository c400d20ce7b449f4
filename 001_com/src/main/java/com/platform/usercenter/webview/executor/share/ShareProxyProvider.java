/*
 * Maps each share type to a lazily created, cached executor; only SMS has one, and every other
 * type yields null, which ShareManager turns into a "not support" error.
 */
package com.platform.usercenter.webview.executor.share;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareProxyProvider {

    private static Map<ShareManager.ShareType, AbShareExecutor> proxyMap = new ConcurrentHashMap<>();

    private static AbShareExecutor create(ShareManager.ShareType type) {
        switch (type) {
            case SMS:
                return SMSShareExecutor.getInstance();
            default:
                return null;
        }
    }

    public static AbShareExecutor loadProxy(final ShareManager.ShareType types) {
        AbShareExecutor share = proxyMap.get(types);
        if (share != null) {
            return share;
        }
        // On a cache miss the map is locked and checked again, so create runs at most once per
        // cached type even with concurrent callers.
        synchronized (proxyMap) {
            share = proxyMap.get(types);
            if (share == null) {
                share = create(types);
                // Null results are not cached, so a type without an executor takes the locked path
                // on every lookup.
                if (share != null) {
                    proxyMap.put(types, share);
                }
            }
        }
        return share;
    }

}
