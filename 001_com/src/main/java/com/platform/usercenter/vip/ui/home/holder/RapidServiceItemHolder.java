/*
 * Binds one quick-service entry to an icon and a name, and routes taps on it. bind stores the item
 * in a field that the shared click listener reads later, so a tap acts on the most recently bound
 * item. A tap does one of three things: it logs a help-feedback event, or it requests login and
 * hands the resolved link to VipMainActivity, or it opens the link directly.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.util.CommonAccountHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;

import java.util.HashMap;

/**
 * 快捷服务Item
 */
public class RapidServiceItemHolder extends BaseVH<ServiceItemResult> {

    private ImageView iconView;
    private TextView nameView;

    /**
     * Item from the latest bind, possibly null; only clickListener reads it.
     */
    private ServiceItemResult item;

    public RapidServiceItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        iconView = Views.findViewById(itemView, R.id.iv_service_icon);
        nameView = Views.findViewById(itemView, R.id.tv_service_name);
    }

    @Override
    public void bind(ServiceItemResult vo) {
        // The listener is attached even when vo is null; its own null check on item turns such
        // taps into no-ops.
        itemView.setOnClickListener(clickListener);
        this.item = vo;
        if (vo != null) {

            int imgResource = vo.getImgNativeUrl();
            // A non-zero local drawable id takes precedence over the remote URL; only when it is 0
            // is the URL loaded, with a color resource as placeholder.
            if (imgResource != 0) {
                iconView.setImageResource(imgResource);
            } else {
                ImageLoadHelper.load(context, iconView, vo.getImgUrl(), R.color.color_fff2f2f2);
            }

            String name = vo.getResourceName();
            nameView.setText(name);
            // Posting runs checkLineCount after the pending layout pass, when the line count
            // reflects the new text.
            nameView.post(() -> checkLineCount());
        }
    }

    private void checkLineCount() {
        nameView.getLineCount();
    }


    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (item == null) {
                return;
            }
            // Help entries only log and track a feedback event carrying the commodity name, and
            // never open a link.
            if ("help".equals(item.getDetailType())) {
                StatHelper.log("42204");
                StatHelper.track(StatHelper.EVENT_KEY, "FeedbackManager", java.util.Collections.singletonMap("detail", item.getCommodityName()));
                return;
            }
            BenefitTracker.reportItemClick(item.getResourceName());
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.getLinkInfo());
            if (item.getNeedLogin()) {
                boolean isLogin = NewDBHandlerHelper.checkHasAccount();
                // Without a stored account, login is requested and the link is handed to
                // VipMainActivity instead of being opened here.
                if (!isLogin) {
                    CommonAccountHelper.reqLogin(context);
                    VipMainActivity.setPendingLinkInfo(linkInfo);
                    return;
                }
            }
            if (linkInfo != null) {
                linkInfo.open(context);
            }
        }
    };

}
