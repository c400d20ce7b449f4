/*
 * Connects NearCheckBox to the dynamic UI: createParser returns a new RapidNearCheckBoxParser that
 * handles its attributes, and createView constructs a new NearCheckBox from the Context passed in
 * on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearCheckBoxParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearCheckBox;

public class RapidNearCheckBox extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearCheckBoxParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearCheckBox(context);
    }
}
