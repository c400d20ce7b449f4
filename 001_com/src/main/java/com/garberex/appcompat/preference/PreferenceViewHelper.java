/*
 * Static helpers for binding the optional parts of a preference row held by a
 * PreferenceViewHolder: the jump arrow, icon container, status text, assignment text, rounding of
 * a COUIRoundImageView icon, and links in the summary. Every view lookup is null-checked, so a
 * layout without a given id is skipped. Each part is set to GONE when its input is null or empty,
 * so a recycled row does not show stale content. bindWidgets ends by calling setAssignmentText.
 */
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.ixlalor.account.R;

public class PreferenceViewHelper {

    /**
     * desTextColorState is a color int, and 0 keeps the current color, so fully transparent black
     * cannot be applied through it.
     */
    public static void setAssignmentText(PreferenceViewHolder holder,
                                         CharSequence assignment,
                                         int desTextColorState) {
        TextView assignmentView = (TextView) holder
            .findViewById(R.id.assignment);
        if (assignmentView != null) {
            if (!TextUtils.isEmpty(assignment)) {
                assignmentView.setText(assignment);
                assignmentView.setVisibility(View.VISIBLE);
                if (desTextColorState != 0) {
                    assignmentView.setTextColor(desTextColorState);
                }
            } else {
                assignmentView.setVisibility(View.GONE);
            }
        }
    }

    public static void bindWidgets(PreferenceViewHolder holder,
                                   Drawable jumpDrawable,
                                   CharSequence statusText,
                                   CharSequence assignment,
                                   int desTextColorState) {
        ImageView arrowWidget = (ImageView) holder
            .findViewById(R.id.coui_preference_widget_jump);
        if (arrowWidget != null) {
            if (jumpDrawable != null) {
                arrowWidget.setImageDrawable(jumpDrawable);
                arrowWidget.setVisibility(View.VISIBLE);
            } else {
                arrowWidget.setVisibility(View.GONE);
            }
        }

        // The icon container copies the icon view's visibility and is hidden when the layout has
        // no icon view.
        View imgLoader = holder.findViewById(android.R.id.icon);
        View imgLayout = holder
            .findViewById(R.id.img_layout);
        if (imgLayout != null) {
            if (imgLoader != null) {
                imgLayout.setVisibility(imgLoader.getVisibility());
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        }

        TextView statusTextView = (TextView) holder
            .findViewById(R.id.coui_statusText1);
        if (statusTextView != null) {
            if (!TextUtils.isEmpty(statusText)) {
                statusTextView.setText(statusText);
                statusTextView.setVisibility(View.VISIBLE);
            } else {
                statusTextView.setVisibility(View.GONE);
            }
        }
        setAssignmentText(holder, assignment, desTextColorState);
    }

    /**
     * For circles the corner radius is forced to 0 and only the border and type apply. Otherwise a
     * rectRadius equal to 14 is replaced by a value derived from the drawable, and any other value
     * is used as passed.
     */
    public static void setIconRoundStyle(PreferenceViewHolder holder,
                                         Context context,
                                         int rectRadius,
                                         boolean hasBorder,
                                         int type,
                                         boolean isCircle) {
        View icon = holder.findViewById(android.R.id.icon);
        // Icons that are not COUIRoundImageView are left untouched.
        if (icon == null || !(icon instanceof COUIRoundImageView)) {
            return;
        }
        if (isCircle) {
            COUIRoundImageView roundedIcon = (COUIRoundImageView) icon;
            roundedIcon.setHasBorder(hasBorder);
            roundedIcon.setBorderRectRadius(0);
            roundedIcon.setType(type);
        } else {

            COUIRoundImageView roundedIcon = (COUIRoundImageView) icon;
            Drawable drawable = roundedIcon.getDrawable();
            // Without a drawable, even a rectRadius of 14 is passed through unchanged.
            if (drawable != null) {
                if (rectRadius == 14) {
                    int iconDrawableHeight = drawable.getIntrinsicHeight();
                    // Integer division truncates: height 120 gives 20 and 100 gives 16. A drawable
                    // with no intrinsic height reports -1, giving 0, which the clamp then raises
                    // to the minimum dimen.
                    rectRadius = iconDrawableHeight / 6;
                    if (rectRadius
                        < context.getResources().
                        getDimensionPixelOffset(R.dimen.
                            coui_preference_icon_min_radius)) {
                        rectRadius =
                            context.getResources().
                                getDimensionPixelOffset(R.dimen.
                                    coui_preference_icon_min_radius);
                    } else if (rectRadius
                        > context.getResources().
                        getDimensionPixelOffset(R.dimen.
                            coui_preference_icon_max_radius)) {
                        rectRadius =
                            context.getResources().
                                getDimensionPixelOffset(R.dimen.
                                    coui_preference_icon_max_radius);
                    }
                }
            }
            roundedIcon.setHasBorder(hasBorder);
            roundedIcon.setBorderRectRadius(rectRadius);
            roundedIcon.setType(type);
        }
    }

    /**
     * 对于在summary中可能出现超链接的设置，需要通过这个方法来修改summary
     *
     */
    public static void enableSummaryLinks(Context context, PreferenceViewHolder holder) {
        // The transparent highlight hides the tap highlight on links, and LinkMovementMethod makes
        // ClickableSpans in the summary respond.
        final TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (summaryView != null) {
            summaryView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            summaryView.setMovementMethod(LinkMovementMethod.getInstance());
            summaryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    int selectionStart = summaryView.getSelectionStart();
                    int selectionEnd = summaryView.getSelectionEnd();
                    int index = summaryView.getOffsetForPosition(event.getX(), event.getY());
                    boolean handled = false;
                    // This is true when there is no selection or when the touch lies outside it,
                    // on or past either end.
                    boolean isSelected = (selectionStart == selectionEnd)
                        || (index <= selectionStart) || (index >= selectionEnd);
                    // Only a DOWN strictly inside a non-empty selection presses the view. UP and
                    // CANCEL always release it and redraw after 70 ms.
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (!isSelected) {
                            summaryView.setPressed(true);
                            summaryView.invalidate();
                        } else {
                            handled = false;
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        summaryView.setPressed(false);
                        summaryView.postInvalidateDelayed(70);
                    }
                    // Always false, so the view's own touch handling and the movement method still
                    // receive every event.
                    return handled;
                }
            });
        }
    }
}
