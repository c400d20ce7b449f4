/*
 * Base preference screen with a toolbar. onCreate inflates getLayoutResId, makes the toolbar the
 * action bar when isToolbarEnabled allows it, and hides the toolbar divider. Once the list exists,
 * onCreateFragmentViewForActivity pads the list by the app bar's height after layout, so rows
 * start below the bar but can scroll beneath it. It then calls the onListLayoutReady hook.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.business.R;
import com.platform.usercenter.newcommon.preference.UCBasePreferenceActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import immersive.ImmersiveHelper;

import uiutils.ViewUtils;

public class UCBasePreferenceToolbarActivity extends UCBasePreferenceActivity {
    protected NearToolbar toolbar;
    protected NearAppBarLayout appBarLayout;


    /**
     * Subclasses may swap the layout, but it must still contain R.id.toolbar and R.id.abl, because
     * onCreate and the list padding use both without null checks.
     */
    protected int getLayoutResId() {
        return R.layout.uc_preference_list_toolbar;
    }

    protected void hideToolbarDivider() {
        toolbar.hideDivider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveHelper.applyToDecorView(this,getWindow().getDecorView());
        setContentView(getLayoutResId());
        UwsNetStatusErrorView errorView = (UwsNetStatusErrorView) ViewUtils.findView(this, R.id.error_loading_view);

        toolbar = (NearToolbar) findViewById(R.id.toolbar);
        appBarLayout = (NearAppBarLayout) findViewById(R.id.abl);

        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setTitle(getWindowTitle());
        }

        // Runs even when isToolbarEnabled returns false, so the toolbar view must exist in every
        // layout.
        hideToolbarDivider();
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        /*
         * Register a callback to be invoked when the abl has been measured
         * and laid out. Set a top padding which is the same as the height of abl
         * for the content view
         */
        getListView();
        ViewCompat.setNestedScrollingEnabled(getListView(), true);

        // Posting defers the measurement until the app bar has been laid out. For example, a bar
        // measured at 168 px gives the list a 168 px top padding, and clipToPadding false lets
        // rows draw in that band while scrolling.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int padding = appBarLayout.getMeasuredHeight();
                RecyclerView v = getListViewV2();
                if (v != null) {
                    v.setPadding(0, padding, 0, 0);
                    v.setClipToPadding(false);
                }
                // Called even when getListViewV2 returns null, so overrides cannot assume the
                // padding was applied.
                onListLayoutReady();
            }
        });

        getListView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    protected void onListLayoutReady() {

    }

    protected boolean isToolbarEnabled() {
        // Called from onCreate, override this to tell when the activity has Toolbar
        return true;
    }

}
