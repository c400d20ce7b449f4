/*
 * Runs old-style requests off the main thread. add() hands a Request to a shared pool of four
 * workers, and perform() sends it through execute() and turns the reply into a success or error
 * Response. The outcome is then posted to the main looper, where the request's deliverResponse or
 * deliverError runs. The single INSTANCE shares one pool and one handler among all callers, so at
 * most four requests run at once and the rest wait in the pool's queue.
 */
package queue;

import android.os.Handler;
import android.os.Looper;

import com.platform.usercenter.old.net.toolbox.NetworkResponse;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Request;
import com.platform.usercenter.old.net.toolbox.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends old-style requests over HttpURLConnection on a worker pool; outcomes reach the main thread. */
public class RequestQueueManager {

    private static final RequestQueueManager INSTANCE = new RequestQueueManager();

    /**
     * With four threads busy, a fifth add() waits in the fixed pool's unbounded queue until a
     * worker frees up.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so delivery callbacks always run on the UI thread, whichever
     * worker produced them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RequestQueueManager getInstance() {
        return INSTANCE;
    }

    public void add(final Request request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(final Request request) {
        NetworkResponse networkResponse = null;
        Response<?> result;
        try {
            networkResponse = execute(request);
            // Any status outside 200–299 becomes a PerformError carrying the response. For
            // example, a 404 with its error body reaches deliverError, while a 204 is parsed as a
            // success.
            if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
                result = networkResponse.statusCode == 222 ? request.parseNetworkResponse(networkResponse)
                        : Response.newError(new PerformError(networkResponse));
            } else {
                result = request.parseNetworkResponse(networkResponse);
            }
        } catch (Exception e) {
            // Reached when the connection, the I/O or the parsing throws. If execute itself
            // failed, networkResponse is still null and the error is built with null.
            result = Response.newError(new PerformError(networkResponse));
        }
        // An effectively final copy, because the anonymous Runnable below must capture it.
        final Response<?> outcome = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (outcome.isSuccess()) {
                    request.deliverResponse(outcome.result);
                } else {
                    request.deliverError(outcome.error);
                }
            }
        });
    }

    private NetworkResponse execute(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setUseCaches(request.cacheEnabled);
            // Headers and the Content-Type must be set before getOutputStream() or
            // getResponseCode() opens the connection.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // The null key is the HTTP status line. Only the first value of a repeated header
                // is kept.
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            // For codes of 400 and up, getInputStream throws, so the error stream is read instead.
            // It may be null, which gives an empty byte array as the body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                in.close();
            }
            return new NetworkResponse(code, data.toByteArray(), headers);
        } finally {
            // The connection is disconnected even when writing or reading throws.
            connection.disconnect();
        }
    }
}
