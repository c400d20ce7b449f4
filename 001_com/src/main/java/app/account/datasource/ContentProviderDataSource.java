/*
 * Reads account data that another app's content provider hands out, and never writes to it:
 * clean() and backup() always return error -321001. restore() calls the provider's
 * "recovery_method" and needs both the user-table and second-table strings from the returned
 * Bundle. It turns them into restore data and then calls "del_method" so the provider drops what
 * it handed over.
 */
package app.account.datasource;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

public class ContentProviderDataSource implements app.account.datasource.BackupDataSource {
    private static final String CONTENT_PROVIDER_URI = "content://com.oplus.usercenter.provider";
    private static final String RECOVERY_METHOD = "recovery_method";
    private static final String RECOVERY_METHOD_SECOND = "second_tb";
    private static final String RECOVERY_METHOD_USER = "user_tb";
    private static final String DEL_METHOD = "del_method";

    @Override
    public com.platform.account.backup.restore.bean.AcCleanResult clean() {
        return com.platform.account.backup.restore.bean.AcCleanResult.createError(
                -321001,
                "contentprovider doNot clean");
    }

    @Override
    public com.platform.account.backup.restore.bean.AcBackupResult backup() {
        return com.platform.account.backup.restore.bean.AcBackupResult.createError(
                -321001,
                "quickSetup doNot backup");
    }

    @Override
    public com.platform.account.backup.restore.bean.AcRestoreResult restore() {
        // Every failure on this path, from a null Bundle to content that cannot be parsed, maps to
        // the same code -321035, so only the message and log tell which step failed.
        LogUtil2.logInfoTagged("bs_AcContentProviderDataSource", "start restore");
        Context context = app.component.ProviderRouter.InstanceHolder.instance.appContext;
        Uri contentProviderUri = Uri.parse(CONTENT_PROVIDER_URI);
        Bundle extras = app.common.io.ContentProviderHelper.call(context, contentProviderUri,
                RECOVERY_METHOD, "", null);
        if (extras == null) {
            LogUtil2.logWarningTagged("bs_AcContentProviderDataSource", "restore result null ");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321035, "restore from call result null ");
        }

        String restoreUserDBContent = extras.getString(RECOVERY_METHOD_USER);
        String restoreSecondContent = extras.getString(RECOVERY_METHOD_SECOND);

        // Both strings must be non-empty; having one without the other counts as nothing to
        // restore.
        if (TextUtils.isEmpty(restoreUserDBContent) || TextUtils.isEmpty(restoreSecondContent)) {
            // 没有数据需恢复
            LogUtil2.logInfoTagged("bs_AcContentProviderDataSource", "restore data null,do need restore ");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321035, "restore data null");
        }

        // A null result means the two strings could not be combined into restore data.
        com.platform.account.backup.restore.bean.AcRestoreData restoreData = AccountUtils.restoreFromPrimaryJson(restoreUserDBContent, restoreSecondContent);
        if (restoreData == null) {
            LogUtil2.logAsync("bs_AcContentProviderDataSource", "restoreData is null");
            return com.platform.account.backup.restore.bean.AcRestoreResult.createError(
                    -321035, "restoreData is null");
        }
        // restore success, call del
        LogUtil2.logInfoTagged("bs_AcContentProviderDataSource", "restore call del_method ");
        // Deletion is requested only after parsing succeeds, so a failed restore leaves the
        // provider's data in place for a later attempt; the Bundle returned by this call is not
        // used.
        app.common.io.ContentProviderHelper.call(context, contentProviderUri, DEL_METHOD, "", null);

        LogUtil2.logInfoTagged("bs_AcContentProviderDataSource", "end restore");
        return com.platform.account.backup.restore.bean.AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return "bs_AcContentProviderDataSource";
    }
}
