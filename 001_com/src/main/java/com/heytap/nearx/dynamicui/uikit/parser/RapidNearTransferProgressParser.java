/*
 * Resolves attributes for a transfer-progress element by deferring first to
 * RapidNearLoadProgressParser and then to its own static key table.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: Near Transfer Progress 的 Rapid Parser 实现
 */
public class RapidNearTransferProgressParser extends RapidNearLoadProgressParser {

    /**
     * This class's own table, separate from any map in the parent parser.
     */
    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView view) {
        IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }
        // Checked before the lookup because ConcurrentHashMap.get throws on a null key.
        if (view == null || key == null) {
            return null;
        }
        return mClassMap.get(key);
    }
}
