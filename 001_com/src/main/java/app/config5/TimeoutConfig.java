/*
 * Timeout seconds plus the token that RetrofitFactory takes as its base URL.
 */
package app.config5;

public class TimeoutConfig {

    public String host = null;
    public String path = null;
    public String token = null;

    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
}
