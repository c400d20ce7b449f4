/*
 * Loads the stored op auth info for one auth type as the computed value of a ComputeLiveData.
 * compute asks the router for the core provider and reads the ssoid from its database user info.
 * It then queries the op auth info DAO by the auth type given at construction together with that
 * ssoid.
 */
package app.oversea;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.IDiffOverseaOPProviderImpl;

import account.nearlog.LogUtil2;
import app.livedata.ComputeLiveData;
import router.core.Router;

public class OpAuthInfoLoader extends ComputeLiveData {

    public final Context context;
    public final String authType;

    public OpAuthInfoLoader(IDiffOverseaOPProviderImpl provider, Context context, String authType) {
        this.context = context;
        this.authType = authType;
    }

    // Looks up the auth info of the stored account; stays null when no ssoid is available.
    @Override
    public Object compute() {
        AcOpAuthInfo authInfo = null;
        String ssoId = null;
        // A missing provider is turned into a ComponentException that is caught just below. The
        // method then logs a warning and continues with a null ssoid instead of failing.
        try {
            ICoreProvider storageProvider = Router.getInstance().getService(ICoreProvider.class);
            if (storageProvider != null) {
                ssoId = storageProvider.getDbUserInfo().ssoid;
            } else {
                throw new ComponentException("ICoreProvideris not express");
            }
        } catch (ComponentException ce) {
            LogUtil2.logWarning(ce.getMessage());
        }
        if (!TextUtils.isEmpty(ssoId)) {
            // The auth type comes only from the constructor, so each loader instance always serves
            // a single auth type.
            authInfo = AcCoreDataBase.getDataBase(context).opAuthInfoDao().syncQuery(authType, ssoId);
        }
        return authInfo;
    }
}
