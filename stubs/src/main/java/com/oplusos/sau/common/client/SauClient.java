// Stand-in for the system-app-update SDK's client (vendor SDK, not served): the theme its update dialogs use; 0 is the default theme.
package com.oplusos.sau.common.client;

public class SauClient {
    public static int dialogTheme;
}
