/*
 * Lets the dynamic UI build a NearHorizontalProgressBar: createParser hands back a new
 * RapidNearHorizontalProgressBarParser for the bar's attributes, and createView constructs the
 * horizontal progress widget from the given Context on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearHorizontalProgressBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

public class RapidNearHorizontalProgressBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearHorizontalProgressBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearHorizontalProgressBar(context);
    }
}
