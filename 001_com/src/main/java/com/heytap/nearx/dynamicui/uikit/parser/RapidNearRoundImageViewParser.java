/*
 * Maps lowercase layout attribute names to setters on a NearRoundImageView, so a parsed layout can
 * set its corner radius, mode, border flag and default-picture flag. The static block fills one
 * shared map when the class loads. getAttributeFunction asks the parent ImageViewParser first and
 * falls back to this map. Each returned function's run then receives the view as result and the
 * attribute value as type.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.ImageViewParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearRoundImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc     : NearRoundImageView Parser.
 */
public class RapidNearRoundImageViewParser extends ImageViewParser {

    /**
     * Static, so every parser instance shares one map filled once at class load; ConcurrentHashMap
     * lets lookups run from any thread without extra locking.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // One try covers every registration, so if any newInstance throws, the entries after it
        // are never added and only a debug log records it.
        try {
            mClassMap.put("nxborderradiussize", nxBorderRadiusSize.class.newInstance());

            mClassMap.put("nxbordermode", nxBorderMode.class.newInstance());

            mClassMap.put("nxhasborder", nxHasBorder.class.newInstance());

            mClassMap.put("nxhasdefaultpicture", nxHasDefaultPicture.class.newInstance());

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * Parent keys take precedence: a key the parent parser resolves never reaches this map. A null
     * view or key yields null, and the lookup is an exact string match, so only the lowercase keys
     * registered above resolve.
     */
    protected RapidParserObject.IFunction getAttributeFunction(String key, IRapidView view) {
        RapidParserObject.IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }
        if (view == null || key == null) {
            return null;
        }
        function = mClassMap.get(key);
        return function;
    }

    private static class nxBorderRadiusSize implements RapidParserObject.IFunction {
        public nxBorderRadiusSize() {
        }

        /**
         * result must be a NearRoundImageView; nothing here catches a failed cast or value
         * conversion, so such an error reaches the caller.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            ((NearRoundImageView) result).setBorderRectRadius(type.getInt());
        }
    }

    private static class nxBorderMode implements RapidParserObject.IFunction {
        public nxBorderMode() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            ((NearRoundImageView) result).setType(type.getInt());
        }
    }

    private static class nxHasBorder implements RapidParserObject.IFunction {
        public nxHasBorder() {
        }

        /**
         * The boolean handlers pass type.getBoolean() straight to the view's setter, with the same
         * lack of local error handling as the int handlers.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            ((NearRoundImageView) result).setHasBorder(type.getBoolean());
        }
    }

    private static class nxHasDefaultPicture implements RapidParserObject.IFunction {
        public nxHasDefaultPicture() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            ((NearRoundImageView) result).setHasDefaultPic(type.getBoolean());
        }
    }
}
