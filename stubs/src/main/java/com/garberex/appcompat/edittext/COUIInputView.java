// Stand-in for the vendor UI library's COUIInputView (library not served): a layout that holds one COUIEditText and a character count text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

public class COUIInputView extends LinearLayout {

    protected final COUIEditText mEditText;
    private final TextView countTextView;
    // The card that holds the edit text and the views added beside it.
    public android.view.View n0;
    // Whether the input count is checked (the library's shrunk name).
    public boolean p0;
    // The fewest characters that count as a full input.
    public int minInputCount;

    /** Told when the text changes (the library's shrunk names). */
    public interface g_2 {
        void a(android.text.Editable editable);
    }

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The vendor layout holds the edit text in a card item with the id single_card.
        COUICardListSelectedItemLayout card = new COUICardListSelectedItemLayout(context);
        card.setId(getResources().getIdentifier("single_card", "id", context.getPackageName()));
        // The card's header (a phone number's calling code, for instance) stands before the edit text, id header_container.
        LinearLayout header = new LinearLayout(context);
        header.setId(getResources().getIdentifier("header_container", "id", context.getPackageName()));
        card.addView(header);
        mEditText = new COUIEditText(context);
        // The layout's android:hint and android:inputType go to the edit text, as the library's attributes do.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint, android.R.attr.inputType});
        mEditText.setHint(a.getText(0));
        if (a.hasValue(1)) {
            mEditText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        }
        a.recycle();
        card.addView(mEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // After it, the card's button layout (id button_layout), hidden until a subclass puts its buttons there.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setId(getResources().getIdentifier("button_layout", "id", context.getPackageName()));
        buttons.setVisibility(GONE);
        card.addView(buttons);
        // ... and the card stands in a ConstraintLayout (the app sets ConstraintLayout params on it).
        androidx.constraintlayout.widget.ConstraintLayout box = new androidx.constraintlayout.widget.ConstraintLayout(context);
        box.addView(card);
        addView(box);
        n0 = card;
        countTextView = new TextView(context);
        countTextView.setVisibility(GONE);
        addView(countTextView);
    }

    // Adds a view beside the edit text, in its card.
    public void B(android.view.View view) {
        ((android.view.ViewGroup) n0).addView(view);
    }

    // Lays the card out again after a view beside the edit text was removed.
    public void N(boolean relayout) {
        if (relayout) {
            n0.requestLayout();
        }
    }

    // The most characters the field takes; the library reads it from the layout, the stand-in has no limit until one is set.
    private int maxCount = Integer.MAX_VALUE;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public COUIEditText getEditText() {
        return mEditText;
    }

    public TextView getCountTextView() {
        return countTextView;
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public CharSequence getHint() {
        return mEditText.getHint();
    }

    public void setEnablePassword(boolean enable) {
        mEditText.setInputType(enable ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    public void setPasswordType(int type) {
    }
}
