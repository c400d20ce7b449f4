/*
 * Pairs the NearDiscreteSeekBar widget with RapidNearDiscreteSeekBarParser for the dynamic UI:
 * createParser returns a new parser for its attributes and createView builds a new discrete seek
 * bar from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearDiscreteSeekBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.seekbar.NearDiscreteSeekBar;

public class RapidNearDiscreteSeekBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearDiscreteSeekBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearDiscreteSeekBar(context);
    }
}
