/*
 * A password field made of a COUIEditText and a CheckBox that toggles between showing and masking
 * the text. Construction inflates the layout, starts masked, reserves end padding when the layout
 * gives none, and then applies hint and enabled state from InputView attributes. Most public
 * methods forward to the edit text. Focus changes on it are passed to the listener set with
 * setInputViewOnFocusChangeListener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;

/**
 * 密码输入框custom view
 *
 */

public class PasswordInputViewAllInOne extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    private COUIEditText mInputText;
    private CheckBox mPswCheckBox;
    /**
     * Optional; onFocusChange skips it while it is null.
     */
    private View.OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewAllInOne(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_all_in_one, this);
        mInputText = (COUIEditText) Views.findViewById(this, R.id.edit_input_content);
        mPswCheckBox = (CheckBox) Views.findViewById(this, R.id.psw_show_checkbox);
        // The listener is attached before setChecked(false), so a box checked by the layout is
        // cleared through onCheckedChanged. After this the box is always unchecked and the else
        // branch below applies the mask.
        mPswCheckBox.setOnCheckedChangeListener(this);
        mPswCheckBox.setChecked(false);
        mInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mInputText.setOnFocusChangeListener(this);

        //预留icon间距
        int paddingEnd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? mInputText.getPaddingEnd() : mInputText.getPaddingRight();
        // A non-zero end padding from the layout is kept; only 0 is replaced by 48 dp, such as 144
        // px at density 3. Relative padding on API 17 and later keeps it on the end side in
        // right-to-left layouts.
        if (paddingEnd == 0) {
            int newPaddingEnd = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(), newPaddingEnd, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), newPaddingEnd, mInputText.getPaddingBottom());
            }
        }
        // Runs last, so the attribute hint and enabled state override the defaults set above.
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null, leaving hint and enabled state as the layout
        // sets them.
        if (null == attrs) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String inputViewHint = a.getString(R.styleable.InputView_inputHint);
        // An empty or missing hint attribute keeps the layout's hint; inputViewEnable defaults to
        // true.
        if (!TextUtils.isEmpty(inputViewHint)) {
            mInputText.setHint(inputViewHint);
        }
        boolean isEnable = a.getBoolean(R.styleable.InputView_inputViewEnable, true);
        mInputText.setEnabled(isEnable);
        a.recycle();
    }

    /**
     * Same as addTextChangedListener; both add the watcher to the inner edit text.
     */
    public void addPswTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    /**
     * 添加input view的textWatcher监听
     *
     * @param watcher 实现TextWatcher接口的watcher
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    public void clearContent() {
        mInputText.setText("");
    }

    public void clearInputFocus() {
        mInputText.clearFocus();
    }


    public String getInputContent() {
        Editable editable = mInputText.getText();
        // Strips leading and trailing whitespace, so "  ab " returns "ab"; use
        // getInputContentNoTrim when spaces belong to the password.
        return String.valueOf(editable.toString()).trim();
    }

    /**
     * 获取输入框内容
     *
     * @return 原始输入
     */
    public String getInputContentNoTrim() {
        return mInputText.getText().toString();
    }

    public COUIEditText getInputText() {
        return mInputText;
    }

    public boolean getInputViewFoucsStatus() {
        return mInputText.isFocused();
    }

    public void inputFocus() {
        mInputText.requestFocus();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the swap the caret is put after the last character, for example at 8 for an
        // 8-character password.
        setSelection(mInputText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus events from the inner edit text are forwarded.
        if (v.getId() == R.id.edit_input_content) {
            if (null != mInputViewOnFocusChangeListener) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeAction) {
        mInputText.setImeOptions(imeAction);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener onTouchListener) {
        mInputText.setOnTouchListener(onTouchListener);
    }

    public void setInputHint(int resId) {
        mInputText.setHint(resId);
    }

    public void setInputHint(String hint) {
        mInputText.setHint(hint);
    }

    public void setInputText(String text) {
        mInputText.setText(text);
    }

    public void setInputViewEnable(boolean enable) {
        mInputText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.mInputViewOnFocusChangeListener = onFocusChangeListener;
    }

    public void setMaxLenght(int maxLength) {
        // Replaces every existing input filter with this single length filter, so filters from the
        // layout or earlier calls are dropped.
        InputFilter[] newInputFilter = {new InputFilter.LengthFilter(maxLength)};
        mInputText.setFilters(newInputFilter);
    }

    public void setPwdVisibility(boolean checked) {
        // Goes through the checkbox, so onCheckedChanged applies the matching transformation and
        // caret position.
        mPswCheckBox.setChecked(checked);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards selection to the edit text only; super is not called, so this layout's own
        // selected state stays unchanged.
        mInputText.setSelected(selected);
    }

    public void setSelection(int length) {
        mInputText.setSelection(length);
    }

    public void setTopHint(int resId) {
        // Resolves the resource first because the edit text's setTopHint is given a String here.
        String temp = getResources().getString(resId);
        mInputText.setTopHint(temp);
    }

    public void setTypeFace(Typeface typeFace) {
        mInputText.setTypeface(typeFace);
    }
}
