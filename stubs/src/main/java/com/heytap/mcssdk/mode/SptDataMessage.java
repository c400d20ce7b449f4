// Stand-in for the push SDK's data message (outside code: the vendor push service delivers these).
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
