/*
 * Preference fragment with its own toolbar over a blurred list. onCreate caches the host activity,
 * and onCreateView installs the toolbar as the support action bar. onCreateView also pads the list
 * with an invisible header as tall as the app bar and hands the list to the app bar as its blur
 * source. onDestroy releases that blur resource. The host must be a BaseCommonActivity, and
 * getActionBar and setToolbarTitle work only after onCreateView has run.
 */
package com.platform.usercenter.newcommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * @Description 支持全局模糊的PreferenceFragment
 */
public abstract class BaseToolbarPreferenceFragment extends BaseCommonPreferenceFragment {

    private BaseCommonActivity activity;
    private NearAppBarLayout appBarLayout;
    private NearToolbar toolbar;
    private ListView listView;
    private View headerView;

    protected TextView footerText;
    protected NetStatusErrorView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseCommonActivity; onCreateView
        // relies on this field being set.
        this.activity = (BaseCommonActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.preference_list_toolbar, parent, false);
        loadingView = rootView.findViewById(R.id.error_loading_view);
        footerText = rootView.findViewById(R.id.text_foot);
        toolbar = rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getActionBar returns the toolbar installed just above, so these calls must follow
        // setSupportActionBar; the title comes from getToolbarTitle, empty unless overridden.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle(getToolbarTitle());

        listView = rootView.findViewById(android.R.id.list);
        headerView = new View(activity);
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);

        ViewCompat.setNestedScrollingEnabled(listView, true);
        appBarLayout = rootView.findViewById(R.id.abl);
        // Posted because the app bar has no measured height until layout has run; the header then
        // pushes the first preference below the app bar, e.g. a 168px app bar gives a 168px
        // header.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appBarHeight = appBarLayout.getMeasuredHeight();
                headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appBarHeight));
            }
        });
        appBarLayout.setBlurView(listView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        appBarLayout.destroyBlurResource();
        super.onDestroy();
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public ActionBar getActionBar() {
        return activity.getSupportActionBar();
    }

    protected String getToolbarTitle() {
        return "";
    }
}
