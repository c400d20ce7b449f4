/*
 * Exposes NearAutoCompleteTextView as a dynamic UI view object: createParser returns a new
 * RapidNearAutoCompleteTextViewParser for its attributes, and createView builds a new
 * NearAutoCompleteTextView from the Context it is given.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAutoCompleteTextViewParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;

public class RapidNearAutoCompleteTextView extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearAutoCompleteTextViewParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearAutoCompleteTextView(context);
    }
}
