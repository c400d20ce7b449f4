/*
 * Adds four refresh-related attributes for a NearTipView on top of those LinearLayoutParser
 * handles. getAttributeFunction tries the superclass first, then this class's static table. Each
 * handler casts the view to NearTipView and calls one public setter. The attribute value is
 * converted as text, float, hex color or resource name.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.LinearLayoutParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearTipView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: Near Tip View 的 Rapid Parser 实现
 */
public class RapidNearTipViewParser extends LinearLayoutParser {

    /**
     * Table shared across instances. If a newInstance call failed, the keys after it would stay
     * unregistered.
     */
    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        try {
            mClassMap.put("nxrefreshtext", nxRefreshText.class.newInstance());
            mClassMap.put("nxrefreshtextsize", nxRefreshTextSize.class.newInstance());
            mClassMap.put("nxrefreshtextcolor", nxRefreshTextColor.class.newInstance());
            mClassMap.put("nxrefreshicon", nxRefreshIcon.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView view) {
        IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }
        // This null check must come before the ConcurrentHashMap lookup, which throws on a null
        // key.
        if (view == null || key == null) {
            return null;
        }

        return mClassMap.get(key);
    }

    private static class nxRefreshText implements IFunction {

        public nxRefreshText() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            // The cast is unchecked, so a view of another type makes run throw ClassCastException.
            NearTipView tipView = (NearTipView)view;
            tipView.setRefreshText(value.getString());
        }
    }

    private static class nxRefreshTextSize implements IFunction {

        public nxRefreshTextSize() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            NearTipView tipView = (NearTipView)view;
            // The float reaches setRefreshTextSize unchanged; this code applies no unit
            // conversion.
            tipView.setRefreshTextSize(value.getFloat());
        }
    }

    private static class nxRefreshTextColor implements IFunction {

        public nxRefreshTextColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            NearTipView tipView = (NearTipView)view;
            // As with the switch colors, the value omits the "#": "333333" becomes "#333333". A
            // value parseColor rejects throws, and no catch here stops it.
            tipView.setRefreshTextColor(Color.parseColor("#" + value.getString()));
        }
    }

    private static class nxRefreshIcon implements IFunction {

        public nxRefreshIcon() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            NearTipView tipView = (NearTipView)view;
            // The value is a resource name looked up in the app's own package, so "ic_refresh"
            // resolves to that mipmap's id. getIdentifier returns 0 when no such resource exists.
            int resourceId = tipView.getResources()
                .getIdentifier(value.getString(), "mipmap", tipView.getContext().getPackageName());
            if (resourceId == 0) {
                // mipmap 中找不到时改查 drawable
                resourceId = tipView.getResources()
                    .getIdentifier(value.getString(), "drawable",
                        tipView.getContext().getPackageName());
            }
            // A name found in neither resource type leaves the icon unchanged instead of passing
            // id 0 to the view.
            if (resourceId != 0) {
                tipView.setRefreshIcon(resourceId);
            }
        }
    }

}
