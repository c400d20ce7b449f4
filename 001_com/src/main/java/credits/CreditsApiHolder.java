/*
 * Builds one shared Retrofit proxy for DnsRequest when the class loads. The proxy targets the
 * network manager's current host. Callers use the static api field directly, with no further
 * setup.
 */
package credits;

import network.client.NetworkManager;

import debug.AcDebugFlags;
import account.nearlog.LogUtil2;
import api.DnsRequest;
import net.garrobex.ApiClient;

public class CreditsApiHolder {
    public static DnsRequest api;

    static {
        NetworkManager networkManager = NetworkManager.SingletonHolder.instance;
        String host = networkManager.getHost();
        boolean systemLogOpen = LogUtil2.systemLogOpen;
        boolean debugEnabled = AcDebugFlags.enabled;
        ApiClient.Builder builder = networkManager.createRequestBuilder(host, false);
        api = new ApiClient(builder).getRetrofit().create(DnsRequest.class);
    }
}
