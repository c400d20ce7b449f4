/*
 * A standalone card that gives a plain layout the look of a preference row. It inflates the
 * coui_preference layout into itself and reads title, summary and assignment text from the
 * standard Preference and COUIPreference XML attributes. Each setter hides its TextView when given
 * null or empty text, and shows and fills it otherwise. Click listeners go to the inner card
 * layout.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.platform.usercenter.account.R;

public class AccountPreferenceCardView extends FrameLayout {
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView assignmentView;
    private COUICardListSelectedItemLayout itemLayout;

    public AccountPreferenceCardView(@NonNull Context context) {
        this(context, null);
    }

    public AccountPreferenceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPreferenceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AccountPreferenceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates with this frame as parent and attaches the result, so the lookups below find
        // their views inside it.
        inflate(context, R.layout.coui_preference, this);
        itemLayout = findViewById(R.id.coui_preference);
        titleView = findViewById(android.R.id.title);
        summaryView = findViewById(android.R.id.summary);
        assignmentView = findViewById(R.id.assignment);

        // Attributes resolve through the XML attributes, the default style attribute and the
        // default style resource; a missing title or summary comes back null and hides its view.
        TypedArray preferenceArray = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyleAttr, defStyleRes);
        setTitle(preferenceArray.getString(R.styleable.Preference_title));
        setSummary(preferenceArray.getString(R.styleable.Preference_summary));
        // Each TypedArray is recycled before the next one is obtained.
        preferenceArray.recycle();

        TypedArray couiPreferenceArray = context.obtainStyledAttributes(attrs, R.styleable.COUIPreference, defStyleAttr, defStyleRes);
        setAssignment(couiPreferenceArray.getString(R.styleable.COUIPreference_couiAssignment));
        couiPreferenceArray.recycle();
    }

    @Nullable
    public CharSequence getAssignment() {
        return assignmentView.getText();
    }

    public TextView getAssignmentView() {
        return assignmentView;
    }

    @Nullable
    public CharSequence getSummary() {
        return summaryView.getText();
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    @Nullable
    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The assignment view is GONE for null or "" and shown with the text otherwise.
     */
    public void setAssignment(String assignment) {
        if (TextUtils.isEmpty(assignment)) {
            assignmentView.setVisibility(GONE);
        } else {
            assignmentView.setVisibility(VISIBLE);
            assignmentView.setText(assignment);
        }
    }


    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the inner item layout instead of this frame, so taps are handled by
        // the card content.
        itemLayout.setOnClickListener(l);
    }

    public void setSummary(String summary) {
        if (TextUtils.isEmpty(summary)) {
            summaryView.setVisibility(GONE);
        } else {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(summary);
        }
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }
}
