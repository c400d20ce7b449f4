/*
 * A card-list preference row built in code. The constructor inflates the row layout and lets
 * initViews find the icon, title, summary, assignment and red-dot views and inflate an optional
 * widget layout. It then fills icon, title, summary and assignment from XML attributes. Subclasses
 * reshape the row by overriding getLayoutResId, getWidgetLayoutResId and initViews, all of which
 * run inside the constructor. updatePositionInGroup records where the row sits in its group. That
 * position drives the item background and whether the recycler divider is drawn; the divider
 * aligns with the title and is inset dividerInset pixels at both ends.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.ixlalor.account.R;

public class AcPreferenceView extends FrameLayout implements COUIRecyclerView.ICOUIDividerDecorationInterface {

    public View iconLayout;
    public COUIRoundImageView iconView;
    public COUIHintRedDot jumpRedDot;
    public TextView titleView;
    public TextView summaryView;
    public TextView assignmentView;
    /**
     * Read once in initViews from the default horizontal padding dimension and returned for both
     * divider insets.
     */
    public int dividerInset;
    public COUICardListSelectedItemLayout itemLayout;
    /**
     * 1 means first, 2 middle, 3 last and 4 a single row, as set by updatePositionInGroup; it
     * starts at 4.
     */
    public int positionInGroup = 4;

    public AcPreferenceView(Context context) {
        this(context, null);
    }

    public AcPreferenceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AcPreferenceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        // getLayoutResId and initViews are called here, before any subclass field initializers
        // run, so overrides must not depend on subclass fields.
        FrameLayout.inflate(context, getLayoutResId(), this);
        initViews();
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.Preference, defStyleAttr, 0);
            // getResourceId returns 0 when index 23 is absent, and only then is index 0 read. If
            // both are absent the result is 0, which setIcon ignores.
            int resourceId = obtainStyledAttributes.getResourceId(23, 0);
            setIcon(resourceId == 0 ? obtainStyledAttributes.getResourceId(0, 0) : resourceId);
            CharSequence text = obtainStyledAttributes.getText(34);
            // Title and summary follow the same pattern: index 34 falls back to 4, and index 33
            // falls back to 7.
            setTitle(text == null ? obtainStyledAttributes.getText(4) : text);
            CharSequence text2 = obtainStyledAttributes.getText(33);
            setSummary(text2 == null ? obtainStyledAttributes.getText(7) : text2);
            // Recycled before the second TypedArray is obtained, so the two are never held at
            // once.
            obtainStyledAttributes.recycle();
            TypedArray obtainStyledAttributes2 = getContext().obtainStyledAttributes(attributeSet, R.styleable.COUIPreference, defStyleAttr, 0);
            setAssignment(obtainStyledAttributes2.getText(1));
            // A color of 0 is treated as unset, so a fully transparent color cannot be applied to
            // the assignment from XML.
            int i = obtainStyledAttributes2.getInt(2, 0);
            if (i != 0) {
                setAssignmentColor(i);
            }
            obtainStyledAttributes2.recycle();
        }
    }

    public int getLayoutResId() {
        return R.layout.coui_preference;
    }

    public int getWidgetLayoutResId() {
        return 0;
    }

    /**
     * The summary, assignment, title and item views are used without null checks, so any
     * replacement layout must contain them. Summary and assignment start hidden until a non-empty
     * text is set.
     */
    public void initViews() {
        this.itemLayout = (COUICardListSelectedItemLayout) findViewById(R.id.coui_preference);
        this.iconLayout = findViewById(R.id.img_layout);
        this.iconView = (COUIRoundImageView) findViewById(android.R.id.icon);
        COUIHintRedDot imgRedDot = (COUIHintRedDot) findViewById(R.id.img_red_dot);
        this.titleView = (TextView) findViewById(android.R.id.title);
        this.summaryView = (TextView) findViewById(android.R.id.summary);
        this.summaryView.setVisibility(View.GONE);
        this.assignmentView = (TextView) findViewById(R.id.assignment);
        this.assignmentView.setVisibility(View.GONE);
        this.jumpRedDot = (COUIHintRedDot) findViewById(R.id.jump_icon_red_dot);
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.widget_frame);
        int widgetLayoutResId = getWidgetLayoutResId();
        // The base returns 0, so nothing is inflated unless a subclass supplies a widget layout.
        if (widgetLayoutResId > 0) {
            FrameLayout.inflate(getContext(), widgetLayoutResId, viewGroup);
        }
        this.dividerInset = getContext().getResources().getDimensionPixelSize(R.dimen.coui_preference_divider_default_horizontal_padding);
    }

    @Override
    public boolean drawDivider() {
        // Only first (1) and middle (2) rows draw a divider, so the last row and a single row end
        // without one.
        int i = this.positionInGroup;
        return i == 1 || i == 2;
    }

    /**
     * For example isFirst true and isLast false gives 1, and both true gives 4. The value is also
     * pushed to itemLayout so its background matches the divider decision.
     */
    public void updatePositionInGroup(boolean isFirst, boolean isLast) {
        if (isFirst && isLast) {
            this.positionInGroup = 4;
        } else if (isFirst) {
            this.positionInGroup = 1;
        } else if (isLast) {
            this.positionInGroup = 3;
        } else {
            this.positionInGroup = 2;
        }
        this.itemLayout.setPositionInGroup(this.positionInGroup);
    }

    @Override
    public int getDividerEndInset() {
        return this.dividerInset;
    }

    @Override
    public View getDividerEndAlignView() {
        return null;
    }

    @Override
    public View getDividerStartAlignView() {
        // The divider starts at the title's edge plus dividerInset; with no end align view, only
        // the end inset applies at the far side.
        return this.titleView;
    }

    @Override
    public int getDividerStartInset() {
        return this.dividerInset;
    }

    public View getIconLayout() {
        return this.iconLayout;
    }

    public ImageView getIconView() {
        return this.iconView;
    }


    public void setAssignment(int i) {
        // Resolves the string resource first; an id with no string makes getString throw
        // Resources.NotFoundException.
        setAssignment(getResources().getString(i));
    }

    public void setAssignment(CharSequence charSequence) {
        this.assignmentView.setText(charSequence);
        this.assignmentView.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
    }

    public void setAssignmentColor(int i) {
        this.assignmentView.setTextColor(i);
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
        this.itemLayout.setBackgroundAnimationEnabled(enabled);
    }

    public void setIcon(int i) {
        // Ids of 0 or below are ignored, leaving the current icon and the icon layout's visibility
        // unchanged.
        if (i > 0) {
            Context context = getContext();
            setIcon(ContextCompat.getDrawable(context, i));
        }
    }

    public void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
        // A null drawable hides the whole icon layout instead of leaving an empty slot.
        this.iconLayout.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setJumpRedDot(boolean show) {
        // The point mode is set on every call, before the visibility change.
        this.jumpRedDot.setPointMode(1);
        this.jumpRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMarginHorizontal(int i) {
        this.itemLayout.setMarginHorizontal(i);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Clicks go to the inner card item rather than this frame, so the pressed feedback and the
        // click come from the same view.
        this.itemLayout.setOnClickListener(onClickListener);
    }

    public void setSummary(int i) {
        setSummary(getResources().getString(i));
    }

    public void setSummary(CharSequence charSequence) {
        this.summaryView.setText(charSequence);
        // Null or empty text hides the summary, so the row shrinks to the title.
        this.summaryView.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(int i) {
        setTitle(getResources().getString(i));
    }

    public void setTitle(CharSequence charSequence) {
        // Unlike summary and assignment, the title stays visible even when empty.
        this.titleView.setText(charSequence);
    }
}
