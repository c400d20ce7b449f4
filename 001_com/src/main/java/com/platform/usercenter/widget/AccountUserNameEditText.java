/*
 * A login input that combines a username field, a country-code area, a clear button and a
 * saved-login button, and switches between phone and email mode as the user types. Every text
 * change runs two watchers: one closes the saved-login popup, the other decides the mode and
 * reports the type and text length through OnOperatorCallback. Saved records feed both the
 * autocomplete drop-down and a popup list that is built on demand; picks and deletions in the
 * popup go to OnPopItemSelectListener. The default country is fetched asynchronously at
 * construction. On the host's ON_DESTROY, listeners and view references are set to null, so
 * view-touching methods belong before that event.
 */
package com.platform.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.list.COUIForegroundListView;
import com.garberex.appcompat.rotateview.COUIRotateView;
import com.garberex.appcompat.textview.COUIAutoCompleteTextView;
import com.jalrovik.u2.e;
import com.jalrovik.v1.b;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountUserNameEditText extends FrameLayout implements LifecycleEventObserver {

    public static final String TYPE_EMAIL = "email";

    public static final String TYPE_MOBILE = "phone";

    /**
     * Cleared and refilled in place by setLoginUserRecord; while it is empty, generatePop returns
     * null.
     */
    private List<SelectAcBean> mLoginRecords = new ArrayList<>(0);
    private OnOperatorCallback mCallback;
    private ExposeEditTextFocusListener mExposeEditFocusListener;
    private MyOnClickListener myOnClick = new MyOnClickListener();
    private COUICardListSelectedItemLayout mContentLayout;
    private COUIAutoCompleteTextView mUsernameEdit;
    private ViewGroup mCountryCodeView;
    private TextView mCountryCodeTv;
    private ImageView mCountryCodeIcon;
    private ImageButton mClearUsernameIv;
    private Country mCountry;// 默认的country写到这里
    private COUIRotateView mLoginRecordIv;
    /**
     * Built by the first showPop that finds records, then reused.
     */
    private b mLoginRecordPop;
    private AccountLoginRecordAdapter mLoginRecordAdapter;

    private AccountLoginRecordAdapter mAutoCompleteEditAdapter;

    private TextWatcherAdapter mTextWatcher;
    private TextWatcherAdapter mAccountEditChanged;
    private String mPresentType = TYPE_EMAIL;
    /**
     * Set only by showCountryCode; once true, neither watcher branch hides the country-code area
     * when the input stops looking like a phone number.
     */
    private Boolean isShowCountryCode = false;

    public AccountUserNameEditText(Context context) {
        super(context);
        init();
    }

    public AccountUserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Classifies the text that is about to be cleared: a mobile match wins over email, and text
     * that matches neither, including empty text, is reported as phone.
     */
    private void delAccountStatistics() {
        // 登录窗口input输入框清除按钮点击
        String regionAndUsername = mUsernameEdit.getText().toString();

        String accountType = null;
        if (PatternUtils.isMobileNum(regionAndUsername)) {
            accountType = TYPE_MOBILE;
        } else if (PatternUtils.isEmail(regionAndUsername)) {
            accountType = TYPE_EMAIL;
        }

        if (TextUtils.isEmpty(accountType)) {
            accountType = TYPE_MOBILE;
        }
        AccountTrace.INSTANCE.upload(LoginRegisterTrace.delPhone(accountType));
    }

    /**
     * Acts only while the popup is showing; it then puts the cursor at the end and gives focus
     * back to the username field.
     */
    private void dismissPop() {
        if (mLoginRecordPop != null && mLoginRecordPop.isShowing()) {
            mLoginRecordPop.dismiss();
            setEditTextSelectionEnd();
            mUsernameEdit.requestFocus();
        }
    }

    private void findView() {
        mContentLayout = findViewById(R.id.ac_account_input_edit);
        mUsernameEdit = findViewById(R.id.account_login_username_input_edit);
        mCountryCodeView = findViewById(R.id.account_login_region_layout);
        mCountryCodeTv = findViewById(R.id.account_login_region_tv);
        mCountryCodeIcon = findViewById(R.id.account_login_region_unfold_iv);
        mClearUsernameIv = findViewById(R.id.account_login_username_clear_iv);
        mLoginRecordIv = findViewById(R.id.account_login_record_iv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mLoginRecordIv.setForceDarkAllowed(false);
        }
    }

    /**
     * The adapter takes this view's current width, which is 0 before layout. A null result leaves
     * mLoginRecordPop null, so showPop tries again on its next call.
     */
    private b generatePop() {
        if (mLoginRecords.isEmpty()) {
            return null;
        }
        b pop = new b(getContext());
        mLoginRecordAdapter =AccountLoginRecordAdapter.create(getContext(), true);
        mLoginRecordAdapter.setWidth(getWidth());
        mLoginRecordAdapter.setRecords(mLoginRecords);
        // Removing the last record hides the saved-login button and closes the popup; otherwise a
        // popup that is showing gets updated. The external listener gets the record after the
        // adapter has dropped it.
        mLoginRecordAdapter.setOnItemDeleteClickListener((parent, view, position, id) -> {
            SelectAcBean record = mLoginRecordAdapter.getRecordItem(position);
            if (record != null) {
                mLoginRecordAdapter.removeItem(position);
                if (mLoginRecordAdapter.getCount() == 0) {
                    mLoginRecordIv.setVisibility(GONE);
                    dismissPop();
                } else if (mLoginRecordPop.isShowing()) {
                    mLoginRecordPop.y(this, false);//pop 更新的时候使用这个来进行
                }
                if (mOnPopItemSelectListener != null) {
                    mOnPopItemSelectListener.onDelete(record);
                }
            }
        });
        pop.v(mLoginRecordAdapter);
        pop.b(true);
        // The external listener is told first; setting the account text then fires both watchers,
        // which can change the mode.
        pop.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnPopItemSelectListener != null) {
                mOnPopItemSelectListener.onSelect(mLoginRecordAdapter.getRecordItem(position));
            }
            setUsernameText(mLoginRecordAdapter.getRecordItem(position).getAccount());
            dismissPop();
            mUsernameEdit.dismissDropDown();
        });
        pop.setOnDismissListener(() -> mLoginRecordIv.d());
        ((COUIForegroundListView) pop.o())
                .setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.coui_popup_list_window_content_radius));
        return pop;
    }

    private TextWatcherAdapter getAccountEditChanged() {
        // Kept in the field so that removeTextWatcher can remove this same instance.
        return this.mAccountEditChanged = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // isShown needs this field and every ancestor to be visible and attached, so
                // changes made while hidden leave the popup as it is.
                if (mUsernameEdit.isShown()) {
                    if (!mLoginRecords.isEmpty()) {
                        dismissPop();
                    }
                }
            }
        };
    }

    /**
     * Empty until the asynchronous country lookup has delivered a country.
     */
    private String getCurRegionMobilePrefix() {
        if (mCountry != null) {
            return mCountry.mobilePrefix;
        }
        return "";
    }

    private View.OnFocusChangeListener getEditFocusChangedListener() {
        // The focus change is passed on first; the clear button is worked out afterwards because
        // it depends on focus.
        return (v, hasFocus) -> {
            if (mExposeEditFocusListener != null) {
                mExposeEditFocusListener.onFocusChangeListener(v, hasFocus);
            }
            setClearImgVisibility();
        };
    }

    private TextWatcher getTextWatcher() {
        this.mTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setClearImgVisibility();
                String rawMobile = s.toString();
                int len = 0;

                // Text of six or more characters goes to readEditUserName. For "13800" (5
                // characters) this branch reports email with length 5, and empty text reports
                // email with length 0.
                if (!TextUtils.isEmpty(rawMobile) && rawMobile.length() >= 6) {
                    readEditUserName(rawMobile);
                } else {//正常输入逻辑
                    if (!TextUtils.isEmpty(rawMobile)) {
                        len = rawMobile.length();
                    }
                    if (mCountryCodeView.getVisibility() != GONE && !isShowCountryCode) {
                        mCountryCodeView.setVisibility(GONE);
                        mCountryCodeTv.setText("");
                    }
                    mPresentType = TYPE_EMAIL;
                    notifyLoginTypeChanged(TYPE_EMAIL, len);
                }
            }
        };
        return mTextWatcher;
    }

    private void hideCountryCodeIcon() {
        mCountryCodeIcon.setVisibility(GONE);
    }

    /**
     * The layout must be inflated before findView, and the views found before initView wires them
     * up. The observer is registered only when the context is itself a LifecycleOwner; otherwise
     * the ON_DESTROY cleanup never runs.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_account_login_username_edit, this);
        findView();
        initView();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    private void initView() {
        mContentLayout.setMarginHorizontal(0);
        // A threshold of 1 lets the autocomplete drop-down open after the first typed character.
        mUsernameEdit.setThreshold(1);
        mUsernameEdit.setDropDownHorizontalOffset(0);
        mUsernameEdit.setFilters(new InputFilter[]{DisplayUtil.getNoWhitespacefilter()});
        mUsernameEdit.setOnItemClickListener(getOnItemClickListener());
        // The popup-closing watcher is added first, so on each change it runs before type
        // detection.
        mUsernameEdit.addTextChangedListener(getAccountEditChanged());
        mUsernameEdit.addTextChangedListener(getTextWatcher());
        mUsernameEdit.setHint(R.string.ac_account_boot_phone_email);
        mUsernameEdit.setOnFocusChangeListener(getEditFocusChangedListener());
        mUsernameEdit.setTextDirection(TEXT_DIRECTION_LTR);
        mUsernameEdit.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);

        String region = null;
        boolean isExp = false;
        // Any exception here, including one from the cast, falls back to the device region and the
        // runtime flag.
        try {
            BasicParams basicParams = (BasicParams) HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams();
            region = basicParams.getCurrentArea();
            isExp = basicParams.isExp();
        } catch (Exception exception) {
            region = UCDeviceInfoUtil.getCurRegion();
            isExp = UCRuntimeEnvironment.sIsExp;
        }
        // CTA counts as enabled only when an implementation exists and its status is 1.
        boolean isCtaEnable = false;
        AccountManager.IAcCta ctaImpl = AccountInitApi.getCtaImpl();
        if (ctaImpl != null) {
            if (ctaImpl.getCtaStatus() == 1) {
                isCtaEnable = true;
            }
        }
        // 没打开体验环境 和国际版以 default_country 为准，打开最新的CTA协议是，以 area为准
        if (!isExp && !isCtaEnable) {
            region = "";
        }
        readDefaultCountry(region);

        mCountryCodeView.setOnClickListener(myOnClick);
        mCountryCodeIcon.setOnClickListener(myOnClick);
        mClearUsernameIv.setOnClickListener(myOnClick);
        mLoginRecordIv.setOnClickListener(myOnClick);

    }

    /**
     * Does nothing when no callback is set or after ON_DESTROY has cleared it.
     */
    private void notifyLoginTypeChanged(String type, int len) {
        // 登录输入框类型切换
        if (mCallback != null) {
            mCallback.onLoginTypeChanged(type, len);
        }
    }

    /**
     * 按地区读取默认的国家/地区
     */
    private void readDefaultCountry(String area) {
        // When the context is an Activity, the callback checks isFinishing before applying the
        // result. The prefix is filled only when empty, so an existing prefix is never
        // overwritten.
        AcGetCountryCallingCodeDelegate.getCountryByArea(area, country -> {
            if (country == null || getContext() == null
                    || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
                return;
            }
            // The country is stored even when the existing prefix text is kept, so later prefix
            // lookups use it.
            mCountry = country;
            if (mCountryCodeTv != null && TextUtils.isEmpty(mCountryCodeTv.getText())) {
                mCountryCodeTv.setText(country.mobilePrefix);
                getVisibility();
            }
        }, null);
    }

    /**
     * Only reached with six or more characters. In phone mode the callback fires only when the
     * area goes from hidden to visible, so more digits typed while it is visible send no update.
     * In email mode every change is reported with the current length.
     */
    private void readEditUserName(String rawMobile) {
        int len = rawMobile.length();
        boolean isMobile = PatternUtils.matchMobileSimple(rawMobile);
        if (isMobile) {
            if (mCountryCodeView.getVisibility() == GONE) {
                if (TextUtils.isEmpty(mCountryCodeTv.getText())) {
                    // Filled only when empty, so a prefix already set by setCountryCodeText or by
                    // the country lookup is kept.
                    mCountryCodeTv.setText(getCurRegionMobilePrefix());
                }

                mPresentType = TYPE_MOBILE;
                notifyLoginTypeChanged(mPresentType, len);
                mCountryCodeView.setVisibility(VISIBLE);
            }
        } else {
            if (mCountryCodeView.getVisibility() != GONE && !isShowCountryCode) {
                mCountryCodeView.setVisibility(GONE);
                mCountryCodeTv.setText("");
            }
            mPresentType = TYPE_EMAIL;
            notifyLoginTypeChanged(mPresentType, len);
        }
    }

    /**
     * The clear button shows only for text that is not blank while the field is focused or
     * disabled; text made only of whitespace hides it.
     */
    private void setClearImgVisibility() {
        if (mUsernameEdit == null) {
            return;
        }
        if (!TextUtils.isEmpty(mUsernameEdit.getText())) {
            if (mUsernameEdit.getText().toString().trim().length() > 0 && (mUsernameEdit.isFocused() || !mUsernameEdit.isEnabled())) {
                mClearUsernameIv.setVisibility(VISIBLE);
            } else {
                mClearUsernameIv.setVisibility(GONE);
            }
        } else {
            mClearUsernameIv.setVisibility(GONE);
        }
    }

    private void setEditTextSelectionEnd() {
        // 将光标重新放到movel文字最后
        Editable phoneEdit = mUsernameEdit.getText();
        if (!TextUtils.isEmpty(phoneEdit)) {
            mUsernameEdit.setSelection(phoneEdit.toString().length());
        }
    }

    /**
     * Closes the autocomplete drop-down first so that only one list is on screen. The saved-login
     * button is made clickable again on every call, even when no popup could be built.
     */
    private void showPop() {
        if (mLoginRecordPop == null) {
            mLoginRecordPop = generatePop();
        }
        if (mLoginRecordPop != null && !mLoginRecordPop.isShowing()) {
            mUsernameEdit.dismissDropDown();
            mLoginRecordPop.x(this);
        }
        mLoginRecordIv.setClickable(true);
    }

    public void clearInputFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Keeps the username field from taking focus until requestInputFocus restores both flags.
     */
    public void closeInputFocus() {
        mUsernameEdit.setFocusable(false);
        mUsernameEdit.setFocusableInTouchMode(false);
    }

    public String getHint() {
        return mUsernameEdit.getHint().toString();
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        // Reads from the adapter set by setLoginUserRecord; before any records exist, clicks are
        // ignored.
        return (parent, view, position, id) -> {
            if (mAutoCompleteEditAdapter != null) {
                e data = (e) mAutoCompleteEditAdapter.getItem(position);
                setUsernameText(data.e());
                setEditTextSelectionEnd();
                mUsernameEdit.dismissDropDown();
            }
        };
    }

    public String getRegion() {
        if (mCountryCodeTv == null) {
            return "";
        }
        return mCountryCodeTv.getText().toString();
    }

    /**
     * Joins prefix and username with no separator, so "+1" and "5550100" give "+15550100".
     * Visibility is not checked, so any prefix text left in a hidden area is still included.
     */
    public CharSequence getText() {
        CharSequence countryCode = mCountryCodeTv.getText();
        String region = countryCode != null ? countryCode.toString() : "";
        CharSequence username = mUsernameEdit.getText();
        String userNameStr = username != null ? username.toString() : "";
        return region + userNameStr;
    }

    public String getUserName() {
        if (mUsernameEdit != null) {
            return mUsernameEdit.getText().toString();
        }
        return "";
    }

    public COUIAutoCompleteTextView getUsernameEdit() {
        return mUsernameEdit;
    }

    /**
     * Clearing the prefix means the next phone match fills it again from mCountry.
     */
    public void hindCountryCodeView() {
        mCountryCodeView.setVisibility(GONE);
        mCountryCodeTv.setText("");
    }

    public Country obtainDefaultCountry() {
        return this.mCountry;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mCallback = null;
            mExposeEditFocusListener = null;
            mOnPopItemSelectListener = null;
            mUsernameEdit = null;
            mCountryCodeView = null;
            mCountryCodeTv = null;
            mCountryCodeIcon = null;
            mClearUsernameIv = null;
            mLoginRecordIv = null;
        }
    }

    /**
     * After this, typing no longer switches mode or closes the popup.
     */
    public void removeTextWatcher() {
        if (mUsernameEdit != null) {
            mUsernameEdit.removeTextChangedListener(mTextWatcher);
            mUsernameEdit.removeTextChangedListener(mAccountEditChanged);
        }
    }

    public void requestInputFocus() {
        mUsernameEdit.setFocusable(true);
        mUsernameEdit.setFocusableInTouchMode(true);
        mUsernameEdit.requestFocus();
    }

    public void setCountryCodeText(String region) {
        mCountryCodeTv.setText(region);
    }

    /**
     * 向外部抛出 账户 输入框获取焦点的回调
     */
    public void setEditTextFocusChangedListener(ExposeEditTextFocusListener accountEditFocusListener) {
        this.mExposeEditFocusListener = accountEditFocusListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mUsernameEdit.setEnabled(enabled);
        mCountryCodeView.setEnabled(enabled);
        mCountryCodeTv.setEnabled(enabled);
        if (enabled) {
            showCountryCodeIcon();
        } else {
            mClearUsernameIv.setVisibility(VISIBLE);
            hideCountryCodeIcon();
        }
    }

    public void setHint(String hint) {
        mUsernameEdit.setHint(hint);
    }

    /**
     * 设置清除按钮触发的回调
     */
    public void setImgClearListener(OnClickListener imgClearListener) {
        if (imgClearListener != null) {
            mClearUsernameIv.setOnClickListener(imgClearListener);
        }
    }

    /**
     * Null or empty input is ignored and keeps the existing records. The drop-down width uses the
     * measured width, which is 0 before the first measure pass. A popup already built by showPop
     * is kept rather than rebuilt.
     */
    public synchronized void setLoginUserRecord(List<SelectAcBean> loginUserList) {
        if (loginUserList == null || loginUserList.isEmpty()) {
            return;
        }
        mLoginRecordIv.setVisibility(VISIBLE);
        setClearImgVisibility();

        mLoginRecords.clear();
        mLoginRecords.addAll(loginUserList);
        mAutoCompleteEditAdapter = AccountLoginRecordAdapter.create(getContext(), false);

        mAutoCompleteEditAdapter.setRecords(mLoginRecords);
        mUsernameEdit.setAdapter(mAutoCompleteEditAdapter);
        //设置mUsernameEdit的弹窗出现位置。
        mUsernameEdit.setDropDownAnchor(R.id.ac_account_input_edit);//弹窗出现为手机号码框下方
        mUsernameEdit.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.uc_8_dp));
        mUsernameEdit.setDropDownWidth(getMeasuredWidth());// 宽度
    }

    public void setOnOperatorCallback(OnOperatorCallback onStateChangedListener) {
        this.mCallback = onStateChangedListener;

    }

    public void setOnOperatorCallbackNull() {
        mCallback = null;
    }

    /**
     * Public, and also set through setOnPopItemSelectListener; the popup calls it on select and on
     * delete.
     */
    public OnPopItemSelectListener mOnPopItemSelectListener;

    public void setOnPopItemSelectListener(OnPopItemSelectListener onPopItemSelect) {
        this.mOnPopItemSelectListener = onPopItemSelect;
    }

    /**
     * setText runs both watchers, so this can switch between phone and email mode and notify the
     * callback.
     */
    public void setUsernameText(String name) {
        mUsernameEdit.setText(name);
        setEditTextSelectionEnd();
    }

    /**
     * The flag keeps the watchers from hiding the area, and the input type switches to a phone
     * keypad. mPresentType is not changed and no callback fires. measure(0, 0) passes UNSPECIFIED
     * specs with size 0.
     */
    public void showCountryCode() {
        isShowCountryCode = true;
        mUsernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        if (TextUtils.isEmpty(mCountryCodeTv.getText())) {
            mCountryCodeTv.setText(getCurRegionMobilePrefix());
        }
        mCountryCodeView.setVisibility(VISIBLE);
        mCountryCodeView.measure(0, 0);
    }

    /**
     * Assumes the prefix text sits in a LinearLayout; it resets the margins on the existing layout
     * params.
     */
    public void showCountryCodeIcon() {
        mCountryCodeIcon.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mCountryCodeTv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
    }

    /**
     * One listener serves four views and dispatches by view id; the region layout and its arrow
     * both lead to onCountryCodeClick.
     */
    private class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.account_login_region_layout
                    || id == R.id.account_login_region_unfold_iv) {
                if (mCallback != null) {
                    mCallback.onCountryCodeClick();
                }
            } else if (id == R.id.account_login_record_iv) {
                mLoginRecordIv.d();
                // Made unclickable before showPop, which makes it clickable again.
                mLoginRecordIv.setClickable(false);
                showPop();

            } else if (id == R.id.account_login_username_clear_iv) {
                // Tracking runs before clearing so that it classifies the old input. Clearing then
                // fires the watchers, which report email with length 0.
                delAccountStatistics();
                if (mCallback != null) {
                    mCallback.onClear();
                }
                setUsernameText("");
                //重新让用户手机号/邮箱 输入框 聚焦 让密码框失去焦点，并弹出输入法，让用户输入和验证
                requestInputFocus();
                KeyboardUtils.showSoftInput(mUsernameEdit);
            }
        }
    }

    /**
     * 向外提供账户输入框的focus变化
     */
    public interface ExposeEditTextFocusListener {
        /**
         * @param v        每个子类使用的View 这里统一抛出去判断
         * @param hasFocus v拥有Focus
         */
        void onFocusChangeListener(View v, boolean hasFocus);
    }

    /**
     * Only onCountryCodeClick must be implemented; the other two methods default to doing nothing.
     */
    public interface OnOperatorCallback {

        /**
         * 点击选择国家 / 地区
         */
        void onCountryCodeClick();

        /**
         * 清除账号（点击清除按钮）
         */
        default void onClear() {

        }

        /**
         * 登录输入框类型切换， phone / email
         */
        default void onLoginTypeChanged(String type,int len) {

        }
    }

    public interface OnPopItemSelectListener {
        void onSelect(SelectAcBean data);

        /**
         * Called after the record has been removed from the popup's adapter.
         */
        void onDelete(@NonNull SelectAcBean data);
    }

}
