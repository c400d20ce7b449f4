/*
 * Shows five usage figures (unlock times, slide distance, charge time, photo city count, step
 * count) in a RecyclerView, first as zero placeholders and then as the values delivered to
 * onReturnResult by the OneStory query. readIntentExtras builds the placeholder list and the
 * adapter and starts the query, and initView attaches that adapter. readIntentExtras therefore has
 * to run before initView, or the list is given a null adapter. The callback refills the same list
 * object the adapter was built with, then asks the adapter to redraw.
 */
package com.ixlalor.account.customization;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.OneStoryEntity;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.util.DateUtils;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.util.LogUtils;
import com.ixlalor.account.util.OneStoryEntityFactory;
import com.ixlalor.onestorysdk.library.OneStory;
import com.ixlalor.onestorysdk.library.OneStoryResultCallback;
import com.ixlalor.onestorysdk.library.entity.OneStoryData;

import java.util.ArrayList;
import java.util.List;

public class OneStoryActivity extends BaseActivity implements OneStoryResultCallback<OneStoryData> {

    private RecyclerView recyclerView;
    private List<OneStoryEntity> entities = new ArrayList<>();
    private OneStoryAdapter adapter;

    @Override
    public void onReturnResult(OneStoryData data) {
        LogUtils.log("OneStoryActivity", new Gson().toJson(data));
        // The list is cleared and refilled in place rather than replaced, so the adapter keeps the
        // same list object it was constructed with.
        entities.clear();
        // Rows are added in the same order as the placeholders in readIntentExtras, so each
        // position keeps showing the same figure.
        entities.add(OneStoryEntityFactory.createUnlockTimesEntity(data.getUnlockTimes()));
        entities.add(OneStoryEntityFactory.createSlideDistanceEntity(data.getSlideDistance()));
        entities.add(OneStoryEntityFactory.createChargeTimeEntity(data.getChargeTime()));
        entities.add(OneStoryEntityFactory.createPhotoCityNumberEntity(data.getPhotoCityNumber()));
        entities.add(OneStoryEntityFactory.createStepCountEntity(data.getStepCount()));
        LogUtils.log("OneStoryActivity", new Gson().toJson(entities));
        AccountStatistics.record("onestory", data);
        // Every row may have changed, so the whole data set is rebound rather than single items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, and the super result is still
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void readIntentExtras() {
        // Zero placeholders give the list its five rows before any data arrives.
        entities = new ArrayList<>();
        entities.add(OneStoryEntityFactory.createUnlockTimesEntity(0));
        entities.add(OneStoryEntityFactory.createSlideDistanceEntity(0.0));
        entities.add(OneStoryEntityFactory.createChargeTimeEntity(0L));
        entities.add(OneStoryEntityFactory.createPhotoCityNumberEntity(0));
        entities.add(OneStoryEntityFactory.createStepCountEntity(0));
        adapter = new OneStoryAdapter(entities);
        // The query starts at whichever timestamp is later: the stored permission time or the
        // value for 89 days back. For example, a permission time newer than the 89-day value wins,
        // so no data from before it is requested.
        OneStory.getOneStoryData(
                Math.max(AccountPermissions.getOneStoryPermissionTime(), DateUtils.getTimeBeforeDays(89)),
                System.currentTimeMillis(),
                this
        );
    }

    @Override
    public void initView() {
        DialogUtils.initToolbar(this, R.string.account_one_story);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_story;
    }
}
