/*
 * Maps an AreaCode to the base address of its config server. EU, SA and SEA each get their own
 * regional host, and every other area code falls through to the default download host; the null
 * check rejects a missing receiver.
 */
package com.heytap.baselib.cloudctrl.database;

import com.heytap.nearx.cloudconfig.api.AreaCode;
import kotlin.jvm.internal.Intrinsics;

public final class AreaCodeKt {
    public static final String configUrl(AreaCode receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$configUrl");
        String url;
        switch (receiver) {
            case EU:
                url = "https://appconf-eu.config-cdn.example";
                break;
            case SA:
                url = "https://appconf-in.config-cdn.example";
                break;
            case SEA:
                url = "https://appconf-sgp.config-cdn.example";
                break;
            default:
                url = "https://appconf.config-download.example";
                break;
        }
        return url;
    }
}
