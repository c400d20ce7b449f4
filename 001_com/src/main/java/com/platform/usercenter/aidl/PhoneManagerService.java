/*
 * Bound service that exposes IPhoneManagerService. onBind hands out a single stub whose getDetail
 * builds a map of localized strings. Only theme 1000 fills the map, and any other theme gets an
 * empty map. For theme 1000 the detail text depends on isCloudAvailable. That check passes when a
 * looked-up package reports a version of at least 101, or when a service matching the cloud action
 * exists in the cloud service package.
 */
package com.platform.usercenter.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.platform.usercenter.messagebox.R;
import com.platform.usercenter.tools.datastructure.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.platform.usercenter.tools.ApkInfoHelper;

import log.Logger;

import cloud.CloudConstants;

public class PhoneManagerService extends Service {

    private Binder binder = new IPhoneManagerService.Stub() {
        @Override
        public Map<String, String> getDetail(int theme) throws RemoteException {
            Map<String, String> details = new HashMap<>();
            // Any other theme returns an empty map rather than null, so the client receives an
            // empty map instead of a null.
            if (theme == 1000) {
                details.put("title_opted", getString(R.string.phone_manager_login_title));
                details.put("title", getString(R.string.phone_manager_unlogin_title));
                // PhoneManagerService.this supplies the Context, because inside the anonymous stub
                // a plain this refers to the Binder.
                if (isCloudAvailable(PhoneManagerService.this)) {
                    details.put("detail", getString(R.string.phone_manager_unlogin_detail_hascloud));
                } else {
                    details.put("detail", getString(R.string.phone_manager_unlogin_detail_nocloud));
                }
                details.put("operate", getString(R.string.phone_manager_unlogin_operate));
            }
            return details;
        }
    };

    private boolean isCloudAvailable(Context context) {
        // Either check is enough. Short-circuiting skips the package query when the version check
        // already passes.
        return isCloudVersionSupported(context) || hasCloudService(context);
    }

    private boolean isCloudVersionSupported(Context context) {
        // Starts at 0, so a failed lookup that throws leaves 0, and 0 >= 101 reports unsupported.
        // A reported version of 100 also fails, while 101 passes.
        int cloudVersion = 0;
        try {
            cloudVersion = ApkInfoHelper.getVersionCode(context, CloudConstants.buildName(CloudConstants.getServiceAction(), "com.heytap.cloud"));
        } catch (Throwable e) {
            Logger.error(e.getLocalizedMessage());
        }
        return cloudVersion >= 101;
    }

    private boolean hasCloudService(Context context) {
        List<ResolveInfo> resolveInfoList = null;
        try {
            Intent intent = new Intent(CloudConstants.getServiceAction());
            // Restricting the intent to one package limits matches to services declared in that
            // package.
            intent.setPackage(CloudConstants.getServicePackage());
            resolveInfoList = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
        } catch (Throwable e) {
            Logger.error(e.getLocalizedMessage());
        }
        // If the query threw, the list stays null. The result goes to ListUtils.isEmpty either
        // way.
        return !ListUtils.isEmpty(resolveInfoList);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding receives the same stub instance held in the binder field.
        return binder;
    }
}
