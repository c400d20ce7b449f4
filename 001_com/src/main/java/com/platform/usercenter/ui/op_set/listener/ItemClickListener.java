package com.platform.usercenter.ui.op_set.listener;

import com.platform.usercenter.data.request.UserGuideServiceListBean;

/**
 * Told when a service row of the user-setting page is clicked.
 */
public interface ItemClickListener {
    void clickItem(UserGuideServiceListBean.ServiceList serviceItem);
}
