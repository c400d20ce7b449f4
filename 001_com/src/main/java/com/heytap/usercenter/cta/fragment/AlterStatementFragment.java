/*
 * Shows a bottom-sheet consent dialog whose body text comes from the BaseCtaContent passed to
 * newInstance. Agreeing stores the alter_cta flag as true, publishes true to the base result
 * LiveData and closes the dialog. Disagreeing publishes false and closes it. Outside taps,
 * dragging, cancel and the back key are all blocked, so the two buttons are the only way out.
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

public class AlterStatementFragment extends BaseStatementFragment {
    private void allowClick() {
        // The flag is written before the result is published, so an observer that reads it when
        // true arrives already sees it set.
        BsSpHelper.setSpValue(BaseApp.mContext, "alter_cta", Boolean.TRUE);
        grantPrivacyDispatch();
        dismissDialog();
    }

    private void deniedClick() {
        deniedPrivacyDispatch();
        dismissDialog();
    }

    /**
     * The content travels in the arguments bundle so it survives fragment re-creation;
     * onCreateDialog reads it back under the same key.
     */
    public static AlterStatementFragment newInstance(BaseCtaContent baseCtaContent) {
        AlterStatementFragment alterStatementFragment = new AlterStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", baseCtaContent);
        alterStatementFragment.setArguments(bundle);
        return alterStatementFragment;
    }

    private void setOnStatementActionListener(COUIFullPageStatement cOUIFullPageStatement) {
        cOUIFullPageStatement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                AlterStatementFragment.this.allowClick();
            }

            @Override
            public void onExitButtonClick() {
                AlterStatementFragment.this.deniedClick();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        COUIBottomSheetDialog cOUIBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        cOUIBottomSheetDialog.setCanceledOnTouchOutside(false);
        cOUIBottomSheetDialog.getBehavior().setDraggable(false);
        cOUIBottomSheetDialog.setCancelable(false);
        // Consume the back key so the dialog stays open
        cOUIBottomSheetDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        COUIFullPageStatement cOUIFullPageStatement = new COUIFullPageStatement(requireActivity());
        cOUIFullPageStatement.setTitleText(getString(R.string.cta_alter_title));
        // outputContent receives this fragment, which link clicks then use as the host for any
        // permission dialog.
        cOUIFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        cOUIFullPageStatement.setExitButtonText(getString(R.string.ac_ui_disagree));
        cOUIFullPageStatement.setButtonText(getString(R.string.cta_agree_and_use));
        // Without LinkMovementMethod, the clickable spans in the statement would not receive taps.
        cOUIFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        cOUIFullPageStatement.setExitTextColor(getResources().getColor(R.color.coui_color_primary_color));
        setOnStatementActionListener(cOUIFullPageStatement);
        cOUIBottomSheetDialog.setContentView(cOUIFullPageStatement);
        // The title view is looked up after setContentView; if the id is missing, the default text
        // size is left unchanged.
        TextView textView = (TextView) cOUIBottomSheetDialog.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setTextSize(18.0f);
        }
        // The drag handle is hidden to match the disabled dragging above.
        cOUIBottomSheetDialog.hideDragView();
        return cOUIBottomSheetDialog;
    }
}
