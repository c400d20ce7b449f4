/*
 * Receives an external deep-link Uri, turns it into one in-app navigation and then finishes, so
 * the activity only stays on screen while the upgrade dialog is open. onCreate handles a pay
 * request first, then checks an optional min_version query value, and then handleDeepLink checks
 * need_login. A signed-out user is sent to login, and DeepLinkService keeps the original link so
 * it can be replayed afterwards. navigation maps the Uri path to a router target, a settings
 * screen or a web page; web targets must first pass an http/https scheme check and the
 * QrCodeHandler allow check.
 */
package com.heytap.usercenter.op.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.webview.extension.activity.RouterBuilder;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.diff.account.pay.PayTaskHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.ActivityLauncher;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.webview.WebViewLauncher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部DeepLink入口
 */
public class DeepLinkActivity extends AppCompatActivity {
    /**
     * Query key holding the lowest app version code the link needs; onCreate compares it with the
     * installed version.
     */
    private static final String PARAM_MIN_VERSION = "min_version";

    /**
     * Query key read as a boolean; when true, navigation waits until a default account with both a
     * name and a token exists.
     */
    private static final String PARAM_NEED_LOGIN = "need_login";

    /** 需要H5打开的界面 /innerbrowser?url=的方式*/
    private static final String PARAM_URL = "url";
    /**
     * Query key whose value must be a JSON object; it is read only when the path is exactly
     * PATH_PAY.
     */
    private static final String PARAM_PAY = "payParams";

