/*
 * Shows a bottom sheet asking whether to revoke consent, with text from the BaseCtaContent given
 * to newInstance. Unlike the agreement sheets, it posts true when the user chooses to revoke and
 * false when they keep consent. It records nothing in CtaAgreement itself. The sheet can be
 * dragged away, dismissed by touching outside or cancelled with back, and none of those paths
 * posts a result.
 */
package com.platform.usercenter.cta.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.cta.R;
import com.platform.usercenter.cta.content.BaseCtaContent;

public class RevokeStatementFragment extends BaseStatementFragment {
    /**
     * Called from the exit button, which carries the revoke-and-exit label, so true here means
     * revoke.
     */
    private void onConfirmRevoke() {
        confirmResult();
        dismissStatement();
    }

    private NearFullPageStatement createStatement() {
        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(requireActivity());
        nearFullPageStatement.setTitleText(getString(R.string.cta_revoke_title));
        nearFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        nearFullPageStatement.setExitButtonText(getString(R.string.cta_revoke_and_exit));
        nearFullPageStatement.setButtonText(getString(R.string.cta_do_not_revoke));
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        bindButtonListener(nearFullPageStatement);
        return nearFullPageStatement;
    }

    /**
     * Called from the main button, which carries the do-not-revoke label, so false means consent
     * stays.
     */
    private void onCancelRevoke() {
        rejectResult();
        dismissStatement();
    }

    public static RevokeStatementFragment newInstance(BaseCtaContent ctaContent) {
        RevokeStatementFragment newInstance = new RevokeStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", ctaContent);
        newInstance.setArguments(bundle);
        return newInstance;
    }

    private void bindButtonListener(NearFullPageStatement nearFullPageStatement) {
        // The mapping is crossed compared with the agreement sheets: the main button cancels and
        // the exit button confirms.
        nearFullPageStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                onCancelRevoke();
            }

            @Override
            public void onExitButtonClick() {
                onConfirmRevoke();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearBottomSheetDialog nearBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        // All three dismissal gestures are left enabled, so the sheet can close without either
        // button being pressed.
        nearBottomSheetDialog.setCanceledOnTouchOutside(true);
        nearBottomSheetDialog.getBehavior().setDraggable(true);
        nearBottomSheetDialog.setCancelable(true);
        nearBottomSheetDialog.setContentView(createStatement());
        return nearBottomSheetDialog;
    }
}
