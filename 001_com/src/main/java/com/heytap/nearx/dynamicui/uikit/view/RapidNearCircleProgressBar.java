/*
 * Lets the dynamic UI build a NearCircleProgressBar: createParser hands back a new
 * RapidNearCircleProgressBarParser for the bar's attributes, and createView constructs the
 * progress widget itself from the given Context on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearCircleProgressBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

public class RapidNearCircleProgressBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearCircleProgressBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearCircleProgressBar(context);
    }
}
