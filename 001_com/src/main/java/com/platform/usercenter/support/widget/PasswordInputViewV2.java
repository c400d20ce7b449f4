/*
 * Combines a password edit text and a show-password checkbox in one layout. The checkbox's state
 * selects the transformation method, so the text is masked or shown, and the cursor then moves to
 * the end of the text. init inflates the layout, starts in the masked state, sets a 48dp end
 * padding when the layout leaves none, and applies the XML hint and enabled attributes last. The
 * remaining public methods pass settings straight to the edit text, and getInputContent returns
 * the text trimmed.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.ui.DisplayUtil;

public class PasswordInputViewV2 extends ConstraintLayout
        implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    private NearEditText inputEditText;
    private CheckBox showPasswordCheckBox;
    /**
     * Receives the edit text's focus changes from onFocusChange when it is non-null.
     */
    private View.OnFocusChangeListener focusChangeListener = null;

    public PasswordInputViewV2(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Runs from every constructor; the checkbox listener is attached before the initial state is
     * set, so masking always follows the checkbox.
     */
    private void init(Context context, AttributeSet attr) {
        inflate(context, R.layout.widget_psw_input_view_v2, this);
        inputEditText = Views.findViewById(this, R.id.edit_input_content);
        showPasswordCheckBox = Views.findViewById(this, R.id.psw_show_checkbox);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        showPasswordCheckBox.setChecked(false);
        // The class plus password variation sets the input type, while the transformation method
        // chosen below decides what is shown on screen.
        inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // The checkbox has just been unchecked, so the masked transformation is applied here.
        if (showPasswordCheckBox.isChecked()) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        inputEditText.setOnFocusChangeListener(this);
        // End padding is read as relative padding from API 17 and as right padding before that;
        // only when it is 0 does 48dp, converted to pixels, replace it, with the other sides kept.
        int paddingEnd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? inputEditText.getPaddingEnd() : inputEditText.getPaddingRight();
        if (paddingEnd == 0) {
            int resetPadding = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                inputEditText.setPaddingRelative(inputEditText.getPaddingStart(), inputEditText.getPaddingTop(),
                        resetPadding, inputEditText.getPaddingBottom());
            } else {
                inputEditText.setPadding(inputEditText.getPaddingLeft(), inputEditText.getPaddingTop(),
                        resetPadding, inputEditText.getPaddingBottom());
            }
        }
        // Attributes are read last, so the XML enabled value overrides the edit text's state set
        // up so far.
        readAttributes(context, attr);

    }

    /**
     * Does nothing without attributes. The hint is set as a top hint only when non-empty, enabled
     * defaults to true when the attribute is absent, and the TypedArray is recycled after use.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (a == null) {
            return;
        }
        String inputHint = a.getString(R.styleable.InputView_input_hint);
        if (!TextUtils.isEmpty(inputHint)) {
            inputEditText.setTopHint(inputHint);
        }
        boolean isEnable = a.getBoolean(R.styleable.InputView_input_enable, true);
        inputEditText.setEnabled(isEnable);
        a.recycle();
    }

    public void setInputHint(int inputHint) {
        inputEditText.setHint(inputHint);
    }

    public void setInputText(String text) {
        inputEditText.setText(text);
    }

    public void setTypeFace(Typeface typeFace) {
        inputEditText.setTypeface(typeFace);
    }

    /**
     * The index must lie within the current text length.
     */
    public void setSelection(int length) {
        inputEditText.setSelection(length);
    }

    /**
     * Forwards the selected state to the edit text only; the container's own selected state is
     * left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        inputEditText.setSelected(selected);
    }

    public void setInputHint(String inputHint) {
        inputEditText.setHint(inputHint);
    }

    public void setInputViewEnable(boolean isEnable) {
        inputEditText.setEnabled(isEnable);
    }

    /**
     * Leading and trailing whitespace is removed, for example " abc " returns "abc".
     */
    public String getInputContent() {
        return inputEditText.getText().toString().trim();
    }

    public boolean getInputViewFoucsStatus() {
        return inputEditText.isFocused();
    }

    /**
     * Replaces every existing filter on the edit text with a single length filter.
     */
    public void setMaxLenght(int maxLength) {
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        inputEditText.setFilters(inputFilters);
    }

    /**
     * Checked shows the plain text, unchecked masks it; the cursor is then placed after the last
     * character, for example at 8 for an 8-character password.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        int offsetx = inputEditText.getText().length();
        setSelection(offsetx);
    }

    /**
     * Only events from the inner edit text are passed on, and only when a focus listener is set.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = v.getId();
        if (i == R.id.edit_input_content) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setImeOptions(int options) {
        inputEditText.setImeOptions(options);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputEditText.setOnEditorActionListener(listener);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener listener){
        inputEditText.setOnTouchListener(listener);
    }
}
