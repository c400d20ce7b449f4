package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.adapter.CalendarAdapter;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;

import java.util.HashMap;

/**
 * The sign-in calendar shown over the credits page: a layer added to the given parent, the days
 * in rows of a week. A tap on the dimmed area or on the close icon hides it.
 */
public class CalendarDialog {

    private static final int DAYS_PER_ROW = 7;

    private final ViewGroup parent;
    private final View layer;
    private final RecyclerView dayList;

    public CalendarDialog(ViewGroup parent) {
        this.parent = parent;
        Context context = parent.getContext();
        layer = LayoutInflater.from(context).inflate(R.layout.dialog_sign_calendar, parent, false);
        dayList = layer.findViewById(R.id.calendar_list);
        dayList.setLayoutManager(new GridLayoutManager(context, DAYS_PER_ROW));
        layer.setOnClickListener(v -> dismiss());
        layer.findViewById(R.id.calendar_panel).setOnClickListener(v -> {
            // a tap inside the panel keeps it open
        });
        layer.findViewById(R.id.calendar_close).setOnClickListener(v -> dismiss());
    }

    public void setAdapter(CalendarAdapter adapter) {
        dayList.setAdapter(adapter);
    }

    /** Shows the calendar; pageParams are the page's statistics values, reported with the view. */
    public void show(HashMap<String, String> pageParams) {
        if (layer.getParent() == null) {
            parent.addView(layer);
        }
        layer.setVisibility(View.VISIBLE);
        layer.bringToFront();
        CreditTracker.onEvent(parent.getContext(), CreditTracker.CATEGORY_SIGN, CreditTracker.TYPE_VIEW, pageParams);
    }

    public void dismiss() {
        layer.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return layer.getParent() != null && layer.getVisibility() == View.VISIBLE;
    }
}
