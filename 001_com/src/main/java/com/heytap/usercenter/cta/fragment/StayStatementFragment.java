/*
 * Shows a blocking bottom-sheet consent dialog with agree-and-use and disagree-and-exit buttons,
 * its body text coming from the BaseCtaContent passed to newInstance. Agreeing stores alter_cta as
 * true, publishes true and closes the dialog. Disagreeing publishes false and closes it. If the
 * framework re-creates the fragment from saved state, it removes itself and returns a plain dialog
 * instead of rebuilding the sheet.
 */
package com.heytap.usercenter.cta.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.heytap.usercenter.cta.common.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;

public class StayStatementFragment extends BaseStatementFragment {
    private void allowClick() {
        // This is the same flag the alter dialog sets on accept, and it is written before the true
        // result is published.
        BsSpHelper.setSpValue(BaseApp.mContext, "alter_cta", Boolean.TRUE);
        grantPrivacyDispatch();
        dismissDialog();
    }

    private void deniedClick() {
        deniedPrivacyDispatch();
        dismissDialog();
    }

    public static StayStatementFragment newInstance(BaseCtaContent baseCtaContent) {
        StayStatementFragment stayStatementFragment = new StayStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", baseCtaContent);
        stayStatementFragment.setArguments(bundle);
        return stayStatementFragment;
    }

    private void setOnStatementActionListener(COUIFullPageStatement cOUIFullPageStatement) {
        cOUIFullPageStatement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                StayStatementFragment.this.allowClick();
            }

            @Override
            public void onExitButtonClick() {
                StayStatementFragment.this.deniedClick();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // A non-null bundle means re-creation after a state change such as rotation. Removing the
        // fragment ends the flow without publishing any result. The base dialog is returned only
        // because onCreateDialog must not return null.
        if (bundle != null) {
            // commit runs asynchronously, so the plain dialog may exist briefly before the removal
            // takes effect.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(bundle);
        }
        COUIBottomSheetDialog cOUIBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        cOUIBottomSheetDialog.setCanceledOnTouchOutside(false);
        cOUIBottomSheetDialog.getBehavior().setDraggable(false);
        cOUIBottomSheetDialog.setCancelable(false);
        // Consume the back key so the dialog stays open
        cOUIBottomSheetDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        COUIFullPageStatement cOUIFullPageStatement = new COUIFullPageStatement(requireActivity());
        cOUIFullPageStatement.setTitleText(getString(R.string.cta_stay_title));
        cOUIFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        cOUIFullPageStatement.setExitButtonText(getString(R.string.cta_disagree_and_exit));
        cOUIFullPageStatement.setExitTextColor(getResources().getColor(R.color.coui_color_primary_color));
        cOUIFullPageStatement.setButtonText(getString(R.string.cta_agree_and_use));
        setOnStatementActionListener(cOUIFullPageStatement);
        // Needed so the clickable spans built by BaseCtaContent.linkString respond to taps.
        cOUIFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        cOUIBottomSheetDialog.setContentView(cOUIFullPageStatement);
        // The title is set to size 18 only when the dialog exposes a view with that id.
        TextView textView = (TextView) cOUIBottomSheetDialog.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setTextSize(18.0f);
        }
        // The drag handle is hidden to match the disabled dragging.
        cOUIBottomSheetDialog.hideDragView();
        return cOUIBottomSheetDialog;
    }
}
