/*
 * Lets a parsed layout configure a NearScaleProgressBar by writing its fields through reflection
 * rather than calling setters. The static block registers six handlers keyed by lowercase
 * attribute names, and getAttributeFunction falls back to them after the parent ProgressBarParser.
 * Three handlers resolve a drawable by name: they try the app's mipmap resources, then its
 * drawable resources, then RapidAssetsLoader. The other three store an int. Every handler catches
 * and logs its own failures, so a bad value leaves the target field as it was.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.ProgressBarParser;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.progress.NearScaleProgressBar;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc     : NearScaleProgressBar Parser.
 */
public class RapidNearScaleProgressBarParser extends ProgressBarParser {

    /**
     * Static and shared by all instances; filled once when the class loads, and read concurrently
     * through getAttributeFunction.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<String, RapidParserObject.IFunction>();

    static {
        // A single try wraps all six registrations, so an exception from one newInstance skips
        // every registration after it and is only logged.
        try {
            mClassMap.put("nxbackground", nxBackground.class.newInstance());

            mClassMap.put("nxdivider", nxDivider.class.newInstance());

            mClassMap.put("nxthumbdrawable", nxThumbDrawable.class.newInstance());

            mClassMap.put("nxheight", nxHeight.class.newInstance());

            mClassMap.put("nxwidth", nxWidth.class.newInstance());

            mClassMap.put("nxscaleprogressmode", nxScaleProgressMode.class.newInstance());

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * The parent parser is consulted first, so these keys only apply to names it does not handle.
     * A null view or key returns null before the map is read, and unmatched keys also return null.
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

    private static class nxBackground implements RapidParserObject.IFunction {
        public nxBackground() {
        }

        /**
         * The name in type is resolved in a fixed order. getIdentifier returns 0 when nothing
         * matches, so a name missing under mipmap is retried under drawable. For example, a name
         * present only as a drawable gets a nonzero id on the second call, and that drawable is
         * stored. Only when both lookups return 0 is the name passed to RapidAssetsLoader.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                // getDeclaredField searches only the runtime class itself, not its superclasses.
                // If result is a subclass, the lookup throws NoSuchFieldException, which the catch
                // logs.
                Field field = result.getClass().getDeclaredField("mDefaultDrawable");
                // setAccessible lets set write the field even when it is not public.
                field.setAccessible(true);

                Drawable drawable = null;
                int shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "mipmap", ((NearScaleProgressBar)result).getContext().getPackageName());
                if (shapeId == 0) {
                    shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "drawable", ((NearScaleProgressBar)result).getContext().getPackageName());
                }
                if (shapeId != 0) {
                    drawable = ((NearScaleProgressBar)result).getResources().getDrawable(shapeId);
                    field.set(result, drawable);
                } else {
                    drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar)result).getContext(), type.getString());
                    // A null from the loader leaves mDefaultDrawable untouched instead of clearing
                    // it.
                    if (drawable != null) {
                        field.set(result, drawable);
                    }
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxDivider implements RapidParserObject.IFunction {
        public nxDivider() {
        }

        /**
         * Same mipmap, then drawable, then asset-loader order as nxBackground, but the result is
         * written to mCutDrawable.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mCutDrawable");
                field.setAccessible(true);

                Drawable drawable = null;
                int shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "mipmap", ((NearScaleProgressBar)result).getContext().getPackageName());
                if (shapeId == 0) {
                    shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "drawable", ((NearScaleProgressBar)result).getContext().getPackageName());
                }
                if (shapeId != 0) {
                    drawable = ((NearScaleProgressBar)result).getResources().getDrawable(shapeId);
                    field.set(result, drawable);
                } else {
                    // When no resource id matches and the loader also returns null, mCutDrawable
                    // keeps its previous value.
                    drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar)result).getContext(), type.getString());
                    if (drawable != null) {
                        field.set(result, drawable);
                    }
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxThumbDrawable implements RapidParserObject.IFunction {
        public nxThumbDrawable() {
        }

        /**
         * Same resolution order as nxBackground; the drawable is stored in mThumbDrawable.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mThumbDrawable");
                field.setAccessible(true);

                Drawable drawable = null;
                int shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "mipmap", ((NearScaleProgressBar)result).getContext().getPackageName());
                if (shapeId == 0) {
                    shapeId = ((NearScaleProgressBar)result).getResources().getIdentifier(type.getString(), "drawable", ((NearScaleProgressBar)result).getContext().getPackageName());
                }
                if (shapeId != 0) {
                    drawable = ((NearScaleProgressBar)result).getResources().getDrawable(shapeId);
                    field.set(result, drawable);
                } else {
                    drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar)result).getContext(), type.getString());
                    if (drawable != null) {
                        field.set(result, drawable);
                    }
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxHeight implements RapidParserObject.IFunction {
        public nxHeight() {
        }

        /**
         * type.getInt() is boxed to Integer, and Field.set unboxes it when the field is primitive.
         * If the field's type cannot take an int, set throws IllegalArgumentException and the
         * catch logs it.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mViewHeight");
                field.setAccessible(true);
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxWidth implements RapidParserObject.IFunction {
        public nxWidth() {
        }

        /**
         * Same direct int write as nxHeight, aimed at mViewWidth.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mViewWidth");
                field.setAccessible(true);
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxScaleProgressMode implements RapidParserObject.IFunction {
        public nxScaleProgressMode() {
        }

        /**
         * Stores the raw int into mType with no range check here, so any integer the layout
         * supplies is written as is.
         */
        public void run(RapidParserObject arguments, Object result, Var type) {
            try {
                Field field = result.getClass().getDeclaredField("mType");
                field.setAccessible(true);
                field.set(result, type.getInt());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
