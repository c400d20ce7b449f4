/*
 * Builds a bottom-warning alert dialog from the DialogParam stored in the fragment arguments. It
 * shows the message and the neutral and negative buttons only when their text is non-empty. Both
 * buttons share one DialogClickListener of KIND_ALERT, which marks the press and reports it
 * through dispatchClickEvent.
 */
package dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

public class AlertDialogFragment extends BaseDialogFragment {
    /**
     * Kind 0 selects the AlertDialogFragment branch in DialogClickListener.onClick.
     */
    public static final int KIND_ALERT = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // 参数缺失时移除当前Fragment
        if (bundle == null) {
            // Without arguments the fragment removes itself, allowing state loss, and returns the
            // base dialog so a Dialog is still produced.
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(requireActivity(), R.style.COUIAlertDialog_BottomWarning);
        DialogParam bundleParam = bundle.getParcelable("fragment_bundle_param_key");
        String message = bundleParam.getMessage();
        String neutralBtnText = bundleParam.getNeutralBtnText();
        String negativeBtnText = bundleParam.getNegativeBtnText();

        if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }

        DialogClickListener listener = new DialogClickListener(this, KIND_ALERT);

        if (!TextUtils.isEmpty(neutralBtnText)) {
            dialogBuilder.setNeutralButton(neutralBtnText, listener);
        }

       if (!TextUtils.isEmpty(negativeBtnText)) {
            dialogBuilder.setNegativeButton(negativeBtnText, listener);
        }

        boolean backCancel = bundleParam.isBackCancel();

        // When backCancel is false the dialog cannot be cancelled; a close with no button press is
        // reported as btnCancel when the fragment is destroyed.
        dialogBuilder.setCancelable(backCancel);

        return dialogBuilder.create();
    }
}
