/*
 * Turns a clickable row into a birthday field: tapping the row opens a date-picker dialog, and
 * saving copies the picked date into curDate, shows it in the result text with slashes, and posts
 * it to an optional observer. curDate holds the date as year, month and day joined by hyphens. A
 * DisplayStrategy decides by region whether the row is visible, and it may prefill a default
 * birthday set a legal age before today. It prefills only while isUserInteraction is false, so a
 * date chosen in the dialog or passed to setCurDate is not overwritten.
 */
package com.platform.usercenter.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EUConfigurations;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

/**
 * 生日日期选择
 */
public class BirthdaySelectView {

    /**
     * Held weakly so the view does not keep the Activity alive; the dialog is skipped once the
     * Activity has been collected.
     */
    private final WeakReference<Activity> weakAct;
    private final View root;
    private final TextView result;
    /**
     * Hyphen-separated date string, empty until set; isEmpty and result read it.
     */
    private String curDate;
    /**
     * Built on the first tap and reused afterwards, together with the picker inside it.
     */
    private AlertDialog mBirthdayChangeDialog;
    private DateChangeView mBirthdayPicker;
    /**
     * Null until observe is called; only the dialog's save button posts to it.
     */
    private MutableLiveData<String> changedValueLiveData;
    /**
     * Set to true by saving in the dialog and by setCurDate, but not by setDefaultText; strategies
     * skip prefilling once it is true.
     */
    private boolean isUserInteraction = false;


    public BirthdaySelectView(Activity activity, View root, TextView result) {
        this.weakAct = new WeakReference<>(activity);
        this.root = root;
        this.result = result;
        this.curDate = "";
        setup();
    }

    /**
     * Registers the row's click handler, which hides the soft keyboard of the clicked view's
     * Activity, uploads a trace event, then opens the dialog.
     */
    private void setup() {
        if (weakAct == null || root == null || result == null) {
            return;
        }
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KeyboardUtils.hideSoftInput((Activity) v.getContext());
                AccountTrace.INSTANCE.upload(LoginFullTrace.setPasswordBirthdayBtn("BIND"));
                showBirthdayChangeDialog();
            }
        }, root);
    }

    /**
     * Builds the dialog only on the first call; later calls only reshow it if it is not already
     * showing.
     */
    private void showBirthdayChangeDialog() {
        Activity curActivity = weakAct.get();
        if (curActivity == null) {
            return;
        }
        // The picker is seeded from curDate only here, at build time, so later changes to curDate
        // do not reach a picker that is already built.
        if (mBirthdayChangeDialog == null) {
            mBirthdayPicker = new DateChangeView(curActivity);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(curActivity, R.style.Ac_AlertDialog_DatePicker);
            builder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
            builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
                dialog.dismiss();
                // Reads the picker as year-month-day without padding, so month 3 is stored as 3,
                // then displays the value with slashes in place of hyphens.
                curDate = mBirthdayPicker.getCurDate();
                result.setText(curDate.replace("-", "/"));
                isUserInteraction = true;
                if (changedValueLiveData != null) {
                    // postValue delivers asynchronously on the main thread, so observers get the
                    // value after this callback returns.
                    changedValueLiveData.postValue(curDate);
                }
            });
            builder.setNegativeButton(R.string.ac_ui_cancel, null);
            // show() both creates and displays the dialog, so its views exist for the lookups
            // below.
            mBirthdayChangeDialog = builder.show();
            if (AcVelneVexUtils.needHideNavigationBar(curActivity)) {
                AcVelneVexUtils.hideNavigationBar(mBirthdayChangeDialog.getWindow());
            }

            ViewGroup container = mBirthdayChangeDialog.findViewById(R.id.userinfo_select_birthday_layout);
            if (container == null) {
                return;
            }
            container.addView(mBirthdayPicker);
            // FLAG_SECURE keeps the dialog out of screenshots and non-secure displays.
            mBirthdayChangeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // An empty date makes the picker use its own fallback date.
            if (TextUtils.isEmpty(curDate)) {
                mBirthdayPicker.setOldDate("");
            } else {
                mBirthdayPicker.setOldDate(curDate);
            }
        }
        if (!mBirthdayChangeDialog.isShowing()) {
            mBirthdayChangeDialog.show();
        }
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(curDate);
    }

    public boolean isShow() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<String> observer) {
        // Each call replaces the previous LiveData, so only the most recently registered observer
        // receives later changes.
        changedValueLiveData = new MutableLiveData<>();
        changedValueLiveData.observe(owner, observer);

    }

    /**
     * Reports the date only while the row is visible, so a hidden row gives an empty string even
     * if a default was prefilled.
     */
    public String result() {
        return isShow() ? curDate : "";
    }

    /**
     * 自带用户交互逻辑
     * 设置日期
     *
     * @param date
     */
    public void setCurDate(String date) {
        isUserInteraction = true;
        this.curDate = date;
        // A null date throws here, because replace is called on it.
        result.setText(curDate.replace("-", "/"));
    }

    /**
     * 设置默认的日期
     *
     * @param date
     */
    public void setDefaultText(String date) {
        // Leaves isUserInteraction untouched, so a later strategy may still overwrite this text.
        this.curDate = date;
        result.setText(curDate.replace("-", "/"));
    }

    public void setDisplayStrategy(DisplayStrategy strategy) {
        strategy.handle(this);
    }


    public void setNoDoubleClickListener(NoDoubleClickListener listener) {
        Views.setViewClickListener(listener, root);
    }

    /**
     * 显示隐藏模块
     *
     * @param visibility 显示
     */
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, hides the row as GONE.
        this.root.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }


    /**
     * Region-based display: EU regions, China and the US show the row and may prefill it, and
     * every other region hides it.
     */
    public static class DisplayStrategy {
        protected String region;

        public DisplayStrategy(String region) {
            this.region = region;
        }

        /**
         * Returns the region's configured legal age when it is positive, otherwise 20.
         */
        protected int getLegalAge() {
            RegisterConfigEntity.RegisterConfigResult registerConfig = EUConfigurations.getRegisterConfig();
            if (registerConfig != null && registerConfig.getLegalAge(this.region) > 0) {
                return registerConfig.getLegalAge(this.region);
            }
            return 20;
        }

        protected void handle(BirthdaySelectView view) {
            if (AccountUtil.isEU(region) || Locale.CHINA.getCountry().equals(region) || Locale.US.getCountry().equals(region)) {
                if (!view.isUserInteraction) {
                    Calendar calendar = Calendar.getInstance();
                    if (Locale.CHINA.getCountry().equals(region)) {
                        // China always uses 20 years and ignores the configuration. Calendar.MONTH
                        // is zero-based, hence the +1, and the month and day are not padded.
                        view.setDefaultText((calendar.get(Calendar.YEAR) - 20) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        // For example, a configured legal age of 16 gives today's month and day,
                        // sixteen years back.
                        view.setDefaultText((calendar.get(Calendar.YEAR) - getLegalAge())
                                + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                    }
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefills the default date like its parent does, but never changes the row's visibility and
     * applies to any region.
     */
    public static class DisplayThirdStrategy extends DisplayStrategy {

        public DisplayThirdStrategy(String region) {
            super(region);
        }

        @Override
        protected void handle(BirthdaySelectView view) {
            if (!view.isUserInteraction) {
                Calendar calendar = Calendar.getInstance();
                int legalAge = getLegalAge();
                if (legalAge <= 0) {
                    legalAge = 18;
                }
                // Built the same way as in DisplayStrategy, with the years taken from the
                // configured legal age or 20.
                view.setDefaultText((calendar.get(Calendar.YEAR) - legalAge) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }
}
