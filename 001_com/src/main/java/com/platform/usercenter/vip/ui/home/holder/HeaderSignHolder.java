/*
 * Fills the home header from a CreditSignInBean and the default local account: a greeting, the
 * sign-in streak text and a sign-in button. With an account, the greeting uses the account name
 * and the button shows signed or unsigned styling based on today's status. Without an account,
 * default texts and unsigned styling are shown. On click, the button checks the account again and
 * either opens the credit sign-in page or records a pending native link on VipMainActivity.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;

public class HeaderSignHolder extends BaseVH<CreditSignInBean> {

    private TextView appTitleView;
    private TextView continuousView;
    private NearButton signButton;


    public HeaderSignHolder(Context context, View itemView) {
        super(context, itemView);
    }


    @Override
    protected void initViews() {
        appTitleView = Views.findViewById(itemView, R.id.tv_app_title);
        continuousView = Views.findViewById(itemView, R.id.tv_continuous_gift);
        signButton = Views.findViewById(itemView, R.id.btn_sign_in);
        // bind clears this animator on API levels above Lollipop, so it only stays in effect on
        // Lollipop and below.
        signButton.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.nx_button_state_list_anim_material));
        // In debug mode the sign-in button stays hidden, because bind never makes it visible
        // again.
        if (AppConfig.debugMode) {
            signButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void bind(CreditSignInBean data) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            signButton.setStateListAnimator(null);
        }
        Resources resources = itemView.getResources();

        // data is only read inside this branch, so it must be non-null whenever an account exists.
        if (NewDBHandlerHelper.checkHasAccount()) {
            NewDBAccountEntity dbAccountEntity = NewDBHandlerHelper.getDefaultAccount();
            // If the account has no usable name, the title keeps its previous text instead of
            // being reset.
            if (dbAccountEntity != null && !TextUtils.isEmpty(dbAccountEntity.accountName)) {
                appTitleView.setText(String.format(resources.getString(R.string.vip_home_hi), dbAccountEntity.accountName));
            }

            int continuousTimes = data.getContinuousTimes();
            // A count of 0 shows the default tip and 1 uses a singular string; any other value,
            // such as 5, is formatted into the plural string.
            if (continuousTimes == 0) {
                continuousView.setText(resources.getString(R.string.vip_home_sign_tips_default));
            } else if (continuousTimes == 1) {
                continuousView.setText(resources.getString(R.string.vip_home_continuous_sign_time1));
            } else {
                continuousView.setText(resources.getString(R.string.vip_home_continuous_sign_time, continuousTimes));
            }

            // Signed shows orange text on a light orange button; unsigned shows the standard
            // large-button text color on an orange button.
            if (data.isTodayStatus()) {
                signButton.setTextColor(resources.getColor(R.color.vip_color_FF7123));
                signButton.setText(R.string.uc_vip_home_signed);
                signButton.setButtonDrawableColor(context.getResources().getColor(R.color.vip_color_btn_background_orange_light));
            } else {
                signButton.setText(R.string.uc_vip_home_sign);
                signButton.setTextColor(resources.getColor(R.color.nx_color_btn_large_text_color));
                signButton.setButtonDrawableColor(context.getResources().getColor(R.color.vip_color_FF7123));
            }

        } else {
            appTitleView.setText(resources.getString(R.string.app_name_space));
            continuousView.setText(resources.getString(R.string.vip_home_sign_tips_default));
            signButton.setText(R.string.uc_vip_home_sign);
            signButton.setTextColor(resources.getColor(R.color.nx_color_btn_large_text_color));
            signButton.setButtonDrawableColor(context.getResources().getColor(R.color.vip_color_FF7123));
        }


        // Each bind attaches a new listener, which replaces the previous one.
        signButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BenefitTracker.trackSignInClick();
                // The account is checked again here because it may have changed since bind ran.
                if (NewDBHandlerHelper.checkHasAccount()) {
                    MarketActionManager.getInstance().getCreditHandler().openCreditSign(context, ApkInfoHelper.getAppCode(context), ApkInfoHelper.getPackageName(context));
                } else {
                    // Without an account no page opens here. The saved credit URL is cleared, and
                    // the sign-in intent is stored on VipMainActivity as a pending NATIVE link.
                    // The intent uses a custom action when one is configured and a fixed action
                    // string otherwise.
                    WebViewLauncher.saveCreditUrl(context, "");
                    Intent creditIntent = new Intent();
                    if (ActionConstants.hasCustomSignAction()) {
                        creditIntent.setAction(ActionConstants.getCreditSignAction());
                    } else {
                        creditIntent.setAction("com.veldatia.action.activity.credits.sign");
                    }
                    VipMainActivity.setPendingLinkInfo(new LinkInfo.LinkInfoBuilder()
                            .setPackageName(ApkInfoHelper.getPackageName(context))
                            .setLinkUrl(creditIntent.toUri(Intent.URI_INTENT_SCHEME))
                            .setLinkType("NATIVE")
                            .build());
                }
            }
        });
    }
}
