package thirdbind;

import account.net.RetrofitCallHelper;

/**
 * The remote side of the third-party link screens: the link API of the account server.
 */
public class MivaRiaBindRepository {
    public final MivaRiaBindApi api = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(MivaRiaBindApi.class);
}
