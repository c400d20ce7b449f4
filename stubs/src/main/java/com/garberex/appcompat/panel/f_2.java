// Stand-in for the vendor UI library's bottom sheet fragment under its shrunk name (library not served): COUIBottomSheetDialogFragment with the shrunk members the code uses.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public class f_2 extends COUIBottomSheetDialogFragment {

    /** Log tag. */
    public static final String R0 = "COUIBottomSheetDialogFragment";

    /** Told when the sheet is dismissed. */
    public interface b_2 extends OnDismissListener {
    }

    /** The panel shown first in the sheet. */
    public COUIPanelFragment r0;
    /** Preferred width in dp, -1 when unset. */
    public int L0 = -1;
    /** Whether the sheet shows at its full height. */
    public boolean C0;
    /** The sheet's dialog once created. */
    public a_2 m0;
    public Dialog h0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m0 = new a_2(requireContext(), getTheme());
        m0.getBehavior().setDraggable(isDraggable());
        m0.setHeight(getHeight());
        m0.setShowInMaxHeight(isShowInMaxHeight());
        h0 = m0;
        return m0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (r0 != null) {
            setMainPanelFragment(r0);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /** Sets whether the sheet can be dragged. */
    public void x(boolean draggable) {
        setDraggable(draggable);
    }

    /** Sets whether the sheet shows at its full height. */
    public void y(boolean showInMaxHeight) {
        C0 = showInMaxHeight;
    }

    /** Shows the sheet. */
    public void u(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
