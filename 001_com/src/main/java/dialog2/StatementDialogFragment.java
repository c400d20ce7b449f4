/*
 * Builds a bottom-sheet dialog holding a full-page statement view filled from the DialogParam
 * argument. The title, statement text and both button labels are set only when non-empty.
 * Outside-touch cancel, dragging, the drag handle and back-key cancel each follow a flag of that
 * param. Button clicks go to a StatementButtonListener bound to this fragment.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

public class StatementDialogFragment extends BaseDialogFragment {
    public static final int KIND_STATEMENT = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // 参数缺失时移除当前Fragment
        if (bundle == null) {
            // With no arguments the fragment removes itself, allowing state loss, and returns the
            // base dialog.
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        com.garberex.appcompat.panel.COUIBottomSheetDialog dialog = new com.garberex.appcompat.panel.COUIBottomSheetDialog(requireActivity(),
                R.style.DefaultBottomSheetDialog);

        COUIFullPageStatement statement =
                new COUIFullPageStatement(requireActivity());

        // Links in the statement text become clickable, and the transparent highlight color hides
        // the tap highlight on them.
        TextView statementTextView = statement.findViewById(R.id.txt_statement);
        if (statementTextView != null) {
            statementTextView.setMovementMethod(LinkMovementMethod.getInstance());
            statementTextView.setHighlightColor(Color.TRANSPARENT);
        }

        // The arguments must carry a DialogParam under this key, since it is dereferenced right
        // away.
        DialogParam bundleParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = bundleParam.getTitle();
        String message = bundleParam.getMessage();
        String negativeBtnText = bundleParam.getNegativeBtnText();
        String positiveBtnText = bundleParam.getPositiveBtnText();

        if (!TextUtils.isEmpty(title)) {
            statement.setTitleText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            statement.setAppStatement(message);
        }
        statement.setButtonListener(new StatementButtonListener(this));
        if (!TextUtils.isEmpty(positiveBtnText)) {
            statement.setButtonText(positiveBtnText);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            statement.setExitButtonText(negativeBtnText);
        }
        dialog.setContentView(statement);
        dialog.setCanceledOnTouchOutside(bundleParam.isOutsideCancel());
        // isDragCancel switches dragging of the sheet on or off through its behavior.
        dialog.getBehavior().setDraggable(bundleParam.isDragCancel());
        // The drag handle stays visible unless the param turns it off.
        if (!bundleParam.isShowDragView()) {
            dialog.hideDragView();
        }
        boolean backCancel = bundleParam.isBackCancel();
        // When back must not cancel, BackKeyListener consumes the back key in addition to
        // setCancelable(false).
        if (!backCancel) {
            dialog.setOnKeyListener(BackKeyListener.INSTANCE);
        }
        dialog.setCancelable(backCancel);
        return dialog;
    }
}
