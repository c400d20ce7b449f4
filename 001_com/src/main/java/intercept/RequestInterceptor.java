package intercept;

import com.oplus.account.netrequest.annotation.AcRequestTimeOut;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives a call marked with AcRequestTimeOut its own connect, read and write time-outs (milliseconds).
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        AcRequestTimeOut timeOut = androidx.core.content.d_2.B(request, AcRequestTimeOut.class);
        if (timeOut == null) {
            return chain.proceed(request);
        }
        return chain.withConnectTimeout(timeOut.connectTimeOut(), TimeUnit.MILLISECONDS)
                .withReadTimeout(timeOut.readTimeOut(), TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeOut.writeTimeOut(), TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
