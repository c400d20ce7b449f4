package sharedebug;

/**
 * Debug switch of the data-share (migration) client; restore turns it off before it reads the old data.
 */
public class ShareDebugConfig {
    public static boolean debugEnabled;
}
