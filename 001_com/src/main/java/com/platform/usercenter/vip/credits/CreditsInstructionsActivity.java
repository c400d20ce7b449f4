/*
 * Acts as a pass-through screen. On creation it builds the credits-instructions web URL and
 * launches UserCreditsMarketActivity with that URL plus the source package and region from
 * MarketActionManager, then closes itself.
 */
package com.platform.usercenter.vip.credits;

import android.content.Intent;
import android.os.Bundle;

import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.webview.UserCreditsMarketActivity;
import com.platform.usercenter.webview.WebViewInitializer;

/**
 * @Description 积分说明页入口
 */
public class CreditsInstructionsActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewInitializer.init(this);
        String url = getInstructionsUrl();
        Intent intent = new Intent(this, UserCreditsMarketActivity.class);
        intent.putExtra("KEY_FROM_PKG", MarketActionManager.getInstance().getFromPkg());
        intent.putExtra("KEY_BUZ_REGION", MarketActionManager.getInstance().getRegion());
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing right after startActivity keeps this screen off the back stack, so Back skips
        // past it.
        finish();
    }

    /**
     * Appends the page path to the base URL with the device language tag and a fixed large-font
     * flag; for a tag of en-US the query becomes language=en-US&isbigfont=true.
     */
    protected String getInstructionsUrl() {
        return UrlBuilder.getBaseUrl() + String.format("members/credits_simple_sdk.html?language=%s&isbigfont=true",
                UCDeviceInfoUtil.getLanguageTag());
    }
}
