package com.platform.account.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.panel.a_2;
import com.garberex.appcompat.panel.f_2;
import com.ixlalor.account.R;

import colorutil.ColorResolver;

/**
 * 封装panel fragment
 */
public class BaseCOUIPanelFragment extends COUIPanelFragment {
    /**
     * Returns null when there is no parent fragment or the parent is not an f_2. onShow then does
     * nothing.
     */
    public f_2 getParentDialogFragment() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof f_2) {
            return (f_2) fragment;
        }
        return null;
    }

    @Override
    public void onShow(Boolean isShow) {
        f_2 parentFragment = getParentDialogFragment();
        if (null != parentFragment) {
            Dialog dialog = parentFragment.h0;
            if (dialog instanceof a_2) {
                // 传递给sdk panel换肤
                a_2 panelDialog = (a_2) dialog;
                // Resolved from the current theme on every show, so a theme change since the
                // previous show is picked up.
                int colorDialogCardBackground =
                        ColorResolver.resolveColor(requireContext(), R.attr.couiColorSurfaceWithCard);
                panelDialog.V0 = colorDialogCardBackground;
                Window window = panelDialog.getWindow();
                if (window != null) {
                    panelDialog.U(panelDialog.y(null));
                }
                if (panelDialog.o0 != null) {
                    Drawable cardBackground = panelDialog.u0;
                    // Skipped when v0 already equals the resolved color. v0 is set before tinting,
                    // so a later show with the same color leaves the backgrounds untouched.
                    if (cardBackground != null && panelDialog.v0 != colorDialogCardBackground) {
                        panelDialog.v0 = colorDialogCardBackground;
                        cardBackground.setTint(colorDialogCardBackground);
                        LinearLayout container = panelDialog.p0;
                        if (container != null) {
                            container.setBackground(panelDialog.y0 ? panelDialog.u0 : null);
                        }
                        panelDialog.o0.setBackground(panelDialog.u0);
                    }
                }
            }
        }
    }
}
