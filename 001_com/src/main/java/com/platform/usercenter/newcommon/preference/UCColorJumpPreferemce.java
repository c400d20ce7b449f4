/*
 * Jump-style preference row that shows its summary in the color_statusText1 view. On each bind it
 * applies the color set through setStatus1Color and sets the text direction from the view's layout
 * direction. It shows the summary there, or hides the view when the summary is empty.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ViewUtils;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.widget.MapValuesPreference;

public class UCColorJumpPreferemce extends MapValuesPreference {


    private TextView mStatus1;

    /**
     * Zero means no custom color, so onBindViewHolder skips setTextColor and the view keeps the
     * color from its layout. For the same reason, a fully transparent 0x00000000 cannot be
     * applied.
     */
    private int mStatus1Color;//状态颜色

    public UCColorJumpPreferemce(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public UCColorJumpPreferemce(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UCColorJumpPreferemce(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCColorJumpPreferemce(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mStatus1 = (TextView) holder.itemView.findViewById(R.id.color_statusText1);
        if (mStatus1 != null) {
            CharSequence status1 = getSummary();
            if (mStatus1Color != 0x0) {
                mStatus1.setTextColor(mStatus1Color);
            }
            if (!TextUtils.isEmpty(status1)) {
                switchRTL(mStatus1);
                mStatus1.setText(status1);
                mStatus1.setVisibility(View.VISIBLE);
            } else {
                mStatus1.setVisibility(View.GONE);
            }
        }
    }

    public void setStatus1Color(int color) {
        mStatus1Color = color;
        // notifyChanged makes the list rebind this row, and that rebind is when the new color
        // reaches the view.
        notifyChanged();
    }

    /**
     * RTL layouts get right-to-left text direction and all others follow the locale.
     * setTextDirection exists only from API 17, so older devices keep their default direction.
     */
    private void switchRTL(TextView view) {
        if (ViewUtils.isLayoutRtl(view)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }
    }
}
