/*
 * Lazily sets up and hands out the Dagger HtClientComponent for the account client. getInstance
 * runs init on first use with the application context from BaseApp; init registers message strings
 * for negative network codes with the HtClient word manager and builds the component from the core
 * component. getClientComponent builds the component again if the static field is still null.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import android.content.Context;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.core.di.component.DaggerHtClientComponent;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.inject.CoreInject;

public class AccountInject {
    private static HtClientComponent sClientComponent;
    private static volatile AccountInject INSTANCE;
    private static boolean mHasInit;
    public static String mErrorMsg;

    public static AccountInject getInstance() {
        if (!mHasInit) {
            // init runs before the instance is created, so the component is normally ready by the
            // time getClientComponent is called on it.
            init(BaseApp.mContext);
        }
        // Double-checked creation under the class lock; INSTANCE is volatile so other threads see
        // a fully built object.
        if (INSTANCE == null) {
            synchronized (AccountInject.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountInject();
                }
            }
        }
        return INSTANCE;
    }

    private static void init(Context context) {
        if (!mHasInit) {
            mHasInit = true;
        }
        // Maps network error codes to message strings; -1002 and -1003 share one text, as do -1004
        // and -1000.
        HtClient.get()
                .getWordManager()
                .addWord(-1001, com.platform.usercenter.account.R.string.ac_network_status_tips_no_connect)
                .addWord(-1002, com.platform.usercenter.account.R.string.ac_ui_error_connect)
                .addWord(-1003, com.platform.usercenter.account.R.string.ac_ui_error_connect)
                .addWord(-1004, com.platform.usercenter.account.R.string.ac_ui_network_status_tips_server_error)
                .addWord(-1000, com.platform.usercenter.account.R.string.ac_ui_network_status_tips_server_error);
        HtClientComponent component = DaggerHtClientComponent.factory().create(CoreInject.Companion.get().getCoreComponent(), new AppModule(context));
        setClientComponent(component);
    }

    private static void setClientComponent(HtClientComponent component) {
        AccountInject.sClientComponent = component;
    }

    public HtClientComponent getClientComponent() {
        // Fallback that builds the component with BaseApp's context when init has not stored one.
        if (sClientComponent == null) {
            HtClientComponent component = DaggerHtClientComponent.factory().create(CoreInject.Companion.get().getCoreComponent(), new AppModule(BaseApp.mContext));
            setClientComponent(component);
        }
        return sClientComponent;
    }
}
