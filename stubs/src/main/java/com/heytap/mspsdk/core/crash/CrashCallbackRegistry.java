// Stand-in for the vendor service SDK's crash callback registry (library not served): no callback is registered.
package com.heytap.mspsdk.core.crash;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashCallbackRegistry {
    public static final Map<String, List<CrashCallback>> callbacks = new HashMap<>();
}
