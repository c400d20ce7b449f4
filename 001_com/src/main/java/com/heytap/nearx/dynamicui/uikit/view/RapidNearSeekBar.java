/*
 * Binds the NearSeekBar widget to the dynamic UI: createParser supplies a new
 * RapidNearSeekBarParser to read its attributes, and createView makes a new NearSeekBar from the
 * supplied Context on every call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSeekBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.seekbar.NearSeekBar;

public class RapidNearSeekBar extends RapidViewObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearSeekBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearSeekBar(context);
    }
}
