/*
 * Shows a cancellable bottom-sheet dialog asking whether to revoke consent, with body text from
 * the BaseCtaContent given to newInstance. The buttons are wired the reverse way from the other
 * statement dialogs. The exit button, labelled revoke-and-exit, publishes true. The bottom button,
 * labelled do-not-revoke, publishes false. Unlike the others, this dialog can also be closed by an
 * outside tap, by dragging or by back, and none of those publishes anything. A dialog re-created
 * from saved state dismisses itself at once.
 */
package com.heytap.usercenter.cta.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.heytap.usercenter.cta.common.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;

public class RevokeStatementFragment extends BaseStatementFragment {
    private static final String KEY_RE_CREATE = "dialog_re_create";

    private void allowClick() {
        grantPrivacyDispatch();
        dismissDialog();
    }

    private void deniedClick() {
        deniedPrivacyDispatch();
        dismissDialog();
    }

    public static RevokeStatementFragment newInstance(BaseCtaContent baseCtaContent) {
        RevokeStatementFragment revokeStatementFragment = new RevokeStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", baseCtaContent);
        revokeStatementFragment.setArguments(bundle);
        return revokeStatementFragment;
    }

    private void setOnStatementActionListener(COUIFullPageStatement cOUIFullPageStatement) {
        cOUIFullPageStatement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                // The bottom button means do not revoke, so it reports false.
                RevokeStatementFragment.this.deniedClick();
            }

            @Override
            public void onExitButtonClick() {
                // The exit button means revoke and exit, so it reports true, which here means
                // revoke.
                RevokeStatementFragment.this.allowClick();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        COUIBottomSheetDialog cOUIBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        // All three dismissal routes are enabled, and none of them dispatches a result.
        cOUIBottomSheetDialog.setCanceledOnTouchOutside(true);
        cOUIBottomSheetDialog.getBehavior().setDraggable(true);
        cOUIBottomSheetDialog.setCancelable(true);
        COUIFullPageStatement cOUIFullPageStatement = new COUIFullPageStatement(requireActivity());
        cOUIFullPageStatement.setTitleText(getString(R.string.cta_revoke_title));
        cOUIFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        cOUIFullPageStatement.setExitButtonText(getString(R.string.cta_revoke_and_exit));
        cOUIFullPageStatement.setButtonText(getString(R.string.cta_do_not_revoke));
        cOUIFullPageStatement.setExitTextColor(getResources().getColor(R.color.coui_color_primary_color));
        cOUIFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        setOnStatementActionListener(cOUIFullPageStatement);
        cOUIBottomSheetDialog.setContentView(cOUIFullPageStatement);
        TextView textView = (TextView) cOUIBottomSheetDialog.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setTextSize(18.0f);
        }
        // Example: after rotation the saved bundle holds dialog_re_create as true, so the
        // re-created fragment dismisses itself instead of staying on screen.
        if (bundle != null && bundle.getBoolean("dialog_re_create", false)) {
            dismiss();
        }
        return cOUIBottomSheetDialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Marks every saved state, so the next onCreateDialog can tell it is a re-creation.
        bundle.putBoolean("dialog_re_create", true);
    }
}
