package app.account.client;

import android.content.Context;

import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.ProgressDialogBase;
import dialog.NewVersionDialog;
import dialog.ProgressDialog;

public class AccountClient extends com.oplusos.sau.common.client.a_2 {
    public AccountClient(ClientConfig clientConfig) {
        super(clientConfig);
    }

    /**
     * Overrides e so this client's update prompt is a NewVersionDialog, with the number passed
     * through unchanged.
     */
    @Override
    public BaseUpdateDialog e(Context context, Integer num) {
        return new NewVersionDialog(context, num);
    }

    /**
     * Overrides f so this client's progress UI is a ProgressDialog.
     */
    @Override
    public ProgressDialogBase f(Context context) {
        return new ProgressDialog(context);
    }

    public static class ClientConfig extends com.oplusos.sau.common.client.a_2.a_3 {
        public ClientConfig(Context context, int type) {
            super(context, type);
        }
    }
}
