/*
 * Runs Retrofit calls synchronously and folds every outcome into an AcNetResponse. No
 * connectivity, a non-2xx status, an empty body and any thrown exception each become an error
 * response carrying a negative code, a localized message from getErrorMessage and a detail string.
 * executeWithInfo also records the caller's AcSourceInfo against the current thread for the
 * duration of the call, so code running on that thread meanwhile can read it through
 * getSourceByThread. The shared Retrofit instance is created lazily, and the region helpers read
 * and write the host configuration. The public context field must be assigned before
 * getErrorMessage is called with a known code.
 */
package account.net;

import android.content.Context;
import android.text.TextUtils;

import account.nearlog.LogUtil2;

import app.common.io.NetworkUtil;
import app.config5.RetrofitFactory;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.net.NetRequestManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import debug.AcDebugFlags;

import hostconfig.HostConfigManager2;

import netrequest.CertificateExpirationInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitCallHelper {

    public static final String TAG = RetrofitCallHelper.class.getSimpleName() + ".";

    // Source info of the request currently running on each thread.
    public final Map<Long, AcSourceInfo> sourceInfoByThread = Collections.synchronizedMap(new HashMap<>());
    public Context context;

    /**
     * Joins the status code and HTTP message with no separator, e.g. 404 with "Not Found" gives
     * "404Not Found", and a null message gives just "404".
     */
    public static <T, E> String describeResponse(Response<AcNetResponse<T, E>> response) {
        String httpMessage = response.message();
        return response.code() + (httpMessage == null ? "" : httpMessage);
    }

    /**
     * Double-checked locking on the factory: the field is re-read inside the lock so that only one
     * thread creates the Retrofit instance.
     */
    public <T> T createService(Class<T> clazz) {
        RetrofitFactory instance = RetrofitFactory.ClientHolder.instance;
        Retrofit retrofit = instance.retrofit;
        if (retrofit == null) {
            synchronized (instance) {
                retrofit = instance.retrofit;
                if (retrofit == null) {
                    retrofit = instance.createRetrofit();
                    instance.retrofit = retrofit;
                }
            }
        }
        return retrofit.create(clazz);
    }

    /**
     * Falls back to the debug default region when the user region is null or empty.
     */
    public String getRegion() {
        String userRegion = HostConfigManager2.HostConfigManagerSingleton.INSTANCE.getUserRegion();
        return TextUtils.isEmpty(userRegion) ? AcDebugFlags.getDefaultRegion() : userRegion;
    }

    /**
     * Unrecognized codes return "unKnown" without touching context; the known ones need context
     * set.
     */
    public final String getErrorMessage(int errorType) {
        switch (errorType) {
            case -317005:
                return context.getString(R.string.ac_string_network_unknown_error_message);
            case -317003:
                return context.getString(R.string.ac_string_network_fail_error_message);
            case -317006:
                return context.getString(R.string.ac_string_network_status_tips_no_connect);
            case -317002:
                return context.getString(R.string.ac_string_network_certificate_error_message);
            case -317001:
                return context.getString(R.string.ac_string_ui_error_connect);
            case -317004:
                return context.getString(R.string.ac_string_network_null_error_message);
            default:
                return "unKnown";
        }
    }

    /**
     * An SSLHandshakeException whose message names an expired or not-yet-valid certificate maps to
     * -317002 and is handed to the certificate interceptor; any other IOException, such as a
     * socket timeout, maps to -317001; anything else maps to -317005. A null message becomes ""
     * for the detail.
     */
    public final <T, E> AcNetResponse<T, E> toErrorResponse(Throwable t) {
        int errorType;
        String msg;
        if (t instanceof IOException) {
            // The emptiness check comes first so contains is never called on a null message.
            if (t instanceof SSLHandshakeException && !TextUtils.isEmpty(t.getMessage()) && (t.getMessage().contains("CertificateExpiredException") || t.getMessage().contains("CertificateNotYetValidException"))) {
                errorType = -317002;
                CertificateExpirationInterceptor.handleThrowable(t);
            } else {
                errorType = -317001;
            }
        } else {
            errorType = -317005;
        }
        if (t.getMessage() != null) {
            msg = t.getMessage();
        } else {
            msg = "";
        }
        LogUtil2.logWarningTagged(TAG, "RetrofitCall onFailure code=" + errorType + " msg=" + msg);
        return AcNetResponse.createError(errorType, getErrorMessage(errorType), msg);
    }

    @Deprecated
    public <T, E> AcNetResponse<T, E> executeSync(Call<AcNetResponse<T, E>> task) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return AcNetResponse.createError(-317006, getErrorMessage(-317006), getErrorMessage(-317006));
        }

        try {
            Response<AcNetResponse<T, E>> response = task.execute();
            if (!response.isSuccessful()) {
                return AcNetResponse.createError(-317003, getErrorMessage(-317003), describeResponse(response));
            }

            AcNetResponse<T, E> body = response.body();
            LogUtil2.logInfoTagged(TAG, "RetrofitCall onResponse httpCode: code=" + response.code() + ", bizCode: " + (body == null ? "null" : body.getCode()));

            if (body == null) {
                return AcNetResponse.createError(-317004, getErrorMessage(-317004), describeResponse(response));
            }

            return body;
        } catch (Throwable t) {
            return toErrorResponse(t);
        }
    }

    public <T, E> AcNetResponse<T, E> executeWithInfo(Call<AcNetResponse<T, E>> task, AcSourceInfo source) {
        // Connectivity is checked before any request is made; this case uses the localized message
        // both as the message and as the detail.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return AcNetResponse.createError(-317006, getErrorMessage(-317006), getErrorMessage(-317006));
        }

        // Captured before the try so both the success path and the catch remove the same key.
        long threadId = Thread.currentThread().getId();
        try {
            // Removed right after execute returns and again in the catch, so no path leaves a
            // stale entry; otherwise a later call on a reused pool thread would see the previous
            // caller's source.
            this.sourceInfoByThread.put(threadId, source);
            Response<AcNetResponse<T, E>> response = task.execute();
            this.sourceInfoByThread.remove(threadId);
            // A non-2xx status ends here without reading the body, with the status and message as
            // the detail.
            if (!response.isSuccessful()) {
                return AcNetResponse.createError(-317003, getErrorMessage(-317003), describeResponse(response));
            }

            AcNetResponse<T, E> body = response.body();
            LogUtil2.logInfoTagged(TAG, "RetrofitCall onResponse httpCode: code=" + response.code() + ", bizCode: " + (body == null ? "null" : body.getCode()));

            // A successful status with no body, such as 204, becomes -317004.
            if (body == null) {
                return AcNetResponse.createError(-317004, getErrorMessage(-317004), describeResponse(response));
            }

            return body;
        } catch (Throwable t) {
            this.sourceInfoByThread.remove(threadId);
            return toErrorResponse(t);
        }
    }

    /** The source info that executeWithInfo stored for the call running on this thread, or null. */
    public AcSourceInfo getSourceByThread() {
        return this.sourceInfoByThread.get(Thread.currentThread().getId());
    }

    /**
     * Writes the region to the network app config and to the host config manager, logging new and
     * old values with null shown as an empty string.
     */
    public void setRegion2(String region) {
        NetRequestManager.getInstance().getAppConfig().setRegion(region);
        HostConfigManager2 hostConfigManager = HostConfigManager2.HostConfigManagerSingleton.INSTANCE;
        Objects.requireNonNull(hostConfigManager);
        LogUtil2.logInfoTagged("AcHostConfigMgr", "setRegion:userRegion=" + (region == null ? "" : region) + ",origin region=" + (hostConfigManager.region != null ? hostConfigManager.region : ""));
        hostConfigManager.region = region;
    }


    /**
     * Holder idiom: the JVM creates INSTANCE on first access to this class, and class
     * initialization is thread-safe.
     */
    public static class InstanceHolder {
        public static final RetrofitCallHelper INSTANCE = new RetrofitCallHelper();
    }
}
