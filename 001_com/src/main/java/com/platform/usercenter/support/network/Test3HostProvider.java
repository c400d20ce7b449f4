/*
 * Supplies one host per region for env codes 2 and 3, each kept as a literal that is run through
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8 on every call, with no caching of the result.
 */
package com.platform.usercenter.support.network;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public class Test3HostProvider implements IHostProvider {

    @Override
    public String getCnHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%kf%|m{|8;&\u007fifqgd&kge'");
    }

    @Override
    public String getInHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%af%|m{|8;&\u007fifqgd&kge'");
    }

    @Override
    public String getSgHost() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%{o%|m{|8;&\u007fifqgd&kge'");
    }

}
