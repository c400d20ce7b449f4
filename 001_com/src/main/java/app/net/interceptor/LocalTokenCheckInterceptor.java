/*
 * Short-circuits requests whose local login state already shows the token as expired, returning a
 * locally built error response and broadcasting a token-expired intent instead of calling the
 * server. The checks run in order, and the first that fails forwards the request unchanged. The
 * request must give non-null from d_2.B with NeedLocalCheck, and shouldReplaceHeader must be
 * false. The X-From-Source header must not carry the conversion marker, and an ICoreProvider must
 * be available. Finally the login status must be "-1", and the expiry cause code must be non-empty
 * and not the reset-password code.
 */
package app.net.interceptor;

import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;

import account.nearlog.LogUtil2;
import androidx.core.content.d_2;
import app.component.ProviderRouter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import broadcast.LocalBroadcastHelper;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import router.core.Router;
import annotation.NeedLocalCheck;

public class LocalTokenCheckInterceptor extends BaseRequestInterceptor {

    @Override
    public Response intercept(Interceptor.Chain aChain) throws IOException {
        Interceptor.Chain chain = aChain;
        Request request = chain.request();
        // check 是否有注解使用
        NeedLocalCheck anno = d_2.B(request, NeedLocalCheck.class);
        if (anno == null) {
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! anno null");
            return chain.proceed(request);
        }

        if(shouldReplaceHeader(request, "Net.IC.LocalCheckT")){
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! because replace token header");
            return chain.proceed(request);
        }

        String fromSource = request.header("X-From-Source");
        // Requests tagged by the token-conversion interceptor are skipped, compared without regard
        // to case, so those requests still reach the server.
        if("biz_token_convert_interceptor".equalsIgnoreCase(fromSource)){
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! isConvertRefresh request");
            return chain.proceed(request);
        }

        // Router 获取ICoreProvider provider
        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        if (provider == null) {
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "Provider is null, continue request! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        AcInvalidInfo invalidInfo = provider.getInValidInfo();
        String expiredCauseCode = invalidInfo.getExpiredCauseCode();
        // 判断是否拦截此链接
        if (!"-1".equalsIgnoreCase(invalidInfo.getLoginStatus())) {
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! login status is:" + invalidInfo.getLoginStatus());
            return chain.proceed(request);
        }
        // 拦截上一步判断后 cause code 为 null 或 “” 的情况
        if (TextUtils.isEmpty(expiredCauseCode)) {
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! cause code is empty");
            return chain.proceed(request);
        }

        // 重置密码的causeCode不拦截，走服务器刷新
        if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(expiredCauseCode)) {
            LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "not intercept! code is reset pwd:" + expiredCauseCode);
            return chain.proceed(request);
        }

        // 本地校验确认token失效，构建本地失效响应并发送广播
        LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "local Check confirm invalid create local invalid Response!");
        // The HTTP status is 200 while the body carries business error 4043 and the cause code, so
        // callers receive an ordinary reply holding an error rather than a transport failure.
        Response response = buildResponse(request, AcNetResponse.createError(4043, "Interceptor check Token invalid local causeCode:" + expiredCauseCode, ""), 200);
        LogUtil2.logInfoTagged("Net.IC.LocalCheckT", "local token invalid send local broadcast! reqUrl:" + request.url());
        // 发送广播
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastHelper.getInstance(ProviderRouter.InstanceHolder.instance.appContext);
        // The broadcast carries no extras and goes out only through the local broadcast manager,
        // after the response is built.
        Intent localCodeIntent = new Intent("com.account.action.broadcast.token_expired");
        localBroadcastHelper.sendBroadcast(localCodeIntent);

        return response;
    }
}
