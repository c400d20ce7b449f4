/*
 * Web view fragment that supplies its own toolbar and theme attributes to BaseWebViewFragment.
 * getToolbar inflates the toolbar and stores it in the field, so the title setters can reach it
 * later. Panel mode changes the toolbar's padding and height and the error view's background.
 */
package app.ui2;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.webview.fragment.BaseWebViewFragment;

import color.ColorResolver;

public class ToolbarWebViewFragment extends BaseWebViewFragment {

    public COUIToolbar toolbar;

    /**
     * Maps the name "themeTextColor" to the theme attribute whose color the base fragment should
     * resolve.
     */
    @Override
    public ArrayMap<String, Integer> getAppColorAttrs() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("themeTextColor", R.attr.couiColorLabelTheme);
        return map;
    }

    @Override
    public Toolbar getToolbar() {
        // Inflates a new toolbar on every call and overwrites the field, so the setters below act
        // on the most recently returned one.
        toolbar = (COUIToolbar) LayoutInflater.from(getActivity())
                .inflate(R.layout.ac_layout_fragment_res_webview_toolbar, null);
        if (isPanel()) {
            // A negative top padding of 12dp lifts the content, and the height is fixed at 36dp in
            // panel mode.
            toolbar.setPadding(0, -(int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_12_dp), 0, 0);
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_36_dp)));
        }
        return toolbar;
    }

    @Override
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        // Before getToolbar has run the field is null, so these setters silently do nothing.
        if (toolbar != null) {
            toolbar.setIsTitleCenterStyle(isTitleCenterStyle);
        }
    }

    @Override
    public void setTextTitleSize(float size) {
        if (toolbar != null) {
            toolbar.setTitleTextSize(size);
        }
    }

    @Override
    public int getColorPrimaryAttr() {
        return R.attr.couiColorContainerTheme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Panel mode uses the surface card color for the error background; full screen uses the
        // background card color.
        if (isPanel()) {
            setErrorViewBackground(ColorResolver.getAttrColor(view.getContext(), R.attr.couiColorSurfaceWithCard));
        } else {
            setErrorViewBackground(ColorResolver.getAttrColor(view.getContext(), R.attr.couiColorBackgroundWithCard));
        }
    }
}
