package com.platform.usercenter.domain.repository;

import com.platform.usercenter.support.db.model.DBAccountEntity;

/**
 * A source of the signed-in account: whether there is one, its token and its stored entity.
 */
public interface AccountDataSource {

    boolean checkHasAccount();

    String getToken();

    DBAccountEntity getAccountEntity();
}
