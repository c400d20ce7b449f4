/*
 * A RelativeLayout that wraps a password field with a title, a bottom line and a checkbox that
 * shows or masks the text. initView inflates the layout, sets up a masked text password input, and
 * then reads the optional InputView XML attributes for the hint, title, enabled state and bottom
 * line. Checking or unchecking the box swaps the field's transformation method and moves the
 * cursor to the end. Focus changes on the field are passed on to a listener set from outside, and
 * the remaining methods forward settings to the inner NearEditText.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;

/**
 * Function: 密码输入框 with 理眼按钮
 */
public class PasswordInputView extends RelativeLayout implements View.OnFocusChangeListener , CompoundButton.OnCheckedChangeListener{

    /**
     * Checked means the password is shown as plain text, and unchecked means it is masked.
     */
    private CheckBox showPasswordCheckBox;

    private NearEditText inputEdit;

    private TextView titleView;

    private ImageView bottomLine;

    public PasswordInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view, this);
        titleView = Views.findViewById(this, R.id.tv_hint);
        inputEdit = Views.findViewById(this, R.id.edit_input_content);
        showPasswordCheckBox = Views.findViewById(this, R.id.psw_show_checkbox);
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        showPasswordCheckBox.setChecked(false);
        // The text class with the password variation sets up a password keyboard and input
        // behavior.
        inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        bottomLine = Views.findViewById(this,R.id.bottom_line);
        // The box was unchecked just above, so the field starts masked; this branch keeps the
        // field in step with the box.
        if (showPasswordCheckBox.isChecked()){
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        inputEdit.setOnFocusChangeListener(this);
        // Attributes are applied last, after all child views are found, because they change those
        // views.
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The constructor that takes only a Context passes null, so that view keeps the layout's
        // defaults.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if(a != null){
            String editHint = a.getString(R.styleable.InputView_input_hint);
            if(!TextUtils.isEmpty(editHint)){
                inputEdit.setHint(editHint);
            }

            String title = a.getString(R.styleable.InputView_input_title);

            // An empty title hides the title view here, but the visibility is set again just
            // below.
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            } else {
                titleView.setVisibility(GONE);
            }

            boolean isShow = a.getBoolean(R.styleable.InputView_input_title_visible, false);
            // The title's final visibility depends only on input_title_visible, which defaults to
            // false, so a title is shown only when that attribute is true.
            titleView.setVisibility(isShow ? VISIBLE : GONE);
            boolean isEnable = a.getBoolean(R.styleable.InputView_input_enable, true);
            // The bottom line defaults to visible. Turning it off uses INVISIBLE, so the line
            // still takes up layout space.
            if (!a.getBoolean(R.styleable.InputView_bottom_line_visiable, true)) {
                bottomLine.setVisibility(INVISIBLE);
            }
            inputEdit.setEnabled(isEnable);

            // Recycling returns the TypedArray after all values have been read.
            a.recycle();
        }
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setInputHint(int resID) {
        inputEdit.setHint(resID);
    }

    public void setInputText(String text) {
        inputEdit.setText(text);
    }

    public void setTypeFace(Typeface typeFace) {
        inputEdit.setTypeface(typeFace);
    }

    public void setSelection(int index) {
        inputEdit.setSelection(index);
    }

    @Override
    public void setSelected(boolean selected){
        // The selected state goes to the inner field, not to this layout.
        inputEdit.setSelected(selected);
    }

    public void setInputHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setInputViewEnable(boolean enable) {
        inputEdit.setEnabled(enable);
    }

    public String getInputContent() {
        // Leading and trailing whitespace is trimmed, so "  abc " comes back as "abc".
        return inputEdit.getText().toString().trim();
    }


    private OnFocusChangeListener focusListener = null;

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public boolean getInputViewFoucsStatus() {
        return inputEdit.isFocused();
    }

    /**
     * setFilters replaces every filter already on the field with this single length limit.
     */
    public void setMaxLenght(final int maxLength) {
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        inputEdit.setFilters(filters);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After each toggle the cursor is placed after the last character.
        setSelection(inputEdit.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner field has this listener, so just its focus changes are forwarded.
        if (v.getId() == R.id.edit_input_content) {
            if (focusListener != null) {
                focusListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setImeOptions(int imeOptions) {
        inputEdit.setImeOptions(imeOptions);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputEdit.setOnEditorActionListener(listener);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener listener) {
        inputEdit.setOnTouchListener(listener);
    }
}
