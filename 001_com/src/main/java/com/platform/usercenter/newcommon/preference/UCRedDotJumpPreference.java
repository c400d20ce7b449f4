/*
 * A preference row that binds a left title and a red dot from two fields. setLeftTitle and
 * setRedDotVisibility store the new value and call notifyChanged, and the list then rebinds the
 * row through onBindViewHolder. A call that passes the value already held causes no rebind.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.R;

/**
 * A jump row with a left title and a red dot. The dot is hidden until setRedDotVisibility shows
 * it; each change rebinds the row.
 */
public class UCRedDotJumpPreference extends NearPreference {
    private int mLeftTitleId;
    private int mRedDotVisibility = View.GONE;

    public UCRedDotJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.color_preference_widget_red_dot_jump);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The views are looked up on every bind because rows are recycled; if the layout lacks
        // either id, that part is skipped.
        TextView title = (TextView) holder.itemView.findViewById(R.id.preference_left_title);
        // A value of 0 means no title has been set, so the layout's own text stays.
        if (title != null && mLeftTitleId > 0) {
            title.setText(mLeftTitleId);
        }
        NearHintRedDot redDot = (NearHintRedDot) holder.itemView.findViewById(R.id.preference_red_dot);
        if (redDot != null) {
            redDot.setVisibility(mRedDotVisibility);
        }
    }

    public void setLeftTitle(int leftTitleId) {
        // Ids of 0 or below are ignored, so a title, once set, can't be cleared through this
        // method.
        if (leftTitleId > 0 && mLeftTitleId != leftTitleId) {
            mLeftTitleId = leftTitleId;
            notifyChanged();
        }
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    public void setRedDotVisibility(int visibility) {
        if (mRedDotVisibility != visibility) {
            mRedDotVisibility = visibility;
            notifyChanged();
        }
    }

    public boolean isRedDotVisible() {
        return mRedDotVisibility == View.VISIBLE;
    }
}
