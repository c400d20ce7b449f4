/*
 * Applies dynamic-layout attributes to a NearDiscreteSeekBar, building on the seek bar parser it
 * extends. Names the parent cannot resolve are looked up in a static table of stateless handlers
 * created once at class load. Most handlers write fields of the view through reflection instead of
 * calling setters. Color handlers turn a resource name or hex string into a ColorStateList and
 * pass it to setColorField, while size handlers store the Var's int or float directly. Reflection
 * and parse failures in those handlers are caught and logged, so a bad value leaves the field as
 * it was and inflation continues.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.seekbar.NearDiscreteSeekBar;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearDiscreteSeekBarParser extends RapidNearAppCompatSeekBarParser {

    /**
     * All instances share this table, and lookups use the exact lowercase attribute name.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // Registration stops at the first handler that fails to instantiate, so names registered
        // after it resolve to null.
        try {
            mClassMap.put("nxmax", nxMax.class.newInstance());
            mClassMap.put("nxthumbcolor", nxThumbColor.class.newInstance());
            mClassMap.put("nxprogresscolor", nxProgressColor.class.newInstance());
            mClassMap.put("nxbackground", nxBackground.class.newInstance());
            mClassMap.put("nxthumbradiussize", nxThumbRadiusSize.class.newInstance());
            mClassMap.put("nxthumbscaleradiussize", nxThumbScaleRadiusSize.class.newInstance());
            mClassMap.put("nxprogressradiussize", nxProgressRadiusSize.class.newInstance());
            mClassMap.put("nxbackgroundradiussize", nxBackgroundRadiusSize.class.newInstance());
            mClassMap.put("nxprogressscaleradiussize", nxProgressScaleRadiusSize.class.newInstance());
            mClassMap.put("nxamplificationfactor", nxAmplificationFactor.class.newInstance());
            mClassMap.put("nxthumboutradiussize", nxThumbOutRadiusSize.class.newInstance());
            mClassMap.put("nxthumboutscaleradiussize", nxThumbOutScaleRadiusSize.class.newInstance());
        } catch (Exception e){
            XLog.d("Crash", "crash is : ", e);
        }

    }

    public RapidNearDiscreteSeekBarParser() {
        super();
    }

    /**
     * Stores the color in the form the field is declared with. A ColorStateList field takes the
     * list itself, and any other field receives getDefaultColor(), the ARGB int used for states
     * without their own entry. Field.set unboxes that Integer for a primitive int field.
     */
    static void setColorField(Field field, Object view, ColorStateList colors) throws IllegalAccessException {
        if (field.getType() == ColorStateList.class) {
            field.set(view, colors);
        } else {
            field.set(view, colors.getDefaultColor());
        }
    }

    @Override
    protected RapidParserObject.IFunction getAttributeFunction(String name, IRapidView view) {

        // A name the parent parser resolves, possibly including nxmax, is handled there and never
        // reaches mClassMap.
        RapidParserObject.IFunction function = super.getAttributeFunction(name, view);
        if (function != null) {
            return function;
        }

        // Both arguments are checked before the lookup because ConcurrentHashMap.get throws on a
        // null key.
        if (view != null && name != null){
            return mClassMap.get(name);
        }
        return null;
    }

    /**
     * Sends the nxmax value to setNumber as an int. The cast and the read are not wrapped in a
     * try, so a view of another type or an unreadable value throws to the caller.
     */
    private static class nxMax implements RapidParserObject.IFunction {

        public nxMax() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {
            NearDiscreteSeekBar seekBar = (NearDiscreteSeekBar) view;
            seekBar.setNumber(value.getInt());
        }
    }

    private static class nxThumbColor implements RapidParserObject.IFunction {

        public nxThumbColor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                NearDiscreteSeekBar seekBar = (NearDiscreteSeekBar) view;

                // getDeclaredField searches only the runtime class, not its superclasses, so a
                // subclass of NearDiscreteSeekBar makes this throw NoSuchFieldException, which is
                // logged. setAccessible lets the write proceed whatever the field's access
                // modifier.
                Field field = view.getClass().getDeclaredField("mThumbColor");
                field.setAccessible(true);

                // getIdentifier returns 0 when no resource has that name. The string is therefore
                // tried as a "color" resource, then under the type name "colors", and only then
                // parsed as hex.
                int id = seekBar.getResources().getIdentifier(value.getString(),
                        "color", seekBar.getContext().getPackageName());
                if (id == 0) {
                    id = seekBar.getResources().getIdentifier(value.getString(),
                            "colors", seekBar.getContext().getPackageName());
                }

                // Both paths produce a ColorStateList, stored as is or as its default color to
                // match the declared type of the field.
                if (id != 0) {
                    // A color resource may be a selector, so the full state list is loaded rather
                    // than a single int.
                    ColorStateList colorStateList = seekBar.getResources().getColorStateList(id);
                    setColorField(field, view, colorStateList);
                } else {
                    // The raw hex fallback has no '#': "3366FF" parses as opaque #3366FF and
                    // "803366FF" keeps alpha 0x80. A string that is neither a resource name nor
                    // valid hex makes parseColor throw IllegalArgumentException, which is caught
                    // below.
                    setColorField(field, view, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
                }
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * Resolves the value in the same order as nxThumbColor, resource then hex, and stores the
     * result in mProgressColor.
     */
    private static class nxProgressColor implements RapidParserObject.IFunction {

        public nxProgressColor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                NearDiscreteSeekBar seekBar = (NearDiscreteSeekBar) view;

                Field field = view.getClass().getDeclaredField("mProgressColor");
                field.setAccessible(true);

                int id = seekBar.getResources().getIdentifier(value.getString(),
                        "color", seekBar.getContext().getPackageName());
                if (id == 0) {
                    id = seekBar.getResources().getIdentifier(value.getString(),
                            "colors", seekBar.getContext().getPackageName());
                }

                if (id != 0) {
                    ColorStateList colorStateList = seekBar.getResources().getColorStateList(id);
                    setColorField(field, view, colorStateList);
                } else {
                    setColorField(field, view, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
                }
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Uses the same resolution order, but writes to mBackgroundColor.
     */
    private static class nxBackground implements RapidParserObject.IFunction {

        public nxBackground() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                NearDiscreteSeekBar seekBar = (NearDiscreteSeekBar) view;

                Field field = view.getClass().getDeclaredField("mBackgroundColor");
                field.setAccessible(true);

                int id = seekBar.getResources().getIdentifier(value.getString(),
                        "color", seekBar.getContext().getPackageName());
                if (id == 0) {
                    id = seekBar.getResources().getIdentifier(value.getString(),
                            "colors", seekBar.getContext().getPackageName());
                }

                if (id != 0) {
                    ColorStateList colorStateList = seekBar.getResources().getColorStateList(id);
                    setColorField(field, view, colorStateList);
                } else {
                    setColorField(field, view, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
                }
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes the Var's int straight into mThumbRadius. Field.set unboxes the Integer and allows
     * widening, so an int, long, float or double field accepts it, but a narrower type raises
     * IllegalArgumentException, which is logged.
     */
    private static class nxThumbRadiusSize implements RapidParserObject.IFunction {

        public nxThumbRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mThumbRadius");
                field.setAccessible(true);
                field.set(view, value.getInt());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes an int the same way as nxThumbRadiusSize, into mThumbScaleRadius.
     */
    private static class nxThumbScaleRadiusSize implements RapidParserObject.IFunction {

        public nxThumbScaleRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mThumbScaleRadius");
                field.setAccessible(true);
                field.set(view, value.getInt());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes an int the same way, into mProgressRadius; a missing field is logged and the view is
     * left as it was.
     */
    private static class nxProgressRadiusSize implements RapidParserObject.IFunction {

        public nxProgressRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mProgressRadius");
                field.setAccessible(true);
                field.set(view, value.getInt());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes an int the same way, into mBackgroundRadius.
     */
    private static class nxBackgroundRadiusSize implements RapidParserObject.IFunction {

        public nxBackgroundRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mBackgroundRadius");
                field.setAccessible(true);
                field.set(view, value.getInt());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes an int the same way, into mProgressScaleRadius.
     */
    private static class nxProgressScaleRadiusSize implements RapidParserObject.IFunction {

        public nxProgressScaleRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mProgressScaleRadius");
                field.setAccessible(true);
                field.set(view, value.getInt());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Reads the value as a float, so a fractional factor such as 1.5 is kept. The boxed Float only
     * fits a float or double field; an int field makes Field.set throw, and the error is logged.
     */
    private static class nxAmplificationFactor implements RapidParserObject.IFunction {

        public nxAmplificationFactor() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("amplificationFactor");
                field.setAccessible(true);
                field.set(view, value.getFloat());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Unlike the int radius handlers, this one reads getFloat, so a value such as 12.5 is stored
     * unrounded and mThumbOutRadius must be a float or double field.
     */
    private static class nxThumbOutRadiusSize implements RapidParserObject.IFunction {

        public nxThumbOutRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mThumbOutRadius");
                field.setAccessible(true);
                field.set(view, value.getFloat());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

    /**
     * Writes a float the same way as nxThumbOutRadiusSize, into mThumbOutScaleRadius.
     */
    private static class nxThumbOutScaleRadiusSize implements RapidParserObject.IFunction {

        public nxThumbOutScaleRadiusSize() {
        }

        @Override
        public void run(RapidParserObject parser, Object view, Var value) {

            try {
                Field field = view.getClass().getDeclaredField("mThumbOutScaleRadius");
                field.setAccessible(true);
                field.set(view, value.getFloat());
            } catch (Exception e){
                XLog.d("Crash", "crash is : ", e);
            }

        }
    }

}
