package versioncheck;

/**
 * Told the outcome of an upgrade version check: whether a new version was found (1) or not (0),
 * the version code found, and whether the upgrade dialog is to be shown.
 */
public abstract class VersionCheckListener {
    public abstract void onVersionChecked(int newVersionChecked, int newVersion, boolean showDialog);
}
