/*
 * Preference row with a left title, a right image and a red-dot hint. Each setter stores its value
 * and calls notifyChanged only when the input passes its check. onBindViewHolder then writes the
 * stored values into the row's views: the URL if one is set, otherwise the default drawable id;
 * the title id when it is positive; and the stored visibility on the red dot.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;

public class UCImageJumpPreference extends NearPreference {
    /**
     * Stays null until setRightImageUrl receives a non-empty string. Empty or null input is
     * ignored, so once a URL is set it cannot be cleared through the setter.
     */
    private String mRightImageUrl;
    private int mRightImageDefaultImageId;
    private int mLeftTitleId;
    private int mBottomDividerLineVisibility;

    public UCImageJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.color_preference_widget_image_jump);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        CircleNetworkImageView imageView = (CircleNetworkImageView) holder.itemView.findViewById(R.id.preference_right_image);
        if (imageView != null) {
            if (!TextUtils.isEmpty(mRightImageUrl)) {
                imageView.setImageUrl(mRightImageUrl);
            } else {
                imageView.setImageResource(mRightImageDefaultImageId);
            }
        }

        TextView title = (TextView) holder.itemView.findViewById(R.id.preference_left_title);
        if (title != null) {
            if (mLeftTitleId > 0) {
                title.setText(mLeftTitleId);
            }
        }

        NearHintRedDot redDot = (NearHintRedDot) holder.itemView.findViewById(R.id.preference_red_dot);
        if (redDot != null) {
            // The field starts at 0, which equals View.VISIBLE, so the red dot shows unless a
            // setter passes View.INVISIBLE (4) or View.GONE (8).
            if (mBottomDividerLineVisibility >= 0) {
                redDot.setVisibility(mBottomDividerLineVisibility);
            }
        }
    }

    public void setRightImageUrl(String rightImageUrl) {
        if (!TextUtils.isEmpty(rightImageUrl)) {
            this.mRightImageUrl = rightImageUrl;
            notifyChanged();
        }
    }

    public void setDefaultImageResId(int defaultImageResId) {
        if (defaultImageResId > 0) {
            this.mRightImageDefaultImageId = defaultImageResId;
            notifyChanged();
        }
    }

    public void setLeftTitle(int leftTitleId) {
        if (leftTitleId > 0
                && mLeftTitleId != leftTitleId) {
            this.mLeftTitleId = leftTitleId;
            notifyChanged();
        }
    }

    public void setBottomDividerLineVisibility(int bottomDividerLineVisibility) {
        if (bottomDividerLineVisibility >= 0
                && mBottomDividerLineVisibility != bottomDividerLineVisibility) {
            this.mBottomDividerLineVisibility = bottomDividerLineVisibility;
            notifyChanged();
        }
    }
}
