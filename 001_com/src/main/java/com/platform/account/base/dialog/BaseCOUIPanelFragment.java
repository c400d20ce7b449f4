package com.platform.account.base.dialog;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.ixlalor.account.R;
import com.jalrovik.theme.AttrColorUtil;

/**
 * 封装panel fragment
 */
public class BaseCOUIPanelFragment extends COUIPanelFragment {
    /**
     * Returns null when there is no parent fragment or the parent is not a
     * COUIBottomSheetDialogFragment. onShow then does nothing.
     */
    public COUIBottomSheetDialogFragment getParentDialogFragment() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof COUIBottomSheetDialogFragment) {
            return (COUIBottomSheetDialogFragment) fragment;
        }
        return null;
    }

    @Override
    public void onShow(Boolean isShow) {
        COUIBottomSheetDialogFragment parentFragment = getParentDialogFragment();
        if (null != parentFragment) {
            Dialog dialog = parentFragment.getDialog();
            if (dialog instanceof COUIBottomSheetDialog) {
                // 传递给sdk panel换肤
                // Resolved from the current theme on every show, so a theme change since the
                // previous show is picked up.
                int colorDialogCardBackground =
                        AttrColorUtil.getAttrColor(requireContext(), R.attr.couiColorSurfaceWithCard);
                ((COUIBottomSheetDialog) dialog).setPanelBackgroundTintColor(colorDialogCardBackground);
            }
        }
    }
}
