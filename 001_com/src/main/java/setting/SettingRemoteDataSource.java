package setting;

import network.client.NetworkManager;

/** The setting screens' server calls. */
public class SettingRemoteDataSource {
    public final SettingPasswordApi api = NetworkManager.SingletonHolder.instance.createClient().create(SettingPasswordApi.class);
}
