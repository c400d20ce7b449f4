/*
 * Connects NearSwitch to the dynamic UI with RapidNearSwitchParser; RapidNearLoadingSwitch
 * subclasses this and overrides both methods, so changes here do not reach the loading switch's
 * parser or view.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSwitchParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearSwitch;

public class RapidNearSwitch extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearSwitchParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearSwitch(context);
    }
}
