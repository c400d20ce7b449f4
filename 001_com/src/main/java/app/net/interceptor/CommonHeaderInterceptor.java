/*
 * Adds authentication and device headers to each outgoing OkHttp request before passing it on.
 * Token headers and the GUID, DUID and OUID headers are added only when d_2.B returns non-null for
 * the request with the matching annotation class. Their values come from the ICoreProvider found
 * through Router or from AccountStdIdUtil. Device ID, push registration ID, a fixed version value
 * and the sell-mode flag are added whenever the provider lookup succeeds. An exception stops
 * further headers but never blocks the request: it is logged, and the request proceeds with
 * whatever headers were added so far.
 */
package app.net.interceptor;

import app.account.intercept.BaseInterceptor;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

import java.io.IOException;
import java.util.Objects;

import account.nearlog.LogUtil2;
import androidx.core.content.d_2;
import app.common.io.AccountStdIdUtil;
import app.common.io.DeviceInfo2;
import services.PushClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import router.core.Router;
import annotation.AccessTokenRequired;
import annotation.NeedIdToken;
import annotation.NeedPrimaryToken;
import annotation.NeedRefreshTicket;
import annotation.NeedRefreshToken;
import annotation.NeedDuid;
import annotation.NeedGuid;
import annotation.NeedOuid;

public class CommonHeaderInterceptor extends BaseInterceptor {

    /**
     * Application context passed to AccountStdIdUtil for the GUID, DUID and OUID values.
     */
    public Context context;

    public CommonHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain aChain)
            throws IOException {
        Interceptor.Chain chain = aChain;
        Request originRequest = chain.request();
        // addHeader appends rather than replaces, so a header already on the original request is
        // kept and a second value of the same name is sent beside it.
        Request.Builder requestBuilder = Objects.requireNonNull(originRequest).newBuilder();
        try {
            IProvider service = (IProvider) Router.getInstance().getService(ICoreProvider.class);
            // A missing provider throws into the outer catch, so the request goes out with none of
            // this interceptor's headers.
            if (service==null) throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            ICoreProvider provider=(ICoreProvider)service;
            //添加primary token
            if (d_2.B(originRequest, NeedPrimaryToken.class) != null)
                requestBuilder.addHeader("X-AcPrimaryToken", "" + provider.getPrimaryToken());

            //添加id token
            if (d_2.B(originRequest, NeedIdToken.class) != null)
                requestBuilder.addHeader("X-AcIdToken", "" + provider.getIdToken());

            //添加access token
            if (d_2.B(originRequest, AccessTokenRequired.class) != null)
                requestBuilder.addHeader("X-Token", "" + provider.getAccessToken());

            //添加refresh token
            if (d_2.B(originRequest, NeedRefreshToken.class) != null)
                requestBuilder.addHeader("X-AcRefreshToken", "" + provider.getRefreshToken());

            //添加refresh Ticket
            if (d_2.B(originRequest, NeedRefreshTicket.class) != null)
                requestBuilder.addHeader("X-AcRefreshTicket", "" + provider.getRefreshTicket());

            //添加GUID
            if (d_2.B(originRequest, NeedGuid.class) != null)
                requestBuilder.addHeader("X-Sys-GUID", AccountStdIdUtil.getGuid(context));

            //添加DUID
            if (d_2.B(originRequest, NeedDuid.class) != null)
                requestBuilder.addHeader("X-Sys-DUID", AccountStdIdUtil.getDuid(context));

            //添加OUID
            if (d_2.B(originRequest, NeedOuid.class) != null)
                requestBuilder.addHeader("X-Sys-OUID", AccountStdIdUtil.getOuid(context));

            // Prefixing with an empty string sends a null value as the text "null" instead of
            // passing null to addHeader, which OkHttp rejects.
            requestBuilder.addHeader("X-App-DeviceId", "" + provider.getDeviceId());

            String registrationId = "";
            // The push lookup has its own try block, so a failure here only leaves the
            // registration ID empty and still lets the version and sell-mode headers below be
            // added.
            try {
                PushClient pushService = d_2.J();
                if (pushService != null && !TextUtils.isEmpty(pushService.getRegisterId())) {
                    registrationId = pushService.getRegisterId();
                }
            } catch (Exception exception) {
                LogUtil2.logWarningTagged("Net.IC.CommonHeader", exception.getMessage());
            }
            requestBuilder.addHeader("X-App-RegisterId", "" + registrationId);

            requestBuilder.addHeader("X-App-AcAarVersion", "913000");

            //添加售卖模式
            requestBuilder.addHeader("X-Biz-SellModeOpen", "" + DeviceInfo2.isSellMode());
        } catch (Exception e) {
            LogUtil2.logWarningTagged("Net.IC.CommonHeader", e.getMessage());
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
