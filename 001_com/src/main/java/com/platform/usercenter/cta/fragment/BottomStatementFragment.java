/*
 * Shows a locked bottom sheet that asks the user to accept the full statement, with text from the
 * BaseCtaContent given to newInstance. The main button records acceptance with
 * CtaAgreement.agreeFullStatement and posts true. The exit button posts false. Both then dismiss
 * the sheet. Dragging, touching outside and the back key are all disabled, so the buttons are the
 * way out.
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

public class BottomStatementFragment extends BaseStatementFragment {
    /**
     * This calls agreeFullStatement, whereas the altered and stay sheets call agreeStatement.
     */
    private void onAgreeClick() {
        CtaAgreement.agreeFullStatement();
        confirmResult();
        dismissStatement();
    }

    private NearFullPageStatement createStatement() {
        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(requireActivity());
        nearFullPageStatement.setTitleText(getString(R.string.vip_cta_title));
        // The content comes only from the arguments set by newInstance. A fragment created with
        // the bare constructor has no arguments to read.
        nearFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        nearFullPageStatement.setExitButtonText(getString(R.string.cta_disagree));
        nearFullPageStatement.setButtonText(getString(R.string.need_perssion_dialog_allow));
        // The movement method is what routes taps on the link spans to their click listeners.
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        bindButtonListener(nearFullPageStatement);
        return nearFullPageStatement;
    }

    private void onDeclineClick() {
        rejectResult();
        dismissStatement();
    }


    public static BottomStatementFragment newInstance(BaseCtaContent content) {
        BottomStatementFragment newInstance = new BottomStatementFragment();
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
        // Dragging, touching outside and cancelling are all disabled, so the sheet stays until a
        // button is pressed.
        nearBottomSheetDialog.getBehavior().setDraggable(false);
        nearBottomSheetDialog.setCancelable(false);
        nearBottomSheetDialog.setCanceledOnTouchOutside(false);
        nearBottomSheetDialog.setOnKeyListener(BottomStatementFragment::isBackKey);
        nearBottomSheetDialog.setContentView(createStatement());
        nearBottomSheetDialog.hideDragView();
        return nearBottomSheetDialog;
    }

    /**
     * A true result swallows back-key presses. Any other key code falls through to the dialog.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
