/*
 * Registration step where the user sets a country or region and a birthday before moving on. A
 * default country is looked up by device region when the activity is created. A country picked in
 * the country activity replaces it, and both paths write name and language into the
 * activity-scoped session model. The birthday comes from a date picker dialog and starts as the
 * picker's current date. The next button sends the language and date string to the birthday check.
 * If the date is available it is stored in the session and navigation moves to new-user
 * registration.
 */
package com.platform.usercenter.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.support.country.CountryHelper;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.DateChangeView;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * 写用户信息界面（注册完善用户信息）
 */
public class AccountSetBirthdayAreaFragment extends BaseInjectFragment {

    /**
     * Prefix used in log lines.
     */
    public static final String TAG = AccountSetBirthdayAreaFragment.class.getSimpleName();

    private TextView birthdayResult;
    private AlertDialog birthdayDialog;
    private DateChangeView dateChangeView;
    /**
     * Date text that is both shown and sent to the birthday check. It starts as the picker's
     * current date and changes only when the user confirms.
     */
    private String curDate;
    /**
     * year, month and dayOfMonth are written only by onDateConfirmed, so they stay 0 until the
     * user confirms a date.
     */
    private int year;
    private int month;
    private int dayOfMonth;

    private VerifyViewModel verifyViewModel;
    private TextView countryResult;
    private SessionViewModel sessionViewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public AccountSetBirthdayAreaFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to the activity, so country, language and birthday written here are shared with
        // any other fragment that gets SessionViewModel from the same activity.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status-bar tint and the raw input-mode value are applied only when some other
        // activity hosts this fragment. This happens before super.onCreate.
        if (!(requireActivity() instanceof AccountLoginActivity)) {
            TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
            requireActivity().getWindow().setSoftInputMode(245);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_register_write_age_area, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        // Both requests are keyed by the activity's hashCode, while loadCountries uses this
        // fragment's hashCode.
        new RegisterConfigurationsProtocol().requestRegisterConfig(requireActivity().hashCode());
        new SupportCountriesProtocol().requestCountries(requireActivity().hashCode());

        // Fills the default country, which also gives checkBirthday the language it needs.
        loadCountries();
    }

    private void initViews(View view) {
        countryResult = Views.findViewById(view, R.id.tv_country_result);
        birthdayResult = Views.findViewById(view, R.id.tv_birthday_result);

        NearToolbar toolBar = (NearToolbar) view.findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.ic_back_close);
        toolBar.setTitle(R.string.regs_write_user_info);
        toolBar.setNavigationOnClickListener(view1 -> onNavigationClick(view1));

        Views.findViewById(view, R.id.v_parent_country).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(requireActivity(), CountryActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult, which matches request code 950.
                AccountSetBirthdayAreaFragment.this.startActivityForResult(intent, 950);
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
            }
        });

        Views.findViewById(view, R.id.v_parent_birthday).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDatePicker();
            }
        });

        dateChangeView = new DateChangeView(requireActivity());
        dateChangeView.setOldDate("");
        // The label shows the picker's current date even though year, month and day are still 0.
        curDate = dateChangeView.getCurDate();
        birthdayResult.setText(curDate);

        NearButton nextBtn = view.findViewById(R.id.fu_btn_bind);
        nextBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkBirthday();
            }
        });

    }

    private void onNavigationClick(View view) {
        // Returns to the login destination if it is on the back stack. If nothing was popped, the
        // whole activity is finished.
        boolean isPop = findNavController().popBackStack(R.id.fragment_login, false);
        UCLogUtil.i(TAG + ": isPop=" + isPop);
        if (!isPop) {
            requireActivity().finish();
        }
    }


    /**
     * 检测生日接口
     */
    private void checkBirthday() {
        // Without a language, from either the default lookup or the picker, the button does
        // nothing.
        if (TextUtils.isEmpty(sessionViewModel.countryLanguage)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, dayOfMonth);
        // The date is captured now so the handler stores the date that was checked, even if the
        // user confirms another date before the response arrives.
        String temp = curDate;
        // 验证生日是否符合条件接口
        verifyViewModel.checkBirthday(sessionViewModel.countryLanguage, temp).observe(getViewLifecycleOwner(),
                resource -> handleCheckResult(temp, resource));
    }

    /**
     * Handles only success and error states, so other states are ignored. A success whose result
     * is not available stays on this screen without feedback.
     */
    private void handleCheckResult(String temp, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                CheckBirthdayBean.CheckBirthdayResult result = (CheckBirthdayBean.CheckBirthdayResult) resource.data;
                if (result.isAvailable()) {
                    sessionViewModel.birthday = temp;
                    findNavController().navigate(R.id.action_global_register_new_user);
                }
            }
        } else if (Resource.isError(resource.status)) {
            // This error code shows the server message as a dialog title. Every other error shows
            // a toast instead.
            if (resource.code == 1112002) {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(resource.message)
                        .setPositiveButton(R.string.i_have_know, (dialog, which) -> dialog.dismiss())
                        .create().show();
            } else {
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 950 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // A country is built only when the name extra is present. Language and code may still
            // be null.
            SupportCountriesProtocol.Country country = data.getStringExtra(CountryActivity.COUNTRY_NAME) == null ? null
                    : new SupportCountriesProtocol.Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                    data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE));
            if (country != null) {
                UCLogUtil.d("country = " + country.toString());
                sessionViewModel.countryLanguage = country.language;
                sessionViewModel.countryName = country.name;
                countryResult.setText(country.name);
            }
        }
    }

    private void showDatePicker() {
        // The dialog and its picker setup are built once and then reused. Later calls only show it
        // again.
        if (birthdayDialog == null) {
            View pickerLayout = dateChangeView.findViewById(R.id.pickers);
            // Both gradient stops are transparent, which removes any visible gradient behind the
            // picker.
            if (pickerLayout instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) pickerLayout).setColorsAndPosition(
                        new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                        new float[]{0f, 1f}
                );
            }
            // The maximum is taken once, when the dialog is first built, and is not refreshed on
            // later opens.
            dateChangeView.setMaxDate(System.currentTimeMillis());
            birthdayDialog = new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.regs_set_brithday)
                    .setView(dateChangeView)
                    .setNeutralButton(R.string.uc_confirm, (dialog, which) -> {
                        onDateConfirmed(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dismissPicker(dialog, which))
                    .create();

        }

        if (!birthdayDialog.isShowing()) {
            birthdayDialog.show();
        }
    }

    /**
     * Confirming copies all picker values and updates the label. Cancelling leaves the previous
     * date and fields unchanged.
     */
    private void onDateConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        year = dateChangeView.getYear();
        month = dateChangeView.getMonth();
        dayOfMonth = dateChangeView.getDayOfMonth();
        curDate = dateChangeView.getCurDate();
        birthdayResult.setText(curDate);
    }

    private static void dismissPicker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void loadCountries() {
        // The callback runs onCountrySelected, which writes the same session fields as a picker
        // result, so whichever arrives last wins.
        CountryHelper.loadCountry(this.hashCode(), UCDeviceInfoUtil.getCurRegion(),
                country -> onCountrySelected(country));
    }

    private void onCountrySelected(SupportCountriesProtocol.Country country) {
        countryResult.setText(country.name);
        sessionViewModel.countryName = country.name;
        sessionViewModel.countryLanguage = country.language;
    }
}
