package app.account.ui2;

import android.content.Context;

/**
 * What the update dialog is shown with: the dialogs, the package's update and how far it got.
 */
public class ShowParams {
    public BaseUpdateDialog dialog;
    public ProgressDialogBase dialogHolder;
    public UpdateDialog updateDialog;
    public Context context;
    public PkgInfo pkgInfo;
    public UpdateCallback callback;
    public String pkgName;
    public String newVersionName;
    public String description;
    public long size;
    public boolean canUseOld;
    public boolean patchFinished;
    public boolean downloadFinished;
    public boolean fileMissing;
    public String fileName;
}
