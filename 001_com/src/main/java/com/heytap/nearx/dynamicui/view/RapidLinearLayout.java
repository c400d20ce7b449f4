/*
 * Builds a LinearLayout, parses its attributes with LinearLayoutParser, and gives its children
 * LinearLayoutParams in place of the base ParamsObject.
 */
package com.heytap.nearx.dynamicui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.heytap.nearx.dynamicui.param.LinearLayoutParams;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.LinearLayoutParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;

/**
 * The dynamic view built on a LinearLayout.
 */
public class RapidLinearLayout extends RapidViewGroupObject {

    @Override
    protected RapidParserObject createParser() {
        return new LinearLayoutParser();
    }

    @Override
    protected View createView(Context context) {
        // Each call makes a new LinearLayout on the given context.
        return new LinearLayout(context);
    }

    @Override
    public ParamsObject createParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
