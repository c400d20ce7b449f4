/*
 * Binds a list of service items into a settings-style list with two row kinds. Rows whose
 * serviceId is -120 use the feedback layout, and every other row uses the layout id passed to the
 * constructor. Normal rows are filled by convertItem, which sets texts and visibility from the
 * item's fields, then picks a card background and trailing spacing from the row's position and its
 * neighbour's showLine flag, treating a trailing -120 row as outside the card group. The feedback
 * row wires a FeedbackView to the view model and, once per view, observes the user profile query
 * to set its switch. Conflict taps go to an external OnTapViewListener, and the diff callbacks
 * match rows by serviceId and send a payload only when labelStatus changes.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.t2.j;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.FeedbackView;

import java.util.List;

public class UserInfoAdapter extends MultiItemTypeAdapter<ServiceParseInfo.ServiceParseItem> {
    private final Context mContext;
    /**
     * Receives conflict-row taps; it may stay null, in which case taps do nothing.
     */
    private OnTapViewListener conflictClickListener;
    /**
     * Used by the feedback row both for its config and for the user profile query whose result
     * sets the switch.
     */
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private boolean mHasFeedback = false;


    /**
     * layoutId is the layout for every row that is not the feedback row. The two delegates test
     * opposite conditions on serviceId, so each item matches exactly one of them.
     */
    public UserInfoAdapter(final FragmentActivity context, final int layoutId,
                           List<ServiceParseInfo.ServiceParseItem> dataList,
                           SettingUserInfoViewModel settingUserInfoViewModel) {
        super(context, dataList);
        mContext = context;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        addItemViewDelegate(new ItemViewDelegate<ServiceParseInfo.ServiceParseItem>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(LfpViewHolder holder, ServiceParseInfo.ServiceParseItem item, int position) {
                convertItem(holder, item, position);
            }

            @Override
            public boolean isForViewType(ServiceParseInfo.ServiceParseItem item, int position) {
                return item.serviceItem.serviceId != -120;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ServiceParseInfo.ServiceParseItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_feedback;
            }

            @Override
            public void convert(LfpViewHolder holder, ServiceParseInfo.ServiceParseItem item, int position) {
                // Only a FeedbackView root is configured; any other root view is left unbound.
                if (holder.itemView instanceof FeedbackView) {
                    FeedbackView feedbackView = (FeedbackView) holder.itemView;
                    // The config is reapplied on every bind, while the query below is observed
                    // only once per view.
                    feedbackView.setupConfig(mSettingUserInfoViewModel);
                    // The view's tag records that the observer is already attached, so rebinding
                    // the same view does not stack further observers on the activity's lifecycle.
                    if (!Boolean.TRUE.equals(feedbackView.getTag())) {
                        // 原来是false，此处需要初始化开关
                        feedbackView.setTag(true);
                        mSettingUserInfoViewModel.queryUserInfo(false)
                                .observe(context, userProfileInfoResource -> {
                                    // Only a successful result with non-null data changes the
                                    // switch; loading or failed results leave it as it is.
                                    if (Resource.isSuccessed(userProfileInfoResource.status)) {
                                        UserProfileInfo data = userProfileInfoResource.data;
                                        if (data != null) {
                                            feedbackView.setChecked(data.getPrivacyAuthorizationStatus());
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public boolean isForViewType(ServiceParseInfo.ServiceParseItem item, int position) {
                // This flag is overwritten on every call with whether that item is the feedback
                // row. convertItem resets it from the list's last row before deciding whether the
                // last normal row sits at size - 2 or size - 1.
                mHasFeedback = item.serviceItem.serviceId == -120;
                return mHasFeedback;
            }
        });

    }


    /**
     * 让外部调用进行冲突的点击事件
     *
     * @param onTapViewListener 外部调用的监听
     */
    public void setOnConflictClickListener(OnTapViewListener onTapViewListener) {
        this.conflictClickListener = onTapViewListener;
    }


    /**
     * 处理item点击事件
     */
    private void setClickListener(final LfpViewHolder lfpViewHolder, final ServiceParseInfo.ServiceParseItem serviceParseInfo) {
        // The tap reports the adapter position read at click time rather than the bound position,
        // so it stays correct after rows move; it is RecyclerView.NO_POSITION (-1) if the row has
        // left the adapter.
        lfpViewHolder.f(R.id.ac_conflict, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.tapAction(
                            serviceParseInfo.serviceItem, lfpViewHolder.getAdapterPosition());

                }
            }
        });
    }

    protected void convertItem(LfpViewHolder lfpViewHolder, ServiceParseInfo.ServiceParseItem serviceParseInfo, int position) {
        // Read before any layout decision below; it depends only on the list's last row, not on
        // the row being bound.
        mHasFeedback = getDataList().get(getDataList().size() - 1).serviceItem.serviceId == -120;
        boolean groupNameIsEmpty = TextUtils.isEmpty(serviceParseInfo.groupName);
        boolean serviceDescriptionIsEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDescription);
        boolean serviceDetailIsEmpty = TextUtils.isEmpty(serviceParseInfo.serviceItem.serviceDetail);
        boolean showArrow = serviceParseInfo.serviceItem.showArrow;

        lfpViewHolder.h(R.id.groupName, serviceParseInfo.groupName);
        // For serviceId -113 each '-' becomes '/' and then each '/0' becomes '/', so "1-02-03"
        // turns into "1/02/03" and is shown as "1/2/3".
        lfpViewHolder.h(R.id.serviceDetail,
                -113 == serviceParseInfo.serviceItem.serviceId ? serviceParseInfo.serviceItem.serviceDetail.replace("-", "/").replace("/0", "/") :
                        serviceParseInfo.serviceItem.serviceDetail);
        lfpViewHolder.h(R.id.serviceName, serviceParseInfo.serviceItem.serviceName);
        // The same name goes to both title views; the visibility lines below show only one of
        // them.
        lfpViewHolder.h(R.id.single_title, serviceParseInfo.serviceItem.serviceName);
        lfpViewHolder.h(R.id.serviceDescription, serviceParseInfo.serviceItem.serviceDescription);
        // An unset (0) detail color gets a default resource, written into the item itself so it
        // stays for later binds.
        if (serviceParseInfo.serviceItem.serviceDetailCol == 0) {
            serviceParseInfo.serviceItem.serviceDetailCol = R.color.color_setting_userinfo_8a000000;
        }

        lfpViewHolder.i(R.id.serviceDetail, R.color.coui_color_primary_color);
        lfpViewHolder.i(R.id.serviceDescription, R.color.account_setting_service_service_description_col);
        lfpViewHolder.d(R.id.groupName).setVisibility(groupNameIsEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.d(R.id.serviceDetail).setVisibility(serviceDetailIsEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.d(R.id.serviceDescription).setVisibility(serviceDescriptionIsEmpty ? View.GONE : View.VISIBLE);
        // When both detail and description are empty the row shows single_title alone; otherwise
        // serviceName is shown and single_title hidden.
        lfpViewHolder.d(R.id.serviceName).setVisibility(serviceDetailIsEmpty && serviceDescriptionIsEmpty ? View.GONE : View.VISIBLE);
        lfpViewHolder.d(R.id.single_title).setVisibility(serviceDetailIsEmpty && serviceDescriptionIsEmpty ? View.VISIBLE : View.GONE);
        lfpViewHolder.d(R.id.iv_red_dot).setVisibility(AcRedDotUtil.hasRedDot(serviceParseInfo.serviceItem.nodeId)
                ? View.VISIBLE : View.GONE);
        lfpViewHolder.d(R.id.next_drawable).setVisibility(showArrow ? View.VISIBLE : View.GONE);

        // Conflict texts are set only for conflict rows; for the others the whole layout_conflict
        // is hidden, so old texts left in a recycled view are not seen.
        lfpViewHolder.d(R.id.layout_conflict).setVisibility(serviceParseInfo.serviceItem.conflict ? View.VISIBLE : View.GONE);
        if (serviceParseInfo.serviceItem.conflict) {
            lfpViewHolder.h(android.R.id.summary, serviceParseInfo.serviceItem.conflictMsg);
            lfpViewHolder.h(R.id.sub_summary, serviceParseInfo.serviceItem.conflictConfirm);
        }

        // Set on every bind so the listener refers to the item now held by this holder.
        setClickListener(lfpViewHolder, serviceParseInfo);
        // For a showLine row the background value is 3 when position > 0 and the previous row
        // lacks showLine, and 4 at position 0 or after another showLine row.
        if (serviceParseInfo.serviceItem.showLine) {
            if (position != 0 && (position <= 0 || !getDataList().get(position - 1).serviceItem.showLine)) {
                com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 3);
            } else {
                com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 4);
            }
            lfpViewHolder.d(R.id.showLine).setVisibility(View.GONE);
            // The list's last row passes 0 to j.b; every other showLine row passes the 16dp
            // offset.
            if (position == getDataList().size() - 1) {
                j.b(lfpViewHolder.itemView, 3, 0);
            } else {
                j.b(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        } else {
            // For a row without showLine the value is 2 when the previous row also lacks showLine,
            // and 1 at position 0 or right after a showLine row.
            lfpViewHolder.d(R.id.showLine).setVisibility(View.VISIBLE);
            if (position != 0 && !getDataList().get(position - 1).serviceItem.showLine) {
                com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 2);
            } else {
                com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 1);
                // A row that got 1 and is also the last normal row (size - 2 with a trailing
                // feedback row, size - 1 without) switches to 4, hides its line and passes 16dp;
                // the return skips the block at the end, so it does not get the 32dp value.
                if (mHasFeedback) {
                    if (position == getDataList().size() - 2) {
                        com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 4);
                        lfpViewHolder.d(R.id.showLine).setVisibility(View.GONE);
                        j.b(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                        return;
                    }
                } else {
                    if (position == getDataList().size() - 1) {
                        com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(lfpViewHolder.itemView, 4);
                        lfpViewHolder.d(R.id.showLine).setVisibility(View.GONE);
                        j.b(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                        return;
                    }
                }
            }
            // Reached by every non-showLine row that did not return early.
            j.b(lfpViewHolder.itemView, 3, 0);
        }
        // With a trailing feedback row, the row just before it passes 32dp; for 5 rows ending in
        // feedback that is position 3. Position 0 passes 1 and 16dp instead, unless it is also
        // that row. Without feedback the same rule applies to the true last row.
        if (mHasFeedback) {
            if (position == getDataList().size() - 2) {
                j.b(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_32_dp));
            } else if (position == 0) {
                j.b(lfpViewHolder.itemView, 1, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        } else {
            if (position == getDataList().size() - 1) {
                j.b(lfpViewHolder.itemView, 3, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_32_dp));
            } else if (position == 0) {
                j.b(lfpViewHolder.itemView, 1, mContext.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        }
    }


    /**
     * Implemented by the screen to act on conflict-row taps.
     */
    public interface OnTapViewListener {
        /**
         * 处理点击后的进行的外部操作
         *
         * @param serviceItem 点击item时对应的数据
         * @param position    点击item的绝对索引
         */
        void tapAction(ServiceGroup.ServiceListBean serviceItem, int position);
    }

    @Override
    public boolean areContentsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        // Content sameness rests entirely on ServiceListBean.equals.
        return oldItem.serviceItem.equals(newItem.serviceItem);
    }

    @Override
    public boolean areItemsTheSame(ServiceParseInfo.ServiceParseItem oldItem, ServiceParseInfo.ServiceParseItem newItem) {
        // Rows count as the same item when their serviceIds match, so two entries sharing a
        // serviceId are treated as one row changing.
        return oldItem.serviceItem.serviceId == newItem.serviceItem.serviceId;
    }

    @Override
    public ServiceParseInfo.ServiceParseItem getChangePayload(List<ServiceParseInfo.ServiceParseItem> oldList, int oldPos,
                                                              List<ServiceParseInfo.ServiceParseItem> newList, int newPos) {
        // Returns the new item as the payload only when labelStatus differs, compared null-safely
        // by TextUtils.equals; a null item or serviceItem, or any other kind of change, yields
        // null.
        ServiceParseInfo.ServiceParseItem oldItem = oldList.get(oldPos);
        ServiceParseInfo.ServiceParseItem newItem = newList.get(newPos);
        if (oldItem != null && newItem != null && oldItem.serviceItem != null && newItem.serviceItem != null) {
            if (!TextUtils.equals(oldItem.serviceItem.labelStatus, newItem.serviceItem.labelStatus)) {
                return newItem;
            }
        }
        return null;
    }
}
