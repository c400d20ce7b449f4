/*
 * Exposes two ways to open the credit pages. One starts the credits market web activity directly,
 * marked as a first load and carrying the translucent-bar flag. The other passes a tab tag to the
 * credit router. init does nothing.
 */
package com.platform.usercenter.vip.credits.ultro;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.vip.credits.utils.CreditRouter;
import com.platform.usercenter.webview.UserCreditsMarketActivity;

public class CreditServiceImpl implements ICreditProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openCreditPageWithFlag(Context context, String url, boolean isNeedTranslucentActivity) {
        Intent intent = new Intent(context, UserCreditsMarketActivity.class);
        intent.putExtra("extra_key_is_market_first_load", true);
        intent.putExtra("extra_key_is_need_translucent_bar", isNeedTranslucentActivity);
        // A null or empty url adds no url extra, so the activity gets no address to load from this
        // intent.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    @Override
    public void openCreditPage(Context context, String tabTag){
        CreditRouter.openCreditPage(context,tabTag);
    }
}
