/*
 * Shows the privacy policy page inside a bottom panel. initView sets up a back-arrow toolbar,
 * builds a RegitserTermWebFragment for ProtocolHelper's privacy policy URL and places it in the
 * panel content through the child fragment manager. The toolbar arrow and the released back key
 * both finish the whole host activity, not just the panel. The drag handle is hidden and the panel
 * gets the shared panel background color.
 */
package com.platform.usercenter.support.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.ac.support.protocol.ProtocolHelper;
import com.platform.usercenter.ui.RegitserTermWebFragment;
import com.platform.usercenter.account.support.R;

import logging.Logger;

public class PrivacyPolicyWebPanelFragment extends NearPanelFragment {

    private static final String TAG = "PrivacyPolicyWebPanelFragment";

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        initToolbar();
        RegitserTermWebFragment fragment = RegitserTermWebFragment.
                newInstance(ProtocolHelper.getInstance().getPrivacyPolicyUrl(), false, true);
        // Acting only on ACTION_UP finishes the activity once per press, even though the listener
        // sees both down and up events. Returning false leaves the key event unconsumed.
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                requireActivity().finish();
            }
            return false;
        });
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        try {
            // The web fragment goes onto the child back stack. commitAllowingStateLoss does not
            // throw after state is saved, but the transaction can then be lost. Any other
            // exception is only logged, so the panel styling below still runs.
            fragmentTransaction.replace(getContentResId(), fragment).addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, "Exception " + e.getMessage());
        }
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setNavigationIcon(R.drawable.ac_ui_color_actionbar_back);
        getToolbar().setNavigationOnClickListener(this::onNavigationClick);
        getToolbar().setTitle(getResources().getString(R.string.ac_uc_guide_privacy_policy_title));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dimension is converted to whole pixels by truncation.
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_24_dp);
        getToolbar().setLayoutParams(layoutParams);
    }

    private void onNavigationClick(View view) {
        requireActivity().finish();
    }
}
