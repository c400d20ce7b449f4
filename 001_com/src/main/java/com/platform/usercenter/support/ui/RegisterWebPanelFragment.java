/*
 * Shows the registration terms page inside a bottom panel, built the same way as the privacy
 * policy panel. initView sets up a toolbar with a centered title and a menu inflated from
 * toolbar_ac_complete. It then creates a RegitserTermWebFragment for ProtocolHelper's register
 * terms URL and swaps it into the panel content through the child fragment manager. Tapping any
 * toolbar menu item, or releasing the back key, finishes the host activity. The drag handle is
 * hidden and the panel gets the shared background color.
 */
package com.platform.usercenter.support.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.ac.support.protocol.ProtocolHelper;
import com.platform.usercenter.ui.RegitserTermWebFragment;
import com.platform.usercenter.account.support.R;

import logging.Logger;

public class RegisterWebPanelFragment extends NearPanelFragment {
    private final static String TAG = "RegisterWebPanelFragment";

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        initToolbar();
        RegitserTermWebFragment fragment = RegitserTermWebFragment.
                newInstance(ProtocolHelper.getInstance().getRegisterTermsUrl(), false, true);
        // Finishes only on ACTION_UP, so one press acts once; returning false does not consume the
        // key.
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
                requireActivity().finish();
            }
            return false;
        });
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        try {
            // The fragment is added to the child back stack. commitAllowingStateLoss avoids an
            // exception after state is saved, but the transaction may then be dropped. Other
            // exceptions are logged so the styling below still applies.
            fragmentTransaction.replace(getContentResId(), fragment).addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, "Exception " + e.getMessage());
        }
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    private void initToolbar() {
        getToolbar().inflateMenu(R.menu.toolbar_ac_complete);
        getToolbar().setOnMenuItemClickListener(onMenuItemClickListener);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setIsTitleCenterStyle(true);
        getToolbar().setTitle(getResources().getString(R.string.ac_activity_registration_title));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.uc_24_dp);
        getToolbar().setLayoutParams(layoutParams);
    }

    /**
     * The tapped item is not checked, so every menu item finishes the activity. Returning false
     * reports the click as unhandled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = item -> {
        requireActivity().finish();
        return false;
    };
}
