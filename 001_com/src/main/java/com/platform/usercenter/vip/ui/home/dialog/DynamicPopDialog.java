/*
 * Shows a pop-up whose content is built at runtime by the dynamic UI library from a named view and
 * a data map. The static showDialog is the entry point. It records the view name and checks it
 * against the library's native view registry, fills the data map, then shows the dialog. Showing
 * runs onCreate, which loads the named view with that map. An unregistered name shows nothing, and
 * back or outside taps don't close the dialog.
 */
package com.platform.usercenter.vip.ui.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.gson.Gson;
import com.heytap.nearx.dynamicui.RapidLoader;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.data.Var;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.param.LinearLayoutParams;
import com.heytap.nearx.dynamicui.utils.HandlerUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIData;
import com.platform.usercenter.vip.repository.PopInfoViewModel;

import java.util.HashMap;
import java.util.Map;

public class DynamicPopDialog extends AppCompatDialog {
    private Context context;
    private String viewName;
    private Map<String, Var> dataMap;

    public static void showDialog(Context context, DynamicUIData data, PopInfoViewModel popInfoViewModel) {
        DynamicPopDialog dialog = new DynamicPopDialog(context);
        // Besides checking, this call stores viewName, which onCreate needs later, so it must run
        // before show.
        if (!dialog.isNativeViewRegistered(data)) {
            return;
        }
        dialog.bindData(data, popInfoViewModel);
        dialog.show();
    }

    private boolean isNativeViewRegistered(DynamicUIData uiData) {
        viewName = uiData.getViewName();
        Map<?, ?> nativeViewsMap = RapidManager.getInstance().getNativeViewsMap();
        // A null registry map counts as not registered.
        return nativeViewsMap != null ? nativeViewsMap.containsKey(viewName) : false;
    }

    private void bindData(DynamicUIData uiData, PopInfoViewModel popInfoViewModel) {
        if (uiData == null) {
            return;
        }
        dataMap = new HashMap<>();
        // The whole DynamicUIData is serialized with Gson, so the dynamic view receives it as one
        // JSON string under home_dialog_data.
        String gsonString = new Gson().toJson(uiData);
        dataMap.put("home_dialog_data", new Var(gsonString));
        dataMap.put("context", new Var(context));
        // The dialog itself and the view model go in as values, so the loaded view's logic can
        // reach them by these keys.
        dataMap.put("self", new Var(this));
        dataMap.put("view_model", new Var(popInfoViewModel));
    }

    public DynamicPopDialog(Context context) {
        super(context, R.style.vip_operation_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no view name, no content view is set and the dialog stays empty.
        if (TextUtils.isEmpty(viewName))
            return;

        // Loads the layout on the main handler with dataMap as its bound data; a null result
        // leaves the dialog without content.
        IRapidView rapidView = RapidLoader.load(viewName, HandlerUtils.getMainHandler(),
                context, LinearLayoutParams.class, dataMap, null);
        if (rapidView != null) {
            setContentView(rapidView.getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void show() {
        // Calling show again while visible does nothing.
        if (isShowing()) {
            return;
        }
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

}
