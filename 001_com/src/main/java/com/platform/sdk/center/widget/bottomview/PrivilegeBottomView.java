/*
 * Footer that shows a title and a horizontal list of privilege items taken from an
 * AcPrivilegeResult. The layout, RecyclerView and PrivilegeAdapter are built in each constructor,
 * so initView and setModeStyle do nothing; setData replaces the contents of the one privilegeList
 * the adapter was given and then notifies it.
 */
package com.platform.sdk.center.widget.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.accountcenter.PrivilegeAdapter;
import com.platform.sdk.center.R;
import com.platform.sdk.center.sdk.mvvm.model.data.AcPrivilegeResult;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeBottomView extends LinearLayout implements IPlateBottomView {
    public TextView titleView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PrivilegeAdapter adapter;
    public List<AcPrivilegeResult.PrivilegeInfo> privilegeList;

    public PrivilegeBottomView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public PrivilegeBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PrivilegeBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Each of the three constructors calls this, so all the public fields are set once
     * construction finishes.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.account_center_view_vip_privilege_bottom, this);
        titleView = findViewById(R.id.tv_privilege_title);

        recyclerView = findViewById(R.id.rv_privilege_list);
        // 以下属性确保RecyclerView不拦截事件
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // This list object is shared with the adapter; setData must change its contents rather
        // than assign a new list.
        privilegeList = new ArrayList<>();
        adapter = new PrivilegeAdapter(getContext(), privilegeList);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Left empty because the constructors already build the whole view.
     */
    @Override
    public void initView(int style) {
    }

    @Override
    public void setModeStyle(int modeStyle) {
    }

    @Override
    public void setData(Object cardData, String userId) {
        // cardData must be an AcPrivilegeResult or null; any other type throws ClassCastException
        // here.
        AcPrivilegeResult result = (AcPrivilegeResult) cardData;
        // Cleared first, so a null result or an empty privilege list leaves the row empty; a null
        // result also blanks the title.
        privilegeList.clear();
        if (result != null) {
            titleView.setText(result.getMessageTitle());
            result.getMessageId();
            if (result.getPrivilegeList() != null && result.getPrivilegeList().size() > 0) {
                privilegeList.addAll(result.getPrivilegeList());
            }
        } else {
            titleView.setText("");
        }

        adapter.notifyDataSetChanged();
    }
}
