package app.request.freq;

/** The request-frequency key of one app asking for one package (same as FreqKeyUtil). */
public final class FreqKeys {

    public static String buildKey(String appId, String packageName) {
        return FreqKeyUtil.buildKey(appId, packageName);
    }
}
