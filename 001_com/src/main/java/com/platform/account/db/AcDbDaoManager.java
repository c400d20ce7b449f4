/*
 * Static shortcuts fetch DAOs from two databases using the application context held by
 * ProviderRouter's instance. The user, op-auth, account-token and login-record DAOs come from
 * AcCoreDataBase. The migration callback, the primary and secondary token DAOs and the database
 * itself come from AcUserCenterDataBase. Every call fetches the database again through getDataBase
 * instead of caching anything in this class.
 */
package com.platform.account.db;

import app.component.ProviderRouter;

import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;

@SuppressWarnings( "unused")
public class AcDbDaoManager {

    public static AcUserInfoDao getUserInfoDao() {
        return AcCoreDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).userInfoDao();
    }

    public static AcOpAuthInfoDao getOpAuthInfoDao() {
        return AcCoreDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).opAuthInfoDao();
    }

    public static AcAccountTokenDao getAccountTokenDao() {
        return AcCoreDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).accountTokenDao();
    }

    public static AcLoginRecordDao getLoginRecordDao() {
        return AcCoreDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).loginRecordDao();
    }

    /**
     * Registers the callback on AcUserCenterDataBase, not on AcCoreDataBase.
     */
    public static void setOnMigration(IAcDataMigratedCallback callback) {
        AcUserCenterDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).setCallback(callback);
    }

    public static AcPrimaryTokenDao getPrimaryTokenDao() {
        return AcUserCenterDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).primaryTokenDao();
    }

    public static AcSecondaryTokenDao getSecondTokenDao() {
        return AcUserCenterDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext).secondaryTokenDao();
    }
    /**
     * Gives callers direct access to the user-center database, for work beyond the two token DAOs
     * above.
     */
    public static AcUserCenterDataBase getUserCenterDataBase() {
        return AcUserCenterDataBase.getDataBase(ProviderRouter.InstanceHolder.instance.appContext);
    }
}
