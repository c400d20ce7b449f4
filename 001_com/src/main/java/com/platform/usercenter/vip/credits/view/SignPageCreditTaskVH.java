/*
 * Shows a task module as a title, an optional recommend banner and a horizontal row of task cards.
 * bind copies the module's entries into a new list, takes out the first RECOMMEND entry that has a
 * showDetail to fill the banner, and hands the rest to TaskAdapter. The banner button opens that
 * stored entry and tracks the tap with "recommend". Each card's click listener reads its position
 * from the view tag that bindItemHolder sets, opens that entry's clickInfo and tracks the tap with
 * the position. The more button is hidden in initViews.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 首页任务列表样式
 * 横滑，有推荐
 */
public class SignPageCreditTaskVH extends BaseVH<SignPageSourceProtocol.BizTaskResult>
        implements View.OnClickListener {

    private TextView title;
    private TextView moreButton;
    
    private View recommendLayout;
    private TextView recommendTitle;
    private TextView recommendSubTitle;
    private TextView recommendButton;
    private ImageView recommendBackground;
    /**
     * The entry shown in the banner. It is cleared on each bind that gets past the empty-list
     * check and stays null when no entry qualifies, so the banner button then opens nothing.
     */
    private SignPageSourceProtocol.SourceResult recommendResult;
    
    private NearRecyclerView recyclerView;
    private TaskAdapter adapter;
    private LinearLayoutManager layoutManager;


    public SignPageCreditTaskVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        title = Views.findViewById(itemView, R.id.title);
        moreButton = Views.findViewById(itemView, R.id.more);
        // Nothing in this class shows it again, so the module never offers a more link.
        moreButton.setVisibility(View.GONE);
        recommendLayout = Views.findViewById(itemView, R.id.layout_recommend);
        recommendTitle = Views.findViewById(itemView, R.id.tv_title);
        recommendSubTitle = Views.findViewById(itemView, R.id.tv_sub_title);
        recommendButton = Views.findViewById(itemView, R.id.tv_btn_task);
        recommendButton.setOnClickListener(this);
        recommendBackground = Views.findViewById(itemView, R.id.iv_recommend_bk);
        recyclerView = Views.findViewById(itemView, R.id.rv_list);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is added in a posted runnable, which runs after the current
        // message finishes. Each call to initViews adds one more decoration.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                        // Gives the first card space only on the side facing the next card, the
                        // last card only on the side facing the previous one, and middle cards on
                        // both sides, mirrored for right-to-left. With space 8dp and three cards
                        // left to right: card 0 gets left 0 and right 8, card 1 gets 8 and 8, and
                        // card 2 gets 8 and 0. Neighbours then sit 16dp apart and the row ends are
                        // flush.
                        super.getItemOffsets(outRect, itemPosition, parent);
                        //获取item的总个数
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // Direction comes from the default locale, not from the RecyclerView's own
                        // layout direction.
                        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                                == View.LAYOUT_DIRECTION_RTL;
                        View firstChild = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        // When no first visible child can be found yet, the offsets stay as the
                        // superclass call set them.
                        if (firstChild != null) {
                            int space = DensityUtil.dip2px(parent.getContext(), 8f);
                            int itemCount = adapter.getItemCount();
                            // A single card has position 0 and takes this branch, so it still gets
                            // space on one side.
                            if (itemPosition == 0) {
                                if (isRtl) {
                                    outRect.left = space;
                                    outRect.right = 0;
                                } else {
                                    outRect.left = 0;
                                    outRect.right = space;
                                }
                            } else if (itemCount - 1 == itemPosition) {
                                if (isRtl) {
                                    outRect.left = 0;
                                    outRect.right = space;
                                } else {
                                    outRect.left = space;
                                    outRect.right = 0;
                                }
                            } else {
                                outRect.left = space;
                                outRect.right = space;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void bind(HashMap container, SignPageSourceProtocol.BizTaskResult data) {
        if (data == null) return;
        SignPageSourceProtocol.SignPageSourceResult signPageResult = data.mSignPageSourceResult;

        // Entries are copied into a new list, so removing the banner entry below leaves
        // signPageResult.list itself unchanged. The entry objects are shared, not copied.
        SignPageSourceProtocol.SignPageSourceResult showResult = new SignPageSourceProtocol.SignPageSourceResult();
        showResult.list = new ArrayList<>();

        // Returning here keeps the previous title, banner and cards on screen.
        if (signPageResult == null || Utilities.isNullOrEmpty(signPageResult.list)) {
            return;
        }

        title.setText(signPageResult.moduleTitle);

        showResult.list.clear();
        showResult.list.addAll(signPageResult.list);
        // The banner and recommendResult are reset before the scan, so a module without a
        // recommend entry does not keep the last one.
        recommendLayout.setVisibility(View.GONE);
        recommendResult = null;

        for (int i = 0; i < showResult.list.size(); i++) {
            SignPageSourceProtocol.SourceResult sourceResult = showResult.list.get(i);
            if (sourceResult == null) {
                continue;
            }
            // Only the first RECOMMEND entry with a showDetail becomes the banner. One without a
            // showDetail, and any later RECOMMEND entry, stays in the list as an ordinary card.
            if ("RECOMMEND".equals(sourceResult.showType)) {
                SignPageSourceProtocol.ShowDetail detail = sourceResult.showDetail;
                if (detail == null) {
                    continue;
                }
                recommendLayout.setVisibility(View.VISIBLE);
                recommendResult = sourceResult;
                // Removing inside the loop works only because the break follows at once, before
                // the index moves on.
                showResult.list.remove(recommendResult);
                recommendTitle.setText(detail.title);
                recommendSubTitle.setText(detail.taskDesc);
                recommendButton.setText(detail.buttonText);
                int radius = DimenUtils.dp2px(title.getContext(), 6);
                ImageLoader.getInstance().load(recommendBackground, detail.imgUrl, true, radius,
                        R.drawable.bg_sign_credit_task, false);
                break;
            }
        }
        // The adapter keeps a reference to this list, so card positions are indexes after the
        // banner entry is taken out. For entries A, R (recommend) and B, the cards are A at 0 and
        // B at 1.
        adapter.setItems(showResult.list);
        adapter.notifyDataSetChanged(); //不要随意在onBindViewHolder中去添加，这样会陷入没结束的结束，一直在后台跑onBindViewHder,消耗资源
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
        } else if (v.getId() == R.id.tv_btn_task) {
            if (recommendResult != null && recommendResult.clickInfo != null) {
                recommendResult.clickInfo.open(v.getContext());
            }
            // The tracked content is the button's current label, which bind set to the banner's
            // buttonText.
            String content = "";
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (tv.getText() != null) {
                    content = tv.getText().toString();
                }
            }
            // Tracked with "recommend" even when no clickInfo was opened.
            CreditTracker.track(v.getContext(), "credit_task", content, "recommend");
        }
    }

    /**
     * Adapter over a single list of entries with one card layout; click handling sits on each
     * holder's root view.
     */
    private static class TaskAdapter extends RecyclerView.Adapter {

        private List<SignPageSourceProtocol.SourceResult> items;
        private List<Integer> indexes = new ArrayList<>();

        public TaskViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_credit_task, null);
            // One listener per created holder. It reads the position from the view's tag at click
            // time, so it follows whatever position the holder was last bound to.
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The tag is the Integer set in bindItemHolder. items is read at click time,
                    // so it is the list from the latest setItems.
                    int pos = (int) v.getTag();
                    SignPageSourceProtocol.SourceResult item = items.get(pos);
                    if (item != null && item.clickInfo != null) {
                        item.clickInfo.open(v.getContext());
                    }
                    String content = "";
                    if (item != null) {
                        content = item.buttonText;
                    }
                    // The position is sent as a string and counts from the list after the banner
                    // entry was removed.
                    CreditTracker.track(v.getContext(), "credit_task", content, "" + pos);
                }
            });
            return new TaskViewHolder(view);
        }
        
        public void bindItemHolder(TaskViewHolder holder, int position) {
            SignPageSourceProtocol.SourceResult item = items.get(position);
            // The tag is set before bind, so a null entry still gets a clickable position even
            // though its card keeps its old content.
            holder.itemView.setTag(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            // Reports zero cards until setItems has been called.
            return items != null ? items.size() : 0;
        }

        public void setItems(List<SignPageSourceProtocol.SourceResult> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((TaskViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    private static class TaskViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView taskButton;

        private SignPageSourceProtocol.SourceResult item;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            image = Views.findViewById(itemView, R.id.iv_image);
            title = Views.findViewById(itemView, R.id.tv_title);
            taskButton = Views.findViewById(itemView, R.id.tv_btn_task);
        }

        public void bind(SignPageSourceProtocol.SourceResult item) {
            // A null entry leaves the card showing whatever it held before.
            if (item == null) return;

            this.item = item;
            ImageLoadHelper.load(image.getContext(), image, this.item.imgUrl);
            title.setText(this.item.title);
            taskButton.setText(item.buttonText);
        }
    }
}
