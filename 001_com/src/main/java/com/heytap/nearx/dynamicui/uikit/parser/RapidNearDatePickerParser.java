/*
 * Registers attribute names for a date picker view group whose parser extends ViewGroupParser. A
 * static table built at class load maps six lowercase names to handler objects.
 * getAttributeFunction consults that table only after the parent returns no handler for the name.
 * Each handler receives the parser, the target view and the attribute value as a Var.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearDatePickerParser extends ViewGroupParser {

    /**
     * All parser instances share this table, and lookups must match the attribute name exactly,
     * including case.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // If any handler fails to instantiate, the failure is logged and the remaining puts are
        // skipped, leaving later names without an entry.
        try {
            mClassMap.put("nxstartyear", nxStartYear.class.newInstance());
            mClassMap.put("nxendyear", nxEndYear.class.newInstance());
            mClassMap.put("nxmindate", nxMinDate.class.newInstance());
            mClassMap.put("nxmaxdate", nxMaxDate.class.newInstance());
            mClassMap.put("nxtextcolor", nxTextColor.class.newInstance());
            mClassMap.put("nxselectedtextcolor", nxSelectedTextColor.class.newInstance());
        } catch (Exception e){
            XLog.d("Crash", "crash is : ", e);
        }
    }

    public RapidNearDatePickerParser() {
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {

        // Parent handlers take precedence, so a name known to ViewGroupParser never reaches
        // mClassMap.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }

        // Checking both arguments avoids the NullPointerException that ConcurrentHashMap.get
        // throws for a null key, and a null view also returns null.
        if (view != null && name != null){
            return mClassMap.get(name);
        }
        return null;
    }

    private static class nxStartYear implements RapidParserObject.IFunction {

        public nxStartYear() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }

    private static class nxEndYear implements RapidParserObject.IFunction {

        public nxEndYear() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }

    private static class nxMinDate implements RapidParserObject.IFunction {

        public nxMinDate() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }

    private static class nxMaxDate implements RapidParserObject.IFunction {

        public nxMaxDate() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }

    private static class nxTextColor implements RapidParserObject.IFunction {

        public nxTextColor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }

    private static class nxSelectedTextColor implements RapidParserObject.IFunction {

        public nxSelectedTextColor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
        }
    }
}
