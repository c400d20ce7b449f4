/*
 * Caches the server's logout reminder configuration in static fields and turns its list of
 * supported cloud packages into displayable third-party modules, each with a package name, icon
 * and label. fetchRemindInfo is the path that fills the cache: when logged in it returns the
 * cached response, or requests a fresh one through LogoutRepository and keeps it only if it
 * succeeded with data. The module list is built at most once, guarded by the static
 * LogoutRepository.firstLoad flag. shouldQueryWallet reads the same cache but never stores what it
 * fetches. Both entry points drop the cached response when the user is logged out.
 */
package account.logout2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import account.nearlog.LogUtil2;

import app.env.PackageUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.List;

public class LogoutRemindCache {
    /**
     * Replaced in place by fetchRemindInfo, so anyone holding this same list object sees the new
     * modules.
     */
    public static List<ThirdModuleBean> thirdModules = new ArrayList<>();

    /**
     * Holds only a response that succeeded with non-null data; null means nothing cached, either
     * not yet fetched or cleared on logout.
     */
    public static AcNetResponse<AcRemindInfoListResponse, Object> remindInfoResponse = null;

    /**
     * Checks the response before calling getRemindInfo, which would otherwise throw on a null
     * response; it is also false when the cached data is null.
     */
    public static boolean hasRemindInfo() {
        return remindInfoResponse != null && getRemindInfo() != null;
    }

    /**
     * A cache miss here makes a blocking request and reads the flag from it, but the response is
     * not cached, so repeated calls without fetchRemindInfo each go to the network; a failed
     * request answers false.
     */
    public static boolean shouldQueryWallet(AcSourceInfo sourceInfo) {
        if (!AcTokenManager.getInstance().isLogin()) {
            remindInfoResponse = null;
            return false;
        }
        if (LogoutRemindCache.hasRemindInfo()) {
            return LogoutRemindCache.getRemindInfo().isQueryWallet();
        } else {
            LogoutRepository logoutRepository = new LogoutRepository();
            AcNetResponse<AcRemindInfoListResponse, Object> response = logoutRepository.requestRemindInfo(sourceInfo);
            if (response.isSuccess() && response.getData() != null) {
                return response.getData().isQueryWallet();
            }
            return false;
        }
    }

    /**
     * Throws NullPointerException when nothing is cached, so callers check hasRemindInfo first.
     */
    public static AcRemindInfoListResponse getRemindInfo() {
        return remindInfoResponse.getData();
    }

    /**
     * Returns null when logged out, the cached response when present, or else the fresh response
     * even if it failed, in which case nothing is cached and the next call requests again.
     */
    public static AcNetResponse<AcRemindInfoListResponse, Object> fetchRemindInfo(
            Context context,
            AcSourceInfo sourceInfo) {
        if (!AcTokenManager.getInstance().isLogin()) {
            remindInfoResponse = null;
            return null;
        } else if (LogoutRemindCache.hasRemindInfo()) {
            return remindInfoResponse;
        } else {
            LogoutRepository logoutRepository = new LogoutRepository();
            AcNetResponse<AcRemindInfoListResponse, Object> response = logoutRepository.requestRemindInfo(sourceInfo);
            if (response.isSuccess() && response.getData() != null) {
                remindInfoResponse = response;

                List<String> supportCloudPackages = response.getData().getSupportCloudPackages();
                // compareAndSet lets only the first caller with a non-null package list build the
                // modules, even under concurrent calls; a null list leaves the flag true for a
                // later fetch. After a logout clears the cache, a new fetch lands here again but
                // the flag is already false, so the old module list stays.
                if (supportCloudPackages != null &&
                        LogoutRepository.firstLoad.compareAndSet(
                                true,
                                false)) {
                    LogUtil2.logInfoTagged(
                            "AcLogoutRepository",
                            "setThirdModules");

                    List<ThirdModuleBean> needShowModules = new ArrayList<>();

                    for (String pkg : supportCloudPackages) {
                        ThirdModuleBean thirdModuleBean = new ThirdModuleBean();
                        thirdModuleBean.packageName = pkg;

                        Drawable icon = PackageUtils.getAppIcon(
                                context,
                                pkg);
                        if (icon instanceof AdaptiveIconDrawable) {
                            // Adaptive icons are rendered into a plain bitmap drawable.
                            Bitmap toWrap = null;
                            Drawable drawable = icon;
                            if (drawable != null) {
                                // Bitmap.createBitmap throws IllegalArgumentException when either
                                // intrinsic dimension is zero or negative.
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
                                // Only fully opaque icons use RGB_565,
                                // any other opacity needs ARGB_8888 to keep alpha.
                                if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                                    bitmapConfig = Bitmap.Config.ARGB_8888;
                                }
                                toWrap = Bitmap.createBitmap(width, height, bitmapConfig);
                                Canvas canvas = new Canvas(toWrap);
                                // Bounds must be set before draw, or the drawable would not fill
                                // the whole bitmap.
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(canvas);
                            }

                            icon = new BitmapDrawable(context.getResources(), toWrap);
                        }
                        thirdModuleBean.moduleIcon = icon;

                        String name = PackageUtils.getAppLabel(
                                context,
                                pkg);
                        thirdModuleBean.moduleName = name;

                        LogUtil2.logInfoTagged("AcLogoutRepository", "createThirdModuleBean packageName=" + pkg + ",moduleName=" + thirdModuleBean.moduleName);

                        // A package lacking either an icon or a non-empty label is dropped, so
                        // only fully described modules are shown.
                        if (thirdModuleBean.moduleIcon == null || TextUtils.isEmpty(thirdModuleBean.moduleName)) {
                            thirdModuleBean = null;
                        }

                        if (thirdModuleBean != null) {
                            needShowModules.add(thirdModuleBean);
                        }
                    }

                    // Clearing and adding keeps the same list object rather than assigning a new
                    // one.
                    thirdModules.clear();
                    thirdModules.addAll(needShowModules);
                }
            }
            return response;
        }
    }
}
