/*
 * Backs a recycler view container in the dynamic UI: createParser supplies a new
 * RapidNearRecyclerViewParser, createView builds the view, and createParams fixes the layout
 * params its children get.
 */
package com.heytap.nearx.dynamicui.uikit.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.param.RecyclerViewLayoutParams;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearRecyclerViewParser;
import com.heytap.nearx.dynamicui.uikit.recycleview.RapidNearRecyclerViewLocation;
import com.heytap.nearx.dynamicui.view.RapidViewGroupObject;

public class RapidNearRecyclerView extends RapidViewGroupObject {

    @Override
    protected RapidParserObject createParser() {
        return new RapidNearRecyclerViewParser();
    }



    @Override
    protected View createView(Context context) {
        // The created view is a RapidNearRecyclerViewLocation rather than the plain RecyclerView
        // from the widget library, so parser code that works on this view gets that class.
        return new RapidNearRecyclerViewLocation(context);
    }

    @Override
    public ParamsObject createParams(Context context) {
        // Children receive RecyclerViewLayoutParams, so their layout attributes are parsed as
        // recycler view item params and not as frame or linear layout params.
        return new RecyclerViewLayoutParams(context);
    }


}
