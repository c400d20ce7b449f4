/*
 * Shows a locked bottom sheet with text from the BaseCtaContent passed to newInstance. Agreeing
 * calls CtaAgreement.agreeStatement and posts true. The exit button posts false. Both then dismiss
 * the sheet. When the fragment is recreated from saved state, it removes itself instead of showing
 * the sheet again, so a restored instance never posts a result.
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

public class StayStatementFragment extends BaseStatementFragment {
    /**
     * The agreement is recorded before the result is posted, and the sheet is dismissed last.
     */
    private void onAgreeClick() {
        CtaAgreement.agreeStatement();
        confirmResult();
        dismissStatement();
    }

    private NearFullPageStatement createStatement() {
        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(requireActivity());
        nearFullPageStatement.setTitleText(getString(R.string.cta_stay_title));
        // newInstance must have supplied the content. Its links are built against this fragment
        // and its child manager.
        nearFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        nearFullPageStatement.setExitButtonText(getString(R.string.cta_disagree_and_exit));
        nearFullPageStatement.setButtonText(getString(R.string.cta_agree_and_use));
        // Link taps only work with LinkMovementMethod set on the statement text.
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        bindButtonListener(nearFullPageStatement);
        return nearFullPageStatement;
    }

    private void onDeclineClick() {
        rejectResult();
        dismissStatement();
    }

    public static StayStatementFragment newInstance(BaseCtaContent content) {
        StayStatementFragment newInstance = new StayStatementFragment();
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
        // On recreation, the removal is committed and the base dialog is returned only because a
        // non-null Dialog is required. The statement content is never built in this case.
        if (savedInstanceState != null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        NearBottomSheetDialog nearBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        // Touching outside, dragging and cancelling are all off, so the user has to choose a
        // button.
        nearBottomSheetDialog.setCanceledOnTouchOutside(false);
        nearBottomSheetDialog.getBehavior().setDraggable(false);
        nearBottomSheetDialog.setCancelable(false);
        nearBottomSheetDialog.setOnKeyListener(StayStatementFragment::isBackKey);
        nearBottomSheetDialog.setContentView(createStatement());
        nearBottomSheetDialog.hideDragView();
        return nearBottomSheetDialog;
    }

    /**
     * Returning true for the back key consumes it. The sheet stays open.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
