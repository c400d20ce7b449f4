/*
 * A card-style single-line input with 16dp start and end padding, no card margin and a fixed 52dp
 * height, whose keyboard action moves to the next field. The shorter constructors chain down with
 * null attributes and style 0, so every instance gets this setup in the three-argument
 * constructor.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.ixlalor.account.R;

import app.common.ui.DpConverter;

public class NoMarginCOUICardSingleInputView extends
        COUICardSingleInputView {

    public NoMarginCOUICardSingleInputView(Context context) {
        this(context, null);
    }

    public NoMarginCOUICardSingleInputView(Context context,
                                           AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoMarginCOUICardSingleInputView(Context context,
                                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int horizontalPaddingInPx = getResources().
                getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp);
        applyCardPadding(horizontalPaddingInPx, horizontalPaddingInPx);
        getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * The layout params are replaced, not edited: width becomes wrap_content and height 52dp in
     * pixels, whatever the layout set. The card's top and bottom padding are kept.
     */
    public void applyCardPadding(int horizontalPadding, int endPadding) {
        COUICardListSelectedItemLayout content = (COUICardListSelectedItemLayout)
                findViewById(R.id.single_card);
        content.setPadding(horizontalPadding, content.getPaddingTop(), endPadding,
                content.getPaddingBottom());
        content.setMarginHorizontal(0);
        ConstraintLayout.LayoutParams linearLayoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DpConverter.dpToPx(getContext(), 52.0F));
        content.setLayoutParams(linearLayoutParams);
    }

    /**
     * Returns an empty string rather than null when the edit text has no Editable.
     */
    public String getInputText() {
        Editable editable = getEditText().getText();
        if (editable != null) {
            return editable.toString();
        }
        return "";
    }

    public void setInputText(String text) {
        getEditText().setText(text);
    }
}
