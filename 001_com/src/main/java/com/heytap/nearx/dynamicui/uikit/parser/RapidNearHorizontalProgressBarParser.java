/*
 * Maps three dynamic-UI attributes onto a NearHorizontalProgressBar: progress colour, background
 * colour and whether corners are rounded. As in the sibling parsers, getAttributeFunction tries
 * the ProgressBarParser chain first and then a static map filled once at class load. Each function
 * writes a private field of the view directly through reflection, and every failure is caught and
 * logged instead of being thrown. The two colour functions resolve their string either as a colour
 * resource name or as hex digits.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.ProgressBarParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearHorizontalProgressBarParser extends ProgressBarParser {
    /**
     * Stateless function objects shared across all instances of this parser and keyed by exact
     * lowercase attribute name.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();
    static {
        try {
            mClassMap.put("nxprogresscolor", nxProgressColor.class.newInstance());
            mClassMap.put("nxbackground", nxBackground.class.newInstance());
            mClassMap.put("nxneedradius", nxNeedRadius.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {
        // Attributes known to ProgressBarParser are resolved there first, and this map supplies
        // only the names the superclass does not handle.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }
        if (view == null || name == null) {
            return null;
        }
        return mClassMap.get(name);
    }

    /**
     * 进度条颜色
     */
    private static class nxProgressColor implements RapidParserObject.IFunction {
        public nxProgressColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // The field is looked up on the view's exact runtime class. A subclass of
                // NearHorizontalProgressBar that does not redeclare the field gets
                // NoSuchFieldException, which is caught below.
                Field f = view.getClass().getDeclaredField("progressColor");
                f.setAccessible(true);

                NearHorizontalProgressBar progressBar = (NearHorizontalProgressBar) view;
                // The lookup order is a "color" resource, then a "colors" resource, then hex
                // digits. For example, "FF8800" matches no resource name and is stored as
                // ColorStateList.valueOf of #FF8800.
                int resID = progressBar.getResources().getIdentifier(var.getString(), "color",
                        progressBar.getContext().getPackageName());

                if (resID == 0) {
                    resID = progressBar.getResources().getIdentifier(var.getString(), "colors",
                            progressBar.getContext().getPackageName());
                }

                if (resID != 0) {
                    // The field receives a ColorStateList object, not an int colour, in both
                    // branches.
                    f.set(view, progressBar.getResources().getColorStateList(resID));
                } else {
                    // A malformed hex string throws here, inside the try, so it is logged and the
                    // field keeps its previous value.
                    f.set(view, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }

            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }

    }

    /**
     * BackgroundColor
     */
    private static class nxBackground implements RapidParserObject.IFunction {
        public nxBackground() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                // This is the same resolution as the progress colour, applied to the
                // backgroundColor field.
                Field f = view.getClass().getDeclaredField("backgroundColor");
                f.setAccessible(true);

                NearHorizontalProgressBar progressBar = (NearHorizontalProgressBar) view;
                int resID = progressBar.getResources().getIdentifier(var.getString(), "color",
                        progressBar.getContext().getPackageName());

                if (resID == 0) {
                    resID = progressBar.getResources().getIdentifier(var.getString(), "colors",
                            progressBar.getContext().getPackageName());
                }

                if (resID != 0) {
                    f.set(view, progressBar.getResources().getColorStateList(resID));
                } else {
                    f.set(view, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }

            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }

    }

    /**
     * 是否需要圆角
     */
    private static class nxNeedRadius implements RapidParserObject.IFunction {
        public nxNeedRadius() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                Field f = view.getClass().getDeclaredField("needRadius");
                f.setAccessible(true);

                // The boolean is boxed and then unboxed by Field.set, so the target field must be
                // a boolean or Boolean.
                f.set(view, var.getBoolean());

            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }

    }
}
