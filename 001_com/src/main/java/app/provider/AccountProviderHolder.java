/*
 * Builds a FamilyShareApi from a client that the NetworkManager singleton creates, once for each
 * holder instance.
 */
package app.provider;

import family.FamilyShareApi;
import network.client.NetworkManager;

public class AccountProviderHolder {
    public final FamilyShareApi api;

    public AccountProviderHolder() {
        api = NetworkManager.SingletonHolder.instance.createClient().create(FamilyShareApi.class);
    }


}
