/*
 * Resolves attribute keys entirely through ViewGroupParser, since this parser's own table is never
 * filled.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewGroupParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearLunarDatePickerParser extends ViewGroupParser {

    /**
     * Nothing in this class populates this map, so the lookup below returns null whenever the
     * parent has no function.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        IFunction func = super.getAttributeFunction(key, rapidView);
        if (func != null)
            return func;
        if (rapidView != null && key != null) {
            return mClassMap.get(key);
        }

        return null;
    }
}
