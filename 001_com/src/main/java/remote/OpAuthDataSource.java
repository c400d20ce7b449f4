package remote;

import com.platform.account.oversea.oneplus.api.OpRefreshTokenApi;

import network.client.NetworkManager;

/** The remote side of the OnePlus auth tasks: the token-swap API of the account server. */
public class OpAuthDataSource {
    public final OpRefreshTokenApi api = NetworkManager.SingletonHolder.instance.createClient().create(OpRefreshTokenApi.class);
}
