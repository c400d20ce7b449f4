/*
 * Shows an alert dialog that has already been assigned and starts its progress animation. build()
 * does nothing while the dialog field is null, and it skips the animation if the layout has no
 * progress view.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

import app.account.ui2.ProgressDialogBase;

public class ProgressDialog extends ProgressDialogBase {

    public AlertDialog dialog;

    public ProgressDialog(Context context) {
        super(context);
    }


    @Override
    public void build() {

        if (null != dialog) {
            dialog.show();
            // Looked up after show() because the dialog's views are set up when it is first shown.
            EffectiveAnimationView progress = dialog.findViewById(R.id.progress);
            if (null != progress) {
                progress.playAnimation();
            }
        }
    }

}
