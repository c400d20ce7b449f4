/*
 * Maps a dynamic-UI view object onto an androidx Toolbar by creating the widget and pairing it
 * with view-group params and a toolbar-specific parser.
 */
package com.heytap.nearx.dynamicui.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.param.ViewGroupParams;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ToolbarParser;

public class RapidToolbar extends RapidViewGroupObject {

    @Override
    protected View createView(Context context) {
        // Only the context is passed, and no attribute is set on the Toolbar in this method.
        return new Toolbar(context);
    }

    @Override
    public ParamsObject createParams (Context context) {
        return new ViewGroupParams(context);
    }

    @Override
    protected RapidParserObject createParser () {
        return new ToolbarParser ();
    }
}
