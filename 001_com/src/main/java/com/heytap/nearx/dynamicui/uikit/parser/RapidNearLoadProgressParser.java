/*
 * Maps layout attribute keys to setters for a NearLoadProgress widget, on top of the text-view
 * attributes that TextViewParser already handles. A static table, built once when the class loads,
 * holds one stateless function per key. getAttributeFunction asks the parent first and this table
 * second, so the parent wins any key both define. Each function applies its Var to the target: the
 * drawable key resolves a resource name, the state and progress keys pass integers, and the four
 * state-set keys overwrite private int-array fields by reflection.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.parser.TextViewParser;
import com.heytap.nearx.dynamicui.utils.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearLoadProgressParser extends TextViewParser {

    /**
     * Shared by all parser instances and filled only by the static block, so each function must
     * hold no per-view state; keys match exactly, in the lowercase spelling registered below.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // All entries are registered in one try block, so if any constructor throws, the entries
        // after it are skipped and those keys resolve to null.
        try {
            mClassMap.put("nxdefaultdrawable", nxDefaultDrawable.class.newInstance());
            mClassMap.put("nxstate", nxState.class.newInstance());
            mClassMap.put("nxprogress", nxProgress.class.newInstance());
            mClassMap.put("nxstatedefault", nxStateDefault.class.newInstance());
            mClassMap.put("nxstateing", nxStateIng.class.newInstance());
            mClassMap.put("nxstatewait", nxStateWait.class.newInstance());
            mClassMap.put("nxstatefail", nxStateFail.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        // A key the parent also knows never reaches this table.
        IFunction func = super.getAttributeFunction(key, rapidView);
        if (func != null)
            return func;
        if (rapidView != null && key != null) {
            return mClassMap.get(key);
        }

        return null;
    }

    private static class nxDefaultDrawable implements IFunction {
        // public so that newInstance() in the static block can create it
        public nxDefaultDrawable() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearLoadProgress dataBinding = (NearLoadProgress) targetObj;
            // getIdentifier returns 0 when no resource matches, so the lookup tries the mipmap
            // type first and falls back to drawable; for a value such as "ic_load" that exists
            // only as a drawable in the app package, the second call supplies the id.
            int id = dataBinding.getResources().getIdentifier(value.getString(), "mipmap",
                    dataBinding.getContext().getPackageName());
            if (id == 0) {
                id = dataBinding.getResources().getIdentifier(value.getString(), "drawable",
                        dataBinding.getContext().getPackageName());
            }
            if (id != 0) {
                dataBinding.setButtonDrawable(id);
            } else {
                // Neither resource type matched, so the same name goes to the asset loader; a null
                // result leaves the current button drawable in place.
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(dataBinding.getContext(),
                        value.getString());
                if (drawable != null)
                    dataBinding.setButtonDrawable(drawable);
            }
        }
    }

    private static class nxState implements IFunction {
        public nxState() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearLoadProgress dataBinding = (NearLoadProgress) targetObj;
            // The Var is read as an int and passed straight to the widget with no range check
            // here; the same holds for the progress key below.
            dataBinding.setState(value.getInt());
        }
    }

    private static class nxProgress implements IFunction {
        public nxProgress() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearLoadProgress dataBinding = (NearLoadProgress) targetObj;
            dataBinding.setProgress(value.getInt());
        }
    }

    private static class nxStateDefault implements IFunction {
        public nxStateDefault() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            // getDeclaredField sees only fields declared by the runtime class itself, so on a
            // subclass of the widget the lookup throws; that, a type mismatch in set, or any other
            // failure is only logged, and the old state set stays.
            try {
                // the state set is a private field of the widget, so it is replaced via reflection
                Field buttonDrawable = targetObj.getClass().getDeclaredField("DEFAULT_SET");
                buttonDrawable.setAccessible(true);
                buttonDrawable.set(targetObj, value.getIntArray());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStateIng implements IFunction {
        public nxStateIng() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            try {
                // Same reflective replacement as the default set, aimed at ING_SET; the target is
                // never cast, so any object that declares such a field is accepted.
                Field buttonDrawable = targetObj.getClass().getDeclaredField("ING_SET");
                buttonDrawable.setAccessible(true);
                buttonDrawable.set(targetObj, value.getIntArray());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStateWait implements IFunction {
        public nxStateWait() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            try {
                // Replaces WAIT_SET the same way, storing whatever array getIntArray returns.
                Field buttonDrawable = targetObj.getClass().getDeclaredField("WAIT_SET");
                buttonDrawable.setAccessible(true);
                buttonDrawable.set(targetObj, value.getIntArray());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class nxStateFail implements IFunction {
        public nxStateFail() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            try {
                // Replaces FAIL_SET the same way; a failure shows up only in the debug log.
                Field buttonDrawable = targetObj.getClass().getDeclaredField("FAIL_SET");
                buttonDrawable.setAccessible(true);
                buttonDrawable.set(targetObj, value.getIntArray());
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
