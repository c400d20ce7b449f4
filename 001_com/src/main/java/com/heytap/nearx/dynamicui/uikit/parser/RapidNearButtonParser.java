/*
 * Adds five nx attributes for NearButton on top of TextViewParser, and each is applied through a
 * public setter after a cast. getAttributeFunction asks the base parser first and falls back to
 * the static map, which is filled once at class load and shared. None of the handlers catches
 * exceptions, so a wrong target type or an unparsable color propagates out of run.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.NearButton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearButtonParser extends TextViewParser {

    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // If any newInstance throws, the keys after it are never registered.
        try {
            // 是否允许动效
            mClassMap.put("nxanimationenable", nxAnimationEnable.class.newInstance());
            // 背景亮度
            mClassMap.put("nxbrightness", nxBrightness.class.newInstance());
            //背景颜色
            mClassMap.put("nxdrawabledefaultcolor", nxDrawableDefaultColor.class.newInstance());
            // 背景圆角
            mClassMap.put("nxdrawableradius", nxDrawableRadius.class.newInstance());
            // 扩展范围
            mClassMap.put("nxexpandoffset", nxExpandOffset.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key,
        IRapidView rapidView) {
        IFunction function = super.getAttributeFunction(key, rapidView);
        if (function != null) {
            return function;
        }

        // ConcurrentHashMap.get throws on a null key, so a null key returns null here first.
        if (rapidView == null || key == null) {
            return null;
        }
        return mClassMap.get(key);

    }

    private static class nxDrawableDefaultColor implements IFunction {

        public nxDrawableDefaultColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            NearButton view = (NearButton) target;
            // Only hex without '#' is accepted: "3366FF" becomes "#3366FF". A resource name is not
            // looked up, so it fails parsing with IllegalArgumentException.
            view.setButtonDrawableColor(Color.parseColor("#" + var.getString()));
        }
    }

    private static class nxDrawableRadius implements IFunction {

        public nxDrawableRadius() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            NearButton view = (NearButton) target;
            view.setDrawableRadius(var.getFloat());
        }
    }

    private static class nxBrightness implements IFunction {

        public nxBrightness() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            NearButton view = (NearButton) target;
            // The float goes straight from the Var to the setter, with no range check on this
            // side.
            view.setBrightness(var.getFloat());
        }
    }

    private static class nxExpandOffset implements IFunction {

        public nxExpandOffset() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            NearButton view = (NearButton) target;
            view.setExpandOffset(var.getFloat());
        }
    }

    private static class nxAnimationEnable implements IFunction {

        public nxAnimationEnable() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            NearButton view = (NearButton) target;
            view.setAnimationEnable(var.getBoolean());
        }
    }
}
