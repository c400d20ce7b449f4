/*
 * Binds the NearAppCompatSeekBar widget to the dynamic UI: createParser supplies a new
 * RapidNearAppCompatSeekBarParser to read its attributes, and createView makes a new
 * NearAppCompatSeekBar from the supplied Context on every call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAppCompatSeekBarParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.seekbar.NearAppCompatSeekBar;

public class RapidNearAppCompatSeekBar extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearAppCompatSeekBarParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearAppCompatSeekBar(context);
    }
}
