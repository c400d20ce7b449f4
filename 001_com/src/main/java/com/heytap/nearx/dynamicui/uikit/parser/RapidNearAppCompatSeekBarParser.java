/*
 * Resolves seek bar attributes purely through ProgressBarParser, with a local map as the fallback
 * lookup when the base misses.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.ProgressBarParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearAppCompatSeekBarParser extends ProgressBarParser {

    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    @Override
    protected IFunction getAttributeFunction(String key,
        IRapidView rapidView) {
        IFunction function = super.getAttributeFunction(key, rapidView);
        if (function != null) {
            return function;
        }

        if (rapidView == null || key == null) {
            return null;
        }
        // Nothing puts into mClassMap, so this returns null for every key the base parser does not
        // handle.
        return mClassMap.get(key);

    }

}
