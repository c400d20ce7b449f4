/*
 * Pairs the NearRoundImageView widget with RapidNearRoundImageViewParser for the dynamic UI:
 * createParser returns a new parser for its attributes and createView builds a new round image
 * view from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearRoundImageViewParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearRoundImageView;

public class RapidNearRoundImageView extends RapidViewObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearRoundImageViewParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearRoundImageView(context);
    }
}
