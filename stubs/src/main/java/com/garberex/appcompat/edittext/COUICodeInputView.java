// Stand-in for the vendor UI library's COUICodeInputView (library not served): a row of code cells over one EditText; reports input and a filled code.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.account.R;

public class COUICodeInputView extends FrameLayout {

    public interface OnInputListener {
        void onInput();

        void onSuccess(String code);
    }

    /** The same listener under its other name. */
    public interface d extends OnInputListener {
    }

    private final LinearLayout cellContainer;
    private final EditText codeEditText;
    private final int count;
    private OnInputListener onInputListener;

    public COUICodeInputView(Context context) {
        this(context, null);
    }

    public COUICodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.COUICodeInputView, defStyleAttr, 0);
        count = a.getInteger(R.styleable.COUICodeInputView_couiCodeInputCount, 6);
        a.recycle();
        cellContainer = new LinearLayout(context);
        cellContainer.setId(R.id.code_container_layout);
        // each cell a box of its own (40 x 48 dp, 8 dp apart), so the code boxes show before anything is typed
        float dp = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(Math.round(40 * dp));
            cell.setMinHeight(Math.round(48 * dp));
            GradientDrawable box = new GradientDrawable();
            box.setStroke(Math.round(dp), Color.GRAY);
            box.setCornerRadius(8 * dp);
            cell.setBackground(box);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(Math.round(4 * dp));
            params.setMarginEnd(Math.round(4 * dp));
            cellContainer.addView(cell, params);
        }
        codeEditText = new EditText(context);
        codeEditText.setId(R.id.code_container_edittext);
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        codeEditText.setAlpha(0f);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < count; i++) {
                    ((TextView) cellContainer.getChildAt(i)).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (onInputListener != null) {
                    onInputListener.onInput();
                    if (code.length() == count) {
                        onInputListener.onSuccess(code);
                    }
                }
            }
        });
        addView(cellContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(codeEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    public String getPhoneCode() {
        return codeEditText.getText().toString();
    }

    public void clearAll() {
        codeEditText.setText("");
    }
}
