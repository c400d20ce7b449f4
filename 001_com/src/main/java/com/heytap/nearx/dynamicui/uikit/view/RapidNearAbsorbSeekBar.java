/*
 * Pairs the NearAbsorbSeekBar widget with its RapidNearAbsorbSeekBarParser for the dynamic UI:
 * createParser returns a new parser for its attributes and createView builds a new widget from the
 * given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAbsorbSeekBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar;

public class RapidNearAbsorbSeekBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearAbsorbSeekBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearAbsorbSeekBar(context);
    }
}
