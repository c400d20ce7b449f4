/*
 * Answers device and environment queries for the SDK's IDeviceInfoProvider interface using the
 * user center's tools and account storage. Flag methods return runtime flags and device-type
 * checks, while each string method maps a null source value to an empty string to keep its
 * non-null contract. getToken looks up the secondary token stored for the current request package
 * and its signature digest.
 */
package com.platform.usercenter.boot.ui.helper.could;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.cloudsdk.apis.IDeviceInfoProvider;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

public class IDeviceInfoProviderImpl implements IDeviceInfoProvider {

    private static final String TAG = "IDeviceInfoProviderImpl";

    /**
     * Used for the pad check, for the signature lookup and database in getToken, and by the
     * background open ID call.
     */
    private final Context mContext;

    public IDeviceInfoProviderImpl(Context context) {
        this.mContext = context;
        // Load the open ID header in the background
        AppExecutors.getInstance().networkIO().execute(() -> {
            OpenIDHelper.getOpenIdHeader(mContext);
        });
    }

    @Override
    public boolean isExp() {
        return UCRuntimeEnvironment.sIsExp;
    }

    @Override
    public boolean isRed() {
        return UCRuntimeEnvironment.isRed;

    }

    @Override
    public boolean isPad() {
        // Depends on the context passed at construction, unlike the other flags, which read static
        // runtime values.
        return UCDeviceTypeFactory.isPad(mContext);
    }

    @Override
    public boolean isColorOs() {
        // True only when the OS version code is nonzero.
        return UCOSVersionUtil.getOSVersionCode() != 0;
    }

    @NonNull
    @Override
    public String getRomBuildOtaVersion() {
        String romBuildOtaVersion = UCDeviceInfoUtil.getRomBuildOtaVersion();
        return (romBuildOtaVersion == null) ? "" : romBuildOtaVersion;
    }

    @NonNull
    @Override
    public String getCurRegion() {
        String curRegion = UCDeviceInfoUtil.getCurRegion();
        return (curRegion == null) ? "" : curRegion;
    }

    @NonNull
    @Override
    public String getOsVersion() {
        String osVersion = UCDeviceInfoUtil.getOsVersion();
        return (osVersion == null) ? "" : osVersion;
    }

    @NonNull
    @Override
    public String getRegionMark() {
        String regionMark = UCDeviceInfoUtil.getRegionMark();
        return (regionMark == null) ? "" : regionMark;
    }

    @NonNull
    @Override
    public String getToken() {
        // The package name and its signature digest together pick the stored row, so a different
        // digest for the same package finds nothing.
        String packageName = GlobalReqPackageManager.getInstance().getPackageName();
        String signatureDigest = ApkInfoHelper.getSignatureDigest(
                packageName, mContext);
        // A new data source over the app database's secondary token DAO is made on each call.
        LocalSecondaryTokenDataSource secondaryTokenDataSource = new LocalSecondaryTokenDataSource(AppExecutors
                .getInstance(), UserCenterDataBase.Companion.getDataBase(mContext)
                .secondaryTokenDao());
        AccountAndSecondaryToken accountAndSecondaryToken = secondaryTokenDataSource.syncQueryInfoByPkg(packageName, signatureDigest);
        // No matching row, or a row whose token is null, ends in the empty string below rather
        // than null.
        String token = accountAndSecondaryToken == null ? null : accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        if (token != null) {
            return token;
        }
        UCLogUtil.i(TAG, "token is null");
        return "";
    }

    @NonNull
    @Override
    public String getGuid() {
        String guid = OpenIDHelper.getGUID();
        return (guid == null) ? "" : guid;
    }

    @NonNull
    @Override
    public String getDuid() {
        String duid = OpenIDHelper.getDUID();
        return (duid == null) ? "" : duid;
    }

    @NonNull
    @Override
    public String getOuid() {
        String ouid = OpenIDHelper.getOUID();
        return (ouid == null) ? "" : ouid;
    }
}
