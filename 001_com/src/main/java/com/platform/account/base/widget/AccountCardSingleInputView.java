/*
 * An account input field that switches between plain text entry and phone entry with a country
 * calling code header. setAccountType drives the switch. Types 1 and 4 inflate the phone header,
 * choose the input type, take a calling code from the stored value or the delegate, and install
 * digit and length filters. Other types hide the header and drop all filters. The chosen code is
 * kept in countryCallingCode, shown in the prefix view, and saved and restored through a
 * SavedStateStore keyed by the class name plus the view id. setDelegate, setEnableAutoType and
 * setMaxInputPhoneCount only take effect if called before switching to a phone type.
 */
package com.platform.account.base.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.account.ui2.ListenerAdapter;
import app.base.text.AccountTypeTextWatcher;
import app.base.text.PhoneLengthFilter;
import app.common.ui.SavedStateStore;
import app.util4.WhitespaceFilter;
import app.view.click.ClickDispatcher;
import clicks.ArrowClickListener;

import java.util.regex.Pattern;

public class AccountCardSingleInputView extends NoMarginCOUICardSingleInputView implements SavedStateStore.SavedStateListener {
    private static final String ACCOUNT_CARD_SINGLE_INPUT_VIEW = "AccountCardSingleInputView";

    public ActivityResultLauncher<String> phoneResultLauncher;
    public LinearLayout headerContainer;
    public TextView phonePrefixView;
    public ImageView arrowView;
    public LoginRecordClickListener loginRecordClickListener;
    public String countryCallingCode;
    public CountryCodeDelegate delegate;

    /**
     * Used as the length limit only for type 4; type 1 always uses 11.
     */
    public int maxPhoneCount = 11;
    public boolean autoTypeEnabled;
    public int accountType = -1;


    public AccountCardSingleInputView(Context context) {
        this(context, null);
    }

