// Stand-in for the system-app-update SDK's client (vendor SDK, not served): the theme its update dialogs use (0 is the default theme), and the dialogs, which the app's client supplies.
package com.oplusos.sau.common.client;

import android.content.Context;

import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.ProgressDialogBase;

public abstract class SauClient {
    public static int dialogTheme;

    public final ClientConfig config;

    public SauClient(ClientConfig config) {
        this.config = config;
    }

    /** The dialog that offers the update. */
    public abstract BaseUpdateDialog createUpdateDialog(Context context, Integer themeColor);

    /** The dialog shown while the update runs. */
    public abstract ProgressDialogBase createDialogHolder(Context context);

    /** The context and the client type the client is set up with. */
    public static class ClientConfig {
        public final Context context;
        public final int type;

        public ClientConfig(Context context, int type) {
            this.context = context;
            this.type = type;
        }
    }
}
