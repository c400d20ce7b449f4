/*
 * Turns dynamic-UI attribute names into setters for NearEditText views. A static block fills one
 * shared map at class load, keyed by lowercase attribute names, with one stateless function object
 * per attribute. getAttributeFunction asks the TextViewParser chain first and uses this map only
 * when the superclass has no function, so a name the superclass handles is never routed here. Each
 * function casts the view to NearEditText and reads the Var as a boolean, int, float or string.
 * Some call public widget setters, while others write private fields of the widget's UI/hint
 * helper through reflection.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;
import com.heytap.nearx.uikit.widget.NearEditText;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearEditTextParser extends TextViewParser {
    /**
     * Shared by every parser instance and filled only once, in the static block. Lookup is an
     * exact string match, so a key must arrive in the same lowercase spelling.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // All puts share one try block. If any newInstance call throws, the puts after it are
        // skipped and only a log line remains, so those attributes would resolve to null.
        try {
            mClassMap.put("nxquickdelete", nxQuickDelete.class.newInstance());
            mClassMap.put("textcolorhint", textColorHint.class.newInstance());
            mClassMap.put("hint", hint.class.newInstance());
            mClassMap.put("nxhintenabled", nxHintEnabled.class.newInstance());
            mClassMap.put("nxhintanimationenabled",
                    nxHintAnimationEnabled.class.newInstance());
            mClassMap.put("nxbackgroundmode", nxBackgroundMode.class.newInstance());
            mClassMap.put("nxrectmodepaddingtop", nxRectModePaddingTop.class.newInstance());
            mClassMap.put("nxcollapsedtextsize", nxCollapsedTextSize.class.newInstance());
            mClassMap.put("nxcornerradius", nxCornerRadius.class.newInstance());
            mClassMap.put("nxstrokewidth", nxStrokeWidth.class.newInstance());
            mClassMap.put("nxstrokecolor", nxStrokeColor.class.newInstance());
            mClassMap.put("nxoperatebutton",
                    nxOperateButton.class.newInstance());
            mClassMap.put("nxoperatebuttontext",
                    nxOperateButtonText.class.newInstance());
            mClassMap.put("nxoperatebuttontextcolor",
                    nxOperateButtonTextColor.class.newInstance());
            mClassMap.put("nxoperatebuttontextsize",
                    nxOperateButtonTextSize.class.newInstance());
            mClassMap.put("nxoperatebuttonbackground",
                    nxOperateButtonBackground.class.newInstance());
            mClassMap.put("nxlimitedwords", nxLimitedWords.class.newInstance());
            mClassMap.put("nxlimitedwordstextcolor", nxLimitedWordsTextColor.class.newInstance());
            mClassMap.put("nxenabletophint", nxEnableTopHint.class.newInstance());
            mClassMap.put("nxhintcolor", nxHintColor.class.newInstance());
            mClassMap.put("nxrequestpaddingtop", nxRequestPaddingTop.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private static class nxQuickDelete implements RapidParserObject.IFunction {
        public nxQuickDelete() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            // Only a true value acts. False leaves the current right button as it is and does not
            // clear it.
            if (var.getBoolean()) {
                ((NearEditText) view).setRightButton(1);
            }
        }
    }

    private static class textColorHint implements RapidParserObject.IFunction {
        public textColorHint() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            var.getBoolean();

        }
    }

    private static class hint implements RapidParserObject.IFunction {
        public hint() {}

        /**
         * The value is routed to the widget's top hint and not to the plain TextView hint.
         */
        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setTopHint(var.getString());
        }
    }

    private static class nxHintEnabled implements RapidParserObject.IFunction {
        public nxHintEnabled() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setHintEnabled(var.getBoolean());
        }
    }

    private static class nxHintAnimationEnabled implements RapidParserObject.IFunction {
        public nxHintAnimationEnabled() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setmHintAnimationEnabled(var.getBoolean());
        }
    }

    private static class nxBackgroundMode implements RapidParserObject.IFunction {
        public nxBackgroundMode() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setBoxBackgroundMode(var.getInt());
        }
    }

    private static class nxRectModePaddingTop implements RapidParserObject.IFunction {
        public nxRectModePaddingTop() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            // Reflection reaches a private field of the helper. A missing field, or a value that
            // cannot be unboxed into it, ends up in the catch, and the attribute is silently
            // dropped after logging.
            try {
                NearEditTextUIAndHintUtil nearEditTextUIAndHintUtil = ((NearEditText) view).getUiAndHintUtil();
                Field f = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mRectModePaddingTop");
                f.setAccessible(true);
                f.set(nearEditTextUIAndHintUtil, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxCollapsedTextSize implements RapidParserObject.IFunction {
        public nxCollapsedTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            NearEditText nearEditText = (NearEditText) view;
            // The colour argument comes from the box stroke colour the view holds when this runs.
            // Whether a stroke colour set through nxstrokecolor is used therefore depends on the
            // order in which the attributes are applied.
            nearEditText.setCollapsedTextAppearance(var.getInt(), ColorStateList.valueOf(nearEditText.getBoxStrokeColor()));
        }
    }

    private static class nxCornerRadius implements RapidParserObject.IFunction {
        public nxCornerRadius() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                NearEditTextUIAndHintUtil nearEditTextUIAndHintUtil = ((NearEditText) view).getUiAndHintUtil();
                // getDeclaredField searches only the helper's exact runtime class. A field
                // declared in a superclass would throw NoSuchFieldException and land in the catch.
                Field f1 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mBoxCornerRadiusTopStart");
                Field f2 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mBoxCornerRadiusTopEnd");
                Field f3 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mBoxCornerRadiusBottomEnd");
                Field f4 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mBoxCornerRadiusBottomStart");
                f1.setAccessible(true);
                f2.setAccessible(true);
                f3.setAccessible(true);
                f4.setAccessible(true);
                // The same float goes to all four corners. For example, 8.0 gives a radius of 8.0
                // on top-start, top-end, bottom-end and bottom-start alike.
                f1.set(nearEditTextUIAndHintUtil, var.getFloat());
                f2.set(nearEditTextUIAndHintUtil, var.getFloat());
                f3.set(nearEditTextUIAndHintUtil, var.getFloat());
                f4.set(nearEditTextUIAndHintUtil, var.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStrokeWidth implements RapidParserObject.IFunction {
        public nxStrokeWidth() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            try {
                NearEditTextUIAndHintUtil nearEditTextUIAndHintUtil = ((NearEditText) view).getUiAndHintUtil();
                Field f1 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mStrokeWidth");
                Field f2 = nearEditTextUIAndHintUtil.getClass().getDeclaredField("mStrokeWidthFocused");
                f1.setAccessible(true);
                f2.setAccessible(true);
                // The normal stroke width and the focused stroke width both receive the same int,
                // so focus does not change the stroke width set here.
                f1.set(nearEditTextUIAndHintUtil, var.getInt());
                f2.set(nearEditTextUIAndHintUtil, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStrokeColor implements RapidParserObject.IFunction {
        public nxStrokeColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setBoxStrokeColor(Color.parseColor("#" + var.getString()));
        }
    }

    private static class nxOperateButton implements RapidParserObject.IFunction {
        public nxOperateButton() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            // This shares setRightButton with nxquickdelete but passes code 2 instead of 1. Only a
            // true value triggers the call.
            if (var.getBoolean()) {
                ((NearEditText) view).setRightButton(2);
            }
        }
    }

    private static class nxOperateButtonText implements RapidParserObject.IFunction {
        public nxOperateButtonText() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setOperateButtonText(var.getString());
        }
    }

    private static class nxOperateButtonTextColor implements RapidParserObject.IFunction {
        public nxOperateButtonTextColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setOperateButtonTextColor(Color.parseColor("#" + var.getString()));
        }
    }

    private static class nxOperateButtonTextSize implements RapidParserObject.IFunction {
        public nxOperateButtonTextSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setOperateButtonTextSize(var.getInt());
        }
    }

    private static class nxOperateButtonBackground implements RapidParserObject.IFunction {
        public nxOperateButtonBackground() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setOperateButtonBackgroundColor(Color.parseColor("#" + var.getString()));
        }
    }

    private static class nxLimitedWords implements RapidParserObject.IFunction {
        public nxLimitedWords() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).setLimitWords(var.getInt(), Color.parseColor("#4b000000"));
        }
    }

    private static class nxLimitedWordsTextColor implements RapidParserObject.IFunction {
        public nxLimitedWordsTextColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            NearEditText nearEditText = (NearEditText) view;

            // The limit is re-read from getMaxWords so that only the colour changes. If this runs
            // before nxlimitedwords, it pairs the new colour with whatever limit the view has at
            // that moment.
            nearEditText.setLimitWords(nearEditText.getMaxWords(), Color.parseColor("#" + var.getString()));
        }
    }

    private static class nxEnableTopHint implements RapidParserObject.IFunction {
        public nxEnableTopHint() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).getUiAndHintUtil().setEnableTopHint(var.getBoolean());
        }
    }

    private static class nxHintColor implements RapidParserObject.IFunction {
        public nxHintColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            NearEditText nearEditText = (NearEditText) view;
            // The string is first treated as a resource name of type "color" in the app's own
            // package. getIdentifier returns 0 when no such resource exists.
            int resID = nearEditText.getResources().getIdentifier(var.getString(), "color",
                    nearEditText.getContext().getPackageName());

            // This is a second lookup under the type name "colors", tried only when the first
            // lookup found nothing.
            if (resID == 0) {
                resID = nearEditText.getResources().getIdentifier(var.getString(), "colors",
                        nearEditText.getContext().getPackageName());
            }
            // A resolved resource supplies a full ColorStateList. Otherwise the string is parsed
            // as hex digits. For example, "FF0000" matches no resource, so both lookups return 0
            // and the hint colour becomes #FF0000.
            if (resID != 0) {
                nearEditText.setHintTextColor(nearEditText.getResources().getColorStateList(resID));
            } else {
                nearEditText.setHintTextColor(Color.parseColor("#" + var.getString()));
            }
        }
    }

    private static class nxRequestPaddingTop implements RapidParserObject.IFunction {
        public nxRequestPaddingTop() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object view, Var var) {
            ((NearEditText) view).getUiAndHintUtil().setRequestPaddingTop(var.getInt());

        }
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {
        // The superclass table has priority. It is consulted even when name or view is null, and
        // only this class's own fallback is guarded by the null check below.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }
        // Returning null here means no setter exists for this attribute on this parser.
        if (view == null || name == null) {
            return null;
        }
        return mClassMap.get(name);
    }

}
