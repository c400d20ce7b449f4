/*
 * Preference row without an arrow that shows a title and a value. update stores both strings and
 * calls notifyChanged, and the next bind looks up the title and value TextViews and copies the
 * stored strings into them. The public setTitle and setValue overloads write straight to the
 * cached TextViews. They therefore need a prior bind to have set those fields, and text set this
 * way is replaced on the next bind by the strings from update.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.data.R;

/**
 * 无箭头的Preference组件
 */
public class UCWithoutArrowPreference extends NearPreference {

    private String mTitle;
    private String mValue;
    private TextView mTitleTV;
    private TextView mValueTV;

    public UCWithoutArrowPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCWithoutArrowPreference(Context context) {
        super(context);
        init();
    }

    public UCWithoutArrowPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCWithoutArrowPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor calls this, so all creation paths use the same layout.
     */
    private void init() {
        this.setLayoutResource(R.layout.layout_without_arrow_preference);
    }

    public void update(String title, String value) {
        mTitle = title;
        mValue = value;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mTitleTV = (TextView) holder.itemView.findViewById(R.id.title);
        mValueTV = (TextView) holder.itemView.findViewById(R.id.value);
        setupData();
    }

    private void setupData() {
        setTitle(mTitle);
        setValue(mValue);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        mTitleTV.setText(resId);
    }

    public void setValue(String value) {
        mValueTV.setText(value);
    }

    public void setValue(int resId) {
        mValueTV.setText(resId);
    }

}
