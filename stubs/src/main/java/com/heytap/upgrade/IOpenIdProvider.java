// Stand-in for the vendor's self-upgrade SDK (served by no registry): the provider it asks for the open id.
package com.heytap.upgrade;

public interface IOpenIdProvider {
    String getOpenIdSync();
}
