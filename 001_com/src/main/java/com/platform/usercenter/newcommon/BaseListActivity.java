/*
 * Activity base that shows the shared list layout and exposes its recycler view, network-status
 * error view and background container to subclasses.
 */
package com.platform.usercenter.newcommon;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;

public class BaseListActivity extends BaseCommonActivity {

    protected NearRecyclerView recyclerView;
    protected NetStatusErrorView errorView;
    protected RelativeLayout bgContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are assigned here after setContentView, so subclasses can use them only
        // after calling super.onCreate.
        setContentView(R.layout.layout_recylelist);
        recyclerView = Views.findViewById(this, R.id.recycle_view);
        errorView = Views.findViewById(this, R.id.error_view);
        bgContainer = Views.findViewById(this, R.id.uc_bg_container);
    }
}
