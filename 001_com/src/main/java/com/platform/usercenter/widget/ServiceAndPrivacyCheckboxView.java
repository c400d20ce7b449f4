/*
 * Builds the agreement text beside a checkbox and tracks the box's state. The display strategy
 * formats the text with the third-party privacy name and the account protocol name, and makes both
 * names clickable. It colours the names and sets the text only when the host fragment counts as
 * added. Callers read the state with isChecked, follow changes through observe, and call
 * playAnimationShake to prompt while the box is unchecked. The activity and fragment are held
 * weakly.
 */
package com.platform.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.jalrovik.b4.a_2;
import com.platform.usercenter.account.R;
import com.platform.usercenter.utils.MyClickableSpan;

import java.lang.ref.WeakReference;

public class ServiceAndPrivacyCheckboxView {
    private COUICheckBox mNearCheckBox;
    private TextView textView;
    private WeakReference<Fragment> weakFragment;
    private WeakReference<Activity> weakAct;
    MutableLiveData<Boolean> changedValueLiveData;

    /**
     * act must be non-null, because its resources supply the default format text; fragment may be
     * null. The default strategy runs at once, so the text is built here.
     */
    public ServiceAndPrivacyCheckboxView(Activity act, Fragment fragment, COUICheckBox checkBox, TextView textView) {
        this.weakAct = new WeakReference<>(act);
        this.weakFragment = new WeakReference<>(fragment);
        this.mNearCheckBox = checkBox;
        this.textView = textView;
        this.setDisplayStrategy(
                new ServiceAndPrivacyCheckboxView.DisplayStrategy(act.getResources().getString(R.string.ac_ui_third_set_pwd_head_read_agree))
        );
    }

    /**
     * True when no fragment was given, when it has been released, or when it is added; false only
     * for a live fragment that is not added.
     */
    private boolean isAdd() {
        if (weakFragment == null || weakFragment.get() == null || weakFragment.get().isAdded()) {
            return true;
        }
        return false;
    }

    public boolean idShow() {
        return textView != null && textView.getVisibility() == View.VISIBLE;
    }

    public boolean isChecked() {
        // state 2 is the fully checked state of the checkbox
        return mNearCheckBox != null && mNearCheckBox.getState() == 2;
    }

    /**
     * Each call replaces the LiveData, and the listener reads the field when it fires, so only the
     * latest observer gets updates. Each change sends the isChecked result, not the raw state.
     */
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        changedValueLiveData = new MutableLiveData<>();
        changedValueLiveData.observe(owner, observer);
        mNearCheckBox.setOnStateChangeListener((box, newState) -> {
            changedValueLiveData.setValue(isChecked());
        });
    }

    /**
     * Does nothing if the box is already checked or the activity is gone; otherwise the text
     * shakes and a tip is anchored to the checkbox.
     */
    public void playAnimationShake() {
        Activity act = weakAct.get();
        if (isChecked() || act == null) {
            return;
        }
        Context appContext = act.getApplicationContext();
        Animation shake = AnimationUtils.loadAnimation(appContext, R.anim.ac_ui_shake);
        textView.startAnimation(shake);
        a_2 tips = new a_2(act);
        tips.A(appContext.getString(R.string.ac_ui_privacy_read_pre));
        tips.r().setImageResource(R.drawable.ac_tool_tips_delete_icon);
        tips.D(true);
        tips.E(mNearCheckBox);
    }

    public void setDisplayStrategy(DisplayStrategy strategy) {
        strategy.handle(this, isAdd());
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides both views as GONE.
     */
    public void setVisibility(int visibility) {
        this.mNearCheckBox.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        this.textView.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public static class DisplayStrategy {
        private String formatText;

        public DisplayStrategy(String formatText) {
            this.formatText = formatText;
        }

        /**
         * Example: the format "Read %s and %s" with the names "Privacy" and "Terms" gives "Read
         * Privacy and Terms", so the spans cover 5 to 12 and 17 to 22. Both names must appear in
         * the text: a missing name gives a start of -1, which setSpan rejects.
         */
        private void handle(ServiceAndPrivacyCheckboxView serviceAndPrivacyCheckboxView, boolean isAdd) {
            Activity weakAct = serviceAndPrivacyCheckboxView.weakAct.get();
            if (weakAct == null) {
                return;
            }
            Context appContext = weakAct.getApplicationContext();

            // The CJK double angle brackets are stripped so the bare names match the formatted
            // text.
            String thirdPartPrivacyName = appContext.getString(R.string.third_privacy_term)
                    .replace("\u300b", "")
                    .replace("\u300a", "");

            String privacyName = appContext.getString(R.string.account_use_protocal)
                    .replace("\u300b", "")
                    .replace("\u300a", "");

            String string = String.format(formatText, thirdPartPrivacyName, privacyName);

            int start0 = string.lastIndexOf(thirdPartPrivacyName);
            int start1 = string.lastIndexOf(privacyName);
            int end0 = start0 + thirdPartPrivacyName.length();
            int end1 = start1 + privacyName.length();
            SpannableString spannableString = new SpannableString(string);

            MyClickableSpan click = new MyClickableSpan("private");
            MyClickableSpan click1 = new MyClickableSpan("account");
            spannableString.setSpan(click, start0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(click1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
            serviceAndPrivacyCheckboxView.textView.setMovementMethod(LinkMovementMethod.getInstance());
            // If the fragment is not added, the method ends here, so neither the colour nor the
            // new text is applied.
            if (!isAdd) {
                return;
            }
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.account_color_privacy_help))
                    , start0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.account_color_privacy_help))
                    , start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            serviceAndPrivacyCheckboxView.textView.setText(spannableString);
        }
    }
}
