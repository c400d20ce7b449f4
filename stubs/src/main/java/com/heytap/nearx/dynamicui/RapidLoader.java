// Stand-in for the vendor's NearX dynamic UI SDK loader: the SDK's layout engine (layouts fetched from its cloud file service) isn't available here, so no layout loads.
package com.heytap.nearx.dynamicui;

import android.content.Context;
import android.os.Handler;

import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;

import java.util.Map;

public final class RapidLoader {

    private RapidLoader() {
    }

    /** Builds the named dynamic layout with the given data; returns null when it can't be loaded (always, here). */
    public static IRapidView load(String viewName, Handler handler, Context context, Class<?> paramsClass,
                                  Map<String, Var> data, Object listener) {
        return null;
    }
}
