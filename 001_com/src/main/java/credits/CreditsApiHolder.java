package credits;

import network.client.NetworkManager;

import debug.AcDebugFlags;
import account.nearlog.LogUtil;
import api.CreditsApi;
import net.garrobex.ApiClient;

/**
 * Builds the shared CreditsApi once, when the class loads, against the user center host.
 */
public class CreditsApiHolder {
    public static CreditsApi api;

    static {
        NetworkManager networkManager = NetworkManager.Holder.INSTANCE;
        String host = networkManager.getUserCenterHost();
        boolean systemLogOpen = LogUtil.systemLogOpen;
        boolean debugEnabled = AcDebugFlags.enabled;
        ApiClient.Builder builder = networkManager.createClientBuilder(host, false);
        api = new ApiClient(builder).getRetrofit().b(CreditsApi.class);
    }
}
