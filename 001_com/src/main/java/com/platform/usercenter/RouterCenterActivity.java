/*
 * Routes an incoming deep-link URI to a payment request, an upgrade prompt or the page it names.
 * onCreate reads the intent data. A /requestPay path with payParams goes to PayHelper. Otherwise
 * min_version is compared with the installed version code, and either an upgrade dialog is shown
 * or the link is followed. A user with a complete default account is sent straight through
 * ARouter; anyone else gets RouterCenterService started with the raw URL and the login page
 * opened, so the service can open the URL after login.
 */
package com.platform.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.pay.PayHelper;
import com.platform.usercenter.support.ActivityLauncher;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.webview.WebViewLauncher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由中转Activity
 *
 * @className: RouterCenterActivity
 * @packageName: com.platform.usercenter
 **/
public class RouterCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        // 支付页面
        String payParams = uri.getQueryParameter("payParams");
        // Both the exact path and a non-empty payParams are required; any other /requestPay link
        // falls through to the version check below.
        if (TextUtils.equals(uri.getPath(), "/requestPay") && !TextUtils.isEmpty(payParams)) {

            // Malformed payParams JSON only prints the stack trace, and the activity still
            // finishes without paying.
            try {
                PayHelper.requestPay(getApplicationContext(), new JSONObject(payParams));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
            return;
        }

        final String minVersionCode = uri.getQueryParameter("min_version");
        try {
            // The dialog shows when min_version is absent or exceeds the installed version code,
            // e.g. min_version=200 against an installed 150; otherwise routing goes ahead.
            if (TextUtils.isEmpty(minVersionCode) || ApkInfoHelper.getVersionCode(this) < Utilities.getInt(minVersionCode)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.upgrade_hint)
                        .setPositiveButton(R.string.go_upgrade, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The launch result is ignored; dismissing the dialog finishes the
                                // activity either way.
                                launchUpgradePage(RouterCenterActivity.this, getPackageName(), true);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 显示完dialog之后，就finish
                                finish();
                            }
                        }).create().show();
            } else {

                final String url = getIntent().getDataString();
                if (hasDefaultAccount()) {
                    //有默认账户，直接使用阿里路由组件跳转
                    ARouter.getInstance().build(buildWebLoadingUri(uri, url)).navigation();
                } else {
                    //无默认账户,跳转到登录页,登录成功后跳转到路由指定页面
                    Intent intent = new Intent(RouterCenterActivity.this, RouterCenterService.class);
                    // RouterCenterService keeps this URL and opens it once a successful login
                    // result is broadcast.
                    intent.putExtra("extra_url", url);
                    ActivityLauncher.startService(this, intent);
                    WebViewLauncher.startLogin((Context) this);
                }
                //路由后finish掉该Activity
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * True only when a stored default account exists with both a non-empty account name and a
     * non-empty auth token. A null entity or either empty field sends the user to log in first.
     */
    private boolean hasDefaultAccount() {
        NewDBAccountEntity defaultDBAccountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (defaultDBAccountEntity == null
                || TextUtils.isEmpty(defaultDBAccountEntity.accountName)
                || TextUtils.isEmpty(defaultDBAccountEntity.authToken)) {
            return false;
        }
        return true;
    }

    /**
     * Both wrappers wrap the same params map, which alone is passed to LauncherHelper. The router
     * part sets scheme, host and path, and the resource part sets enter id, package, auto-download
     * and go-back values. The method returns LauncherHelper's launch result.
     */
    public boolean launchUpgradePage(Context context, String dependency, boolean autoDw) {
        HashMap<String, Object> params = new HashMap<>();
        //构建router
        OapsWrapper routerWrapper = OapsWrapper.wrapper(params);
        routerWrapper.setScheme("oaps");
        routerWrapper.setHost("mk");
        routerWrapper.setPath("/dt");

        //构建跳转类型和跳转目标
        ResourceWrapper resourceWrapper = ResourceWrapper.wrapper(params);
        resourceWrapper.setEnterId("8");
        resourceWrapper.setPkgName(dependency);
        resourceWrapper.setAutoDown(autoDw);
        resourceWrapper.setGoBack("1");

        //发起跳转
        return LauncherHelper.launchActivity(context, params);
    }

    public Uri buildWebLoadingUri(Uri uri, String url) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String oldStr = scheme + "://" + host + "/";
        int start = url.indexOf(oldStr) + oldStr.length();
        // With no '?' in url, end is -1 and substring throws; onCreate's catch then finishes the
        // activity.
        int end = url.indexOf("?");
        String tempStr = url.substring(start, end);

        if (tempStr.contains("/")) {
            return Uri.parse(url);
        } else {
            String newStr = oldStr.substring(0, oldStr.length() - 1) + "/webloading/";
            String result = newStr + url.substring(start);
            return Uri.parse(result);
        }
    }
}