    public AccountCardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountCardSingleInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerContainer = findViewById(R.id.header_container);
        headerContainer.setOnClickListener(new ClickDispatcher(this, 4));
        EditText editText = getEditText();
        editText.addTextChangedListener(new AccountTypeTextWatcher(this));
        editText.setFilters(new InputFilter[]{WhitespaceFilter.INSTANCE});
        // accountType starts at -1, so the equality check in setAccountType does not skip this
        // call, and the field starts in the text branch.
        setAccountType(0);
        // The context is cast to SavedStateRegistryOwner, so the view must be created with such a
        // context. The key joins the tag and getId(), so two instances without distinct ids share
        // one saved entry.
        new SavedStateStore((SavedStateRegistryOwner) context).register(android.support.v4.media.StringBuilderOutlines.newBuilder(ACCOUNT_CARD_SINGLE_INPUT_VIEW).append(getId()).toString(), this);
    }


    /**
     * Does nothing until addArrow has created arrowView. The field is not cleared, so a later
     * addArrow reuses the same ImageView.
     */
    public void removeArrow() {
        ImageView imageView = arrowView;
        if (imageView != null) {
            View view = n0;
            if (view != null && imageView != null && (view instanceof ViewGroup)) {
                ((ViewGroup) view).removeView(imageView);
                N(true);
            }
        }
    }

    public void registerPhoneLauncher(ActivityResultCaller caller, ActivityResultContract<String, String> contract) {
        // Activity result launchers must be registered before the caller reaches the started
        // state, so call this early, for example during creation.
        phoneResultLauncher = caller.registerForActivityResult(contract, (ActivityResultCallback) new ListenerAdapter(this, 1));
    }

    
    /**
     * The arrow is created only once. It is detached from any current parent before being passed
     * to B, so repeated calls do not add a view that already has a parent.
     */
    public void addArrow() {
        if (arrowView == null) {
            ImageView imageView = new ImageView(getContext());
            arrowView = imageView;
            imageView.setImageResource(R.drawable.ac_down_arrow);
            arrowView.setOnClickListener(new ArrowClickListener(this, 1));

        }
        View view = arrowView;
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            B(view);
        }
    }

    @Override
    public void save(Bundle bundle) {
        // An empty or null code is not saved; restore then reads null, which setCountryCallingCode
        // ignores.
        if (!TextUtils.isEmpty(countryCallingCode)) {
            bundle.putString(ACCOUNT_CARD_SINGLE_INPUT_VIEW, countryCallingCode);
        }
    }

    @Override
    public void restore(Bundle bundle) {
        setCountryCallingCode(bundle.getString(ACCOUNT_CARD_SINGLE_INPUT_VIEW));
    }

    
    public int getAccountType() {
        return accountType;
    }


    /**
     * Returns an empty string rather than null when no code has been stored.
     */
    public String getCountryCallingCode() {
        String code = countryCallingCode;
        if (code == null) {
            return "";
        }
        return code;
    }

    
    public void setAccountType(int accountType) {
        // Setting the current type again is a no-op, so the header and filters are not rebuilt.
        if (this.accountType == accountType) {
            return;
        }
        this.accountType = accountType;
        // The header is cleared and re-inflated on each change, so phonePrefixView is looked up
        // again from the new header.
        headerContainer.removeAllViews();
        int localType = this.accountType;
        if (1 == localType || 4 == localType) {
            headerContainer.setVisibility(VISIBLE);
            ViewGroup.inflate(getContext(), R.layout.ac_layout_widget_signin_input_phone_header, headerContainer);
            // With auto type enabled the field takes general text even in phone mode; otherwise
            // the phone keypad is used.
            if (autoTypeEnabled) {
                getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
            }
            phonePrefixView = findViewById(R.id.tv_phone_prefix);
            // Order matters. Without a delegate the prefix stays empty. A stored code is reapplied
            // to the new prefix view. Only when neither applies is the delegate asked, with a
            // listener that receives the code.
            if (this.delegate == null) {
                LogUtil2.logWarningTagged(ACCOUNT_CARD_SINGLE_INPUT_VIEW, "fetchCountryCallingCode mDelegate is null");
            } else if (!TextUtils.isEmpty(countryCallingCode)) {
                setCountryCallingCode(countryCallingCode);
            } else {
                // getContext() is cast to Activity here, so this branch needs an Activity context.
                delegate.fetchCountryCallingCode(new CountryCodeChangeListener(this), AcSourceInfo.getByActivity((Activity) getContext()));
            }
            setPhoneNumberInputFilter(getEditText());
            return;
        }
        headerContainer.setVisibility(GONE);
        getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        getEditText().setFilters(new InputFilter[0]);
    }
    
    public void setCountryCallingCode(String code) {
        android.support.v4.media.StringBuilderOutlines.logInfoWithValue("setCountryCallingCode = ", code, ACCOUNT_CARD_SINGLE_INPUT_VIEW);
        // A code is stored only once the phone header exists and the code is non-empty, so a code
        // given before any phone type was set is dropped.
        if (phonePrefixView != null && !TextUtils.isEmpty(code)) {
            countryCallingCode = code;
            phonePrefixView.setText(String.format("", "", code));
        }
    }

    public void setCountryCodeForced(String countryCode) {
        // Disables the header's click handling and hides the view with id arrow_img, which must
        // exist in this hierarchy or the call fails.
        this.headerContainer.setClickable(false);
        setCountryCallingCode(countryCode);
        findViewById(R.id.arrow_img).setVisibility(View.GONE);
    }

    public void setDefaultCountryCallingCode(String defaultCountryCode) {
        android.support.v4.media.StringBuilderOutlines.logInfoWithValue("setCountryCallingCode = ", defaultCountryCode, ACCOUNT_CARD_SINGLE_INPUT_VIEW);
        // Applies only while no code has been chosen. It writes the prefix text without storing
        // the code, so save does not persist it, and a later setAccountType with no stored code
        // will ask the delegate again.
        if (phonePrefixView != null && !TextUtils.isEmpty(defaultCountryCode) && TextUtils.isEmpty(countryCallingCode)) {
            phonePrefixView.setText(String.format("", "", defaultCountryCode));
        }
    }

    public void setDelegate(CountryCodeDelegate countryCodeDelegate) {
        delegate = countryCodeDelegate;
    }

    public void setEnableAutoType(boolean enabled) {
        autoTypeEnabled = enabled;
    }

    public void setLoginRecordClickListener(LoginRecordClickListener loginRecordClickListener) {
        this.loginRecordClickListener = loginRecordClickListener;
    }

    public void setMaxInputPhoneCount(int maxCount) {
        // Values of 11 or less are ignored, so the type 4 limit never drops below 11.
        if (maxCount > 11) {
            this.maxPhoneCount = maxCount;
        }
    }

    public void setPhoneNumberInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
                        // accountType is read each time input arrives, but the length limit below
                        // is fixed when the filters are installed.
                        if (4 == accountType) {
                            return null;
                        }
                        // Each inserted chunk must be all digits or the whole chunk is rejected:
                        // pasting "12a" inserts nothing, and deletions pass because the empty
                        // source matches.
                        return (Pattern.compile("^[0-9]*$").matcher(charSequence).matches()) ? null : "";
                    }
                },
                new PhoneLengthFilter(this, 4 == accountType ? maxPhoneCount : 11)});
    }

    /**
     * Called by setAccountType for phone types when no code is stored; the implementer reports the
     * code through the callback.
     */
    public interface CountryCodeDelegate {
        void fetchCountryCallingCode(CountryCodeCallback countryCodeCallback, AcSourceInfo acSourceInfo);
    }

    public interface LoginRecordClickListener {
        void onClick(View view);
    }

    public interface CountryCodeCallback {
        void onCountryCodeFetched(String countryCallingCode);
    }
}
