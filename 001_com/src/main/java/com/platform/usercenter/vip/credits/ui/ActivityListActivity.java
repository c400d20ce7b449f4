/*
 * Shows, in a vertical list, the banners the caller passes in, together with the page's statistics
 * values and a title. Nothing is fetched: start packs everything into the intent and onCreate
 * unpacks it.
 */
package com.platform.usercenter.vip.credits.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.newcommon.BaseListActivity;
import com.platform.usercenter.vip.credits.adapter.CreditRecycleViewAdapter;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All banners of an activity module of the sign page ("more" of the module), one row each.
 */
public class ActivityListActivity extends BaseListActivity {

    private static final String KEY_PAGE_PARAM = "KEY_PAGE_PARAM";
    private static final String KEY_BANNERS = "KEY_BANNERS";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * pageParams go in as a Serializable HashMap and come back through a cast in onCreate, so the
     * keys used here and there must match.
     */
    public static void start(Context context, HashMap<String, String> pageParams,
                             List<SignPageInfoProtocol.Banner> banners, String title) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        intent.putExtra(KEY_PAGE_PARAM, pageParams);
        // The banners are no Parcelable; they travel as JSON.
        intent.putExtra(KEY_BANNERS, new Gson().toJson(banners));
        intent.putExtra(KEY_TITLE, title);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        HashMap<String, String> pageParams = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_PAGE_PARAM);
        // The JSON is read back as a list of banners; a missing extra gives null, which is handled
        // below.
        List<SignPageInfoProtocol.Banner> banners = new Gson().fromJson(getIntent().getStringExtra(KEY_BANNERS),
                new TypeToken<List<SignPageInfoProtocol.Banner>>() {
                }.getType());
        CreditRecycleViewAdapter<SignPageInfoProtocol.Banner> adapter = new CreditRecycleViewAdapter<>(this, pageParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A null list becomes an empty one, so the adapter always gets a list.
        adapter.setItems(banners != null ? banners : new ArrayList<>());
        // The rows come straight from the intent, with no load that could fail, so the base
        // screen's error view is hidden.
        errorView.setVisibility(View.GONE);
    }
}
