/*
 * COUIPreference row with a round network icon and an optional trailing arrow. Each setter stores
 * its value and calls notifyChanged so the row is bound again. onBindViewHolder then shows the
 * arrow only when enabled. It loads mIconUrl as a circular image, or falls back to the default
 * resource id when the URL is empty.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.support.widget.ViewExt;
import com.platform.usercenter.family.R;

public class UCCircleNetImageJumpPreference extends COUIPreference {

    private String mIconUrl;
    /**
     * False until showArrow(true) is called, so the arrow starts hidden.
     */
    private boolean mIsShowArrow;
    /**
     * 0 means no fallback image; only values above 0 are applied.
     */
    private int mIconDefaultResId;

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context) {
        super(context);
        init();
    }

    /**
     * All four constructors call this after super, so every instance uses the circle image layout.
     */
    private void init() {
        setLayoutResource(R.layout.widget_familyshare_circle_net_image_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // iv_arrow is used without a null check, so the layout must contain it.
        ImageView arrowImage = holder.itemView.findViewById(R.id.iv_arrow);
        arrowImage.setVisibility(mIsShowArrow? View.VISIBLE:View.GONE);
        ImageView imageView = holder.itemView.findViewById(R.id.icon);
        if (imageView != null) {
            // A non-empty URL takes priority and the default id is then ignored. With an empty URL
            // and an id of 0, the ImageView keeps whatever image it already shows.
            if (!TextUtils.isEmpty(mIconUrl)) {
                ViewExt.setCircularImage(imageView, mIconUrl, 100);
            } else if (mIconDefaultResId > 0) {
                imageView.setImageResource(mIconDefaultResId);
            }
        }
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
        notifyChanged();
    }

    public void showArrow(boolean isShowArrow) {
        mIsShowArrow = isShowArrow;
        notifyChanged();
    }


    public void setIconDefaultResId(int resId) {
        this.mIconDefaultResId = resId;
        notifyChanged();
    }
}
