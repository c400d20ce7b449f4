/*
 * Presents the first-run consent dialog as a bottom sheet that cannot be dismissed and is sized
 * for the current screen. Accepting stores two startup flags as true, then publishes true and
 * closes. One of those flags, cta_startup_tip_nomore, lets later link clicks in BaseCtaContent
 * skip the permission check. Declining closes the sheet and then publishes false. The sheet width
 * is recomputed on configuration changes and dropped once the sheet collapses, and the navigation
 * bar is hidden on start when the helper asks for it.
 */
package com.heytap.usercenter.cta.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.jalrovik.panel.PanelWidthUtils;
import com.jalrovik.theme.AttrColorUtil;
import com.heytap.usercenter.cta.common.R;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.utils.AcVelneVexUtils;

public class BottomStatementFragment extends BaseStatementFragment {
    private void allowClick() {
        // Both flags are saved before grantPrivacyDispatch, so observers reacting to true already
        // see consent stored.
        BsSpHelper.setSpValue(BaseApp.mContext, "privacy_startup_tip_nomore2", Boolean.TRUE);
        BsSpHelper.setSpValue(BaseApp.mContext, "cta_startup_tip_nomore", Boolean.TRUE);
        grantPrivacyDispatch();
        dismissDialog();
    }

    private void deniedClick() {
        // Here the dialog is dismissed before the false result is published, which is the reverse
        // of the order on the accept path.
        dismissDialog();
        deniedPrivacyDispatch();
    }

    public static BottomStatementFragment newInstance(BaseCtaContent baseCtaContent) {
        BottomStatementFragment bottomStatementFragment = new BottomStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cta_content", baseCtaContent);
        bottomStatementFragment.setArguments(bundle);
        return bottomStatementFragment;
    }

    private void setOnStatementActionListener(COUIFullPageStatement cOUIFullPageStatement) {
        cOUIFullPageStatement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                BottomStatementFragment.this.allowClick();
            }

            @Override
            public void onExitButtonClick() {
                BottomStatementFragment.this.deniedClick();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Acts only when the dialog exists and is the bottom-sheet type, since the width calls
        // below need that class.
        if (getDialog() == null || !(getDialog() instanceof COUIBottomSheetDialog)) {
            return;
        }
        ((COUIBottomSheetDialog) getDialog()).setPreferWidth(PanelWidthUtils.getPreferWidth(getContext(), PanelWidthUtils.getScreenWidth(getContext())));
        ((COUIBottomSheetDialog) getDialog()).updateLayoutWhileConfigChange(configuration);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // Declared final because the collapse listener below refers to this dialog.
        final COUIBottomSheetDialog cOUIBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        cOUIBottomSheetDialog.setCanceledOnTouchOutside(false);
        cOUIBottomSheetDialog.getBehavior().setDraggable(false);
        cOUIBottomSheetDialog.setCancelable(false);
        // Consume the back key so the dialog stays open
        cOUIBottomSheetDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        COUIFullPageStatement cOUIFullPageStatement = new COUIFullPageStatement(requireActivity());
        cOUIFullPageStatement.setTitleText(getString(R.string.vip_cta_title));
        cOUIFullPageStatement.setAppStatement(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        cOUIFullPageStatement.setExitButtonText(getString(R.string.ac_ui_disagree));
        // The accept button uses the permission-allow string, unlike the agree-and-use label of
        // the alter and stay dialogs.
        cOUIFullPageStatement.setButtonText(getString(R.string.need_perssion_dialog_allow));
        cOUIFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        setOnStatementActionListener(cOUIFullPageStatement);
        // The exit text colour comes from a theme attribute, so it follows the current theme
        // instead of a fixed colour resource.
        cOUIFullPageStatement.setExitTextColor(AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary));
        cOUIBottomSheetDialog.setContentView(cOUIFullPageStatement);
        TextView textView = (TextView) cOUIBottomSheetDialog.findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setTextSize(18.0f);
        }
        // The preferred width is derived from the screen width at creation; onConfigurationChanged
        // repeats this calculation when the screen changes.
        cOUIBottomSheetDialog.setPreferWidth(PanelWidthUtils.getPreferWidth(getContext(), PanelWidthUtils.getScreenWidth(getContext())));
        cOUIBottomSheetDialog.setBottomSheetDialogAnimatorListener(new COUIBottomSheetDialog.BottomSheetDialogAnimatorListener() {
            @Override
            public void onBottomSheetDialogCollapsed() {
                // Clears the preferred width once the sheet has collapsed.
                cOUIBottomSheetDialog.delPreferWidth();
            }

            @Override
            public void onBottomSheetDialogExpanded() {
            }
        });
        cOUIBottomSheetDialog.hideDragView();
        return cOUIBottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hiding the navigation bar needs the dialog window, which exists by onStart; the step is
        // skipped when the helper says hiding is not needed.
        if (getDialog() == null || !AcVelneVexUtils.needHideNavigationBar(getContext())) {
            return;
        }
        AcVelneVexUtils.hideNavigationBar(getDialog().getWindow());
    }
}
