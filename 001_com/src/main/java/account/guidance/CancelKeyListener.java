/*
 * Handles the back key on the presenter's dialogs, which are built not cancelable. When back is
 * released it records a "cancel" trace event, dismisses the dialog, and lets the presenter finish
 * the chain step with success.
 */
package account.guidance;

import java.util.Map;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.platform.account.base.data.AcSourceInfo;

import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;

/**
 * * ***** Description ***** <返回键取消监听>
 */
public class CancelKeyListener implements DialogInterface.OnKeyListener {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;

    public CancelKeyListener(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo, ChainCallback callback) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP means one back press finishes the step once, while its
        // ACTION_DOWN returns false. Other keys also return false, so the dialog handles them
        // normally.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    (Map) util.AccountUtils.bioTipDialogClickEvent("cancel"));
            dialog.dismiss();
            presenter.onCancelClick(callback);
            return true;
        }
        return false;
    }
}
