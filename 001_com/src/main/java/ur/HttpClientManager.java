package ur;

import okhttp3.OkHttpClient;

/** Holds the one OkHttpClient whose calls are tagged and cancelled by request owner. */
public final class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    public final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }
}
