/*
 * Preference category that can drop its top divider when it is the first group. The constructor
 * reads the first-group flag from nxIsFirstCategory, which defaults to true, and caches a
 * top-padding dimension. On each bind, when the flag is set, the divider is hidden and that
 * padding is applied to the category root.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.account.userinfo.R;

/**
 * Description: 解决 PreferenceCategory 分组默认分割线的问题
 */
public class ColorPreferenceCategoryEdit extends PreferenceCategory {
    private int mPadding;
    private boolean mIsFirst;

    /**
     * 是否为第一个分组，为 true 时隐藏顶部分割线并改变ItemView的padding
     *
     * @param mIsFirst mIsFirst
     */
    public void setmIsFirst(boolean mIsFirst) {
        // Does not trigger a rebind, so the change shows only on the next onBindViewHolder.
        this.mIsFirst = mIsFirst;
    }

    public boolean ismIsFirst() {
        return mIsFirst;
    }

    public ColorPreferenceCategoryEdit(Context context) {
        this(context, null);
    }

    public ColorPreferenceCategoryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NearPreferenceCategory, 0, 0);
        mIsFirst = a.getBoolean(
                R.styleable.NearPreferenceCategory_nxIsFirstCategory, true);
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.support_preference_category_padding_top);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (mIsFirst) {
            // Nothing changes unless the bound layout contains the divider view.
            View allDividersViewGroup = holder.itemView.findViewById(R.id.theme1_category_top_divider);
            if (allDividersViewGroup != null) {
                allDividersViewGroup.setVisibility(View.GONE);
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.theme1_category_root);
                // Replaces all four paddings: the top gets the cached dimension and the other
                // three become zero.
                linearLayout.setPadding(0, mPadding, 0, 0);
            }
        }
    }
}
