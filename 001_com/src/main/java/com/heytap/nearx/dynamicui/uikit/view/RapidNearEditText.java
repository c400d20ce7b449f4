/*
 * Connects NearEditText to the dynamic UI: createParser returns a new RapidNearEditTextParser that
 * handles its attributes, and createView constructs a new NearEditText from the Context passed in
 * on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearEditTextParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearEditText;

public class RapidNearEditText extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearEditTextParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearEditText(context);
    }
}
