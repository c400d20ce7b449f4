/*
 * Maps a dynamic layout's "title" attribute to Toolbar.setTitle, and consults it only when the
 * ViewGroup parser has no handler for the attribute name.
 */
package com.heytap.nearx.dynamicui.parser;

import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolbarParser extends ViewGroupParser {

    /**
     * Shared by every ToolbarParser; filled once when the class loads.
     */
    private static Map<String, RapidParserObject.IFunction> mToolbarClassMap = new ConcurrentHashMap();

    static {
        try {
            // If instantiation fails, the error is only logged and "title" has no handler.
            mToolbarClassMap.put("title", TitleFunction.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private static class TitleFunction implements RapidParserObject.IFunction {

        // Public so that Class.newInstance() can create it reflectively.
        public TitleFunction() {}

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            // A view that is not a Toolbar throws ClassCastException here.
            Toolbar toolbar = (Toolbar) view;
            toolbar.setTitle(value.getString());
        }
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String s, IRapidView view) {
        // Parent handlers take precedence, so a same-named parent attribute hides the Toolbar one.
        RapidParserObject.IFunction function = super.getAttributeFunction(s, view);

        if (function != null) {
            return function;
        }

        // ConcurrentHashMap.get throws on a null key, so a null name returns null instead.
        if (view != null && s != null) {
            return mToolbarClassMap.get(s);
        }

        return null;
    }
}
