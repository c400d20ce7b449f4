/*
 * Copies caller identity from the AcSourceInfo returned by RetrofitCallHelper's getSourceByThread
 * onto the request as X-Biz, X-App and X-SDK headers. Without source info nothing is added. An
 * exception is logged, and the request still proceeds with the headers added up to that point.
 */
package app.net.interceptor;

import app.account.intercept.BaseInterceptor;
import com.platform.account.base.data.AcSourceInfo;

import java.io.IOException;
import java.util.Objects;

import account.net.RetrofitCallHelper;
import account.nearlog.LogUtil2;
import app.util4.StringUtils;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class PreHeaderInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain aChain)
            throws IOException {
        Interceptor.Chain chain = aChain;
        Request originRequest = chain.request();
        // addHeader appends, so these values sit beside any same-named headers the original
        // request already had.
        Request.Builder requestBuilder = Objects.requireNonNull(originRequest).newBuilder();
        try {
            AcSourceInfo sourceInfo = RetrofitCallHelper.InstanceHolder.INSTANCE.getSourceByThread();
            if (sourceInfo != null) {
                //添加请求包名
                requestBuilder.addHeader("X-Biz-Package", StringUtils.handleNullString(sourceInfo.getPackageName()));

                //添加请求版本
                requestBuilder.addHeader("X-Biz-Version", StringUtils.handleNullString(sourceInfo.getAppVersion()));

                //添加bizappKey
                requestBuilder.addHeader("X-Biz-AppKey", StringUtils.handleNullString(sourceInfo.getBizAppKey()));
                // The six package, version, key, ID and trace headers are always sent when source
                // info exists, each value passed through handleNullString first.
                requestBuilder.addHeader("X-Biz-AppId", StringUtils.handleNullString(sourceInfo.getBizAppId()));

                // 添加业务链路id
                requestBuilder.addHeader("X-Biz-TraceId", StringUtils.handleNullString(sourceInfo.getBizTraceId()));
                requestBuilder.addHeader("X-App-TraceId", StringUtils.handleNullString(sourceInfo.getAppTraceId()));

                // 传递sdk版本号
                if (!StringUtils.isNullOrEmpty(sourceInfo.getSdkVersionName())) {
                    // The SDK version and type headers are left out entirely when their value is
                    // null or empty, unlike the six headers above.
                    requestBuilder.addHeader("X-SDK-Version", StringUtils.handleNullString(sourceInfo.getSdkVersionName()));
                }

                // 传递sdk类型
                if (!StringUtils.isNullOrEmpty(sourceInfo.getSdkType())) {
                    requestBuilder.addHeader("X-SDK-Type", StringUtils.handleNullString(sourceInfo.getSdkType()));
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("Net.IC.PreHeader", e.getMessage());
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);

    }
}
