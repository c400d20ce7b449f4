/*
 * Holds the pair that AcSecondaryTokenDao.queryPrimaryAndSecondaryTokenByPkg returns; both fields
 * start null and change only through the setters.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

/**
 * A secondary token row together with the primary token of the same user.
 */
@Keep
public class AcPrimaryAndSecondaryToken {

    /**
     * Either field stays null if it is never set, so readers must handle null in each.
     */
    private AcSecondaryTokenInfo secondaryTokenInfo;

    private AcPrimaryTokenInfo acPrimaryTokenInfo;

    public AcSecondaryTokenInfo getSecondaryTokenInfo() {
        return secondaryTokenInfo;
    }

    public void setSecondaryTokenInfo(AcSecondaryTokenInfo secondaryTokenInfo) {
        this.secondaryTokenInfo = secondaryTokenInfo;
    }

    public AcPrimaryTokenInfo getAcPrimaryTokenInfo() {
        return acPrimaryTokenInfo;
    }

    public void setAcPrimaryTokenInfo(AcPrimaryTokenInfo acPrimaryTokenInfo) {
        this.acPrimaryTokenInfo = acPrimaryTokenInfo;
    }
}
