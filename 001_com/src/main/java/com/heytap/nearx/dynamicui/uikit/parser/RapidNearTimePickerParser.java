/*
 * Resolves attribute keys for a time-picker layout element by asking ViewGroupParser first and
 * then a static table that registers one key, "nxcolortimepicker".
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: Near TimePickerParser 的 Rapid Parser 实现
 */
public class RapidNearTimePickerParser extends ViewGroupParser {

    /**
     * Key-to-handler table shared by all instances and filled once at class load.
     */
    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        try {
            mClassMap.put("nxcolortimepicker", nxColorTimePicker.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView view) {
        // Handlers from the superclass take precedence over this table.
        IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }

        // ConcurrentHashMap rejects null keys, so this check must run before the lookup.
        if (view == null || key == null) {
            return null;
        }
        return mClassMap.get(key);
    }

    private static class nxColorTimePicker implements IFunction {

        public nxColorTimePicker() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
        }
    }
}
