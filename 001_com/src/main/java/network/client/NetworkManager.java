/*
 * Builds the Retrofit client and runs calls, turning every outcome into an AcApiResponse or
 * AcApiResponseAndError. createClient gets a builder from createRequestBuilder, which adds
 * business-type, config-center and token interceptors, plus a gray-env one when a gray scope
 * loads, then adds token verification and conversion interceptors. executeSync and
 * executeAndErrorSync check connectivity, tag the current thread, run the call and map failures
 * through toErrorResponse. LiveDataCallAdapter's callbacks reach parseResponse and toErrorResponse
 * through SingletonHolder.instance.
 */
package network.client;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ixlalor.account.R;
import com.platform.account.net.NetRequestManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.interceptor.TokenConvertInterceptor;
import com.platform.account.support.net.interceptor.TokenVerificationInterceptor;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import account.nearlog.LogUtil2;
import app.common.io.NetworkUtil;
import app.component.ProviderRouter;
import app.config.ConfigRepository;
import app.net.interceptor.ConfigCenterInterceptor;
import app.privacy.PrivacyManager;
import app.util3.CommonUtils;
import app.util4.StringUtils;
import client.ClientContext;
import collection.CollectionUtils;
import debug.AcDebugFlags;
import net.garrobex.ApiClient;
import netrequest.CertificateExpirationInterceptor;
import okhttp3.Interceptor;
import request.HeaderOptions;
import retrofit2.HttpException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class NetworkManager {
    /**
     * createRequestBuilder reads this when it builds the interceptor list. A value assigned later
     * does not reach builders that already exist.
     */
    public Interceptor tokenInterceptor;
    // Holds the provider that ApiClient.Builder.configRef only weakly refers to, so its settings (plain http) outlive a GC
    public NetConfigProvider configProvider;
    // Tag of the request currently running on each thread, keyed by thread id
    public final Map<Long, String> threadTags = Collections.synchronizedMap(new HashMap<>());

    public static class SingletonHolder {
        /**
         * Built with a null ClientContext; the constructor does not use the argument.
         */
        public static final NetworkManager instance = new NetworkManager(null);
    }

    public NetworkManager(ClientContext clientContext) {
    }

    /**
     * Returns the tag that executeSync or executeAndErrorSync stored for the calling thread, or ""
     * when no call is running on that thread.
     */
    public String getCurrentThreadTag() {
        String tag = this.threadTags.get(Long.valueOf(Thread.currentThread().getId()));
        return tag == null ? "" : tag;
    }

    /**
     * Failure results use this URL as their message, so callers can tell which request failed.
     */
    public final String getRequestUrl(Response response) {
        String url = response.raw().request().url().toString();
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Falls back to the default host when the region lookup returns null or empty.
     */
    public String getHost() {
        String hostByCurrentRegion = NetRequestManager.getInstance().getHostByCurrentRegion(AcDebugFlags.getDefaultHost());
        return TextUtils.isEmpty(hostByCurrentRegion) ? AcDebugFlags.getDefaultHost() : hostByCurrentRegion;
    }

    /**
     * Maps the local -3170xx codes to string resources; -317006 is the code the execute methods
     * return when the device is offline. Any other code, including HTTP status codes, yields the
     * literal "unKnown".
     */
    public final String getErrorMessage(Context context, int code) {
        if (code == -317006) {
            return context.getString(R.string.ac_string_network_status_tips_no_connect);
        }
        switch (code) {
            case -317005:
                return context.getString(R.string.ac_string_network_unknown_error_message);
            case -317004:
                return context.getString(R.string.ac_string_network_null_error_message);
            case -317003:
                return context.getString(R.string.ac_string_network_fail_error_message);
            case -317002:
                return context.getString(R.string.ac_string_network_certificate_error_message);
            case -317001:
                return context.getString(R.string.ac_string_ui_error_connect);
            default:
                return "unKnown";
        }
    }

    /**
     * Builds an ApiClient.Builder for host, using HeaderOptions(1) as the parameter provider and
     * adding business-type, config-center and token interceptors in that order. If creating the
     * HeyConfig or loading the gray scope throws, the error is only logged and the builder is
     * still returned.
     */
    public ApiClient.Builder createRequestBuilder(String host, boolean sslEnabled) {
        ApiClient.Builder heyConfigBuilder = new ApiClient.Builder(host);
        heyConfigBuilder.sslEnabled = sslEnabled;
        heyConfigBuilder.paramProvider = new HeaderOptions(1);
        heyConfigBuilder.addInterceptors(Arrays.asList(new Interceptor[]{new BusinessTypeInterceptor(), new ConfigCenterInterceptor(), this.tokenInterceptor}));
        NetConfigProvider configProvider = new NetConfigProvider();
        // configRef is static, so each call replaces the provider it points to for every builder.
        // The latest call decides which provider is current.
        ApiClient.Builder.configRef = new WeakReference<>(configProvider);
        this.configProvider = configProvider;
        try {
            // Passing false selects the RELEASE env with logging off.
            heyConfigBuilder.heyConfigBuilder = HeyConfigFactory.createConfig(false);
        } catch (Throwable throwable) {
            LogUtil2.logWarningTagged("UCNetworkManager", throwable.toString());
        }
        String grayEnv = null;
        try {
            ProviderRouter router = ProviderRouter.InstanceHolder.instance;
            Context context = router.context;
            // The gray scope loads only when the privacy check returns 1. Otherwise grayEnv stays
            // null and no gray-env interceptor is added.
            if (PrivacyManager.getInstance().isServiceAvailable(context) == 1) {
                Objects.requireNonNull((ConfigRepository) router.repository);
                grayEnv = CommonUtils.loadGrayEnvScope();
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("UCNetworkManager", e);
        }
        if (!StringUtils.isNullOrEmpty(grayEnv)) {
            LogUtil2.logWarningTagged("NetworkModule", "add GrayEnvInterceptImpl");
            GrayEnvInterceptor grayEnvInterceptor = new GrayEnvInterceptor();
            grayEnvInterceptor.grayEnv = grayEnv;
            // The gray-env interceptor is appended with addLast, after whatever the builder's
            // interceptor list already holds.
            List list = Arrays.asList(new Interceptor[]{grayEnvInterceptor});
            if (!CollectionUtils.isEmpty(list)) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i) != null) {
                        heyConfigBuilder.interceptors.addLast((Interceptor) list.get(i));
                    }
                }
            }
        }
        return heyConfigBuilder;
    }

    /**
     * Builds the Retrofit instance against the default host with sslEnabled false. Token
     * verification, then token conversion, are handed to the builder after the interceptors that
     * createRequestBuilder placed.
     */
    public Retrofit createClient() {
        ArrayList<Interceptor> arrayList = new ArrayList<>();
        arrayList.add(new TokenVerificationInterceptor());
        arrayList.add(new TokenConvertInterceptor());
        ApiClient.Builder builder = createRequestBuilder(AcDebugFlags.getDefaultHost(), false);
        builder.addInterceptors(arrayList);
        return new ApiClient(builder).getRetrofit();
    }

    /**
     * Maps a failure to an error carrying the throwable's message. A Gson syntax error gives
     * -3170101 when caused by a NumberFormatException and -3170102 otherwise. An HttpException
     * keeps its status code, socket timeouts and unknown hosts both give -3170103, and refused
     * connections give -3170104. An SSL handshake failure, whether direct or as the cause, gives
     * -317002 and is passed to CertificateExpirationInterceptor.handleThrowable. Anything else
     * gives -3170001.
     */
    public <T> AcApiResponse<T> toErrorResponse(Throwable throwable) {
        int code;
        if (throwable instanceof JsonSyntaxException) {
            code = throwable.getCause() instanceof NumberFormatException ? -3170101 : -3170102;
        } else if (throwable instanceof HttpException) {
            code = ((HttpException) throwable).code();
        } else if (throwable instanceof SocketTimeoutException) {
            code = -3170103;
        } else if (throwable instanceof ConnectException) {
            code = -3170104;
        } else if (throwable instanceof UnknownHostException) {
            code = -3170103;
        } else if (!(throwable instanceof SSLHandshakeException) && !(throwable.getCause() instanceof SSLHandshakeException)) {
            code = -3170001;
        } else {
            code = -317002;
            CertificateExpirationInterceptor.handleThrowable(throwable);
        }
        String message = throwable.getMessage();
        LogUtil2.logWarningTagged("UCNetworkManager", "RetrofitCall onFailure code=" + code + " msg=" + message);
        return AcApiResponse.createError(code, message);
    }

    /**
     * A non-2xx status, or a 2xx response with no body, gives an error with the HTTP code and the
     * request URL as message. A body that reports success is returned as it is. Otherwise the
     * error uses errorData's code and message when present, and the body's own code and message
     * when not.
     */
    public <T> AcApiResponse<T> parseResponse(Response<AcApiResponse<T>> response) {
        if (!response.isSuccessful()) {
            android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("RetrofitCall retrofitCallSync response failure http code "),
                    response.code(), "UCNetworkManager");
            return AcApiResponse.createError(response.code(), getRequestUrl(response));
        }
        AcApiResponse body = response.body();
        if (body == null) {
            LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitCallSync failure response is null");
            return AcApiResponse.createError(response.code(), getRequestUrl(response));
        }
        if (body.isSuccess()) {
            LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitCallSync response success");
            return body;
        }
        AcApiResponse.ErrorResp errorData = body.getErrorData();
        if (errorData != null) {
            android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("RetrofitCall retrofitCallSync response failure bizCode: "),
                    errorData.code, "UCNetworkManager");
            return AcApiResponse.createError(errorData.code, errorData.message);
        }
        android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("RetrofitCall retrofitCallSync response failure errorData is null & bizCode: "),
                body.code, "UCNetworkManager");
        return AcApiResponse.createError(body.code, body.message);
    }

    /**
     * Same flow as executeSync, but for AcApiResponseAndError and with the parsing done inline. A
     * non-2xx status or a missing body gives an error with the HTTP code and URL, and any non-null
     * body is returned as received. Thrown failures go through toErrorResponse and are rewrapped
     * with a null error payload.
     */
    public <T, E> AcApiResponseAndError<T, E> executeAndErrorSync(Call<AcApiResponseAndError<T, E>> call, String tag) {
        Context context = ProviderRouter.InstanceHolder.instance.context;
        // An offline device gets -317006 with its string resource before any request is made, and
        // no tag is recorded.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync response failure isNotConnectNet ");
            return AcApiResponseAndError.createError(-317006, getErrorMessage(context, -317006), null);
        }
        long id = Thread.currentThread().getId();
        // The tag is removed on both the normal and the throwing path, so the map holds an entry
        // only while the call runs on that thread.
        this.threadTags.put(Long.valueOf(id), tag);
        try {
            // execute is synchronous and blocks the calling thread until the response or the
            // failure arrives.
            Response response = (Response) call.execute();
            this.threadTags.remove(Long.valueOf(id));
            if (!response.isSuccessful()) {
                LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync response failure http code " + response.code());
                return AcApiResponseAndError.createError(response.code(), getRequestUrl(response), null);
            }
            AcApiResponseAndError acApiResponseAndError = (AcApiResponseAndError) response.body();
            if (acApiResponseAndError != null) {
                LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync: response success");
                return acApiResponseAndError;
            }
            LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync: response failure is null");
            return AcApiResponseAndError.createError(response.code(), getRequestUrl(response), null);
        } catch (Throwable throwable) {
            this.threadTags.remove(Long.valueOf(id));
            // toErrorResponse is used here only for its code and message, which are copied into
            // the AcApiResponseAndError.
            AcApiResponse errorResponse = toErrorResponse(throwable);
            android.support.v4.media.ViewModelLogOutlines.appendAndLogInfo(android.support.v4.media.StringBuilderOutlines.newBuilder("RetrofitCall retrofitAndErrorCallSync response failure throwable code "),
                    errorResponse.code, "UCNetworkManager");
            return AcApiResponseAndError.createError(errorResponse.code, errorResponse.message, null);
        }
    }

    public <T> AcApiResponse<T> executeSync(Call<AcApiResponse<T>> call, String tag) {
        Context context = ProviderRouter.InstanceHolder.instance.context;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtil2.logInfoTagged("UCNetworkManager", "RetrofitCall retrofitCallSync response failure isNotConnectNet ");
            return AcApiResponse.createError(-317006, getErrorMessage(context, -317006));
        }
        long id = Thread.currentThread().getId();
        // The tag is keyed by thread id, so calls on different threads keep separate tags, and
        // getCurrentThreadTag can read it while execute blocks.
        this.threadTags.put(Long.valueOf(id), tag);
        try {
            Response response = (Response) call.execute();
            this.threadTags.remove(Long.valueOf(id));
            // parseResponse runs inside the try, so an exception it throws is also turned into an
            // error response.
            return parseResponse(response);
        } catch (Throwable throwable) {
            this.threadTags.remove(Long.valueOf(id));
            return toErrorResponse(throwable);
        }
    }
}
