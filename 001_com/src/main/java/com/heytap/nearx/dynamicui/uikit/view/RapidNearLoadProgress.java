/*
 * Pairs the NearLoadProgress widget with RapidNearLoadProgressParser for the dynamic UI:
 * createParser returns a new parser for its attributes and createView builds a new
 * NearLoadProgress from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLoadProgressParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;

public class RapidNearLoadProgress extends RapidViewObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearLoadProgressParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearLoadProgress(context);
    }
}
