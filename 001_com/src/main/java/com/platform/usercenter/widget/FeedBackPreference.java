/*
 * Preference that shows a feedback description with a clickable help-center phrase inside it. Each
 * bind formats the description around that phrase, wraps the phrase in a TouchableSpan, and passes
 * taps to the listener set through setOnItemClickListener. With no listener, a tap does nothing.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.userinfo.R;

public class FeedBackPreference extends COUIPreference {

    private OnItemClickListener onItemClickListener;

    public FeedBackPreference(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FeedBackPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedBackPreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_feed_back);
    }

    /**
     * Rebuilt on every bind, and the span reads the listener field at tap time, so a listener set
     * later still receives taps.
     */
    private void trafficProtocol(TextView textView) {
        String helpCenter = getContext().getResources().getString(R.string.ac_ui_uc_privacy_term1);
        // The description format must take the phrase as its argument, so the phrase can be found
        // in the result below.
        String html = String.format(getContext().getString(R.string.ac_ui_uc_feedback_desc), helpCenter);
        SpannableString sp = new SpannableString(html);
        int color = ContextCompat.getColor(getContext(), R.color.account_color_privacy_help);
        int colorBg = ContextCompat.getColor(getContext(), R.color.color_preference_jump_status_color);
        TouchableSpan helpSpan = new TouchableSpan(color, colorBg) {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick();
                }
            }
        };
        int textIndex1 = helpCenter.length();
        // lastIndexOf picks the final occurrence, so the span lands there even if the description
        // repeats the phrase. For example, a phrase of length 4 found at index 10 spans characters
        // 10 to 14, end exclusive.
        int startIndex1 = html.lastIndexOf(helpCenter);
        int endIndex1 = startIndex1 + textIndex1;
        sp.setSpan(helpSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the selection color that would otherwise show while a span
        // is tapped.
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        textView.setText(sp);
        // A movement method is needed for the TextView to pass touches to the span.
        LinkTouchMovementMethod linkTouchMovementMethod = new LinkTouchMovementMethod();
        textView.setMovementMethod(linkTouchMovementMethod);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(R.id.tv_feed_back);
        trafficProtocol(textView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick();
    }
}
