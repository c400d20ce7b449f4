/*
 * A preference row with its own layout that shows a round image loaded from a URL, or a local
 * drawable when no URL is set. Each setter stores its value and asks for a rebind, and
 * onBindViewHolder applies the stored values.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.support.widget.ViewExt;
import com.platform.usercenter.account.userinfo.R;

/**
 * 圆型头像、标题、箭头跳转列表项
 */
public class UCCircleNetImageJumpPreference extends COUIPreference {

    private String mIconUrl;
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
     * Every constructor calls this after the superclass, so this layout replaces any layout given
     * through attributes.
     */
    private void init() {
        setLayoutResource(R.layout.widget_circle_net_image_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.icon);
        if (imageView != null) {
            // A non-empty URL wins over the default drawable; with neither, the image view is left
            // as it was. An id of zero or below counts as no drawable.
            if (!TextUtils.isEmpty(mIconUrl)) {
                ViewExt.setCircularImage(imageView, mIconUrl, 26);
            } else if (mIconDefaultResId > 0) {
                imageView.setImageResource(mIconDefaultResId);
            }
        }
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
        notifyChanged();
    }

    public void setIconDefaultResId(int mIconDefaultResId) {
        this.mIconDefaultResId = mIconDefaultResId;
        notifyChanged();
    }
}