    /**
     * These four paths all open the same main screen and differ only in the tab value passed to
     * navigationMain.
     */
    private static final String PATH_HOME_MAIN = "/homeMain";
    private static final String PATH_HOME_CREDITS = "/creditMain";
    private static final String PATH_HOME_VIP = "/vipMain";
    private static final String PATH_HOME_MINE = "/userMain";
    private static final String PATH_CREDI_TMARKET = "/creditMarket";
    /** pay 的支付接口*/
    private static final String PATH_PAY = "/requestPay";
    private static final String PATH_SIGN = "/sign";
    private static final String PATH_H5 = "/innerbrowser";
    /** 原生界面*/
    private static final String PATH_MINE = "/mine";
    /** H5 界面，需要外跳转*/
    private static final String PATH_WEBEXT = "/webext";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no data Uri there is nothing to route, so the activity closes at once.
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }

         // The pay branch runs before the version check, so min_version never blocks pay links.
         // Malformed JSON is only logged, and the activity still finishes. A /requestPay link
         // without payParams falls through to normal routing and reaches the default case in
         // navigation.
         String payJson = uri.getQueryParameter(PARAM_PAY);
        if (TextUtils.equals(uri.getPath(), PATH_PAY) && !TextUtils.isEmpty(payJson)){
            try {
               PayTaskHelper.requestPay(getApplicationContext(),new JSONObject(payJson));
            }catch (JSONException e){
                UCLogUtil.e(e.getLocalizedMessage());
            }
            finish();
            return;
        }

        String minVersionStr = uri.getQueryParameter(PARAM_MIN_VERSION);

        // Example: with min_version=31003 and an installed version code of 31002, the upgrade
        // dialog shows instead of navigating. Any exception here, from parsing or from navigation,
        // is logged and the activity closes.
        try {
            if (!TextUtils.isEmpty(minVersionStr)) {
                if (ApkInfoHelper.getVersionCode(this) >= Utilities.getInt(minVersionStr)) {
                    handleDeepLink(uri);
                } else {
                    // Unlike the other branches this does not finish; the dialog's dismiss
                    // listener does that.
                    showUpdateTips();
                }
            } else {
                handleDeepLink(uri);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * 根据是否需要登录跳转
     */
    private void handleDeepLink(Uri uri) {
        // Links without need_login, or with it false, navigate at once whether or not anyone is
        // signed in.
        if (Utilities.getBoolean(uri.getQueryParameter(PARAM_NEED_LOGIN))) {
            if (checkHasAccount()) {
                navigation(uri);
            } else {
                navigationToDeeplinkService();
            }
        } else {
            navigation(uri);
        }
    }

    /**
     * 用户没有登录，启动登录成功后再跳转的服务
     */
    private void navigationToDeeplinkService() {
        // The service starts before login so that its receiver is registered when the login result
        // is broadcast. The full original data string is passed, so the same link is replayed with
        // all its query values.
        Intent intent = new Intent(this, DeepLinkService.class);
        intent.putExtra(DeepLinkService.EXTRA_URL, getIntent().getDataString());

        startService(intent);
        WebViewLauncher.startLogin((Context) this);
        finish();
    }

    /**
     * 进行跳转
     */
    private void navigation(Uri uri) {
        // Every path, including unknown ones and blocked web urls, ends at finish() below.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        switch (path) {
            case PATH_HOME_MAIN:// 首页
                navigationMain("HOME_PAGE");
                break;
            case PATH_HOME_VIP:// 会员
                navigationMain("HEYTAP_MEMBER");
                break;
            case PATH_HOME_CREDITS:// 成就
                navigationMain("REWARDS");
                break;
            case PATH_HOME_MINE:// 我的
                navigationMain("PROFILE");
                break;
            case PATH_H5:
                // Only the url parameter is checked, but the router receives the rebuilt form of
                // the whole deep link, not the url itself.
                String h5Url = uri.getQueryParameter(PARAM_URL);
                if (isWebUrlAllowed(h5Url)) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(reBuildUri(uri)).navigation();
                }
                break;
            case PATH_CREDI_TMARKET: // 积分商城 /creditMarket?url=
                // Unlike the innerbrowser and webext cases, this url is passed on without a scheme
                // or allow check.
                String url = uri.getQueryParameter(PARAM_URL);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Public/creditMarket")
                        .withString(PARAM_URL, url)
                        .withBoolean("extra_key_is_market_first_load", true)
                        .withBoolean("extra_key_is_need_translucent_bar", true)
                        .navigation();
                break;
            case PATH_SIGN:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Credit/sign").navigation();
                break;
            case PATH_MINE:
                com.platform.usercenter.ui.UserSettingGuideActivity.launch(this);
                break;
            case PATH_WEBEXT:
                // Declared outside the try so the log line can show the raw value if parsing or
                // launching throws; a url that fails the checks opens nothing and logs nothing.
                String url2 =null ;
                try {
                    url2 = uri.getQueryParameter(PARAM_URL);
                    Uri url2Uri = Uri.parse(url2);

                    String scheme = url2Uri.getScheme();
                    if (("http".equals(scheme) || "https".equals(scheme)) && QrCodeHandler.getInstance().isUrlAllowed(url2)) {
                        RouterBuilder router = new RouterBuilder();
                        router.setUri(url2Uri).start(this);
                    }
                }catch (Exception e){
                    UCLogUtil.e("/webext error "+url2);
                }

                break;
            default:
                break;
        }
        finish();
    }

    /** 判断H5链接是否允许在内部打开*/
    private boolean isWebUrlAllowed(String url) {
        // A null or empty url is rejected before parsing; otherwise the url needs both an http or
        // https scheme and QrCodeHandler approval.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return ("http".equals(scheme) || "https".equals(scheme))
                && QrCodeHandler.getInstance().isUrlAllowed(url);
    }

    /** 跳转到主页面*/
    private void navigationMain(String tab) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Vip/vipMain")
                .withString("KEY_TAB_TYPE", tab).navigation();
    }

    /** 弹框提醒去升级*/
    private void showUpdateTips() {
        // Cancel, the back key and the upgrade button all dismiss the dialog, and the dismiss
        // listener then finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_hint)
                .setPositiveButton(R.string.go_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        detail(DeepLinkActivity.this,getPackageName(), true);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    /** 商店升级*/
    public boolean detail(Context context, String pkg, boolean goBack) {
        // Both wrappers write into the same map, which LauncherHelper reads as one launch request;
        // the method returns whatever launchActivity reports. The goBack argument only sets auto
        // download, while the go-back field is always "1".
        HashMap<String, Object> map = new HashMap<>();
        OapsWrapper wrapper = OapsWrapper.wrapper(map);
        wrapper.setScheme("oaps");
        wrapper.setHost("mk");
        wrapper.setPath("/dt");

        ResourceWrapper resWrapper = ResourceWrapper.wrapper(map);
        resWrapper.setEnterId("8");
        resWrapper.setPkgName(pkg);
        resWrapper.setAutoDown(goBack);
        resWrapper.setGoBack("1");

        return LauncherHelper.launchActivity(context, map);
    }

    /** 判断是否已经添加账号*/
    private boolean checkHasAccount() {
        // A user counts as signed in only when a default account exists with a non-empty name and
        // a non-empty token.
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        return account != null
                && !TextUtils.isEmpty(account.accountName)
                && !TextUtils.isEmpty(account.authToken);
    }

    /** 重新修复DeepLink*/
    public Uri reBuildUri(Uri uri) {
        // A null input gives a null result.
        if (uri == null) {
            return null;
        }
        String orgUrl =  uri.getScheme()+"://"+ uri.getHost() +"/";
        String allUrl = uri.toString();
        int start = allUrl.indexOf(orgUrl)+orgUrl.length();

        String url = allUrl.substring(start,allUrl.indexOf("?"));

        if(!url.contains("/")){
            String scheme = orgUrl.substring(0,orgUrl.length()-1);
            return Uri.parse(scheme+"/webloading/"+allUrl.substring(start));
        } else {
            return Uri.parse(allUrl);
        }

    }
}
