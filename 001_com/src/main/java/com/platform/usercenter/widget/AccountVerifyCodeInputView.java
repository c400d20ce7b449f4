/*
 * Extends COUICodeInputView so that its edit field is exactly as wide as the row of code cells.
 * The constructor reads the cell count (default 6) and finds the edit field and cell container
 * among the children that exist after the superclass constructor. It then resizes once, and again
 * after every width change. setPhoneCode fills the field only with a code of exactly the cell
 * count. getEtFocus focuses the field and opens the keyboard.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garberex.appcompat.edittext.COUICodeInputView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.KeyboardUtils;

public class AccountVerifyCodeInputView extends COUICodeInputView {
    private EditText editText;
    private LinearLayout codeViewsContainer;
    /**
     * Expected code length, read from couiCodeInputCount. setPhoneCode ignores input of any other
     * length.
     */
    private int cellCount;

    public AccountVerifyCodeInputView(Context context) {
        this(context, null);
    }

    public AccountVerifyCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountVerifyCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.COUICodeInputView, defStyleAttr, 0);
        cellCount = a.getInteger(R.styleable.COUICodeInputView_couiCodeInputCount, 6);
        a.recycle();

        editText = findViewById(R.id.code_container_edittext);
        codeViewsContainer = findViewById(com.support.appcompat.R.id.code_container_layout);
        resetWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted so the layout params change after the current size pass instead of inside it.
            // Height-only changes skip it.
            post(this::resetWidth);
        }
    }

    private void resetWidth() {
        // 将 codeViewsContainer 的 width 改为 wrap content，并让输入框宽度与其一致
        ViewGroup.LayoutParams codeViewsContainerLayoutParams = codeViewsContainer.getLayoutParams();
        codeViewsContainerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        codeViewsContainer.setLayoutParams(codeViewsContainerLayoutParams);
        // Zeroing the outer margins of the first and last cells makes the measured width cover
        // only the cells and the gaps between them.
        if (codeViewsContainer.getChildCount() > 0) {
            View firstChild = codeViewsContainer.getChildAt(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
            layoutParams.setMarginStart(0);
            firstChild.setLayoutParams(layoutParams);
            View lastChild = codeViewsContainer.getChildAt(codeViewsContainer.getChildCount() - 1);
            LinearLayout.LayoutParams layoutParamsLast = (LinearLayout.LayoutParams) lastChild.getLayoutParams();
            layoutParamsLast.setMarginEnd(0);
            lastChild.setLayoutParams(layoutParamsLast);
        }
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        // measure(0, 0) passes UNSPECIFIED specs, so the container reports its natural
        // wrap-content width for the field to copy.
        codeViewsContainer.measure(0, 0);
        params.width = codeViewsContainer.getMeasuredWidth();
        editText.setLayoutParams(params);
    }

    public EditText getEditText() {
        return this.editText;
    }

    public void setPhoneCode(String phoneCode) {
        // With 6 cells, "123456" is set and "12345" is ignored, leaving the field unchanged.
        if (phoneCode.length() == cellCount) {
            editText.setText(phoneCode);
        }
    }

    public void getEtFocus() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyboardUtils.showSoftInput(editText);
    }
}
