/*
 * An editable phone-number field that can show a calling-code prefix, such as "+44  ", as a
 * clickable span at the start of its text. A text watcher moves between a plain state and a code
 * state. Once the text after the prefix has at least six characters and ToastUtils.isMobileNumber
 * accepts it, the prefix is added; when the check fails or the text gets shorter, the prefix is
 * removed. An input filter and a selection hook keep edits and the caret out of the prefix, and
 * onDraw paints the bottom line itself, split around the prefix when it is clickable. Tapping the
 * prefix disables input until the window regains focus, and the whole state is carried through a
 * custom saved state.
 */
package com.ixlalor.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixlalor.account.R;
import com.ixlalor.account.Styleable;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.account.util.DialogUtils;

public class AreaCodeEditText extends IconEditText {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CODE = 1;

    /**
     * STATUS_NORMAL means the text is the bare number; STATUS_CODE means the text starts with
     * mMobileCodeStr, and getInputText, the filter, onSelectionChanged and onDraw all rely on that
     * prefix being present.
     */
    private int status;
    /**
     * Always stored as "+" + code + two spaces, so "44" becomes "+44  " (five characters), or ""
     * when refreshMobileCode is given an empty code.
     */
    private String mMobileCodeStr;
    /**
     * Gates both the split underline in onDraw and whether a tap on the prefix span does anything.
     */
    private boolean codeClickable;
    /**
     * Set only by setAlwaysShowMobileCode; it keeps the prefix when the field is emptied and
     * switches off the automatic add/remove logic in the watcher.
     */
    private boolean alwaysShowCode;

    /**
     * -1 means nothing is pending; any other value is the input type to restore after a prefix tap
     * set it to TYPE_NULL.
     */
    private int savedInputType = -1;
    /**
     * Captured in init because onDraw sets the background to null while drawing its own line and
     * needs this to put it back.
     */
    private Drawable defaultBackground = null;
    private Paint focusLinePaint;
    private Paint unfocusLinePaint;
    private int focusLineColor;
    private int unfocusLineColor;
    /**
     * Derived from 1.5dp even for the 2dp focus line, and halved again where used, so the line
     * sits slightly above bottomInset.
     */
    private float halfStrokeWidth;
    private float bottomInset; // 底线距离控件底部的距离

    private OnCodeClickListener codeClickListener = null;

    public AreaCodeEditText(Context context) {
        super(context);
        focusLineColor = getResources().getColor(R.color.op_account_edittext_line_color);
        unfocusLineColor = getResources().getColor(R.color.op_account_divider_color_default);
        init(context);
    }

