/*
 * PreferenceCategory that always uses the empty_distance layout. When the bound view contains the
 * top divider, it hides that divider and pads the root from above with the
 * ac_family_category_padding_top dimension.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.family.R;

public class ColorPreferenceCategoryEdit  extends PreferenceCategory {
	private boolean mIsFirst;
	/**
	 * Top padding in pixels, resolved once in the constructor.
	 */
	private int mPadding;

	public ColorPreferenceCategoryEdit(Context context) {
		this(context, null);
	}

	public ColorPreferenceCategoryEdit(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.COUIPreferenceCategory, 0, 0);
		mPadding = context.getResources().getDimensionPixelSize(R.dimen.ac_family_category_padding_top);
		a.recycle();
	}

	public boolean ismIsFirst() {
		return mIsFirst;
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		View topDivider = holder.itemView.findViewById(R.id.theme1_category_top_divider);

		// Only layouts that have the divider id get the padding. theme1_category_root is used
		// without a null check, so such a layout must contain it too.
		if (topDivider != null) {
			topDivider.setVisibility(View.GONE);
			LinearLayout root = holder.itemView.findViewById(R.id.theme1_category_root);
			// Left, right and bottom padding are set to 0, replacing any earlier values.
			root.setPadding(0, mPadding, 0, 0);
		}
	}

	@Override
	public void setLayoutResource(int layoutResId) {
		// The passed layoutResId is ignored; empty_distance is always used.
		super.setLayoutResource(R.layout.empty_distance);
	}

	public void setmIsFirst(boolean mIsFirst) {
		this.mIsFirst = mIsFirst;
	}
}
