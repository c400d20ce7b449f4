package app.account.ui2;

/**
 * The pending update of one package, as the update provider's row gives it.
 */
public class PkgInfo {
    public String pkgName;
    public int newVersionCode;
    public String newVersionName;
    public String description;
    public int canUseOld;
    public int size;
    public String fileName;
    public int downloadFinished;
    public int patchFinished;
    public int statusUpdating;
}
