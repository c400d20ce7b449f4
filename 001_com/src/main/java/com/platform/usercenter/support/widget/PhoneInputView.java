/*
 * Provides a phone-number field with a country-code label that appears only once the entry looks
 * like a mobile number. A text watcher first passes every change to the caller's
 * TextChangedListener, then shows the country layout for input of at least six characters that
 * matches the mobile pattern and moves the edit text's start padding past it; any other input
 * hides the layout and resets the padding to 0. The code label is filled by the country observer
 * only while it is empty, or directly by setCountryCode, which also recomputes the padding when
 * the layout is showing. Clicks on the country layout go to SelectCountryClickListener.
 */
package com.platform.usercenter.support.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.account.util.PatternUtils;

public class PhoneInputView extends ConstraintLayout {
    /**
     * Kept for the dp-to-pixel conversions in the watcher's layout callback.
     */
    private Context context;
    private EditText phoneEditText;
    private View countrySelectLayout;
    private TextView countryCodeText;
    private ImageView regionArrowImage;
    private TextChangedListener textChangedListener;
    private SelectCountryClickListener selectCountryClickListener;
    private SupportCountriesProtocol.Country selectedCountry;

    /**
     * Calls super directly, unlike the other constructors, which chain to the three-argument one;
     * either way initView runs once.
     */
    public PhoneInputView(Context context) {
        super(context);
        initView(context);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.widget_phone_input_view, this);
        phoneEditText = findViewById(R.id.etInviteAccount1);
        countrySelectLayout = findViewById(R.id.layout_select_country1);

        countryCodeText = findViewById(R.id.tv_country1);
        regionArrowImage = findViewById(R.id.tv_show_region);
        countrySelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectCountryClickListener != null) {
                    selectCountryClickListener.onclick(view);
                }
            }
        });

        // The hint text depends on AppConfig.debugMode.
        if (!AppConfig.debugMode) {
            phoneEditText.setHint(getResources().getString(R.string.string_mobile));
        } else {
            phoneEditText.setHint(getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
        }

        // Observer keyed by this view's hashCode; updateCountry never replaces a code that is
        // already shown.
        CountryHelper.observeCountry(hashCode(), UCDeviceInfoUtil.getCurRegion(), country -> {
            updateCountry(country);
        });
        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The caller's listener runs before classification, so it sees each edit before
                // the country layout changes.
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
                }
                String input = s.toString();

                if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                    if (PatternUtils.matchMobileSimple(input)) {
                        // Runs only on the hidden-to-shown transition. Reapplying the current code
                        // while the layout is still GONE sets only the text, so the padding is set
                        // after the next layout, when the real width is known.
                        if (countrySelectLayout.getVisibility() == GONE) {
                            String countryCode = countryCodeText.getText().toString();
                            setCountryCode(countryCode);
                            countrySelectLayout.setVisibility(View.VISIBLE);
                            countryCodeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // For example a 90px layout on a 3x screen gives 90 + 24 =
                                    // 114px. The listener removes itself after its first call, so
                                    // later layouts do not change the padding again.
                                    applyEditPadding(countrySelectLayout.getWidth() + DisplayUtil.dp2px(context, 8));// 标签文字的宽度+标签左右边距
                                    countryCodeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    } else {
                        // when not mobile, hide country select layout and modify padding
                        countrySelectLayout.setVisibility(GONE);
                        // set padding left when country_layout is gone
                        applyEditPadding(0);
                    }
                } else {
                    // Empty input or input under 6 characters hides the layout and removes the
                    // start padding.
                    countrySelectLayout.setVisibility(GONE);
                    applyEditPadding(0);
                }
            }
        });
    }

    /**
     * Ignores a null country, a null context or a finishing activity. The country is recorded, but
     * a non-empty code label is kept, so a code set earlier through setCountryCode or a previous
     * update is not replaced.
     */
    private void updateCountry(SupportCountriesProtocol.Country country){
        if(country == null || this.getContext() == null || ((Activity)this.getContext()).isFinishing()) {
            return;
        }
        selectedCountry = country;
        if (!TextUtils.isEmpty(countryCodeText.getText().toString())) {
            return;
        }
        setCountryCode(country.mobilePrefix);
    }

    /**
     * Changes only the start padding and keeps the other sides; the relative form from API 17
     * makes the start side follow right-to-left layouts.
     */
    private void applyEditPadding(int padding) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            phoneEditText.setPaddingRelative(padding, phoneEditText.getPaddingTop(),
                    phoneEditText.getPaddingEnd(), phoneEditText.getPaddingBottom());
        } else {
            phoneEditText.setPadding(padding, phoneEditText.getPaddingTop(),
                    phoneEditText.getPaddingRight(), phoneEditText.getPaddingBottom());
        }
    }

    public void setSelectCountryViewClickListener(SelectCountryClickListener listener) {
        selectCountryClickListener = listener;
    }

    public interface SelectCountryClickListener {
        void onclick(View view);
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getContent() {
        return phoneEditText.getEditableText().toString();
    }

    /**
     * Null or empty content is ignored, so this method cannot clear the field.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            phoneEditText.setText(content);
        }
    }

    public String getCountryCode() {
        return countryCodeText.getText().toString();
    }

    public boolean isCountrySelectVisible() {
        return countrySelectLayout.getVisibility() == VISIBLE;
    }

    /**
     * While the layout is not GONE, measuring with UNSPECIFIED gives its width at once without
     * waiting for a layout pass, and the padding becomes that width plus 8dp. While it is GONE
     * only the label changes.
     */
    public void setCountryCode(String countryCode) {
        countryCodeText.setText(countryCode);
        if (countrySelectLayout.getVisibility() != GONE) {
            countrySelectLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int padding = countrySelectLayout.getMeasuredWidth() + DisplayUtil.dp2px(context, 8);
            applyEditPadding(padding);
        }
    }

    /**
     * Making the region non-clickable hides the arrow and sets the label's padding to 0 on every
     * side except an 8dp end.
     */
    public void setRegoinClickable(boolean clickable) {
        countrySelectLayout.setClickable(clickable);
        if (clickable) {
            regionArrowImage.setVisibility(VISIBLE);
        } else {
            regionArrowImage.setVisibility(GONE);
            countryCodeText.setPadding(0, 0, DisplayUtil.dp2px(getContext(), 8), 0);
        }
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setHintText(String hint) {
        phoneEditText.setHint(hint);
    }

    /**
     * Called with every edit, before the view reacts to it.
     */
    public interface TextChangedListener {
        void afterTextChanged(Editable editable);
    }
}
