package com.heytap.nearx.uikit.widget.panel;

import com.garberex.appcompat.panel.COUIPanelFragment;

/**
 * The kit's panel page under its older name: the same panel fragment (toolbar, drag bar, content).
 */
public class NearPanelFragment extends COUIPanelFragment {
}
