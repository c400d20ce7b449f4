/*
 * Shows the security-advice list. onCreate records a page-view trace, submits an l0_2 task to the
 * background executor, sets up the toolbar, a hidden empty-state view and a RecyclerView backed by
 * SafeInsideAdapter. Each onResume requests the list again through RequestSafeListTask and hands
 * the result to a ResultObserver, and while the empty view is visible onPause and onResume call
 * its b() and e() methods. When the activity finishes with an empty adapter,
 * BroadcastDispatcher.notifyReset is sent.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.l0_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.SafeInsideAdapter;
import app.broadcast.BroadcastDispatcher;
import app.userinfo.callback.SafeInsideSpacingDecoration;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import account.observer.ResultObserver;
import account.lifecycle.WindowInsetsUtils;
import theme.ThemeUtils;
import app.trace.AcTraceManager;
import account.usercenter.RequestSafeListTask;
import account.usercenter.UserCenterEmptyViewModel;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.support.ui.AcBaseBizActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：安全建议
 */
public class AcUserSettingSafeInsideActivity extends AcBaseBizActivity {

    /**
     * Its items list is read in finish to decide whether the reset broadcast is sent.
     */
    public SafeInsideAdapter safeAdapter;
    public UserCenterEmptyViewModel safeViewModel;
    /**
     * Starts hidden in onCreate; the lifecycle calls to b() and e() happen only while it is
     * visible.
     */
    public COUIEmptyStateView emptyStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_user_setting_safe_inside);

        AcSourceInfo sourceInfo = this.getSourceInfo();
        // Capacity 3 matches the three entries the map ends up with.
        HashMap<String, String> map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "safety_advice", "event_id", "page");
        map.put("type", "view");
        Map<String, String> unmodifiableMap = Collections.unmodifiableMap(map);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, unmodifiableMap);

        // Submitted before the view model and views are set up, so it can run on the background
        // executor while the UI is built.
        AppExecutors.Holder.instance.backgroundExecutor.execute(new l0_2(this, 12));
        this.safeViewModel = new ViewModelProvider(this).get(UserCenterEmptyViewModel.class);
        AcToolbarContentLayout layout = findViewById(R.id.toolbar_container);
        COUIToolbar toolbar = layout.getToolBar();
        if (toolbar != null) {
            // In magic-window or split mode the home/up button is neither shown nor enabled.
            boolean isSplitMode = WindowInsetsUtils.isInMagicOrSplit(this);
            toolbar.setTitle(getResources().getString(R.string.ac_string_account_setting_security_advice));
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!isSplitMode);
                actionBar.setHomeButtonEnabled(!isSplitMode);
                // The indicator is set even when hidden, so it is ready if the mode check changes.
                actionBar.setHomeAsUpIndicator(R.drawable.coui_back_arrow);
            }
        }
        this.emptyStateView = findViewById(R.id.empty_view);
        emptyStateView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        emptyStateView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        // The empty-state animation file is chosen by the current dark or light theme.
        if (ThemeUtils.isDarkTheme(this)) {
            emptyStateView.setAnimFileName("ac_assets_common_anima_no_content_dark.json");
        } else {
            emptyStateView.setAnimFileName("ac_assets_common_anima_no_content_light.json");
        }
        emptyStateView.setTitleText(getResources().getString(R.string.ac_string_account_setting_complete_all_safe_suggestions));
        emptyStateView.setVisibility(View.GONE);
        COUIPercentWidthRecyclerView settingRecyclerView = findViewById(R.id.user_setting_rv);
        // Vertical orientation (1), not reversed.
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        settingRecyclerView.addItemDecoration(new SafeInsideSpacingDecoration(this));
        settingRecyclerView.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(this));
        // With no item animator, list changes appear immediately.
        settingRecyclerView.setItemAnimator(null);
        settingRecyclerView.setForceDarkAllowed(false);
        settingRecyclerView.setNestedScrollingEnabled(false);
        this.safeAdapter = new SafeInsideAdapter();
        settingRecyclerView.setAdapter(safeAdapter);
        safeAdapter.setOnItemClickListener(
                new androidx.core.app.b_2(this, 12));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.emptyStateView.getVisibility() == View.VISIBLE) {
            this.emptyStateView.b();
        }
    }

    public static final int defaultIntValue = 0;

    @Override
    public void onResume() {
        super.onResume();
        UserCenterEmptyViewModel viewModel = this.safeViewModel;
        AcSourceInfo sourceInfo = this.getSourceInfo();
        // A new task is created on every resume, so the list is fetched again each time the
        // activity returns to the foreground; the observer is tied to the activity lifecycle.
        new RequestSafeListTask(viewModel, sourceInfo).getLiveData().observe(this, new ResultObserver(this, 11));
        if (this.emptyStateView.getVisibility() == View.VISIBLE) {
            this.emptyStateView.e();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // safeAdapter is created in onCreate, so it is set whenever finish is called after
        // creation; the reset is sent only when no advice items remain.
        if (this.safeAdapter.items.isEmpty()) {
            LogUtil2.logInfoTagged("AcUserSettingSafeInsideActivity", "finish is empty");
            BroadcastDispatcher.notifyReset(this);
        }
    }
}
