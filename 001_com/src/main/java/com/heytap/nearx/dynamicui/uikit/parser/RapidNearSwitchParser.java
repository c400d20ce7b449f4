/*
 * Maps lowercase attribute keys from a dynamic layout to handlers that configure a NearSwitch.
 * getAttributeFunction asks the TextViewParser chain first and only then looks in the static
 * table, which is filled once when the class loads. Each handler gets the parser object, the
 * target view and the attribute value. The color and size handlers use reflection to reach the
 * switch's "bean" field, change one property on the NearSwitchPropertyBean it holds, and store it
 * back. ischecked and checklistener call public switch methods instead. Failures inside the
 * reflective handlers are logged, not thrown.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.internal.widget.NearSwitchPropertyBean;
import com.heytap.nearx.uikit.widget.NearSwitch;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: Near Switch 的 Rapid Parser 实现
 */
public class RapidNearSwitchParser extends TextViewParser {

    /**
     * Class-wide table from attribute key to a handler instance. One instance per key serves every
     * switch this parser handles, so handlers must keep no per-view state; the shown ones have no
     * fields. ConcurrentHashMap lets lookups from several threads run without extra locking.
     */
    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // Entries are added in order inside one try. If any newInstance call threw, every key
        // after it would stay unregistered and its lookup would return null. The failure is only
        // logged.
        try {
            mClassMap.put("nxbarheight", nxBarHeight.class.newInstance());
            mClassMap.put("nxbarwidth", nxBarWidth.class.newInstance());
            mClassMap.put("nxoutercirclewidth", nxOuterCircleWidth.class.newInstance());
            mClassMap.put("nxoutercirclestrokewidth", nxOuterCircleStrokeWidth.class.newInstance());
            mClassMap.put("nxoutercirclecolor", nxOuterCircleColor.class.newInstance());
            mClassMap.put("nxoutercircleuncheckedcolor", nxOuterCircleUncheckedColor.class.newInstance());
            mClassMap.put("nxinnercirclewidth", nxInnerCircleWidth.class.newInstance());
            mClassMap.put("nxcirclepadding", nxCirclePadding.class.newInstance());
            mClassMap.put("nxbarcheckedcolor", nxBarCheckedColor.class.newInstance());
            mClassMap.put("nxbaruncheckedcolor", nxBarUncheckedColor.class.newInstance());
            mClassMap.put("nxinnercirclecolor", nxInnerCircleColor.class.newInstance());
            mClassMap.put("nxbaruncheckeddisabledcolor", nxBarUncheckedDisabledColor.class.newInstance());
            mClassMap.put("nxbarcheckeddisabledcolor", nxBarCheckedDisabledColor.class.newInstance());
            mClassMap.put("nxoutercircleuncheckeddisabledcolor", nxOuterCircleUncheckedDisabledColor.class.newInstance());
            mClassMap.put("nxoutercirclecheckeddisabledcolor", nxOuterCircleCheckedDisabledColor.class.newInstance());
            mClassMap.put("nxinnercircleuncheckeddisabledcolor",nxInnerCircleUncheckedDisabledColor.class.newInstance());
            mClassMap.put("nxinnercirclecheckeddisabledcolor", nxInnerCircleCheckedDisabledColor.class.newInstance());
            mClassMap.put("ischecked", ischecked.class.newInstance());
            // The layout key "checklistener" is bound to the initcheck handler, whose value is a
            // command string replayed on each toggle.
            mClassMap.put("checklistener", initcheck.class.newInstance());

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView view) {
        // Inherited TextView-level attributes win: a key the superclass resolves never reaches
        // this table.
        IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }
        // This guard must come before the lookup, because ConcurrentHashMap.get throws
        // NullPointerException on a null key. A null view also yields no handler, even for a key
        // registered here.
        if (view == null || key == null) {
            return null;
        }
        // The match is exact, so only the lowercase spellings registered above resolve, e.g.
        // "nxbarheight" but not "nxBarHeight". Unknown keys return null.
        return mClassMap.get(key);
    }

    /**
     * Handler for "checklistener": keeps the attribute text and, on every checked-state change,
     * hands it to the parser object to run.
     */
    private static class initcheck implements IFunction {

        public initcheck() {}

        /**
         * The cast assumes the view is a NearSwitch. A CompoundButton holds a single change
         * listener, so applying this attribute replaces any listener set earlier.
         */
        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            // Read once, when the attribute is applied; this captured string is what each later
            // toggle replays.
            final String fValue = value.getString();

            // Without a rapid view on the parser object, no listener is installed and the
            // attribute has no effect.
            if (parserObject.mRapidView == null) {
                return;
            }

            ((NearSwitch)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The string is converted to a list on every toggle, not once. The callback's
                    // button and new state are not passed on, so the same command runs whether the
                    // switch turned on or off.
                    List<String> paramlist = RapidStringUtils.stringToList(fValue);
                    parserObject.run(paramlist);
                }
            });
        }
    }

    /**
     * Handler for "ischecked": sets the switch state from the value's boolean form. There is no
     * try block here, so a view that is not a NearSwitch makes run throw ClassCastException to its
     * caller.
     */
    private static class ischecked implements IFunction {

        public ischecked() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            ((NearSwitch)view).setChecked(value.getBoolean());
        }
    }

    /**
     * Handler for "nxinnercirclecheckeddisabledcolor". Its body is the pattern every reflective
     * handler below follows; they differ only in the bean setter and in how the value is
     * converted.
     */
    private static class nxInnerCircleCheckedDisabledColor implements IFunction {

        public nxInnerCircleCheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                // getDeclaredField searches only the view's runtime class. A subclass of
                // NearSwitch that does not itself declare "bean" raises NoSuchFieldException,
                // which the catch below logs.
                Field field = view.getClass().getDeclaredField("bean");
                // Lifts the Java access check so the field can be read and written even when it is
                // not public.
                field.setAccessible(true);
                // If the field holds null, the setter call below throws NullPointerException,
                // which is logged like any other failure.
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                // The value is a hex color without the leading hash: "FF0000" becomes "#FF0000"
                // and parses to opaque red, 0xFFFF0000. An eight-digit value such as "80FF0000"
                // keeps its alpha byte. Anything Color.parseColor rejects throws
                // IllegalArgumentException.
                mBean.setInnerCircleCheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                // Reflection, cast, null and color-parse failures all end here. They are logged,
                // and because the setter never ran, the bean keeps its previous value.
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxinnercircleuncheckeddisabledcolor": same reflective steps, passing the parsed
     * color to setInnerCircleUncheckedDisabledColor.
     */
    private static class nxInnerCircleUncheckedDisabledColor implements IFunction {

        public nxInnerCircleUncheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setInnerCircleUncheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxoutercirclecheckeddisabledcolor": the "#" prefix is added and the parsed
     * color goes to setOuterCircleCheckedDisabledColor.
     */
    private static class nxOuterCircleCheckedDisabledColor implements IFunction {

        public nxOuterCircleCheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleCheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxoutercircleuncheckeddisabledcolor": a value like "00FF00" reaches
     * setOuterCircleUncheckedDisabledColor as 0xFF00FF00.
     */
    private static class nxOuterCircleUncheckedDisabledColor implements IFunction {

        public nxOuterCircleUncheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleUncheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbarcheckeddisabledcolor", feeding setBarCheckedDisabledColor. A bad value
     * leaves the bean's earlier color in place.
     */
    private static class nxBarCheckedDisabledColor implements IFunction {

        public nxBarCheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarCheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbaruncheckeddisabledcolor", feeding setBarUncheckedDisabledColor with the
     * same hex rules.
     */
    private static class nxBarUncheckedDisabledColor implements IFunction {

        public nxBarUncheckedDisabledColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarUncheckedDisabledColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxinnercirclecolor": same parse rules, with the result sent to
     * setInnerCircleColor.
     */
    private static class nxInnerCircleColor implements IFunction {

        public nxInnerCircleColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setInnerCircleColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbaruncheckedcolor". The bean setter it calls is spelled setBarUnCheckedColor.
     */
    private static class nxBarUncheckedColor implements IFunction {

        public nxBarUncheckedColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarUnCheckedColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbarcheckedcolor", feeding setBarCheckedColor.
     */
    private static class nxBarCheckedColor implements IFunction {

        public nxBarCheckedColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarCheckedColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxcirclepadding". Size handlers like this one pass value.getInt() straight to
     * the bean, with no color parsing and no unit conversion here, so the layout value must
     * already be in the unit the bean expects.
     */
    private static class nxCirclePadding implements IFunction {

        public nxCirclePadding() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setCirclePadding(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxinnercirclewidth": the int goes to setInnerCircleWidth.
     */
    private static class nxInnerCircleWidth implements IFunction {

        public nxInnerCircleWidth() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setInnerCircleWidth(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxoutercircleuncheckedcolor": the hex value goes to
     * setOuterCircleUncheckedColor.
     */
    private static class nxOuterCircleUncheckedColor implements IFunction {

        public nxOuterCircleUncheckedColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleUncheckedColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxoutercirclecolor": the hex value goes to setOuterCircleColor.
     */
    private static class nxOuterCircleColor implements IFunction {

        public nxOuterCircleColor() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleColor(Color.parseColor("#" + value.getString()));
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Handler for "nxoutercirclestrokewidth": the int goes to setOuterCircleStrokeWidth.
     */
    private static class nxOuterCircleStrokeWidth implements IFunction {

        public nxOuterCircleStrokeWidth() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleStrokeWidth(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Handler for "nxoutercirclewidth": the int goes to setOuterCircleWidth.
     */
    private static class nxOuterCircleWidth implements IFunction {

        public nxOuterCircleWidth() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setOuterCircleWidth(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbarwidth": the int goes to setBarWidth.
     */
    private static class nxBarWidth implements IFunction {

        public nxBarWidth() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarWidth(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Handler for "nxbarheight", the first key registered in the table: the int goes to
     * setBarHeight.
     */
    private static class nxBarHeight implements IFunction {

        public nxBarHeight() {}

        @Override
        public void run(final RapidParserObject parserObject, Object view, Var value) {
            try {
                Field field = view.getClass().getDeclaredField("bean");
                field.setAccessible(true);
                NearSwitchPropertyBean mBean = (NearSwitchPropertyBean) field.get(view);
                mBean.setBarHeight(value.getInt());
                field.set(view, mBean);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
