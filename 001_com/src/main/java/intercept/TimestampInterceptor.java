package intercept;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the offset between the server's clock (the Date header of each answer) and the device's,
 * so that currentTime() gives the server's time.
 */
public class TimestampInterceptor implements Interceptor {

    public static volatile long serverOffsetMillis;

    public static long currentTime() {
        return System.currentTimeMillis() + serverOffsetMillis;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            serverOffsetMillis = serverDate.getTime() - System.currentTimeMillis();
        }
        return response;
    }
}
