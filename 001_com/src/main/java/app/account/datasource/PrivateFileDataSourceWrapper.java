/*
 * Fans backup, clean and restore out to PrivateFileDataSource instances, each pointing at a
 * different Downloads subfolder. backup builds one encoded account JSON from all primary tokens,
 * assigns it to every target's source field, runs each target's backup and logs the per-target
 * results. clean builds four sources and calls clean on each, and restore delegates to the
 * new-format source.
 */
package app.account.datasource;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

import app.component.ProviderRouter;
import app.env.PackageUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

/**
 * @Desc: 备份代理
 */
public class PrivateFileDataSourceWrapper implements BackupDataSource {

    public static final String NEW_BACKUP_DIR = Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter_new";

    public static final String BACKUP_DIR = Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter";

    /**
     * clean, backup and restore all use this factory for the NEW_BACKUP_DIR target.
     */
    public static PrivateFileDataSource createNewBackupSource() {
        return new PrivateFileDataSource(androidx.core.content.d_2.F(), NEW_BACKUP_DIR, "new_account_backup", "new_account_backup");
    }

    @Override
    public AcCleanResult clean() {
        //删除下载目录
        List<PrivateFileDataSource> sourceList = new ArrayList<>();
        //1 账户中心备份文件清理
        sourceList.add(createNewBackupSource());
        sourceList.add(new PrivateFileDataSource(androidx.core.content.d_2.K(), BACKUP_DIR, "account_backup", "account_backup"));
        //2 其他备份文件清理
        sourceList.add(new PrivateFileDataSource(androidx.core.content.d_2.F(), Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter_new", "new_heytap_backup", "new_heytap_backup"));
        sourceList.add(new PrivateFileDataSource(androidx.core.content.d_2.K(), Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter", "heytap_backup", "heytap_backup"));

        // The result of each source is ignored, so clean always reports success.
        for (BackupDataSource source : sourceList) {
            source.clean();
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcBackupResult backup() {
        List<AcPrimaryTokenInfo> primaryTokenInfoList = AcTokenDbManager.queryAllPrimaryToken();
        // A null or empty token list ends with -319003 before any file work.
        if (null == primaryTokenInfoList || primaryTokenInfoList.isEmpty()) {
            LogUtil2.logAsync(getName(), "primaryTokenInfo is null");
            return AcBackupResult.createError(-319003, "primaryTokenInfo is null");
        }
        //1 查询内容
        String src = AccountUtils.buildEncryptedAccountJson(primaryTokenInfoList);
        if (TextUtils.isEmpty(src)) {
            LogUtil2.logAsync(getName(), "src is null");
            return AcBackupResult.createError(-321004, "src is null");
        }

        //2.1 执行备份流程
        List<PrivateFileDataSource> backupSourceList = new ArrayList<>();
        backupSourceList.add(createNewBackupSource());
        //2.2 特殊及海外版本不提供该备份
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        // The older BACKUP_DIR target is added only when the ROM is neither special nor oversea;
        // the new target is always included.
        if (!PackageUtils.isSpecialRom(context)
                && !PackageUtils.isOverseaRom(context)) {
            backupSourceList.add(new PrivateFileDataSource(androidx.core.content.d_2.K(), BACKUP_DIR, "account_backup", "account_backup"));
        }

        //3 逐个执行
        for (PrivateFileDataSource fileDataSource : backupSourceList) {
            fileDataSource.source = src;
        }

        StringBuilder backupLog = new StringBuilder();
        // Per-target failures only go into one log line, for example "name: result=…,message=…;"
        // for each target, and backup still returns success.
        for (BackupDataSource dataSource : backupSourceList) {
            AcBackupResult result = dataSource.backup();
            backupLog.append(dataSource.getName()).append(": result=").append(result.getResult()).append(",message=")
                    .append(result.getMessage()).append(";");
        }
        LogUtil2.logInfoTagged(getName(), backupLog.toString());

        //结束
        return AcBackupResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        // Only the new-format source is consulted, and its restore returns -321019.
        PrivateFileDataSource source = createNewBackupSource();
        return source.restore();
    }

    @Override
    public String getName() {
        return "bs_AcPrivateFileDataSourceWrapper";
    }
}
