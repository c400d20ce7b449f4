package netstate;

/**
 * What the network library reads of the device once, when it starts: the ROM version, whether
 * the brand and feature marks match, the region mark, the overseas flag and the preferred language.
 */
public class NetState {
    public static boolean initialized;
    public static int romVersion;
    public static boolean brandMatched;
    public static boolean featureMatched;
    public static String regionMark = "";
    public static boolean overseas;
    public static boolean isPreferEnglish;
}
