/*
 * Builds a default list of account setting rows locally, with no network call. The list holds an
 * optional function row, a logoff row that points to one of two URLs, and a version row showing
 * the installed version name. The isOperator flag decides both whether the function row is present
 * and which logoff URL is used.
 */
package com.platform.usercenter.diff.account.repository.local;

import android.content.Context;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据源
 */
public class DiffAccountLocalDataSource {

    private static final String LOG_OFF_URL = UCCommonXor8Provider.getNormalStrByDecryptXOR8("") + "";
    private static final String LOG_OFF_OP_URL = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");


    /**
     * 获取默认配置
     */
    public List<AccountSettingInfoEntity> getDefaultSettingConfig(Context context, boolean isOperator){
        List<AccountSettingInfoEntity> data = new ArrayList<>();
        // Operators skip the function row, so isOperator=true yields two rows (ids 2 and 4) and
        // false yields three (ids 1, 2 and 4), in that order.
        if (!isOperator) {
            AccountSettingInfoEntity accountSettingInfoEntity = new AccountSettingInfoEntity();
            accountSettingInfoEntity.setTitle(context.getResources().getString(R.string.account_setting_function));
            accountSettingInfoEntity.setShowArrow(true);
            accountSettingInfoEntity.setSettingsId(1);
            data.add(accountSettingInfoEntity);
        }

        AccountSettingInfoEntity logoffEntity = new AccountSettingInfoEntity();
        logoffEntity.setTitle(context.getResources().getString(R.string.account_setting_logoff));
        // Only the logoff row carries a URL.
        logoffEntity.setUrl(isOperator ? LOG_OFF_OP_URL : LOG_OFF_URL);
        logoffEntity.setShowArrow(true);
        logoffEntity.setSettingsId(2);
        data.add(logoffEntity);

        AccountSettingInfoEntity versionInfo = new AccountSettingInfoEntity();
        versionInfo.setTitle(context.getResources().getString(R.string.account_setting_version));
        versionInfo.setContent(ApkInfoHelper.getVersionName(context));
        versionInfo.setShowArrow(false);
        // Id 4 marks the version row, and AccountSettingAdapter checks this id to decide whether
        // to show its update label.
        versionInfo.setSettingsId(4);
        data.add(versionInfo);

        return data;
    }
}
