/*
 * Feeds a popup list whose rows show an optional icon, a title, a red-dot badge and either a
 * checkbox or an arrow. The constructor reads the dimensions, the font scale and the text colours
 * once. getView() reuses rows through ViewHolder, sets padding and the divider by row position,
 * and applies the enabled flag. It then calls setRedDot, setIcon, setTitle and setChecked in turn.
 * Each of these writes both branches of its visibility or size choice, except for the red dot,
 * which is set visible in only two of its three modes.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.jalrovik.s3.a_2;
import com.jalrovik.u2.e;
import com.platform.usercenter.account.R;

import java.util.List;

/**
 * 展示弹窗的ListView，每一个item中包含了左侧icon和标题
 */

public class AccountPopupListDefaultAdapter extends BaseAdapter {

    /**
     * Backing items, held by reference; getCount() and getView() read its current size each time.
     */
    private List<e> mItemList;

    /**
     * When non-null, overrides every per-item colour in setTitle().
     */
    private ColorStateList mItemTextColor;

    private Context mContext;

    private int mPopupListItemPaddingVertical;
    private int mPopupListItemMinHeight;
    /**
     * Minimum row width applied only while a row shows the checkbox column.
     */
    private int mMinWidthWithCheckbox;

    private int mTitleMarginWithNoIcon;
    private int mTitleMarginStart;
    private int mTitleMarginEnd;
    private float mTextSize;
    /**
     * Font scale captured at construction; a later system font change is not picked up by this
     * adapter.
     */
    private float mTextScale;

    private int mPopupListPaddingVertical;
    private ColorStateList mTextColor;
    private int mSelectedTextColor;

    /**
     * Gives checkbox nodes an empty class name, so accessibility services do not get the CheckBox
     * class for them.
     */
    private View.AccessibilityDelegate mAccessibilityDelegate;

