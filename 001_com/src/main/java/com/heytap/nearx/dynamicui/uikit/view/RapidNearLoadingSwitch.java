/*
 * Extends RapidNearSwitch but overrides both of its hooks, so the loading switch uses
 * RapidNearLoadingSwitchParser and a NearLoadingSwitch built from the Context instead of the plain
 * switch pair.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLoadingSwitchParser;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;

public class RapidNearLoadingSwitch extends RapidNearSwitch {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearLoadingSwitchParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearLoadingSwitch(context);
    }
}
