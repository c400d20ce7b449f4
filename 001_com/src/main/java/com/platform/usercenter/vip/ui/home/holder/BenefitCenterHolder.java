/*
 * Renders the benefit center card: a header linking to the full benefit page, a three-column grid
 * of at most three items, and a refresh countdown. bind trims the item list and refreshes the
 * adapter. attachFragment subscribes to a shared countdown LiveData tied to the fragment's view
 * lifecycle. A Long event starts a per-second countdown shown in the header, and the string
 * "onStopTimer" cancels it. The countdownTimer field is the state shared by these handlers and the
 * timer callbacks.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.timer.CountDownManager;
import com.platform.usercenter.vip.timer.TimeFormatter;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.ui.home.BenefitCenterActivity;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BenefitCenterHolder extends BaseVH<HomeServiceResult> {

    private TextView refreshView;
    private ItemRecyclerAdapter<BenefitCenterItemHolder, ServiceItemResult> adapter;
    private CountDownTimer countDownTimer;
    private Fragment fragment;
    private HomeServiceResult data;

    public BenefitCenterHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    public BenefitCenterHolder attachFragment(Fragment fragment) {
        this.fragment = fragment;
        // Timer events are observed only after a fragment is attached; without this call no
        // countdown appears.
        observeTimerEvents();
        return this;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = Views.findViewById(itemView, R.id.rv_vip_home_benefit_center);
        TextView titleView = Views.findViewById(itemView, R.id.tv_benefit_header_title);
        FontUtils.setSansTypeface(titleView, true);
        TextView moreView = Views.findViewById(itemView, R.id.tv_benefit_header_more);
        // Index 2 of the relative drawables is the end drawable; it is tinted and set back as the
        // right drawable.
        Drawable drawable = moreView.getCompoundDrawablesRelative()[2];
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                NearDrawableUtil.tintDrawable(drawable, context.getResources().getColor(R.color.color_ff000000)),
                null);
        refreshView = Views.findViewById(itemView, R.id.tv_benefit_header_refresh);
        moreView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (context != null) {
                    Intent intent = new Intent(context, BenefitCenterActivity.class);
                    // data may still be null before the first bind, and then an empty resourceType
                    // is sent.
                    intent.putExtra("resourceType", data == null ? "" : data.getResourceType());
                    context.startActivity(intent);
                    BenefitTracker.trackBenefitMoreClick();
                }
            }
        });
        adapter = createAdapter();
        // Three columns match the three-item cap in showItems, so the items fill one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        configureList(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void observeTimerEvents() {
        final MutableLiveData<?> timer = CountDownManager.getInstance().getTimerLiveData();
        if (timer == null || fragment == null) {
            return;
        }
        // Observing with the fragment's view lifecycle owner stops updates once that view is
        // destroyed.
        timer.observe(fragment.getViewLifecycleOwner(), event -> onTimerEvent(event));
    }

    private void onTimerEvent(Object event) {
        // Each handler ignores events of the other type, so one event triggers at most one of
        // them.
        handleStopTimer(event);
        handleStartTimer(event);
    }

    private void handleStopTimer(Object event) {
        if (!(event instanceof String)) {
            return;
        }
        // Matching is case-insensitive; any other string is ignored.
        if (!"onStopTimer".equalsIgnoreCase((String) event)) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void handleStartTimer(Object event) {
        if (!(event instanceof Long)) {
            return;
        }
        // A running countdown is not restarted; a new Long is used only once the timer is null,
        // and zero or negative values are ignored.
        if (countDownTimer == null) {
            Long time = (Long) event;
            if (time > 0) {
                startCountDown(time);
            }
        }
    }

    private ItemRecyclerAdapter<BenefitCenterItemHolder, ServiceItemResult> createAdapter() {
        return new ItemRecyclerAdapter<BenefitCenterItemHolder, ServiceItemResult>() {
            @Override
            public BenefitCenterItemHolder newHolder(@NonNull View itemView, int viewType) {
                return new BenefitCenterItemHolder(context, itemView);
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.vip_home_item_benefit_center;
            }
        };
    }


    private void configureList(RecyclerView recyclerView) {
        int bottomPadding = DensityUtil.dip2px(context, 8);
        recyclerView.setPaddingRelative(0, DensityUtil.dip2px(context, 8), 0, bottomPadding);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration.Builder(context)
                .setHorizontalSpacing(R.dimen.uc_6_dp)
                .setVerticalSpacing(R.dimen.uc_14_dp).build());
    }

    @Override
    public void bind(HomeServiceResult homeServiceResult) {
        data = homeServiceResult;
        // data is stored before the null check, so a null result also clears what the more link
        // sends.
        if (homeServiceResult == null) {
            return;
        }
        // The adapter is notified even when showItems left the previous items in place.
        showItems(homeServiceResult.getList());
        adapter.notifyDataSetChanged();
    }

    private void startCountDown(long ttl) {
        // ttl is in seconds: an event of 90 gives a 90000 ms timer that ticks every 1000 ms and
        // updates the header text on each tick.
        countDownTimer = new CountDownTimer(ttl * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainTime = millisUntilFinished;
                String timeStr = TimeFormatter.formatTime(remainTime);
                // The remaining time is inserted into the localized string and parsed as HTML, so
                // the string resource may carry markup.
                Spanned span = Html.fromHtml(String.format(context.getResources().getString(R.string.vip_benefits_refresh_later), timeStr));
                refreshView.setText(span);
                refreshView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                 refreshView.setVisibility(View.GONE);
                 // Clearing the field lets the next Long event start a new countdown.
                 countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void showItems(List<ServiceItemResult> list) {
        // A null or empty list keeps the adapter's previous items.
        if (list != null && list.size() > 0) {
            // Example: five items give size 3, so only the first three are shown.
            final int size = Math.min(list.size(), 3);
            List<ServiceItemResult> showList = new ArrayList<>();
            int index = 0;
            while (index < size) {
                showList.add(list.get(index));
                index++;
            }
            adapter.setItems(showList);
        }
    }
}
