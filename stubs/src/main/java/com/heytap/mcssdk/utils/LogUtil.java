// Stand-in for the push SDK's log helper (outside code; imported, not called).
package com.heytap.mcssdk.utils;

public class LogUtil {
}
