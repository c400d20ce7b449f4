/*
 * Extends the AppCompat seek bar parser with handlers that configure a NearSeekBar by writing its
 * fields through reflection. Colour handlers first resolve a name as a color resource, then under
 * the resource type colors. If neither matches, they parse the value as hex with a leading #
 * added. Size handlers store an int or a float directly. getAttributeFunction checks the parent
 * chain first and this class's map second, and each handler catches and logs its own failures,
 * leaving the field unchanged.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.seekbar.NearSeekBar;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc     : NearSeekBar Parser.
 */
public class RapidNearSeekBarParser extends RapidNearAppCompatSeekBarParser {

    /**
     * Static map shared by all instances of this parser, filled once at class load. Keys are exact
     * lowercase strings.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // Every registration sits inside one try, so an exception from any newInstance stops all
        // the registrations after it and is only logged.
        try {
            mClassMap.put("nxsecondaryprogresscolor", nxSecondaryProgressColor.class.newInstance());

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

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * Lookup order is parent first, then this map. A key known to RapidNearAppCompatSeekBarParser
     * or its ancestors never reaches these handlers. A null view or key returns null.
     */
    protected RapidParserObject.IFunction getAttributeFunction(String key, IRapidView view) {
        RapidParserObject.IFunction function = super.getAttributeFunction(key, view);
        if (function != null) {
            return function;
        }
        if (view == null || key == null) {
            return null;
        }

        function = mClassMap.get(key);
        return function;
    }

    private static class nxSecondaryProgressColor implements RapidParserObject.IFunction {
        public nxSecondaryProgressColor() {
        }

        /**
         * Writes mBackgroundColor, the same field the nxbackground handler writes. When both
         * attributes are present, the one applied later determines the stored value.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mBackgroundColor");
                field.setAccessible(true);
                // getIdentifier returns 0 when no resource of that name and type exists. The
                // second call retries the same name under the type name colors.
                int colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "color", ((NearSeekBar)result).getContext().getPackageName());
                if (colorId == 0) {
                    colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "colors", ((NearSeekBar)result).getContext().getPackageName());
                }
                if (colorId != 0) {
                    // A resolved id stores a ColorStateList, while the fallback stores an Integer.
                    // The field accepts only the form that fits its declared type; for the other
                    // form Field.set throws IllegalArgumentException, which the catch logs.
                    field.set(result, ((NearSeekBar)result).getResources().getColorStateList(colorId));
                } else {
                    // The value gets a leading #, so for example "FF8800" becomes "#FF8800". After
                    // the #, parseColor accepts 6 or 8 hex digits and throws
                    // IllegalArgumentException for anything else, including a name that matched no
                    // resource.
                    field.set(result, Color.parseColor("#" + type.getString()));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbColor implements RapidParserObject.IFunction {
        public nxThumbColor() {
        }

        /**
         * Same color, colors, then hex resolution as nxSecondaryProgressColor, written to
         * mThumbColor.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbColor");
                field.setAccessible(true);
                int colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "color", ((NearSeekBar)result).getContext().getPackageName());
                if (colorId == 0) {
                    colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "colors", ((NearSeekBar)result).getContext().getPackageName());
                }
                if (colorId != 0) {
                    field.set(result, ((NearSeekBar)result).getResources().getColorStateList(colorId));
                } else {
                    field.set(result, Color.parseColor("#" + type.getString()));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressColor implements RapidParserObject.IFunction {
        public nxProgressColor() {
        }

        /**
         * Same three-step colour resolution, written to mProgressColor.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mProgressColor");
                field.setAccessible(true);
                int colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "color", ((NearSeekBar)result).getContext().getPackageName());
                if (colorId == 0) {
                    colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "colors", ((NearSeekBar)result).getContext().getPackageName());
                }
                if (colorId != 0) {
                    field.set(result, ((NearSeekBar)result).getResources().getColorStateList(colorId));
                } else {
                    field.set(result, Color.parseColor("#" + type.getString()));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxBackground implements RapidParserObject.IFunction {
        public nxBackground() {
        }

        /**
         * Same three-step colour resolution, written to mBackgroundColor, the field
         * nxsecondaryprogresscolor also targets.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mBackgroundColor");
                field.setAccessible(true);
                int colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "color", ((NearSeekBar)result).getContext().getPackageName());
                if (colorId == 0) {
                    colorId = ((NearSeekBar)result).getResources().getIdentifier(type.getString(), "colors", ((NearSeekBar)result).getContext().getPackageName());
                }
                if (colorId != 0) {
                    field.set(result, ((NearSeekBar)result).getResources().getColorStateList(colorId));
                } else {
                    field.set(result, Color.parseColor("#" + type.getString()));
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbRadiusSize implements RapidParserObject.IFunction {
        public nxThumbRadiusSize() {
        }

        /**
         * type.getInt() is boxed to Integer, and Field.set unboxes it for a primitive field. A
         * field that cannot hold an int makes set throw, and the catch logs it.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbRadius");
                field.setAccessible(true);
                // Only mThumbRadius changes here; the scaled thumb radius has its own separate key
                // and field.
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbScaleRadiusSize implements RapidParserObject.IFunction {
        public nxThumbScaleRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbScaleRadius");
                field.setAccessible(true);
                // Stores an int into mThumbScaleRadius, independent of mThumbRadius above.
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressRadiusSize implements RapidParserObject.IFunction {
        public nxProgressRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mProgressRadius");
                field.setAccessible(true);
                // Stores an int into mProgressRadius; the scaled progress radius has its own key.
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxBackgroundRadiusSize implements RapidParserObject.IFunction {
        public nxBackgroundRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mBackgroundRadius");
                field.setAccessible(true);
                // Stores an int into mBackgroundRadius.
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxProgressScaleRadiusSize implements RapidParserObject.IFunction {
        public nxProgressScaleRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mProgressScaleRadius");
                field.setAccessible(true);
                // Stores an int into mProgressScaleRadius, independent of mProgressRadius.
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxAmplificationFactor implements RapidParserObject.IFunction {
        public nxAmplificationFactor() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("amplificationFactor");
                field.setAccessible(true);
                // This group of handlers uses getFloat instead of getInt. The Float is unboxed by
                // Field.set; a field that cannot take a float, such as an int field, makes set
                // throw, and the catch logs it.
                field.set(result, type.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbOutRadiusSize implements RapidParserObject.IFunction {
        public nxThumbOutRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbOutRadius");
                field.setAccessible(true);
                // Float write into mThumbOutRadius, with the same float conversion as
                // amplificationFactor.
                field.set(result, type.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbOutScaleRadiusSize implements RapidParserObject.IFunction {
        public nxThumbOutScaleRadiusSize() {
        }

        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbOutScaleRadius");
                field.setAccessible(true);
                // Float write into mThumbOutScaleRadius, kept separate from mThumbOutRadius.
                field.set(result, type.getFloat());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
