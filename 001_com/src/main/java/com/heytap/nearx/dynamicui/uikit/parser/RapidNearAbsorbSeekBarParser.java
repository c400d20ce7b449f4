/*
 * Resolves the seek bar's nx* layout attributes to handler objects, and each handler writes a
 * private field of the target view through reflection. getAttributeFunction asks the base
 * ViewParser first and uses the static key-to-handler map only when the base has no match. The map
 * is filled once in the static initializer and then shared by every parser instance. Radius and
 * factor handlers copy a number from the Var. The three color handlers resolve a color resource by
 * name or fall back to parsing the value as hex. Every run catches Exception and only logs it, so
 * an exception never escapes run.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.ViewParser;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearAbsorbSeekBarParser extends ViewParser {

    private static Map<String, IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // Each handler is built once through its public no-arg constructor. If one newInstance
        // throws, the puts after it are skipped and only the keys registered before it stay in the
        // map.
        try {
            // 滑块色
            mClassMap.put("nxthumbcolor", nxThumbColor.class.newInstance());
            // 进度色
            mClassMap.put("nxprogresscolor", nxProgressColor.class.newInstance());
            // 背景色
            mClassMap.put("nxbackground", nxBackground.class.newInstance());
            // 滑块色半径
            mClassMap.put("nxthumbradiussize", nxThumbRadiusSize.class.newInstance());
            // 滑块放大色半径
            mClassMap.put("nxthumbscaleradiussize", nxThumbScaleRadiusSize.class.newInstance());
            //进度色半径
            mClassMap.put("nxprogressradiussize", nxProgressRadiusSize.class.newInstance());
            // 背景色半径
            mClassMap.put("nxbackgroundradiussize", nxBackgroundRadiusSize.class.newInstance());
            // 进度放大色半径
            mClassMap.put("nxprogressscaleradiussize", nxProgressScaleRadiusSize.class.newInstance());
            // 放大因子
            mClassMap.put("nxamplificationfactor", nxAmplificationFactor.class.newInstance());
            // 外环半径
            mClassMap.put("nxthumboutradiussize", nxThumbOutRadiusSize.class.newInstance());
            // 外环放大半径
            mClassMap.put("nxthumboutscaleradiussize", nxThumbOutScaleRadiusSize.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * A key the base ViewParser already handles never reaches mClassMap, so a same-named key
     * registered here would be shadowed. A key found in neither place yields null.
     */
    @Override
    protected IFunction getAttributeFunction(String key,
        IRapidView rapidView) {
        IFunction function = super.getAttributeFunction(key, rapidView);
        if (function != null) {
            return function;
        }

        // ConcurrentHashMap.get throws NullPointerException on a null key, so a null key has to be
        // filtered out before the lookup. A null rapidView also returns null, even though the map
        // lookup itself does not use it.
        if (rapidView == null || key == null) {
            return null;
        }
        return mClassMap.get(key);

    }

    private static class nxThumbOutScaleRadiusSize implements IFunction {

        public nxThumbOutScaleRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                // getDeclaredField only searches the runtime class itself, not its superclasses,
                // so a target that is a subclass of the widget gets NoSuchFieldException. A null
                // target throws NullPointerException here. Both end up in the log.
                Field declaredField = target.getClass().getDeclaredField("mThumbOutScaleRadius");
                declaredField.setAccessible(true);
                // Field.set unboxes the Float, which fits a float or double field. An int field
                // rejects it with IllegalArgumentException, which is caught below.
                declaredField.set(target, var.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbOutRadiusSize implements IFunction {

        public nxThumbOutRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mThumbOutRadius");
                declaredField.setAccessible(true);
                // Follows the same float path as the scale variant above, but writes
                // mThumbOutRadius.
                declaredField.set(target, var.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxAmplificationFactor implements IFunction {

        public nxAmplificationFactor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                // The name is matched exactly as written, without the m prefix the other fields
                // use. A mismatch is only logged, and the factor stays at its previous value.
                Field declaredField = target.getClass().getDeclaredField("amplificationFactor");
                declaredField.setAccessible(true);
                declaredField.set(target, var.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressScaleRadiusSize implements IFunction {

        public nxProgressScaleRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mProgressScaleRadius");
                declaredField.setAccessible(true);
                // From here on the radius values go through getInt. Field.set accepts the boxed
                // Integer for an int field and widens it for a long, float or double field.
                declaredField.set(target, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxBackgroundRadiusSize implements IFunction {

        public nxBackgroundRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mBackgroundRadius");
                declaredField.setAccessible(true);
                // Same int write as the other radius handlers, here for mBackgroundRadius.
                declaredField.set(target, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressRadiusSize implements IFunction {

        public nxProgressRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mProgressRadius");
                declaredField.setAccessible(true);
                declaredField.set(target, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbScaleRadiusSize implements IFunction {

        public nxThumbScaleRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mThumbScaleRadius");
                declaredField.setAccessible(true);
                // Uses getInt like the other thumb radius, while the outer-ring radii above go
                // through getFloat.
                declaredField.set(target, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbRadiusSize implements IFunction {

        public nxThumbRadiusSize() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mThumbRadius");
                declaredField.setAccessible(true);
                declaredField.set(target, var.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxBackground implements IFunction {

        public nxBackground() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mBackgroundColor");
                declaredField.setAccessible(true);
                // The value is first treated as a resource name in the app's own package.
                // getIdentifier returns 0 when no resource of that type has the name, and that 0
                // drives the fallbacks below.
                int id = ((NearAbsorbSeekBar) target).getResources()
                    .getIdentifier(var.getString(), "color",
                        ((NearAbsorbSeekBar) target).getContext().getPackageName());

                // The lookup under the resource type "colors" runs only when no "color" resource
                // has that name.
                if (id == 0) {
                    id = ((NearAbsorbSeekBar) target).getResources()
                        .getIdentifier(var.getString(), "colors",
                            ((NearAbsorbSeekBar) target).getContext().getPackageName());
                }

                // The stored value follows the field's type: a ColorStateList or an int color.
                // Without a resource match the value is read as hex
                // without the leading '#': "FF0000" becomes "#FF0000", and "80FF0000" adds about
                // half alpha. An unparsable string throws IllegalArgumentException, which is
                // caught and logged.
                RapidNearDiscreteSeekBarParser.setColorField(declaredField, target, id != 0
                    ? ((NearAbsorbSeekBar) target).getResources().getColorStateList(id)
                    : ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressColor implements IFunction {

        public nxProgressColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mProgressColor");
                declaredField.setAccessible(true);
                // Same order as nxBackground: a "color" resource, then "colors", then hex. The
                // difference is that the result is stored with a plain Field.set.
                int id = ((NearAbsorbSeekBar) target).getResources()
                    .getIdentifier(var.getString(), "color",
                        ((NearAbsorbSeekBar) target).getContext().getPackageName());

                if (id == 0) {
                    id = ((NearAbsorbSeekBar) target).getResources()
                        .getIdentifier(var.getString(), "colors",
                            ((NearAbsorbSeekBar) target).getContext().getPackageName());
                }

                // A resource is loaded as its full ColorStateList, so any per-state colors are
                // kept. The field has to be ColorStateList-typed, because the object is stored as
                // it is.
                if (id != 0) {
                    declaredField
                        .set(target, ((NearAbsorbSeekBar) target).getResources().getColorStateList(id));
                } else {
                    // Example: "00FF00" becomes "#00FF00", opaque green. A value that already
                    // starts with '#' turns into "##00FF00", which Color.parseColor rejects, and
                    // the failure is logged.
                    declaredField.set(target, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbColor implements IFunction {

        public nxThumbColor() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object target, Var var) {
            try {
                Field declaredField = target.getClass().getDeclaredField("mThumbColor");
                declaredField.setAccessible(true);
                // The thumb color goes through the identical resolution, so a name that exists as
                // both a "color" and a "colors" resource always picks the "color" one.
                int id = ((NearAbsorbSeekBar) target).getResources()
                    .getIdentifier(var.getString(), "color",
                        ((NearAbsorbSeekBar) target).getContext().getPackageName());

                if (id == 0) {
                    id = ((NearAbsorbSeekBar) target).getResources()
                        .getIdentifier(var.getString(), "colors",
                            ((NearAbsorbSeekBar) target).getContext().getPackageName());
                }

                if (id != 0) {
                    declaredField
                        .set(target, ((NearAbsorbSeekBar) target).getResources().getColorStateList(id));
                } else {
                    // The hex fallback wraps one color in a ColorStateList, so the thumb shows
                    // that color in every state.
                    declaredField.set(target, ColorStateList.valueOf(Color.parseColor("#" + var.getString())));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
