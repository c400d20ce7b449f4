/*
 * Makes NearOutlineButton available to the dynamic UI by pairing it with
 * RapidNearOutlineButtonParser: createParser gives a new parser each call, and createView
 * constructs a new outline button from the given Context.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearOutlineButtonParser;
import com.heytap.nearx.dynamicui.view.RapidViewObject;
import com.heytap.nearx.uikit.widget.NearOutlineButton;

public class RapidNearOutlineButton extends RapidViewObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearOutlineButtonParser();
    }

    @Override
    protected View createView(Context context) {
        return new NearOutlineButton(context);
    }

}
