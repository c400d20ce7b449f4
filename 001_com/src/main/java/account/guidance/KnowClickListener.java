/*
 * Handles the single "know" button of the authentication-failure dialog. It records a "know" trace
 * event, dismisses the dialog, then lets the presenter finish the chain step with success.
 */
package account.guidance;

import java.util.Map;

import android.content.DialogInterface;

import com.platform.account.base.data.AcSourceInfo;

import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;

/**
 * * ***** Description ***** <我知道点击事件回调>
 */
public class KnowClickListener implements DialogInterface.OnClickListener {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;

    public KnowClickListener(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo, ChainCallback callback) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, (Map) util.AccountUtils.bioTipDialogClickEvent("know"));
        // The dialog is dismissed before the presenter is told, so it is closed before the chain
        // moves on.
        dialog.dismiss();
        presenter.onKnownClick(callback);
    }
}
