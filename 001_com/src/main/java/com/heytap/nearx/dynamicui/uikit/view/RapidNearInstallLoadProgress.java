/*
 * Lets the dynamic UI build a NearInstallLoadProgress: createParser hands back a new
 * RapidNearInstallLoadProgressParser for its attributes, and createView constructs the install
 * progress widget from the given Context on each call.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearInstallLoadProgressParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

public class RapidNearInstallLoadProgress extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearInstallLoadProgressParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearInstallLoadProgress(context);
    }
}
