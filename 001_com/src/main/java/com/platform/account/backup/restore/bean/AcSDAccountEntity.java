package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The backup document of the signed-in accounts: the accounts and the sign-in entries.
 */
@Keep
public class AcSDAccountEntity {

    public List<AcOldDbAccountEntity> accountEntities;
    public List<AcLoginEntity> loginInfos;

    public AcSDAccountEntity(List<AcOldDbAccountEntity> accountEntities, List<AcLoginEntity> loginInfos) {
        this.accountEntities = accountEntities;
        this.loginInfos = loginInfos;
    }
}
