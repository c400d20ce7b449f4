// Stand-in for the vendor log SDK's native log model (library not served): only its flush callback type.
package com.heytap.log.core;

public class LoganModel {
    public interface FlushCallback {
    }
}
