/*
 * Maps six outline-button attribute keys to setters on a NearOutlineButton, after the text-view
 * attributes handled by TextViewParser. The functions live in a static table filled at class load
 * and looked up only when the parent returns nothing. Most cast the target and pass the Var
 * converted to a boolean, float or colour; the outline key instead writes a private boolean field
 * by reflection.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearOutlineButton;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearOutlineButtonParser extends TextViewParser {

    /**
     * Filled once by the static block; one stateless instance per key is shared by every view.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        try {
            mClassMap.put("nxanimationenable", nxAnimationEnable.class.newInstance());
            mClassMap.put("nxbrightness", nxBrightness.class.newInstance());
            mClassMap.put("nxdrawabledefaultcolor", nxDrawableDefaultColor.class.newInstance());
            mClassMap.put("nxdrawableradius", nxDrawableRadius.class.newInstance());
            mClassMap.put("nxexpandoffset", nxExpandOffset.class.newInstance());
            mClassMap.put("nxoutlineshow", nxOutlineShow.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        // The parent's function wins for a key both parsers know.
        IFunction func = super.getAttributeFunction(key, rapidView);
        if (func != null)
            return func;
        if (rapidView != null && key != null) {
            return mClassMap.get(key);
        }

        return null;
    }

    private static class nxAnimationEnable implements IFunction {
        // public so that newInstance() in the static block can create it
        public nxAnimationEnable() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearOutlineButton dataBinding = (NearOutlineButton) targetObj;
            dataBinding.setAnimationEnable(value.getBoolean());
        }
    }

    private static class nxBrightness implements IFunction {
        public nxBrightness() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearOutlineButton dataBinding = (NearOutlineButton) targetObj;
            // The float goes to the widget unchanged; this parser imposes no range.
            dataBinding.setBrightness(value.getFloat());
        }
    }

    private static class nxDrawableDefaultColor implements IFunction {
        public nxDrawableDefaultColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearOutlineButton dataBinding = (NearOutlineButton) targetObj;
            // The value must be hex digits without a leading '#', since one is prepended: "FF0000"
            // becomes "#FF0000", opaque red 0xFFFF0000, and "80FF0000" gives half-transparent red.
            // A value that already starts with '#', or a colour name, fails to parse, and the
            // IllegalArgumentException from parseColor is not caught here.
            dataBinding.setDrawableColor(Color.parseColor("#" + value.getString()));
        }
    }

    private static class nxDrawableRadius implements IFunction {
        public nxDrawableRadius() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearOutlineButton dataBinding = (NearOutlineButton) targetObj;
            // The radius float, like the offset below, is passed through as given, with no unit
            // conversion in this parser.
            dataBinding.setDrawableRadius(value.getFloat());
        }
    }

    private static class nxExpandOffset implements IFunction {
        public nxExpandOffset() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearOutlineButton dataBinding = (NearOutlineButton) targetObj;
            dataBinding.setExpandOffset(value.getFloat());
        }
    }

    private static class nxOutlineShow implements IFunction {
        public nxOutlineShow() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            // only hiding the outline is supported; it is a private field of the widget
            if (!value.getBoolean()) {
                // A true value does nothing, so once hidden the outline cannot be shown again
                // through this key; a missing field, such as on a subclass where getDeclaredField
                // looks only at the runtime class, or a non-boolean field is caught and logged.
                try {
                    Field buttonDrawable = targetObj.getClass().getDeclaredField("isShowOutline");
                    buttonDrawable.setAccessible(true);
                    buttonDrawable.setBoolean(targetObj, false);
                } catch (Exception e) {
                    XLog.d("Crash", "crash is : ", e);
                }
            }

        }
    }
}
