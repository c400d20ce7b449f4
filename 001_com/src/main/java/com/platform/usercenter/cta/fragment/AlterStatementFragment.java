/*
 * Shows a locked bottom sheet asking the user to agree to a statement, with the text supplied by
 * the BaseCtaContent passed to newInstance. Agreeing records the agreement with
 * CtaAgreement.agreeStatement and posts true to the inherited result LiveData. Declining posts
 * false. Either button then dismisses the sheet. The sheet cannot be dragged, cancelled by
 * touching outside or closed with back, so the two buttons are how the user leaves it.
 */
package com.platform.usercenter.cta.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.cta.R;
import com.platform.usercenter.cta.content.BaseCtaContent;

import f9.CtaAgreement;

public class AlterStatementFragment extends BaseStatementFragment {
    /**
     * The agreement is stored first, then the result is posted, and only then is the sheet
     * dismissed.
     */
    private void onAgreeClick() {
        CtaAgreement.agreeStatement();
        confirmResult();
        dismissStatement();
    }

    private NearFullPageStatement createStatement() {
        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(requireActivity());
        nearFullPageStatement.setTitleText(getString(R.string.cta_alter_title));
        // The arguments must come from newInstance. The content builds its links against this
        // fragment, so a link tap that needs permission opens its dialog in this fragment's child
        // manager.
        nearFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        nearFullPageStatement.setExitButtonText(getString(R.string.cta_disagree));
        nearFullPageStatement.setButtonText(getString(R.string.cta_agree_and_use));
        // Without LinkMovementMethod, the spans added by linkString would not receive taps.
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        bindButtonListener(nearFullPageStatement);
        return nearFullPageStatement;
    }

    private void onDeclineClick() {
        rejectResult();
        dismissStatement();
    }

    public static AlterStatementFragment newInstance(BaseCtaContent content) {
        AlterStatementFragment newInstance = new AlterStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", content);
        newInstance.setArguments(bundle);
        return newInstance;
    }

    private void bindButtonListener(NearFullPageStatement nearFullPageStatement) {
        nearFullPageStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                onAgreeClick();
            }

            @Override
            public void onExitButtonClick() {
                onDeclineClick();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearBottomSheetDialog nearBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        nearBottomSheetDialog.getBehavior().setDraggable(false);
        nearBottomSheetDialog.setCancelable(false);
        nearBottomSheetDialog.setCanceledOnTouchOutside(false);
        nearBottomSheetDialog.setOnKeyListener(AlterStatementFragment::isBackKey);
        nearBottomSheetDialog.setContentView(createStatement());
        // The drag handle is hidden because dragging is switched off above.
        nearBottomSheetDialog.hideDragView();
        return nearBottomSheetDialog;
    }

    /**
     * Returning true consumes every back-key event, so back cannot close the sheet. Other keys are
     * left to the dialog.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
