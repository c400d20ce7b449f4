// Stand-in for the push SDK's app message (outside code: the vendor push service delivers these).
package com.heytap.mcssdk.mode;

public class AppMessage {
}
