package com.heytap.nearx.dynamicui.view;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.param.ParamsObject;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;

/**
 * One kind of dynamic view: which Android view it builds, which parser applies its attributes
 * and which layout params its children take.
 */
public abstract class RapidViewObject implements IRapidView {

    protected View mView;

    protected abstract RapidParserObject createParser();

    protected abstract View createView(Context context);

    public ParamsObject createParams(Context context) {
        return new ParamsObject(context);
    }

    @Override
    public View getView() {
        return mView;
    }
}
