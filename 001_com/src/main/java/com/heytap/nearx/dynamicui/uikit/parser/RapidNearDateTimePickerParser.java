/*
 * Resolves attribute handlers for a date-time picker view group. It defers to ViewGroupParser
 * first and, for names the parent does not handle, looks them up in a static per-class table.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewGroupParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearDateTimePickerParser extends ViewGroupParser {

    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    public RapidNearDateTimePickerParser() {
        super();
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {

        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }

        // A null name or view short-circuits to null before the lookup, since ConcurrentHashMap
        // rejects null keys.
        if (view != null && name != null){
            return mClassMap.get(name);
        }
        return null;
    }
}
