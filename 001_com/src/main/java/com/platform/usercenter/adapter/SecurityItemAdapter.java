/*
 * Renders security scan bodies as one of three row kinds, chosen from each body's type string:
 * timeline-style activity rows, defect rows with an optional button, and online-device rows that
 * each hold a nested list of switches. getItemViewType maps the type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder passes first/last flags to a bind method
 * for that kind. The foot, given to the constructor or setFoot, is drawn only under the last
 * activity row. Clicks go out through four optional listeners. The foot, subtitle and button
 * listeners are read when the click happens, but the device listener is only attached if it is
 * already set when the row binds.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.theme.NightModeUtil;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SecurityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * View type codes produced by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct from each other.
     */
    private static final int TYPE_SECURITY_ACTIVITY = 4;
    private static final int TYPE_ONLINE_DEVICE = 5;
    private static final int TYPE_SECURITY_ITEM = 3;

    /**
     * Backs every position. getItemCount treats null as empty, but onBindViewHolder and setData
     * call into it, so it must be non-null once there are rows. setData clears and refills this
     * same list object, so the list passed to the constructor changes too.
     */
    private List<ScanDetailsResult.SecurityScanBody> mDataList;
    /**
     * Read only when the last activity row is bound; null hides the foot text and its frame.
     */
    private ScanDetailsResult.SecurityScanFoot mFoot;
    private IOnFootItemClickListener mOnFootItemClickListener;
    private IOnDefectItemOpenListener mOnDefectItemOpenListener;
    private IOnSubTitleItemClickListener mOnSubTitleItemClickListener;
    private OnDeviceClickListener mOnDeviceClickListener;

    public SecurityItemAdapter(Context context, List<ScanDetailsResult.SecurityScanBody> dataList, ScanDetailsResult.SecurityScanFoot foot) {
        mContext = context;
        mDataList = dataList;
        mFoot = foot;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to the defect-item kind for empty data or a null type. For example,
        // "ONLINE_DEVICE" gives 5, "SECURITY_ACTIVITY" gives 4, and any other string gives 3.
        if (mDataList == null || mDataList.size() <= 0) {
            return TYPE_SECURITY_ITEM;
        }
        String type = mDataList.get(position).type;
        if (type == null) {
            return TYPE_SECURITY_ITEM;
        }
        switch (type) {
            case "SECURITY_ACTIVITY":
                return TYPE_SECURITY_ACTIVITY;
            case "ONLINE_DEVICE":
                return TYPE_ONLINE_DEVICE;
            default:
                return TYPE_SECURITY_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both flags come from the position in mDataList. With a single row both are true, so a
        // lone activity row gets the first-row top margin and also the foot.
        boolean isFirst = position == 0;
        boolean isLast = position == mDataList.size() - 1;
        switch (getItemViewType(position)) {
            case TYPE_SECURITY_ACTIVITY:
                setSafeActivityData(holder, mDataList.get(position), isFirst, isLast);
                break;
            case TYPE_SECURITY_ITEM:
                // Only defect rows get the card background, which is chosen from the row's
                // position among getItemCount() rows.
                com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(holder.itemView, com.garberex.appcompat.cardlist.COUICardListHelper.getPositionInGroup(getItemCount(), position));
                setDefectItemData(holder, mDataList.get(position), isFirst, isLast);
                break;
            case TYPE_ONLINE_DEVICE:
                setDevicesData(holder, mDataList.get(position), isFirst, isLast);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        // Unknown codes fall through to the defect layout, which matches the default in
        // getItemViewType.
        switch (viewType) {
            case TYPE_SECURITY_ACTIVITY:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_safe_activity, parent, false);
                return new ChildSafeActivityViewHolder(inflate);
            case TYPE_ONLINE_DEVICE:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_devices, parent, false);
                // The device holder needs the context to build its nested list and layout manager.
                return new ChildDevicesViewHolder(parent.getContext(), inflate);
            default:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_security_child_defect_item, parent, false);
                return new ChildDefectItemViewHolder(inflate);
        }
    }

    /**
     * Holds one timeline entry. The up and down lines link it to its neighbours, and the foot
     * frame holds the link text under the last entry.
     */
    static class ChildSafeActivityViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        TextView titleText;
        TextView subTitleText;
        TextView dateText;
        TextView footText;
        View upLineView;
        View downLine;
        View driveView;
        FrameLayout mFootFl;
        View space;

        public ChildSafeActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            dateText = itemView.findViewById(R.id.date);
            footText = itemView.findViewById(R.id.text_foot);
            upLineView = itemView.findViewById(R.id.up_line);
            downLine = itemView.findViewById(R.id.down_line);
            driveView = itemView.findViewById(R.id.view_devider);
            mFootFl = itemView.findViewById(R.id.fl_foot);
            space = itemView.findViewById(R.id.space);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }

    }

    private void setSafeActivityData(RecyclerView.ViewHolder viewHolder, ScanDetailsResult.SecurityScanBody data, boolean isFirst, boolean isLast) {
        if (viewHolder instanceof ChildSafeActivityViewHolder) {
            ChildSafeActivityViewHolder childSafeActivityViewHolder = (ChildSafeActivityViewHolder) viewHolder;
            // When data is null the views keep whatever was bound before; only the space view
            // below is updated.
            if (data != null) {
                childSafeActivityViewHolder.titleText.setText(data.title);
                // The subtitle is parsed as HTML and is enabled only when the body has linkInfo.
                // The click handler checks linkInfo again before reporting.
                childSafeActivityViewHolder.subTitleText.setText(Html.fromHtml(data.subTitle));
                if (data.linkInfo != null) {
                    childSafeActivityViewHolder.subTitleText.setEnabled(true);
                } else {
                    childSafeActivityViewHolder.subTitleText.setEnabled(false);
                }
                // The first entry's subtitle uses a different colour resource from the later ones.
                childSafeActivityViewHolder.subTitleText.setTextColor(mContext.getResources().getColor(isFirst ? R.color.ac_color_2D40E9 : R.color.ac_color_8a000000));
                childSafeActivityViewHolder.subTitleText.setOnClickListener(v -> {
                    if (mOnSubTitleItemClickListener != null && data.linkInfo != null) {
                        mOnSubTitleItemClickListener.onSubTitleItemOpenListener(data);
                    }
                });
                childSafeActivityViewHolder.dateText.setText(data.displayDate);
                // Both branches set the margin and the line visibility because holders are
                // recycled between positions. The first row gets a 7dp top margin and has no upper
                // connector.
                if (isFirst) {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childSafeActivityViewHolder.itemView.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(mContext, 7);
                    childSafeActivityViewHolder.itemView.setLayoutParams(layoutParams);
                    childSafeActivityViewHolder.upLineView.setVisibility(View.INVISIBLE);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childSafeActivityViewHolder.itemView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    childSafeActivityViewHolder.itemView.setLayoutParams(layoutParams);
                    childSafeActivityViewHolder.upLineView.setVisibility(View.VISIBLE);
                }
                // The last row hides its lower connector. The foot appears only when mFoot is
                // non-null, and its text is parsed as HTML.
                if (isLast) {
                    childSafeActivityViewHolder.downLine.setVisibility(View.INVISIBLE);
                    if (mFoot != null) {
                        childSafeActivityViewHolder.footText.setVisibility(View.VISIBLE);
                        childSafeActivityViewHolder.mFootFl.setVisibility(View.VISIBLE);
                        childSafeActivityViewHolder.footText.setText(Html.fromHtml(mFoot.linkText));
                        childSafeActivityViewHolder.footText.setOnClickListener(v -> {
                            if (mOnFootItemClickListener != null) {
                                mOnFootItemClickListener.onFootItemClick();
                            }
                        });
                    } else {
                        childSafeActivityViewHolder.footText.setVisibility(View.GONE);
                        childSafeActivityViewHolder.mFootFl.setVisibility(View.GONE);
                    }
                } else {
                    // On non-last rows the foot views are hidden, so a holder that was last before
                    // does not carry its foot over.
                    childSafeActivityViewHolder.downLine.setVisibility(View.VISIBLE);
                    childSafeActivityViewHolder.footText.setVisibility(View.GONE);
                    childSafeActivityViewHolder.mFootFl.setVisibility(View.GONE);
                    childSafeActivityViewHolder.driveView.setVisibility(View.GONE);
                }

            }
            // The gap below a row is shown for every row except the last. This runs even when data
            // is null.
            childSafeActivityViewHolder.space.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Holds a defect row. The divider spans from the title's start to line_view's end.
     */
    static class ChildDefectItemViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        ImageView imageView;
        TextView titleText;
        TextView subTitleText;
        TextView btn;
        TextView lineView;

        public ChildDefectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            btn = itemView.findViewById(R.id.button);
            lineView = itemView.findViewById(R.id.line_view);
        }

        @Override
        public View getDividerEndAlignView() {
            return lineView;
        }

        @Override
        public View getDividerStartAlignView() {
            return titleText;
        }

        @Override
        public boolean drawDivider() {
            // Skips the divider under the final row. For example, with 3 rows, positions 0 and 1
            // draw one and position 2 does not.
            return getLayoutPosition() != getBindingAdapter().getItemCount() - 1;
        }
    }

    private void setDefectItemData(RecyclerView.ViewHolder viewHolder, ScanDetailsResult.SecurityScanBody data, boolean isFirst, boolean isLast) {
        if (viewHolder instanceof ChildDefectItemViewHolder) {
            ChildDefectItemViewHolder childDefectItemViewHolder = (ChildDefectItemViewHolder) viewHolder;
            if (data != null) {
                // The icon loads through GlideManager and is tinted white in night mode.
                GlideManager.getInstance().loadView(mContext, data.icon, childDefectItemViewHolder.imageView);
                if (NightModeUtil.isNightMode(mContext)) {
                    childDefectItemViewHolder.imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                }
                // An empty or null title or subtitle is set to "", so a recycled row does not show
                // stale text. The subtitle is parsed as HTML.
                if (!TextUtils.isEmpty(data.title)) {
                    childDefectItemViewHolder.titleText.setText(data.title);
                } else {
                    childDefectItemViewHolder.titleText.setText("");
                }
                if (!TextUtils.isEmpty(data.subTitle)) {
                    childDefectItemViewHolder.subTitleText.setText(Html.fromHtml(data.subTitle));
                } else {
                    childDefectItemViewHolder.subTitleText.setText("");
                }
                // The button shows only when buttonText is non-empty. Its click reports this row's
                // body.
                if (!TextUtils.isEmpty(data.buttonText)) {
                    childDefectItemViewHolder.btn.setVisibility(View.VISIBLE);
                    childDefectItemViewHolder.btn.setText(data.buttonText);
                    childDefectItemViewHolder.btn.setOnClickListener((v) -> {
                        if (mOnDefectItemOpenListener != null) {
                            mOnDefectItemOpenListener.onDefectItemOpenListener(data);
                        }
                    });
                } else {
                    childDefectItemViewHolder.btn.setVisibility(View.GONE);
                }
                // The first row gets a 5dp top margin and the last a 5dp bottom margin, so a
                // single row gets both. Other rows get zero. Each side is set in both branches
                // because holders are recycled.
                if (isLast) {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDefectItemViewHolder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 5);
                    childDefectItemViewHolder.itemView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDefectItemViewHolder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    childDefectItemViewHolder.itemView.setLayoutParams(layoutParams);
                }
                if (isFirst) {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDefectItemViewHolder.itemView.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(mContext, 5);
                    childDefectItemViewHolder.itemView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDefectItemViewHolder.itemView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    childDefectItemViewHolder.itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Holds a device row. The nested list, its adapter and its data list are created once per
     * holder and reused across binds.
     */
    static class ChildDevicesViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        TextView titleText;
        TextView subTitleText;
        TextView currentDevicesText;
        ImageView imageView;
        COUIRecyclerView recyclerView;
        View showLine;
        private final SecuritySwitchItemAdapter adapter;
        private final List<ScanDetailsResult.SecurityScanSwitch> mDataList;

        public ChildDevicesViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);
            currentDevicesText = itemView.findViewById(R.id.current_device);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            imageView = itemView.findViewById(R.id.imageView);
            showLine = itemView.findViewById(R.id.showLine);
            // Turns off overscroll and nested scrolling for the inner list.
            recyclerView.setOverScrollEnable(false);
            recyclerView.setNestedScrollingEnabled(false);

            // This list object is handed to the inner adapter, and setData refills it in place.
            mDataList = new ArrayList<>();
            adapter = new SecuritySwitchItemAdapter(context, R.layout.layout_item_security_switch_item, mDataList);
            recyclerView.setLayoutManager(new COUILinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        public void setData(List<ScanDetailsResult.SecurityScanSwitch> dataList) {
            // Shown again because setDevicesData hides the list for bodies without switches.
            // dataList must be non-null for addAll.
            recyclerView.setVisibility(View.VISIBLE);
            mDataList.clear();
            mDataList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean drawDivider() {
            return false;
        }

        /**
         * Replaces any listener the inner adapter had before.
         */
        public void setSwitchListener(SecuritySwitchItemAdapter.OnDeviceClickListener onDeviceClickListener) {
            adapter.setOnDeviceClickListener(onDeviceClickListener);
        }
    }

    private void setDevicesData(RecyclerView.ViewHolder viewHolder, ScanDetailsResult.SecurityScanBody data, boolean isFirst, boolean isLast) {
        if (viewHolder instanceof ChildDevicesViewHolder) {
            ChildDevicesViewHolder childDevicesViewHolder = (ChildDevicesViewHolder) viewHolder;
            if (data != null) {
                // In night mode only the icon tint is set here.
                if (NightModeUtil.isNightMode(mContext)) {
                    childDevicesViewHolder.imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                }
                // The subtitle is set as plain text here, unlike the HTML parsing in the other row
                // kinds, and is hidden when empty.
                if (!TextUtils.isEmpty(data.subTitle)) {
                    childDevicesViewHolder.subTitleText.setText(data.subTitle);
                    childDevicesViewHolder.subTitleText.setVisibility(View.VISIBLE);
                } else {
                    childDevicesViewHolder.subTitleText.setVisibility(View.GONE);
                }
                childDevicesViewHolder.titleText.setText(data.title);
                List<ScanDetailsResult.SecurityScanSwitch> switchData = data.switches;
                // With switches, the outer listener is wrapped so each click pairs the switch with
                // its parent body. The bottom margin is 0 and the nested list is refilled. Without
                // switches, the margin is 10dp and the nested list is hidden.
                if (switchData != null && switchData.size() > 0) {
                    // The wrapper is attached only if the outer listener is already set when this
                    // row binds.
                    if (mOnDeviceClickListener != null) {
                        childDevicesViewHolder.setSwitchListener(device -> mOnDeviceClickListener.onDeviceClick(data, device));
                    }
                    ViewGroup.MarginLayoutParams switchLayoutParams = (RecyclerView.LayoutParams) childDevicesViewHolder.itemView.getLayoutParams();
                    switchLayoutParams.bottomMargin = 0;
                    childDevicesViewHolder.itemView.setLayoutParams(switchLayoutParams);
                    childDevicesViewHolder.setData(data.switches);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDevicesViewHolder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 10);
                    childDevicesViewHolder.itemView.setLayoutParams(layoutParams);
                    childDevicesViewHolder.recyclerView.setVisibility(View.GONE);
                }
                // The current-device label shows only when the body's flag is set and the row is
                // first.
                if (data.currentDevice && isFirst) {
                    childDevicesViewHolder.currentDevicesText.setVisibility(View.VISIBLE);
                } else {
                    childDevicesViewHolder.currentDevicesText.setVisibility(View.GONE);
                }
                // The last row hides showLine and takes a 13dp bottom margin, overriding the 0 or
                // 10dp set above. For example, a last row without switches ends at 13dp, not 10dp.
                if (isLast) {
                    childDevicesViewHolder.showLine.setVisibility(View.GONE);

                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childDevicesViewHolder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 13);
                    childDevicesViewHolder.itemView.setLayoutParams(layoutParams);
                } else {
                    childDevicesViewHolder.showLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the rows in place, and null leaves them empty. No notify call is made here, so the
     * caller must notify the adapter or dispatch a diff afterwards.
     */
    public void setData(List<ScanDetailsResult.SecurityScanBody> dataList) {
        mDataList.clear();
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
    }

    /**
     * Does not notify either. The new foot appears the next time the last activity row binds.
     */
    public void setFoot(ScanDetailsResult.SecurityScanFoot foot) {
        mFoot = foot;
    }

    public interface IOnFootItemClickListener {
        void onFootItemClick();
    }

    public void setOnFootItemClickListener(IOnFootItemClickListener onFootItemClickListener) {
        mOnFootItemClickListener = onFootItemClickListener;
    }

    public interface IOnDefectItemOpenListener {
        void onDefectItemOpenListener(ScanDetailsResult.SecurityScanBody data);
    }

    public interface IOnSubTitleItemClickListener {
        void onSubTitleItemOpenListener(ScanDetailsResult.SecurityScanBody data);
    }

    /**
     * Receives both the parent body and the switch that was clicked.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(ScanDetailsResult.SecurityScanBody data, ScanDetailsResult.SecurityScanSwitch device);
    }

    public void setOnDefectItemOpenListener(IOnDefectItemOpenListener onDefectItemOpenListener) {
        mOnDefectItemOpenListener = onDefectItemOpenListener;
    }

    public void setOnSubTitleItemClickListener(IOnSubTitleItemClickListener onSubTitleItemClickListener) {
        mOnSubTitleItemClickListener = onSubTitleItemClickListener;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        mOnDeviceClickListener = onDeviceClickListener;
    }
}
