/*
 * Reuses RapidLinearLayout for NearTipView, but swaps in RapidNearTipViewParser and builds a
 * NearTipView in place of a plain linear layout, while createParams gives its children
 * LinearLayoutParams.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.LinearLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTipViewParser;
import com.heytap.nearx.dynamicui.view.RapidLinearLayout;
import com.heytap.nearx.uikit.widget.NearTipView;

public class RapidNearTipView extends RapidLinearLayout {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearTipViewParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearTipView(context);
    }

    /**
     * Children of the tip view get LinearLayoutParams, so their layout attributes are read as
     * linear-layout attributes just as in an ordinary linear layout.
     */
    @Override
    public ParamsObject createParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
