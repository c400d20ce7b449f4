package app.account.ui2;

/**
 * Told the result of an update check: 1 with the new version code and whether the prompt is to
 * be shown, or 0 with -1 when there is no pending update.
 */
public interface UpdateCallback {
    void onCheckResult(int result, int newVersionCode, boolean shouldShow);
}
