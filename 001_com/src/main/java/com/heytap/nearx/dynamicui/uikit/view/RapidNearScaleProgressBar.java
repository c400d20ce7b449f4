/*
 * Lets the dynamic UI build a NearScaleProgressBar: createParser hands back a new
 * RapidNearScaleProgressBarParser for the bar's attributes, and createView constructs the scale
 * progress widget from the given Context on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearScaleProgressBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearScaleProgressBar;

public class RapidNearScaleProgressBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearScaleProgressBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearScaleProgressBar(context);
    }
}
