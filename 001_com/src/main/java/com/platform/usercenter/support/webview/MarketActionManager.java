package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.GetSignInfoProtocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Holds the credits-market session values that the credits pages and protocols read.
 */
public class MarketActionManager {

    private static volatile MarketActionManager sInstance;

    private String market;
    private String country;
    private String region;
    private String fromPkg;
    private String fromPkgName;
    private String fromAppCode;
    private String statisticId;
    private String sourceKey;
    private String pendingMessageIds;
    private String currentUrl;
    private String menuText;
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private MarketActionManager() {
    }

    public static MarketActionManager getInstance() {
        if (sInstance == null) {
            synchronized (MarketActionManager.class) {
                if (sInstance == null) {
                    sInstance = new MarketActionManager();
                }
            }
        }
        return sInstance;
    }

    /** The interceptors that the application installs for the credits market's requests. */
    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public String getMarket() {
        return market;
    }

    /**
     * The package that the sign-in and its calendar send as their appPackage: the market an opener named, else the app's
     * own, which every opener of the sign page names (ApkInfoHelper.getPackageName).
     */
    public String getMarketToken() {
        return market != null ? market : ApkInfoHelper.getPackageName(BaseApp.mContext);
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getFromPkg() {
        return fromPkg;
    }

    public String getFromPkgName() {
        return fromPkgName;
    }

    public String getFromAppCode() {
        return fromAppCode;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getPendingMessageIds() {
        return pendingMessageIds;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getMenuText() {
        return menuText;
    }

    /** Opens the credits sign-in page for the app with this code and package. */
    public interface CreditHandler {
        void openCreditSign(Context context, int appCode, String packageName);
    }

    /** Opens the daily sign-in of the member home for the app with this code and package. */
    public interface SignInProvider {
        void openSignIn(Context context, int appCode, String packageName);
    }

    /** Both open the credits sign-in page by its action, naming the calling app, whose market the page then is. */
    private static void startCreditSign(Context context, int appCode, String packageName) {
        getInstance().market = packageName;
        Intent intent = new Intent(ActionConstants.getCreditSignAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("appCode", appCode);
        intent.putExtra("packageName", packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public CreditHandler getCreditHandler() {
        return MarketActionManager::startCreditSign;
    }

    public SignInProvider getSignInProvider() {
        return MarketActionManager::startCreditSign;
    }

    /** Opens a page of the credits market: its title, its url, and the url it was opened from. */
    public interface PageLauncher {
        void launch(Context context, String title, String url, String fromUrl);
    }

    /** The credits market page, named by class so that this holder needs no page class. */
    private static final String CREDITS_MARKET_PAGE = "com.platform.usercenter.webview.UserCreditsMarketActivity";

    /** Opens the market page of a menu entry: its url, the market's source key and the messages it answers. */
    public interface JumpHandler {
        void jump(Context context, String sourceKey, String url, String pendingMessageIds);
    }

    public JumpHandler getJumpHandler() {
        return (context, sourceKey, url, pendingMessageIds) -> {
            Intent intent = new Intent();
            intent.setClassName(context, CREDITS_MARKET_PAGE);
            intent.putExtra("url", url);
            intent.putExtra("extra_source_key", sourceKey);
            intent.putExtra("extra_pending_message_ids", pendingMessageIds);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }

    /** A market page opens the next one as a new page of its own kind. */
    public PageLauncher getPageLauncher() {
        return (context, title, url, fromUrl) -> {
            Intent intent = new Intent(context, context.getClass());
            intent.putExtra("url", url);
            intent.putExtra("extra_page_title", title);
            intent.putExtra("extra_from_url", fromUrl);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }

    /** Asks the credits server for a user's sign-in card. */
    public interface CreditService {
        void querySignInInfo(Context context, String token, String appPackage, String imei, PrivacyAuthCallback callback);
    }

    /** The answer carries the server's result code and the card as JSON; no answer gives its failure code. */
    public CreditService getCreditService() {
        return (context, token, appPackage, imei, callback) -> {
            GetSignInfoProtocol protocol = new GetSignInfoProtocol();
            protocol.sendRequestByJson(callback.hashCode(), new GetSignInfoProtocol.GetSignInfoParam(token, appPackage, imei),
                    new NetworkCallback<CreditCommonResponse<CreditSignInBean>>() {
                        @Override
                        public void onSuccess(CreditCommonResponse<CreditSignInBean> result) {
                            if (result == null) {
                                callback.onFailure(BaseProtocol.ERROR_NO_RESPONSE, null);
                            } else if (result.isSuccess()) {
                                callback.onSuccess(result.getCode(), result.data == null ? null : new Gson().toJson(result.data));
                            } else {
                                callback.onFailure(result.getCode(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorCode) {
                            callback.onFailure(errorCode, null);
                        }
                    });
        };
    }
}
