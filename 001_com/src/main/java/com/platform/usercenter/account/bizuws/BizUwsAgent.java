/*
 * Holds the uws setup of a product in static fields that Builder.build writes: the application
 * context, the platform name, the gray config value and the list of JS API interceptors. Readers
 * use the static getters afterwards. Until build runs, the platform is null, the gray value is
 * empty and the interceptor list is empty. When the interceptors include a GetTokenInterceptor,
 * build also registers an AccountService for the platform with ServiceManager. That service
 * answers user-entity requests through the token interceptor and sign-in jumps through the
 * optional ShowLoginInterceptor.
 */
package com.platform.usercenter.account.bizuws;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.ShowLoginInterceptor;
import com.platform.usercenter.uws.core.ServiceResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import manager.ServiceManager;
import service.AccountService;

/**
 * Sets up the account web pages (uws) for a product: its platform name, gray scope and the JS API
 * interceptors that answer the pages' calls: its token and sign-in interceptors answer the account calls of the
 * platform's pages (vip.isLogin, vip.getToken, vip.showLogin), as its account service.
 */
public final class BizUwsAgent {

    /**
     * Preferences file and key under which setSha256Salt writes the salt.
     */
    private static final String SP_FILE = "uc_uws_sp_file";
    private static final String KEY_SHA256_SALT = "KEY_SHA256_SALT";

    /**
     * Set only by Builder.build. The fields are volatile so that a thread reading them after a
     * build elsewhere sees the new values.
     */
    private static volatile Context sContext;
    private static volatile String sPlatform;
    private static volatile String sGrayConfigValue = "";
    /**
     * Shared list that is guarded by synchronizing on itself. It is replaced whole in build and
     * copied in getJsApiInterceptors.
     */
    private static final List<Object> sJsApiInterceptors = new ArrayList<>();

    private BizUwsAgent() {
    }

    /** Keeps the salt in the uws preferences, where the hash helpers read it. */
    public static void setSha256Salt(String salt) {
        // Before any build, sContext is null and the salt is dropped without being stored, so
        // build must run first. apply writes in the background.
        Context context = sContext;
        if (context != null) {
            context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(KEY_SHA256_SALT, salt).apply();
        }
    }

    public static String getPlatform() {
        return sPlatform;
    }

    public static String getGrayConfigValue() {
        return sGrayConfigValue;
    }

    /**
     * Returns a copy taken under the lock and wrapped so it cannot be changed; a later build does
     * not alter a list already handed out.
     */
    public static List<Object> getJsApiInterceptors() {
        synchronized (sJsApiInterceptors) {
            return Collections.unmodifiableList(new ArrayList<>(sJsApiInterceptors));
        }
    }

    public static final class Builder {
        private final Context mContext;
        private final String mPlatform;
        private String mGrayConfigValue = "";
        private final List<Object> mInterceptors = new ArrayList<>();

        public Builder(Context context, String platform) {
            // Keeps the application context, so the static field never holds an activity passed in
            // by the caller.
            mContext = context.getApplicationContext();
            mPlatform = platform;
        }

        public Builder setGrayConfigValue(String grayConfigValue) {
            // null becomes "", so getGrayConfigValue never returns null after a build.
            mGrayConfigValue = grayConfigValue == null ? "" : grayConfigValue;
            return this;
        }

        public Builder addJsApiInterceptor(Object interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        /**
         * Publishes the fields before scanning for interceptors, and replaces the whole
         * interceptor list on each build. If several token or login interceptors are added, the
         * last of each kind wins because the loop overwrites. With no GetTokenInterceptor, no
         * account service is registered.
         */
        public void build() {
            sContext = mContext;
            sPlatform = mPlatform;
            sGrayConfigValue = mGrayConfigValue;
            synchronized (sJsApiInterceptors) {
                sJsApiInterceptors.clear();
                sJsApiInterceptors.addAll(mInterceptors);
            }
            GetTokenInterceptor token = null;
            ShowLoginInterceptor login = null;
            for (Object interceptor : mInterceptors) {
                if (interceptor instanceof GetTokenInterceptor) {
                    token = (GetTokenInterceptor) interceptor;
                } else if (interceptor instanceof ShowLoginInterceptor) {
                    login = (ShowLoginInterceptor) interceptor;
                }
            }
            if (token != null) {
                ServiceManager.getInstance().registerAccountService(mPlatform, new InterceptorAccountService(token, login));
            }
        }
    }

    /**
     * Adapts the two interceptors to AccountService. token is never null, because build constructs
     * this only when a token interceptor exists, while login may be null.
     */
    private static final class InterceptorAccountService implements AccountService {
        private final GetTokenInterceptor token;
        private final ShowLoginInterceptor login;

        InterceptorAccountService(GetTokenInterceptor token, ShowLoginInterceptor login) {
            this.token = token;
            this.login = login;
        }

        @Override
        public LiveData<ServiceResult<JSONObject>> getUserEntity(Activity activity) {
            // Turns each response into a ServiceResult. A null response becomes a failed result
            // with message "entity is null" rather than a null value.
            return Transformations.map(token.getUserEntity(activity), response -> response == null
                    ? new ServiceResult<>(false, null, "entity is null")
                    : new ServiceResult<>(response.success, response.data, response.message));
        }

        @Override
        public void jump2LoginPage(Activity activity) {
            // With no ShowLoginInterceptor, a jump to the sign-in page does nothing.
            if (login != null) {
                login.jump2LoginPage(activity);
            }
        }

        @Override
        public void jump2ReSignPage(Activity activity) {
            // Re-signing goes to the same sign-in page as jump2LoginPage.
            jump2LoginPage(activity);
        }
    }
}