    public AreaCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 is the focused line color and index 1 the unfocused one; each falls
        // back to the same resource colors the one-argument constructor uses.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.AreaCodeEditText);
        focusLineColor = typedArray.getColor(0, getResources().getColor(R.color.op_account_edittext_line_color));
        unfocusLineColor = typedArray.getColor(1, getResources().getColor(R.color.op_account_divider_color_default));
        typedArray.recycle();
        init(context);
    }

    public AreaCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped; this path gets the same setup as the two-argument constructor.
        this(context, attrs);
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        this.codeClickListener = listener;
    }

    /**
     * Must run after the line colors are assigned, because both paints read them here.
     */
    private void init(Context context) {
        bottomInset = getResources().getDimension(R.dimen.op_account_edit_text_inset_bottom_material);
        addTextChangedListener(new CodeTextWatcher());
        setFilters(new InputFilter[]{new CodeLengthFilter()});
        defaultBackground = getBackground();
        // 底线的paint
        focusLinePaint = new Paint();
        focusLinePaint.setColor(focusLineColor);
        focusLinePaint.setStyle(Paint.Style.STROKE);
        halfStrokeWidth = DialogUtils.dpToPx(context,1.5f)/2.0f;
        focusLinePaint.setStrokeWidth(DialogUtils.dpToPx(context, 2f));
        focusLinePaint.setAntiAlias(true);

        unfocusLinePaint = new Paint();
        unfocusLinePaint.setStyle(Paint.Style.STROKE);
        unfocusLinePaint.setStrokeWidth(DialogUtils.dpToPx(context, 1.5f));
        unfocusLinePaint.setAntiAlias(true);
        unfocusLinePaint.setColor(unfocusLineColor);
        setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
    }

    /**
     * 获取输入框中的文本
     *
     * @return text
     */
    public String getInputText() {
        // In the code state the prefix and every space are stripped; for example, "+44  7700 900"
        // returns "7700900". In the plain state the text is returned unchanged, spaces included.
        String text = getText().toString();
        if (status == STATUS_CODE && text.length() >= mMobileCodeStr.length()) {
            return text.substring(mMobileCodeStr.length()).replace(" ", "");
        }
        return text;
    }

    /**
     * 获取状态
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }
    /**
     * 获取手机区号字符串
     *
     * @return mobile code string
     */
    public String getmMobileCodeStr() {
        return mMobileCodeStr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lines are drawn after super.onDraw so they sit on top of the text, at the y
        // position bottom minus bottomInset minus a quarter of the 1.5dp width.
        if(status == STATUS_CODE && codeClickable) {
            if (isFocused()) {
                setBackground(null);
                // The first segment ends under the prefix without its spaces, and the second
                // starts after the full prefix, so the two trailing spaces leave a visible gap
                // between code and number. Adding getScrollX keeps the right end under the visible
                // area when the text scrolls.
                canvas.drawLine(getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        getPaint().measureText(mMobileCodeStr.replace(" ", ""))+getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        focusLinePaint);
                canvas.drawLine(getPaint().measureText(mMobileCodeStr)+getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        getMeasuredWidth() - getPaddingEnd()+getScrollX(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        focusLinePaint);
            }else{
                setBackground(null);
                canvas.drawLine(getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        getPaint().measureText(mMobileCodeStr.replace(" ", ""))+getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        unfocusLinePaint);
                canvas.drawLine(getPaint().measureText(mMobileCodeStr)+getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        getMeasuredWidth() - getPaddingEnd()+getScrollX(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        unfocusLinePaint);
            }
        }else{
            // Without a clickable prefix, a focused field gets one full-width focus line and an
            // unfocused one shows its original background instead of a drawn line.
            if(isFocused()){
                setBackground(null);
                canvas.drawLine(getPaddingStart(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        getMeasuredWidth() - getPaddingEnd()+getScrollX(),
                        getBottom() - bottomInset -halfStrokeWidth/2,
                        focusLinePaint);
            }else{
                setBackground(defaultBackground);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A prefix tap disabled input; once the window has focus again, the saved type comes back,
        // the caret moves to the end, and -1 is stored so this happens only once.
        if (hasWindowFocus) {
            // 恢复点击区号时关闭的输入类型
            if (savedInputType != -1) {
                setInputType(savedInputType);
                savedInputType = -1;
                if (getText() != null) {
                    setSelection(getText().length());
                }
            }
        }
    }

    /**
     * 刷新手机区号
     *
     * @param mobileCode 手机区号
     */
    public void refreshMobileCode(String mobileCode) {
        // The old prefix is kept so that, in the code state, only the characters after it are
        // carried over to the new prefix; text shorter than the old prefix just drops to the plain
        // state.
        String oldCodeStr = mMobileCodeStr;
        if (!TextUtils.isEmpty(mobileCode)) {
            // mMobileCodeStr is updated before setText because the filter and the watcher that
            // setText runs read it.
            mMobileCodeStr = "+" + mobileCode + "  ";
        } else {
            mMobileCodeStr = "";
        }
        if (status == STATUS_CODE) {
            if (getText().toString().length() >= oldCodeStr.length()) {
                String postfix = getText().toString().substring(oldCodeStr.length());
                SpannableString codeSpannable = new SpannableString(mMobileCodeStr + postfix);
                codeSpannable.setSpan(new MobileCodeSpan(), 0, mMobileCodeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(codeSpannable);
            } else {
                status = STATUS_NORMAL;
            }
        } else if (status == STATUS_NORMAL) {
            // In the plain state the prefix is added only when the whole current text passes
            // ToastUtils.isMobileNumber; the status is set after setText, so the watcher call
            // inside setText still sees STATUS_NORMAL.
            String postfix = getInputText();
            if (ToastUtils.isMobileNumber(postfix)) {
                SpannableString codeSpannable = new SpannableString(mMobileCodeStr + postfix);
                codeSpannable.setSpan(new MobileCodeSpan(), 0, mMobileCodeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(codeSpannable);
                status = STATUS_CODE;
            }
        }
    }

    public void setAlwaysShowMobileCode(String mobileCodeStr) {
        // An empty code leaves the text, status and flag untouched.
        if (TextUtils.isEmpty(mobileCodeStr)) {
            return;
        }
        alwaysShowCode = true;
        mMobileCodeStr = "+" + mobileCodeStr + "  ";
        SpannableString codeSpannable = new SpannableString(mMobileCodeStr);
        codeSpannable.setSpan(new MobileCodeSpan(), 0, codeSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text becomes the prefix alone, with the caret placed after it so typing continues
        // behind the code.
        setText(codeSpannable);
        status = STATUS_CODE;
        updateSelection();
    }

    /**
     * 设置是否可被点击
     *
     * @param clickable clickable
     */
    public void setMobileCodeClickable(boolean clickable) {
        this.codeClickable = clickable;
    }

    /**
     * Changes only the stored prefix; the text and status stay as they are until the next refresh
     * or watcher run.
     */
    public void setmMobileCodeStr(String mobileCodeStr) {
        if (TextUtils.isEmpty(mobileCodeStr)) {
            return;
        }
        this.mMobileCodeStr = "+" + mobileCodeStr + "  ";
    }

    /**
     * Puts the caret after the last character.
     */
    private void updateSelection() {
        Editable editable = getText();
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, editable.length());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A negative selEnd means there is no selection.
        if (selEnd < 0) {
            return;
        }
        if (TextUtils.isEmpty(mMobileCodeStr)) {
            return;
        }
        // Any selection starting inside the prefix is moved to its end. With "+44  " a tap at
        // index 2 puts the caret at 5, and a selection ending beyond the prefix keeps its end. The
        // length check stops setSelection from going past shorter text. The repeated call this
        // triggers starts at the prefix length, so it does not loop.
        if (status == STATUS_CODE && selStart < mMobileCodeStr.length()) {
            Editable editable = getText();
            if (editable.length() >= mMobileCodeStr.length()) {
                setSelection(mMobileCodeStr.length(), Math.max(selEnd, mMobileCodeStr.length()));
            }
        }
    }

    /**
     * 获取文本
     *
     * @return Editable
     */
    @Override
    public Editable getText() {
        return super.getText();
    }

    public class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher has three branches: refilling an emptied always-show field, automatic
            // switching when a prefix is known, and nothing otherwise.
            String editStr = editable.toString();
            if (alwaysShowCode && TextUtils.isEmpty(editStr)) {
                SpannableString codeSpannable = new SpannableString(mMobileCodeStr);
                codeSpannable.setSpan(new MobileCodeSpan(), 0, codeSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                status = STATUS_CODE;
                setText(codeSpannable);
                updateSelection();
            } else if (!alwaysShowCode && !TextUtils.isEmpty(mMobileCodeStr)) {
                // If a deletion broke the prefix, the field is treated as plain from here on.
                if (!editStr.contains(mMobileCodeStr)) {
                    status = STATUS_NORMAL;
                }
                // The prefix is cut off so only the digits are validated.
                if (status == STATUS_CODE && editStr.length() >= mMobileCodeStr.length()) {
                    editStr = editStr.substring(mMobileCodeStr.length());
                }
                // Six characters is the threshold. Below it a code-state field drops its prefix;
                // at or above it, the mobile-number check decides. For example, deleting from "+44
                // 123456" leaves "12345", which is written back as plain text.
                if (editStr.length() >= 6) {
                    if (status == STATUS_CODE) {
                        if (!ToastUtils.isMobileNumber(editStr)) {
                            status = STATUS_NORMAL;
                            // editable.replace runs this watcher again; the status is already
                            // NORMAL, so the nested run takes the plain path.
                            editable.replace(0, editable.length(), editStr);
                            updateSelection();
                        }
                    } else {
                        if (ToastUtils.isMobileNumber(editStr)) {
                            SpannableString codeSpannable = new SpannableString(mMobileCodeStr + editStr);
                            codeSpannable.setSpan(new MobileCodeSpan(), 0, mMobileCodeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            status = STATUS_CODE;
                            // In the plain state editStr is the whole text, so this replaces all
                            // of it with the prefixed span.
                            editable.replace(0, editStr.length(), codeSpannable);
                            updateSelection();
                        }
                    }
                } else {
                    if (status == STATUS_CODE && !alwaysShowCode) {
                        status = STATUS_NORMAL;
                        editable.replace(0, editable.length(), editStr);
                        updateSelection();
                    }
                }
            }
        }
    }

    public class MobileCodeSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Only a clickable prefix in the code state reacts. The input type is saved and set to
            // TYPE_NULL before the listener runs, and onWindowFocusChanged restores it.
            if (codeClickable && status != STATUS_NORMAL) {
                savedInputType = getInputType();
                setInputType(InputType.TYPE_NULL);
                if (codeClickListener != null) {
                    codeClickListener.onClick(widget);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // A fixed color and no underline, unlike the default link look of a ClickableSpan.
            ds.setColor(Color.parseColor("#888888"));
            ds.setUnderlineText(false);
        }
    }

    public class CodeLengthFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // In the code state, edits that start at 0 pass through whole, which is how setText
            // and full replacements arrive. An edit starting inside the prefix returns the text it
            // would replace, which cancels it, and null accepts the edit as typed. With a
            // five-character prefix, typing at index 3 is ignored and typing at 7 is kept.
            if (status == STATUS_CODE && mMobileCodeStr.length() > 0) {
                if (dstart == 0) {
                    return source;
                }
                if (dstart < mMobileCodeStr.length()) {
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
            return source;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States that did not come from onSaveInstanceState here go straight to the superclass.
        if (!(state instanceof MobileCodeSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        MobileCodeSavedState ss = (MobileCodeSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        status = ss.status;
        mMobileCodeStr = ss.mobileCodeStr;
        codeClickable = ss.codeClickable;
        alwaysShowCode = ss.alwaysShowCode;
        savedInputType = ss.inputType;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        MobileCodeSavedState ss = new MobileCodeSavedState(superState);
        ss.status = status;
        ss.alwaysShowCode = alwaysShowCode;
        ss.codeClickable = codeClickable;
        ss.mobileCodeStr = mMobileCodeStr;
        // The pending input type is saved too, so a restore that was still due after a prefix tap
        // survives recreation.
        ss.inputType = savedInputType;
        return ss;
    }

    static class MobileCodeSavedState extends BaseSavedState {
        String mobileCodeStr;
        int status;
        int inputType;
        boolean codeClickable;
        boolean alwaysShowCode;

        MobileCodeSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The fields must be read in the same order writeToParcel writes them: status, prefix,
         * clickable, always-show, input type.
         */
        MobileCodeSavedState(Parcel in) {
            super(in);
            status = in.readInt();
            mobileCodeStr = in.readString();
            codeClickable = in.readByte() != 0;
            alwaysShowCode = in.readByte() != 0;
            inputType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(status);
            out.writeString(mobileCodeStr);
            out.writeByte((byte) (codeClickable ? 1 : 0));
            out.writeByte((byte) (alwaysShowCode ? 1 : 0));
            out.writeInt(inputType);
        }

        /**
         * The Parcelable framework looks up this field to rebuild the state from a Parcel.
         */
        public static final Creator<MobileCodeSavedState> CREATOR = new MobileCodeSavedStateCreator();
    }

    /**
     * Called from the prefix span after input has been switched off.
     */
    public interface OnCodeClickListener {
        void onClick(View v);
    }
}