    public AccountPopupListDefaultAdapter(Context context, List<e> itemList) {
        mContext = context;
        mItemList = itemList;
        Resources res = context.getResources();
        mPopupListPaddingVertical = res.getDimensionPixelSize(R.dimen.coui_popup_list_padding_vertical);
        mPopupListItemPaddingVertical = res.getDimensionPixelSize(R.dimen.coui_popup_list_window_item_padding_top_and_bottom);
        mPopupListItemMinHeight = res.getDimensionPixelSize(R.dimen.coui_popup_list_window_item_min_height);
        mMinWidthWithCheckbox = res.getDimensionPixelOffset(R.dimen.coui_popup_list_window_content_min_width_with_checkbox);
        mTitleMarginWithNoIcon = mContext.getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_item_title_margin_with_no_icon);
        mTitleMarginStart = mContext.getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_item_title_margin_left);
        mTitleMarginEnd = mContext.getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_item_title_margin_right);
        mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_item_title_text_size);
        mTextScale = mContext.getResources().getConfiguration().fontScale;
        mAccessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("");
            }
        };
        // Two theme attributes are requested, and only index 1 (couiColorPrimaryTextOnPopup) is
        // read below. The selected-text colour resource is the fallback.
        TypedArray typedArray = context.obtainStyledAttributes(
                new int[]{R.attr.couiPopupListWindowTextColor,
                        R.attr.couiColorPrimaryTextOnPopup});
        // The default title colours come from a fixed light colour-state resource, not from the
        // theme attribute.
        mTextColor = AppCompatResources.getColorStateList(mContext, R.color.coui_popup_list_window_text_color_light);
        mSelectedTextColor = typedArray.getColor(1, mContext.getResources().getColor(R.color.coui_popup_list_selected_text_color));
        typedArray.recycle();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up only when there is no recycled
        // view; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.account_popup_list_window_item, parent, false);
            holder.mIcon = (ImageView) view.findViewById(R.id.popup_list_window_item_icon);
            holder.mTitle = (TextView) view.findViewById(R.id.popup_list_window_item_title);
            holder.mContent = (LinearLayout) view.findViewById(R.id.content);
            holder.mRedDotView = (COUIHintRedDot) view.findViewById(R.id.red_dot);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.mArrow = (ImageView) view.findViewById(R.id.arrow);
            holder.mClose = view.findViewById(R.id.iv_close);
            // The checkbox may be absent from the layout, so its accessibility delegate and empty
            // background are applied only when it exists.
            if (holder.mCheckBox != null) {
                holder.mCheckBox.setAccessibilityDelegate(mAccessibilityDelegate);
                holder.mCheckBox.setBackground(null);
            }
            holder.mDividerLine = view.findViewById(R.id.divider_line);
            holder.mContentLayout = view.findViewById(R.id.content_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The list's own vertical padding P is folded into the outer rows, with item padding p and
        // minimum height H. A single row gets height H+2P and padding p+P at both top and bottom.
        // With three rows, row 0 gets H+P with top p+P, row 1 gets H with p on both sides, and row
        // 2 gets H+P with bottom p+P.
        if (getCount() == 1) {
            holder.mContentLayout.setMinimumHeight(mPopupListItemMinHeight + mPopupListPaddingVertical * 2);
            holder.mContentLayout.setPadding(0, mPopupListItemPaddingVertical + mPopupListPaddingVertical, 0,
                    mPopupListItemPaddingVertical + mPopupListPaddingVertical);
        } else if (position == 0) {
            holder.mContentLayout.setMinimumHeight(mPopupListItemMinHeight + mPopupListPaddingVertical);
            holder.mContentLayout.setPadding(0, mPopupListItemPaddingVertical + mPopupListPaddingVertical, 0,
                    mPopupListItemPaddingVertical);
        } else if (position == getCount() - 1) {
            holder.mContentLayout.setMinimumHeight(mPopupListItemMinHeight + mPopupListPaddingVertical);
            holder.mContentLayout.setPadding(0, mPopupListItemPaddingVertical, 0, mPopupListItemPaddingVertical + mPopupListPaddingVertical);
        } else {
            holder.mContentLayout.setMinimumHeight(mPopupListItemMinHeight);
            holder.mContentLayout.setPadding(0, mPopupListItemPaddingVertical, 0, mPopupListItemPaddingVertical);
        }
        // The last row has no divider beneath it; every other row shows one.
        if (position == getCount() - 1) {
            holder.mDividerLine.setVisibility(View.GONE);
        } else {
            holder.mDividerLine.setVisibility(View.VISIBLE);
        }

        // The boolean from k() is applied as the enabled state of the row, title and checkbox.
        boolean isItemEnable = mItemList.get(position).k();
        view.setEnabled(isItemEnable);

        setRedDot(mItemList.get(position), holder.mRedDotView);
        setIcon(holder.mIcon, holder.mTitle, mItemList.get(position), isItemEnable);
        //设置标题
        setTitle(holder.mTitle, mItemList.get(position), isItemEnable);
        // 判断是否展示单选
        setChecked((LinearLayout) view, holder.mCheckBox, holder.mArrow, holder.mTitle, mItemList.get(position), isItemEnable);

        return view;
    }

    /**
     * 设置item的图标
     *
     * @param iconView imageview，显示左侧图标
     * @param item     数据
     */
    private void setIcon(ImageView iconView, TextView titleView, e item, boolean enable) {
        LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // The icon is hidden only when there is neither a resource id b() nor a drawable a(). The
        // title then uses the no-icon start margin.
        if (item.b() == 0 && item.a() == null) {
            iconView.setVisibility(View.GONE);
            itemLayoutParams.setMarginStart(mTitleMarginWithNoIcon);
            // The title keeps an end margin only when the row has no badge count (c() == -1) and
            // no checkbox column (i() false); otherwise that trailing space is left to the badge
            // or checkbox.
            if (item.c() == -1 && !item.i()) {
                itemLayoutParams.setMarginEnd(mTitleMarginWithNoIcon);
            } else {
                itemLayoutParams.setMarginEnd(0);
            }
        } else {
            iconView.setVisibility(View.VISIBLE);
            itemLayoutParams.setMarginStart(mTitleMarginStart);
            if (item.c() == -1 && !item.i()) {
                itemLayoutParams.setMarginEnd(mTitleMarginEnd);
            } else {
                itemLayoutParams.setMarginEnd(0);
            }
            // A drawable from a() takes priority over the resource id b().
            iconView.setImageDrawable((item.a() == null) ? mContext.getResources().getDrawable(item.b()) : item.a());
        }
        titleView.setLayoutParams(itemLayoutParams);
    }

    private void setRedDot(e item, COUIHintRedDot redDot) {
        // Badge modes by c(): -1 gives mode 0 with visibility left as it was, 0 gives mode 1, and
        // any other value gives mode 2 showing that number; the last two force the badge visible.
        redDot.setPointNumber(item.c());
        int pointNumber = item.c();
        if (pointNumber == -1) {
            redDot.setPointMode(0);
        } else if (pointNumber == 0) {
            redDot.setPointMode(1);
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setPointMode(2);
            redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化title
     */
    private void setTitle(TextView titleView, e item, boolean isItemEnable) {
        titleView.setEnabled(isItemEnable);
        // The context-free setTextAppearance overload exists only from API 23, so older versions
        // use the one that takes a Context.
        if (Build.VERSION.SDK_INT >= 23) {
            titleView.setTextAppearance(R.style.couiTextAppearanceHeadline6);
        } else {
            titleView.setTextAppearance(titleView.getContext(), R.style.couiTextAppearanceHeadline6);
        }
        titleView.setText(item.e());
        // Colour precedence: the adapter-wide mItemTextColor, then the item's ColorStateList g(),
        // then f() when it is not negative, else the default mTextColor set here.
        titleView.setTextColor(mTextColor);
        if (mItemTextColor != null) {
            titleView.setTextColor(mItemTextColor);
        } else {
            if (item.g() != null) {
                titleView.setTextColor(item.g());
            } else if (item.f() >= 0) {
                titleView.setTextColor(item.f());
            }
        }
        // The base size, the captured font scale and 5 go through a_2.e, and the result is set in
        // raw pixels, so TextView does not scale it again.
        float adaptedTextSize = a_2.e(mTextSize, mTextScale, 5);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptedTextSize);
    }


    /**
     * 判断是否展示复选框
     */
    private void setChecked(LinearLayout layout, CheckBox checkBox, ImageView arrowView,
                            TextView titleView, e item, boolean enable) {
        boolean isShowIcon = item.h();
        boolean isShowChecked = item.i();
        // i() turns on the checkbox column and widens the row. Within it, h() shows the arrow in
        // place of the checkbox.
        if (isShowChecked) {
            if (layout.getMinimumWidth() != mMinWidthWithCheckbox) {
                layout.setMinimumWidth(mMinWidthWithCheckbox);
            }
            if (isShowIcon) {
                arrowView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(item.j());
                checkBox.setEnabled(enable);
                // A checked item tints both the title and the checkbox drawable with the selected
                // colour. An unchecked one resets the drawable tint to the checkbox's own button
                // tint list.
                if (item.j()) {
                    titleView.setTextColor(mSelectedTextColor);
                    Drawable checkBoxDrawable = CompoundButtonCompat.getButtonDrawable(checkBox);
                    DrawableCompat.setTintList(checkBoxDrawable, ColorStateList.valueOf(mSelectedTextColor));
                } else {
                    DrawableCompat.setTintList(CompoundButtonCompat.getButtonDrawable(checkBox),
                            CompoundButtonCompat.getButtonTintList(checkBox));
                }
            }
        } else {
            // The minimum width is reset only if it still equals the checkbox width, so a width
            // set elsewhere is left alone.
            if (layout.getMinimumWidth() == mMinWidthWithCheckbox) {
                layout.setMinimumWidth(0);
            }
            checkBox.setVisibility(View.GONE);
            arrowView.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Child views looked up once per inflated row and stored in the row's tag for reuse.
     */
    static class ViewHolder {
        LinearLayout mContent;
        View mContentLayout;
        View mDividerLine;
        ImageView mIcon;
        TextView mTitle;
        COUIHintRedDot mRedDotView;
        CheckBox mCheckBox;
        ImageView mArrow;
        ImageView mClose;
    }
}
