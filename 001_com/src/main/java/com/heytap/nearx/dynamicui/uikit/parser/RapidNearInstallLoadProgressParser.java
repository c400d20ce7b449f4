/*
 * Adds install-button attributes to a NearInstallLoadProgress view on top of what
 * RapidNearLoadProgressParser already handles. A static map, filled once at class load, links each
 * lowercase attribute name to a stateless function. getAttributeFunction consults the parent
 * parser chain before this map, so a parent entry under the same name takes priority. Text, text
 * size, text colour and colour style go through public setters. Brightness, padding, width and
 * height go through reflection into private fields, where failures are logged instead of thrown.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearInstallLoadProgressParser extends RapidNearLoadProgressParser {
    /**
     * This map is separate from the parent parser's map. Names are resolved by walking up the
     * chain through super before falling back to it.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // A single try block covers every put, so an exception from one newInstance call leaves
        // all later keys unregistered.
        try {
            mClassMap.put("nxinstalltextview", nxInstallTextView.class.newInstance());
            mClassMap.put("nxinstalltextsize", nxInstallTextSize.class.newInstance());
            mClassMap.put("nxinstallviewheight", nxInstallViewHeight.class.newInstance());
            mClassMap.put("nxinstallviewwidth", nxInstallViewWidth.class.newInstance());
            mClassMap.put("nxinstallpadding", nxInstallPadding.class.newInstance());
            mClassMap.put("nxinstalldefaultcolor", nxInstallDefaultColor.class.newInstance());
            mClassMap.put("nxstyle", nxStyle.class.newInstance());
            mClassMap.put("nxbrightness", nxBrightness.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    public RapidNearInstallLoadProgressParser() {
        super();
    }

    private static class nxBrightness implements RapidParserObject.IFunction {
        public nxBrightness() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // The value is stored as a boxed Float, so the field has to accept a float. Any
                // mismatch is caught and logged.
                Field f = view.getClass().getDeclaredField("mTouchModeBrightness");
                f.setAccessible(true);
                f.set(view, var.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStyle implements RapidParserObject.IFunction {
        public nxStyle() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearInstallLoadProgress) view).setColorLoadStyle(var.getInt());
        }
    }

    private static class nxInstallDefaultColor implements RapidParserObject.IFunction {
        public nxInstallDefaultColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearInstallLoadProgress) view).setTextColor(Color
                    .parseColor("#" + var.getString()));
        }
    }

    private static class nxInstallPadding implements RapidParserObject.IFunction {
        public nxInstallPadding() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // getDeclaredField uses the view's exact runtime class, so the field must be
                // declared on that class itself.
                Field f = view.getClass().getDeclaredField("mTextPadding");
                f.setAccessible(true);
                f.set(view, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxInstallViewWidth implements RapidParserObject.IFunction {
        public nxInstallViewWidth() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // The width is written as a raw int into the field. Any unit conversion has to
                // happen before the value reaches the Var.
                Field f = view.getClass().getDeclaredField("mTouchModeWidth");
                f.setAccessible(true);
                f.set(view, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxInstallViewHeight implements RapidParserObject.IFunction {
        public nxInstallViewHeight() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // The height follows the same reflective pattern as the width, and a missing field
                // is only logged.
                Field f = view.getClass().getDeclaredField("mTouchModeHeight");
                f.setAccessible(true);
                f.set(view, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }

    }

    private static class nxInstallTextSize implements RapidParserObject.IFunction {
        public nxInstallTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearInstallLoadProgress) view).setTextSize(var.getInt());
        }

    }

    private static class nxInstallTextView implements RapidParserObject.IFunction {
        public nxInstallTextView() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearInstallLoadProgress) view).setText(var.getString());
        }
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {
        // The parent parser resolves first. Because of that, any attribute it also defines makes
        // the entry in this map unreachable.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }
        if (view == null || name == null) {
            return null;
        }
        return mClassMap.get(name);
    }
}
