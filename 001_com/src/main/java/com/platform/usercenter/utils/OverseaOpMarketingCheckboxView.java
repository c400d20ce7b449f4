/*
 * Wraps a marketing checkbox row that is only usable when the oversea OP provider can be obtained
 * through ARouter. The constructor resets the box, probes the provider once and hides the row for
 * good when it is missing, since setVisibility and setDisplayStrategy do nothing without support.
 * isChecked combines support, row visibility and box state, and OverseaOpDisplayStrategy shows the
 * row only for matching regions.
 */
package com.platform.usercenter.utils;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 海外用户处理 OP 聚合营销的控件帮助类
 */
@IgnoreTrace
public class OverseaOpMarketingCheckboxView {

    private View mRoot;
    private COUICheckBox mNearCheckBox;
    private boolean isSupportOverseaOpMarketing = false;

    public OverseaOpMarketingCheckboxView(View mRoot, COUICheckBox mNearCheckBox) {
        this.mRoot = mRoot;
        this.mNearCheckBox = mNearCheckBox;
        // Starts unchecked; isChecked treats only state 2 as checked.
        this.mNearCheckBox.setState(0);
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(
                    postcard, "Account", "Login", "OverseaOpMarketingCheckboxView", false);
            isSupportOverseaOpMarketing = (((IDiffOverseaOpProvider) provider) != null);
        } catch (Exception error) {
            isSupportOverseaOpMarketing = false;
        }
        //不需要支持默认隐藏
        if (!isSupportOverseaOpMarketing) {
            // With no support the row stays hidden, because setVisibility refuses to change it
            // later.
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 是否支持OP聚合营销功能
     * 获取OP模块异常时不支持
     *
     * @return true 支持 false不支持
     */
    public boolean isSupportOverseaOpMarketing() {
        return isSupportOverseaOpMarketing;
    }

    /**
     * 是否默认选中
     *
     * @return
     */
    public boolean isChecked() {
        //支持但未展示时默认选中，否则取勾选框的状态
        return (isSupportOverseaOpMarketing && !isShow()) ||
                (mNearCheckBox != null && mNearCheckBox.getState() == 2);
    }

    /**
     * 是否展示
     *
     * @return
     */
    public boolean isShow() {
        // A supported but hidden row makes isChecked return true whatever the box state; a visible
        // row leaves the decision to the box alone.
        return mRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * 根据业务需要选择VISIBILITY
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        if (isSupportOverseaOpMarketing) {
            mRoot.setVisibility(visibility);
        }
    }

    /**
     * 展示策略
     *
     * @param strategy
     */
    public void setDisplayStrategy(OverseaOpDisplayStrategy strategy) {
        if (isSupportOverseaOpMarketing) {
            // Runs only when supported, so a strategy never acts on a row that must stay hidden.
            strategy.handle(this);
        }
    }

    /**
     * 展示策略
     */
    public static class OverseaOpDisplayStrategy {

        private String region;

        public OverseaOpDisplayStrategy(String region) {
            this.region = region;
        }

        private void handle(OverseaOpMarketingCheckboxView overseaOpMarketingCheckboxView) {
            // Any region containing the substring US counts, besides regions AccountUtil.isEU
            // accepts; every other region hides the row, which by isChecked's rule then counts as
            // checked.
            if (AccountUtil.isEU(region) || region.contains("US")) {
                overseaOpMarketingCheckboxView.setVisibility(View.VISIBLE);
            } else {
                overseaOpMarketingCheckboxView.setVisibility(View.GONE);
            }
        }
    }
}
