/*
 * Builds a bottom-warning alert dialog from the DialogParam argument. It has an optional title,
 * message, and positive, negative and neutral buttons, each added only when its text is non-empty.
 * All buttons share one PromptResultDialogListener made with this fragment and 1. Back-key cancel
 * follows isBackCancel. With no arguments the fragment removes itself instead of building the
 * dialog.
 */
package dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.webview.extension.fragment.PromptResultDialogListener;
import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

public class ThreeButtonDialogFragment extends BaseDialogFragment {

    public static final int KIND_THREE_BUTTON = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // 参数缺失时移除当前Fragment
        if (bundle == null) {
            // Removal is committed allowing state loss, and the base dialog is returned so the
            // framework still gets a Dialog.
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(requireActivity(), R.style.COUIAlertDialog_BottomWarning);
        // The arguments must carry a DialogParam under this key, since it is dereferenced right
        // away.
        DialogParam threeButtonParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = threeButtonParam.getTitle();
        String message = threeButtonParam.getMessage();
        String negativeBtnText = threeButtonParam.getNegativeBtnText();
        String positiveBtnText = threeButtonParam.getPositiveBtnText();
        String neutralBtnText = threeButtonParam.getNeutralBtnText();


        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }

        // The same listener instance is attached to every button added below.
        PromptResultDialogListener listener = new PromptResultDialogListener(this, 1);

        if (!TextUtils.isEmpty(positiveBtnText)) {
            dialogBuilder.setPositiveButton(positiveBtnText, listener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            dialogBuilder.setNegativeButton(negativeBtnText, listener);
        }

        if (!TextUtils.isEmpty(neutralBtnText)) {
            dialogBuilder.setNeutralButton(neutralBtnText, listener);
        }

        // When isBackCancel is false the dialog cannot be cancelled; unlike
        // StatementDialogFragment, no key listener is set here.
        boolean backCancel = threeButtonParam.isBackCancel();
        dialogBuilder.setCancelable(backCancel);

        return dialogBuilder.create();
    }
}
