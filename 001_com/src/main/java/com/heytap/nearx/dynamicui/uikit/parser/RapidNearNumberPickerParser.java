/*
 * Registers seventeen number-picker attribute keys on top of those handled by ViewGroupParser,
 * each bound to a function whose run method has an empty body. Lookup goes to the parent first and
 * to this table only when the parent has nothing, so these keys resolve to a function rather than
 * null. Applying one never touches the target view or reads the Var, so the picker stays exactly
 * as the parent's attributes configured it.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.utils.XLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearNumberPickerParser extends ViewGroupParser {

    /**
     * Written only during class initialisation; since the functions keep no state, one instance
     * serves every view.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // Registration runs in order from nxsolidcolor to nxisdrawbackground; a throwing
        // constructor aborts the rest, and those later keys then fall through to null.
        try {
            mClassMap.put("nxsolidcolor", nxSolidColor.class.newInstance());
            mClassMap.put("nxminheight", nxMinHeight.class.newInstance());
            mClassMap.put("nxmaxheight", nxMaxHeight.class.newInstance());
            mClassMap.put("nxminwidth", nxMinWidth.class.newInstance());
            mClassMap.put("nxmaxwidth", nxMaxWidth.class.newInstance());
            mClassMap.put("nxtextsize", nxTextSize.class.newInstance());
            mClassMap.put("nxendtextsize", nxEndTextSize.class.newInstance());
            mClassMap.put("nxstarttextsize", nxStartTextSize.class.newInstance());
            mClassMap.put("nxfocustextsize", nxFocusTextSize.class.newInstance());
            mClassMap.put("nxpickerrownumber", nxPickerRowNumber.class.newInstance());
            mClassMap.put("nxpickervisualwidth", nxPickerVisualWidth.class.newInstance());
            mClassMap.put("nxpickeralignposition", nxPickerAlignPosition.class.newInstance());
            mClassMap.put("nxnormaltextcolor", nxNormalTextColor.class.newInstance());
            mClassMap.put("nxfocustextcolor", nxFocusTextColor.class.newInstance());
            mClassMap.put("nxpickerpaddingleft", nxPickerPaddingLeft.class.newInstance());
            mClassMap.put("nxpickerpaddingright", nxPickerPaddingRight.class.newInstance());
            mClassMap.put("nxisdrawbackground", nxIsDrawBackground.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        // A key the parent recognises never reaches this table, so the parent's handling wins over
        // these entries.
        IFunction func = super.getAttributeFunction(key, rapidView);
        if (func != null)
            return func;
        // ConcurrentHashMap.get throws on a null key, which this check avoids by returning null
        // instead.
        if (rapidView != null && key != null) {
            return mClassMap.get(key);
        }

        return null;
    }

    // the attributes below are accepted but have no effect
    private static class nxIsDrawBackground implements IFunction {
        // public so that newInstance() in the static block can create it
        public nxIsDrawBackground() {}

        /**
         * The Var is never read, so its type is never checked; a value of any form, even one that
         * would not parse as a boolean, is accepted without error.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxPickerPaddingRight implements IFunction {
        public nxPickerPaddingRight() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxPickerPaddingLeft implements IFunction {
        public nxPickerPaddingLeft() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxFocusTextColor implements IFunction {
        public nxFocusTextColor() {}

        /**
         * Unlike the outline button's colour key, no '#' prefixing or parseColor call happens, so
         * a malformed colour string raises no error here or for the normal colour key.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxNormalTextColor implements IFunction {
        public nxNormalTextColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxPickerAlignPosition implements IFunction {
        public nxPickerAlignPosition() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxPickerVisualWidth implements IFunction {
        public nxPickerVisualWidth() {}

        /**
         * A supplied width is dropped, so the picker's visual width stays whatever it was before
         * this attribute.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxPickerRowNumber implements IFunction {
        public nxPickerRowNumber() {}

        /**
         * No row count is applied; the number of visible rows is left unchanged.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxFocusTextSize implements IFunction {
        public nxFocusTextSize() {}

        /**
         * None of the four text-size keys converts or applies its value; each leaves the picker's
         * text sizes as they were.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxStartTextSize implements IFunction {
        public nxStartTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxEndTextSize implements IFunction {
        public nxEndTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxTextSize implements IFunction {
        public nxTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxMaxWidth implements IFunction {
        public nxMaxWidth() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxMinWidth implements IFunction {
        public nxMinWidth() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }


    /**
     * The min and max size keys, for height or width, are never compared, so a minimum above the
     * maximum goes unnoticed.
     */
    private static class nxMaxHeight implements IFunction {
        public nxMaxHeight() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxMinHeight implements IFunction {
        public nxMinHeight() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }

    private static class nxSolidColor implements IFunction {
        public nxSolidColor() {}

        /**
         * Registered first in the static block, yet like the rest it leaves the view untouched.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
        }
    }
}
