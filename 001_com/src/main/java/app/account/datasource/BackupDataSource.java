package app.account.datasource;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;

/**
 * @Desc: 备份源
 */
public interface BackupDataSource {

    /**
     * 清理备份数据
     */
    AcCleanResult clean();

    /**
     * 备份数据
     */
    AcBackupResult backup();

    /**
     * 恢复数据
     */
    AcRestoreResult restore();

    /**
     * 获取name
     */
    String getName();
}
