package app.request.freq;

/** The request-frequency key of one app asking for one package. */
public final class FreqKeyUtil {

    public static String buildKey(String appId, String packageName) {
        return appId + "_" + packageName;
    }
}
