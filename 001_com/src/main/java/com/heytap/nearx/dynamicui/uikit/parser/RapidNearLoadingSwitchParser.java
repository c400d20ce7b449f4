/*
 * Adds loading-related attributes for a NearLoadingSwitch on top of the switch attributes handled
 * by RapidNearSwitchParser, consulting its static key-to-function table only after the parent
 * returns null. Two keys call the widget's startLoading and stopLoading directly, and one swaps
 * the loading drawable inside a private property bean by reflection. Two more install a
 * loading-state listener that runs actions named by the attribute value through the parser object.
 * Those two listener keys chain with the listener already on the widget, so applying both keeps
 * both handlers.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.utils.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNearLoadingSwitchParser extends RapidNearSwitchParser {

    /**
     * Filled once by the static block and shared by every parser instance; the functions depend
     * only on their arguments.
     */
    private static Map<String, RapidParserObject.IFunction> mClassMap = new ConcurrentHashMap<>();

    static {
        // A constructor failure skips every later registration, leaving those keys unresolved.
        try {
            mClassMap.put("nxloadingdrawable", nxLoadingDrawable.class.newInstance());
            mClassMap.put("startloading", startloading.class.newInstance());
            mClassMap.put("stoploading", stoploading.class.newInstance());
            mClassMap.put("startloadinglistener", startloadinglistener.class.newInstance());
            mClassMap.put("stoploadinglistener", stoploadinglistener.class.newInstance());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    @Override
    protected IFunction getAttributeFunction(String key, IRapidView rapidView) {
        // Parent keys win, so a key defined in both parsers runs the switch parser's function.
        IFunction func = super.getAttributeFunction(key, rapidView);
        if (func != null)
            return func;
        if (rapidView != null && key != null) {
            return mClassMap.get(key);
        }

        return null;
    }

    private static class nxLoadingDrawable implements IFunction {
        // public so that newInstance() in the static block can create it
        public nxLoadingDrawable() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            try {
                // the loading drawable lives in a private property bean of the widget
                Field buttonDrawable = targetObj.getClass().getDeclaredField("loadingBean");
                buttonDrawable.setAccessible(true);
                // A field of another type throws ClassCastException, and a null bean makes the
                // later setLoadingDrawable call throw; both are caught below and only logged.
                NearLoadingSwitchPropertyBean bean = (NearLoadingSwitchPropertyBean) buttonDrawable.get(targetObj);
                // Resolves the value as a mipmap name, then as a drawable name, in the app's own
                // package; 0 means neither exists.
                int id = ((NearLoadingSwitch) targetObj).getResources().getIdentifier(value.getString(), "mipmap",
                        ((NearLoadingSwitch) targetObj).getContext().getPackageName());
                if (id == 0) {
                    id = ((NearLoadingSwitch) targetObj).getResources().getIdentifier(value.getString(), "drawable",
                            ((NearLoadingSwitch) targetObj).getContext().getPackageName());
                }
                if (id != 0) {
                    bean.setLoadingDrawable(((NearLoadingSwitch) targetObj).getResources().getDrawable(id));
                    buttonDrawable.set(targetObj, bean);
                } else {
                    // With no resource match, the name goes to the asset loader; a null drawable
                    // leaves the bean untouched.
                    Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearLoadingSwitch) targetObj).getContext(),
                            value.getString());
                    if (drawable != null) {
                        bean.setLoadingDrawable(drawable);
                        buttonDrawable.set(targetObj, bean);
                    }
                }
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    private static class startloading implements IFunction {
        public startloading() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearLoadingSwitch dataBinding = (NearLoadingSwitch) targetObj;
            // The attribute value is ignored here and in stoploading; applying the key alone
            // triggers the call.
            dataBinding.startLoading();
        }
    }

    private static class stoploading implements IFunction {
        public stoploading() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            NearLoadingSwitch dataBinding = (NearLoadingSwitch) targetObj;
            dataBinding.stopLoading();
        }
    }

    private static class startloadinglistener implements IFunction {
        public startloadinglistener() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            final String fValue = value.getString();
            final RapidParserObject object = rapidParserObject;
            // Without a view to run actions against, no listener is installed and the existing one
            // stays.
            if (object.mRapidView == null)
                return;
            NearLoadingSwitch dataBinding = (NearLoadingSwitch) targetObj;
            // The current listener is captured before it is replaced so the stop callback can
            // still reach it; if stoploadinglistener was applied earlier, its stop actions keep
            // running.
            final NearLoadingSwitch.OnLoadingStateChangedListener listener = dataBinding.getOnLoadingStateChangedListener();
            dataBinding.setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {
                @Override
                public void onStartLoading() {
                    // The value is parsed into a list on every start event, not once at bind time,
                    // and the list is handed to the parser object to run.
                    List<String> targetList = RapidStringUtils.stringToList(fValue);
                    object.run(targetList);
                }

                @Override
                public void onStopLoading() {
                    // Only the stop callback is forwarded: if this key is applied twice, the
                    // second wrapper's start actions replace the first's, while stop handling
                    // still chains back.
                    if (listener != null) {
                        listener.onStopLoading();
                    }
                }
            });
        }
    }

    private static class stoploadinglistener implements IFunction {
        public stoploadinglistener() {}

        @Override
        public void run(RapidParserObject rapidParserObject, Object targetObj, Var value) {
            final String fValue = value.getString();
            final RapidParserObject object = rapidParserObject;
            if (object.mRapidView == null)
                return;
            NearLoadingSwitch dataBinding = (NearLoadingSwitch) targetObj;
            // Mirror of startloadinglistener: start events forward to the captured listener and
            // stop events run this value's actions, so the two keys compose in either order.
            final NearLoadingSwitch.OnLoadingStateChangedListener listener = dataBinding.getOnLoadingStateChangedListener();
            dataBinding.setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {
                @Override
                public void onStartLoading() {
                    if (listener != null) {
                        listener.onStartLoading();
                    }
                }

                @Override
                public void onStopLoading() {
                    List<String> targetList = RapidStringUtils.stringToList(fValue);
                    object.run(targetList);
                }
            });
        }
    }
}
