package app.account.client;

import android.content.Context;

import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.ProgressDialogBase;
import dialog.NewVersionDialog;
import dialog.ProgressDialog;

public class AccountClient extends com.oplusos.sau.common.client.SauClient {
    public AccountClient(ClientConfig clientConfig) {
        super(clientConfig);
    }

    /**
     * Overrides createUpdateDialog so this client's update prompt is a NewVersionDialog, with the number passed
     * through unchanged.
     */
    @Override
    public BaseUpdateDialog createUpdateDialog(Context context, Integer num) {
        return new NewVersionDialog(context, num);
    }

    /**
     * Overrides createDialogHolder so this client's progress UI is a ProgressDialog.
     */
    @Override
    public ProgressDialogBase createDialogHolder(Context context) {
        return new ProgressDialog(context);
    }

    public static class ClientConfig extends com.oplusos.sau.common.client.SauClient.ClientConfig {
        public ClientConfig(Context context, int type) {
            super(context, type);
        }
    }
}
