/*
 * Reports whether a feature is on by reading a Boolean from shared preferences under a per-user
 * key. The constructor takes the app context, account service and core provider from their
 * singletons and reads the current user's ssoid once.
 */
package account.feature;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.component.ProviderRouter;
import router.core.Router;
import app.account.service2.AccountService;
import app.account.service2.AccountServiceImpl;

/**
 * 账号功能支持查询类
 * <p>
 * 该类用于查询账户功能支持情况
 */
public class AccountFeatureRepository {

    private static final String TAG = "AccountFeatureManageRepository";

    public final Context context;
    public final AccountService featureRepository;
    public final ICoreProvider coreProvider;
    public final String ssoId;

    public AccountFeatureRepository() {
        this.context = ProviderRouter.InstanceHolder.instance.appContext;
        this.featureRepository = AccountServiceImpl.ServiceHolder.INSTANCE;
        this.coreProvider = Router.getInstance().getService(ICoreProvider.class);
        this.ssoId = coreProvider.getDbUserInfo().ssoid;
    }

    public final boolean isFeatureSupport(String featureId) {
        // Example: feature "f" with ssoId "42" uses the key "f42", and a null or empty ssoId uses
        // "f" alone.
        String key = !TextUtils.isEmpty(ssoId) ? featureId + ssoId : featureId;
        // A key that was never written reads as true, so features count as supported by default.
        boolean isSupport = SharedPrefsHelper.get(context, key, Boolean.TRUE).booleanValue();
        LogUtil2.logInfoTagged(TAG, "isFeatureSupport key=" + key + ",isSupport=" + isSupport);
        return isSupport;
    }

}
