// Stand-in for the vendor OkHttp fork's ConnectionPool member that drops a host's pooled connections
// (outside code): the served OkHttp's pool can only drop its idle connections all at once, so that is what it does.
package com.heytap.okhttp.extension;

import okhttp3.ConnectionPool;

public final class HeyConnectionPool {

    private HeyConnectionPool() {
    }

    /** Drops the pooled connections that could serve host (here: every idle connection). */
    public static void evictHost(ConnectionPool pool, String host) {
        pool.evictAll();
    }
}
