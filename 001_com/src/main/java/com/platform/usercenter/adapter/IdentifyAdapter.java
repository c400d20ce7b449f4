/*
 * Shows up to five identity badges in a RecyclerView. Each row sizes its icon from dp values in
 * the bean, loads the image through GlideManager and, on a click, uploads a trace event before
 * opening the bean's link. updateList replaces the data and trims it to SUPPORT_NUM before
 * refreshing. SpacesItemDecoration gives every item the same insets.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.sdk.center.sdk.AcCenterAgent;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class IdentifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "IdentifyAdapter";

    private List<UserExtraInfoResultBean.IdentityInfo> mList;
    private Context mContext;
    /**
     * Upper bound on how many badges updateList keeps.
     */
    private static final int SUPPORT_NUM = 5;

    public IdentifyAdapter(Context context) {
        this.mContext = context;
        // Fields start null, so a fresh empty list is always created here and getItemCount starts
        // at 0.
        if (this.mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final UserExtraInfoResultBean.IdentityInfo bean = mList.get(position);
        String url = bean.getIdentityIcon();
        // A missing or non-positive width falls back to WRAP_CONTENT and a non-positive height to
        // 19dp. For example, a bean with width 0 and height 0 gets a wrap-width, 19dp-tall icon.
        int width = DisplayUtil.dp2px(mContext, bean.getIconWidth());
        int height = DisplayUtil.dp2px(mContext, bean.getIconHeight());
        if (width <= 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height <= 0) {
            height = DisplayUtil.dp2px(mContext, 19);
        }
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);//创建一个LinearLayout.LayoutParams对象
        myViewHolder.mImageView.setLayoutParams(linearParams);
        GlideManager.getInstance().loadView(mContext,url,0,myViewHolder.mImageView);

        myViewHolder.mImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 上报点击的链接信息
                AccountTrace.INSTANCE.upload(SelfPageTrace.selfCard("heytap_symbol_" + bean.getIdentityType()));
                LinkDataAccount account = bean.getIdentityLinkInfo();
                // A null LinkInfo makes the click do nothing beyond the trace upload.
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(mContext, account);
                if (linkInfo != null) {
                    UCLogUtil.d(TAG, "linkInfo===[url===" + linkInfo.linkUrl + "----type===" + linkInfo.linkType + "]");
                    if (linkInfo.linkUrl.startsWith("ucvip")) {
                        // ucvip 链接特殊处理
                        AcCenterAgent.startLinkActivity(mContext, Uri.parse(linkInfo.linkUrl));
                    } else {
                        linkInfo.open(mContext);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_setting_identify, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the single icon view of item_user_setting_identify.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_identify_icon);
        }
    }


    // 更新list
    public void updateList(List<UserExtraInfoResultBean.IdentityInfo> list) {
        // The list must not be null, because addAll reads it. The contents are copied, so later
        // edits to the caller's list do not show here.
        mList.clear();
        mList.addAll(list);
        // With more than five entries, mList becomes a view of the first five, and later updates
        // clear and refill it through that view.
        if (mList.size() > SUPPORT_NUM) {
            mList = mList.subList(0, SUPPORT_NUM);
        }
        notifyDataSetChanged();
    }

    // 自定义RecyclerView的条目间距
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private Rect mRect;

        public SpacesItemDecoration(Rect rect) {
            this.mRect = rect;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = mRect.bottom;
            outRect.left = mRect.left;
            outRect.right = mRect.right;
            outRect.top = mRect.top;
        }
    }
}
