/*
 * Delegates account work to a provider looked up through ARouter at
 * /diff_account_oversea/oversea_op. clean asks the provider to start its operation. restore reads
 * userId and authtoken from the Bundle the provider returns and packs them into AcRestoreData.
 * Each call looks the provider up again, and a null lookup gives -321047; backup always returns
 * -321001.
 */
package app.account.datasource;

import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;

import app.component.ProviderRouter;
import account.nearlog.LogUtil2;

/**
 * @Desc:国际化 op数据源
 */
public class OverseaOpDataSource implements BackupDataSource {
    private static final String TAG = "bs_AcOverseaOpDataSource";

    @Override
    public AcCleanResult clean() {
        LogUtil2.logInfoTagged(TAG, "start clean");
        IDiffOverseaOpProvider iProvider = (IDiffOverseaOpProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        if (iProvider == null) {
            LogUtil2.logWarningTagged(TAG, "provider is null");
            return AcCleanResult.createError(-321047, "provider is null");
        } else {
            iProvider.startOverseaOp(ProviderRouter.InstanceHolder.instance.appContext);
            LogUtil2.logInfoTagged(TAG, "end clean");
            return AcCleanResult.createSuccess();
        }
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "oversea op doNot backup");
    }

    @Override
    public AcRestoreResult restore() {
        LogUtil2.logInfoTagged(TAG, "start restore");
        IDiffOverseaOpProvider iProvider = (IDiffOverseaOpProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        if (iProvider == null) {
            LogUtil2.logWarningTagged(TAG, "provider is null");
            return AcRestoreResult.createError(-321047, "provider is null");
        } else {
            Bundle opBundle = iProvider.getOverseaOpBundle(ProviderRouter.InstanceHolder.instance.appContext);
            // userId is not validated; only the token decides whether restore succeeds.
            String opAccountId = opBundle.getString("userId");
            String opToken = opBundle.getString("authtoken");
            AcRestoreData restoreData;
            // Token checks run in order: a null or empty token gives -321048, a token without the
            // expected prefix gives -321049, and only a prefixed token yields success.
            if (TextUtils.isEmpty(opToken)) {
                LogUtil2.logWarningTagged(TAG, "op token is null");
                return AcRestoreResult.createError(-321048, "op token is null");
            } else if (!opToken.startsWith("ONEPLUS_AC_")) {
                LogUtil2.logWarningTagged(TAG, "is not op token");
                return AcRestoreResult.createError(-321049, "is not op token");
            } else {
                restoreData = new AcRestoreData();
                restoreData.setUserId(opAccountId);
                restoreData.setOpToken(opToken);
                LogUtil2.logInfoTagged(TAG, "end restore");
                return AcRestoreResult.createSuccess(restoreData);
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
