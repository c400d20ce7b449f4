/*
 * Shows the credits exchange web page with a transparent, title-less toolbar that fades to white
 * as the page scrolls. addJsInterfaces reads the URL, the JS-request flag and the title text from
 * the arguments and falls back to a default URL. Content loads only on the resume trigger. The
 * scroll offset drives toolbar alpha, title, divider and status bar text color; the text color is
 * shared with the activity's mRewardsIsLight flag so onResume can restore light text.
 */
package com.platform.usercenter.vip.ui.credits;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.base.UserCenterH5Fragment;

/**
 * 积分兑换页Fragment
 */
public class ShowCreditFragment extends UserCenterH5Fragment {

    /**
     * True while the page is scrolled within the toolbar range; onResume reads it to decide
     * whether light status bar text is due.
     */
    private boolean statusBarLight = true;

    private boolean showInTab;

    public static ShowCreditFragment newInstance(Bundle bundle) {
        ShowCreditFragment creditFragment = new ShowCreditFragment();
        creditFragment.setArguments(bundle);
        return creditFragment;
    }

    @Override
    public String addJsInterfaces() {
        if (getArguments() != null) {
            currentUrl = getArguments().getString("KEY_TAB_H5_URL");
            needJsRequest = getArguments().getBoolean("allow_js_request");
            // The tab name ends up in pendingUrl, which updateTitleBar shows as the title once the
            // page is scrolled past the toolbar.
            pendingUrl = getArguments().getString("KEY_TAB_NAME");
            UCLogUtil.i("UserCenterH5Fragment", "url is :" + currentUrl);
        }
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = UrlBuilder.getDefaultUrl();
            UCLogUtil.i("UserCenterH5Fragment", "url is null so give the default url: " + currentUrl);
        }

        //积分页设置标题为空
        mToolbar.setTitle("");
        mDivider.setVisibility(View.GONE);
        mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        return currentUrl;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // needsDarkTheme() is saved under "isFirstLoad" and restored into marketFirstLoad.
        // restartFromPush() is saved under "isDelayLoadData" and restored through setForceDark2.
        outState.putBoolean("mIsAddJsRequest",needJsRequest);
        outState.putBoolean("isFirstLoad",needsDarkTheme());
        outState.putBoolean("isDelayLoadData",restartFromPush());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void loadContent(UserCenterH5Fragment.LoadTrigger trigger) {
        // Other triggers are ignored, so loading waits for a resume.
        if(trigger == UserCenterH5Fragment.LoadTrigger.RESUME){
            super.loadContent(trigger);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The saved values are applied before super, so the base class already sees them when it
        // restores its own state.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey("mIsAddJsRequest")){
                needJsRequest = savedInstanceState.getBoolean("mIsAddJsRequest",false);
            }
            if(savedInstanceState.containsKey("isFirstLoad")){
                marketFirstLoad = savedInstanceState.getBoolean("isFirstLoad",false);
            }
            if(savedInstanceState.containsKey("isDelayLoadData")){
                setForceDark2(savedInstanceState.getBoolean("isDelayLoadData",false));
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    protected boolean isLoadOnResume() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        // The hash code keeps each instance's tag distinct.
        return "UserCenterH5Fragment" + hashCode();
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        UCLogUtil.i("UserCenterH5Fragment", "onResume ");
        injectNativeMethods();

        // Light text is re-applied only when the activity records dark text and this page was last
        // within the toolbar range.
        if (!mActivity.mRewardsIsLight && statusBarLight) {

            TranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            mActivity.mRewardsIsLight = true;
        }
    }

    public void setFirstLoad(boolean mIsfirstLoad) {
        this.marketFirstLoad = mIsfirstLoad;
    }

    /** Marks the page as a tab of the member home: going back then leaves the host open. */
    public void setShowInTab(boolean showInTab) {
        this.showInTab = showInTab;
    }

    @Override
    protected void goBack() {
        // In a tab, back does nothing here; standalone, it uses the base behavior.
        if (!showInTab) {
            super.goBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each scroll passes only the vertical offset to updateTitleBar.
        webView.setOnScrollListener(scrollY -> ShowCreditFragment.this.updateTitleBar(scrollY));
    }

    private void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateTitleBar(scrollY);
    }

    /**
     * 解决滑动过程中title栏的颜色设置
     */
    private void updateTitleBar(int disY) {

        // Example: app bar 200 px and status bar 80 px give distance 120. A scroll of 60 clamps to
        // scale 0.5 and alpha 127, a negative scroll gives 0, and 300 gives 255.
        int statusBarHeight = TranslucentBarUtil.getStatusBarHeight(getContext());
        int distance = mColorAppBarLayout.getMeasuredHeight() - statusBarHeight;
        float scale = (float) Math.min(Math.max(disY, 0), distance) / distance;
        int argb = (int) (scale * 255);
        mColorAppBarLayout.setBackgroundColor(Color.argb(argb, 255, 255, 255));

        // Only scrolling strictly past the distance shows the title, dark status bar text and the
        // divider. At exactly the distance the bar is fully white but still untitled with light
        // text.
        if (disY > distance) {

            // title chage
            String titleName = !TextUtils.isEmpty(pendingUrl) ? pendingUrl : getResources().getString(R.string.vip_main_tab_credit_gift);
            mToolbar.setTitle(titleName);
            //修改状态栏为深色
            TranslucentBarUtil.toStatusbarDark(mActivity.getWindow(), getContext());
            mActivity.mRewardsIsLight = false;
            statusBarLight = false;
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setTitle("");
            // 修改为白色
            statusBarLight = true;
            mActivity.mRewardsIsLight = true;
            TranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            mDivider.setVisibility(View.GONE);
        }
    }
}
