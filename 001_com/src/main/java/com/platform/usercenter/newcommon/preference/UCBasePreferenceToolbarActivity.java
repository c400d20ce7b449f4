/*
 * Preference-list activity with a toolbar over its list. onCreate inflates getContentResource,
 * finds the error view, toolbar and app bar, may install the toolbar as the action bar, and hides
 * the divider. Once the list fragment's view exists, onCreateFragmentViewForActivity waits for the
 * app bar to be measured, pads the list top by that height, and then calls the onLayoutReady hook.
 */
package com.platform.usercenter.newcommon.preference;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;

public class UCBasePreferenceToolbarActivity extends UCBasePreferenceActivity {

    protected RecyclerView mContentLayout;
    protected NearAppBarLayout mColorAppBarLayout;
    protected NearToolbar mToolbar;
    protected boolean mIsNeedRedrawTranslucentBar;
    protected NetStatusErrorView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set layout
        setContentView(getContentResource());
        mErrorView = Views.findViewById(this,R.id.error_loading_view);
        mToolbar = findViewById(R.id.toolbar);
        mColorAppBarLayout = findViewById(R.id.abl);

        // The action bar's own title is turned off and the title is set on the toolbar, so only
        // the toolbar draws it.
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //不显示title
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setTitle(getWindowTitle());
        }

        //暂时将阴影隐藏
        hideDivider();
    }

    /**
     * A replacement layout must still contain the toolbar and abl ids, because onCreate and
     * onCreateFragmentViewForActivity use those views directly.
     */
    protected int getContentResource() {
        return R.layout.preference_list_toolbar;
    }

    /**
     * toolbar是否当做actionbar使用，子类可以重写
     */
    protected boolean supportToolBarAsActionBar() {
        return true;
    }


    /**
     * 是否返回上一级
     * @param displayHomeAsUpEnabled
     */
    protected void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
        // This uses the same check as onCreate, because the support action bar is only set up when
        // supportToolBarAsActionBar returns true.
        if(supportToolBarAsActionBar()){
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
        }
    }

    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        mContentLayout = getListView();
        ViewCompat.setNestedScrollingEnabled(getListView(), true);
        // 获取AppBarLayout布局的高度
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appBarHeight = mColorAppBarLayout.getMeasuredHeight();
                RecyclerView listView = getListViewV2();
                if (listView != null) {
                    listView.setPadding(0, appBarHeight, 0, 0);
                    listView.setClipToPadding(false);
                }

                onLayoutReady();
            }
        });

        {
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    protected void onLayoutReady() {

    }

}
