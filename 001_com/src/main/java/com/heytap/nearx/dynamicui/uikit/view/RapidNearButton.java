/*
 * Makes NearButton available to the dynamic UI by pairing it with RapidNearButtonParser:
 * createParser gives a new parser each call, and createView constructs a new NearButton from the
 * given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearButtonParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearButton;

public class RapidNearButton extends RapidViewObject {
    @Override
    protected RapidParserObject createParser() {
        return new RapidNearButtonParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearButton(context);
    }
}
