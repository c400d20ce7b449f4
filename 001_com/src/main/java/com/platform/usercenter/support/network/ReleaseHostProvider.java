/*
 * Supplies one release host per region, each kept as a literal that is run through
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8 on every call; HostManager uses it for env codes
 * 0, 4 and unrecognized ones.
 */
package com.platform.usercenter.support.network;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public class ReleaseHostProvider implements IHostProvider {

    @Override
    public String getCnHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%kf&`mq|ixegja&kge'");
    }

    @Override
    public String getInHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%af&`mq|ixegjadm&kge'");
    }

    @Override
    public String getSgHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%{o&`mq|ixegjadm&kge'");
    }

}
