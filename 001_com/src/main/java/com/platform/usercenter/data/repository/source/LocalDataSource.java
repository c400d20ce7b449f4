/*
 * Reads account state from the local database through static NewDBHandlerHelper calls and exposes
 * it as a lazily created AccountDataSource singleton. The Repository forwards its queries here,
 * and the token query adds a fallback so callers receive an empty string instead of null.
 */
package com.platform.usercenter.data.repository.source;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.domain.repository.AccountDataSource;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;

public class LocalDataSource implements AccountDataSource {


    private static LocalDataSource INSTANCE;


    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static LocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private LocalDataSource() {
    }

    @Override
    public boolean checkHasAccount() {
        return NewDBHandlerHelper.checkHasAccount();
    }

    @Override
    public String getToken() {
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper
                .getSecondaryTokenEntity(BaseApp.mContext);
        // The stored secondary token is returned only when an entity exists and its token is
        // non-empty. A missing entity or a null or empty token all give "".
        if (secondaryTokenEntity != null && !TextUtils.isEmpty
                (secondaryTokenEntity.secondaryToken)) {
            return secondaryTokenEntity.secondaryToken;
        }
        return "";
    }

    @Override
    public DBAccountEntity getAccountEntity() {
        // The default account record is fetched first and then converted into a DBAccountEntity.
        return NewDBHandlerHelper.parseAccountEntity(NewDBHandlerHelper.getDefaultAccount());
    }

}
