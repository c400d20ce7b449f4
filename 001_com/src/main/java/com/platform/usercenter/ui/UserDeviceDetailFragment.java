/*
 * Shows the details of one signed-in device and lets the user log it out or start a password
 * change from it. The outer fragment reads a JSON device string from its navigation arguments,
 * hosts the nested preference fragment in R.id.container with the same string, and owns the
 * toolbar and back handling. The nested fragment parses the JSON into
 * OnlineBean.OnlineDevicesResult, fills or removes rows by device type, and for non-local devices
 * adds a logout row and a clickable password link. Progress is pushed to the activity-scoped
 * SettingGuildViewModel, and the password path runs a screen-pass check, an optional screen-lock
 * verification, then ModifyPwdActivity.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.preference.NearCategoryPreferenceCategory;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.widget.DeviceHeaderImagePreference;

@Deprecated
public class UserDeviceDetailFragment extends BaseInjectFragment {
    public final static String TAG = UserDeviceDetailFragment.class.getSimpleName();

    /**
     * Factory for both the activity-scoped and fragment-scoped view models; it is not assigned in
     * this class, so it must be set before onAttach, the first place it is read.
     */
    ViewModelProvider.Factory viewModelFactory;


    private SettingGuildViewModel guildViewModel;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Scoped to the activity, so the mIsOutEnter flag and the progress LiveData are the same
        // instance the nested fragment gets with requireActivity().
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        // Passing this fragment as lifecycle owner keeps the callback active only while the
        // fragment is started and removes it when the fragment is destroyed, so back presses go
        // through handleBack instead of the default pop.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fromBundle already throws IllegalArgumentException when the argument is absent or null,
        // so this check only catches an empty string.
        String onlineDevice = UserDeviceDetailFragmentArgs.fromBundle(requireArguments()).getOnlineDevice();
        if (TextUtils.isEmpty(onlineDevice)) {
            UCLogUtil.e(TAG, "device is null");
            // With no device there is nothing to show, so the whole activity closes and no view is
            // created.
            requireActivity().finish();
            return null;
        }

        // The nested fragment receives the raw JSON under the same onlineDevice key, which lets it
        // parse its own arguments with UserDeviceDetailFragmentArgs as well; replace keeps a
        // single detail fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.container, OnlineDeviceDetailFragment.newInstance(onlineDevice)).commit();
        return inflater.inflate(R.layout.fragment_base_open, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.user_login_status_manager_device_title);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        // Toolbar back and system back both end in handleBack, so both follow the same exit rule.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    private void handleBack() {
        // When the shared mIsOutEnter flag is set the activity is finished; otherwise the
        // navigation graph pops back one level. The flag is only read in this class, never
        // written.
        if (guildViewModel.mIsOutEnter) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    /**
     * Preference screen built from preference_user_devices_detail; its rows and view model
     * references are looked up in onViewCreated, so they exist only once the view has been
     * created.
     */
    public static class OnlineDeviceDetailFragment extends BaseInjectPreferenceFragment {
        final static String TAG = OnlineDeviceDetailFragment.class.getSimpleName();

        private SettingGuildViewModel guildViewModel;
        private OnlineDeviceViewModel onlineDeviceViewModel;
        private NeedScreenPassViewModel needScreenPassViewModel;
        /**
         * processToken and passkey are stored only after a bound screen-pass check whose
         * verifyScreenPass call returned true, and are handed to ModifyPwdActivity; until then
         * they stay null.
         */
        private String processToken;
        private String passkey;

        ViewModelProvider.Factory viewModelFactory;

        /**
         * imei and isLocal are read only for a local APK device, where imei replaces the IMEI
         * parsed from the JSON when isLocal is true.
         */
        String imei;

        boolean isLocal;

        public static OnlineDeviceDetailFragment newInstance(String onlineDevice) {
            OnlineDeviceDetailFragment fragment = new OnlineDeviceDetailFragment();
            Bundle args = new Bundle();
            // The key must match the one UserDeviceDetailFragmentArgs.fromBundle reads, because
            // onViewCreated parses these arguments through it.
            args.putString("onlineDevice", onlineDevice);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_user_devices_detail, rootKey);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final NearCategoryPreferenceCategory onlineDeviceDetailCategory = (NearCategoryPreferenceCategory) findPreference("key_preference_category_online_device_detail");

            final DeviceHeaderImagePreference deviceHeader = (DeviceHeaderImagePreference) findPreference("key_preference_preference_online_device_head");
            final NearPreference deviceModel = (NearPreference) findPreference("key_preference_online_device_detail_model");
            final NearPreference deviceOsVersion = (NearPreference) findPreference("key_preference_online_device_detail_osversion");
            final NearPreference deviceAndroidVersion = (NearPreference) findPreference("key_preference_online_device_detail_androidversion");
            final NearPreference deviceIMEI = (NearPreference) findPreference("key_preference_online_device_detail_imei");

            // The guild view model shares the activity scope with the outer fragment, while the
            // device and screen-pass view models belong to this nested fragment and go away with
            // it.
            guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);

            onlineDeviceViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnlineDeviceViewModel.class);

            needScreenPassViewModel = ViewModelProviders.of(this, viewModelFactory).get(NeedScreenPassViewModel.class);

            // These assert statements only run when assertions are enabled; otherwise a missing
            // preference key surfaces as a NullPointerException at the first call on that row.
            assert deviceHeader != null;
            assert deviceModel != null;
            assert deviceOsVersion != null;
            assert deviceAndroidVersion != null;
            assert deviceIMEI != null;
            assert onlineDeviceDetailCategory != null;

            final String deviceString = UserDeviceDetailFragmentArgs.fromBundle(requireArguments()).getOnlineDevice();
            // Every row below reads this parsed bean, including the header, which receives the
            // whole object.
            OnlineBean.OnlineDevicesResult device = JsonUtils.stringToClass(deviceString, OnlineBean.OnlineDevicesResult.class);
            deviceHeader.setDevicesResult(device);

            if (TextUtils.isEmpty(device.getModelName())) {
                deviceModel.setSummary(R.string.preference_online_device_detail_unknow);
            } else {
                deviceModel.setSummary(device.getModelName());
            }
            // Device type decides the layout: APK keeps the OS and Android version rows with the
            // phone titles, WATCH switches to the IoT OS title, and any other type leaves present
            // values under the layout's defaults.
            boolean rome_version = TextUtils.equals("APK", device.getDeviceType());
            boolean watch_version = TextUtils.equals("WATCH", device.getDeviceType());
            // An empty OS version shows the unknown text under the layout's default title,
            // whatever the type.
            if (TextUtils.isEmpty(device.getOsRomVersion())) {
                deviceOsVersion.setSummary(R.string.preference_online_device_detail_unknow);
            } else {
                if (rome_version) {
                    deviceOsVersion.setTitle(R.string.preference_online_device_detail_osversion_title);
                    deviceOsVersion.setSummary(device.getOsRomVersion());
                } else {
                    if (watch_version) {
                        deviceOsVersion.setTitle(R.string.preference_online_iot_device_detail_osversion_title);
                        deviceOsVersion.setSummary(device.getOsRomVersion());
                    }
                }
            }

            // A WATCH with an empty Android version keeps the row with the unknown text; the row
            // is removed only when a version is present.
            if (TextUtils.isEmpty(device.getAndroidVersion())) {
                deviceAndroidVersion.setSummary(R.string.preference_online_device_detail_unknow);
            } else {
                if (rome_version) {
                    deviceAndroidVersion.setSummary(device.getAndroidVersion());
                } else {
                    if (watch_version) {
                        onlineDeviceDetailCategory.removePreference(deviceAndroidVersion);
                    }
                }
            }

            // Only remote devices can be logged out here, so they lose the IMEI row and gain the
            // logout row and password link; the local device shows its IMEI instead.
            if (!device.isLocalDevice()) {
                onlineDeviceDetailCategory.removePreference(deviceIMEI);
                addLogoutPreference(device);
            } else {
                // For the local APK device the injected imei overrides the parsed one when isLocal
                // is set; an empty result still falls through to the unknown text below.
                if (isLocal && rome_version) {
                    device.setImei(imei);
                }

                if (TextUtils.isEmpty(device.getImei())) {
                    deviceIMEI.setSummary(R.string.preference_online_device_detail_unknow);
                } else {
                    if (rome_version) {
                        deviceIMEI.setSummary(device.getImei());
                    } else {
                        // A local WATCH with an IMEI has the row removed, while one without an
                        // IMEI keeps it with the unknown text.
                        if (watch_version) {
                            onlineDeviceDetailCategory.removePreference(deviceIMEI);
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 6000 is handled; the outcome is logged as a success or failure
            // event, and only RESULT_OK goes on to open the password screen.
            if (requestCode == 6000) {
                StatHelper.Builder builder = new StatHelper.Builder().logTag("102").eventId("102107");
                if (resultCode == Activity.RESULT_OK) {//验证成功了
                    builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS).statistics();

                    //使用刚验证的屏幕密码跳转修改密码
                    resetPassword();

                } else {
                    builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_FAIL).statistics();
                }
            }
        }

        /**
         * Opens ModifyPwdActivity with whatever processToken and passkey hold at that moment,
         * which are null unless a bound screen-pass check stored them.
         */
        private void resetPassword() {
            ModifyPwdActivity.launch(requireActivity(), processToken, passkey);
        }

        /**
         * Builds two rows at runtime in the selfmodel category: a red-titled logout entry and a
         * summary whose trailing link starts the password change. Called from onViewCreated only
         * for non-local devices.
         */
        private void addLogoutPreference(OnlineBean.OnlineDevicesResult device) {

            final NearCategoryPreferenceCategory modelCategory = (NearCategoryPreferenceCategory) findPreference("key_preference_category_online_device_detail_selfmodel");
            assert modelCategory != null;
            NearPreference theme = new NearPreference(requireContext());
            theme.setTitle(R.string.preference_category_online_device_detail_logout_title);
            theme.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_logout)));
            theme.setWidgetLayoutResource(R.layout.nx_color_preference_red);

            //增加密码修改文案
            final NearSpannablePreference passwordPreference = new NearSpannablePreference(requireContext());
            final String modifyPassword = getString(R.string.activity_manage_password_modify_login_pwd);
            String logoutFormatText = getString(R.string.preferece_online_device_detail_logout_summary, modifyPassword);
            SpannableString spannableString = new SpannableString(logoutFormatText);
            NearClickableSpan statusBarClickableSpan = new NearClickableSpan(requireContext());
            // The span covers modifyPassword.length() characters ending one character before the
            // end: for a 20-character string and a 5-character label it runs from index 14 to 19,
            // leaving the last character plain.
            spannableString.setSpan(statusBarClickableSpan, spannableString.length() - modifyPassword.length() - 1
                    , spannableString.length() - 1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            passwordPreference.setSummary(spannableString);

            // The listener captures the parsed device, so the dialog and the logout call act on
            // this device without parsing again.
            theme.setOnPreferenceClickListener(preference -> onLogoutClick(device, preference));

            // Tapping the link starts the screen-pass check in observeResetPassword.
            statusBarClickableSpan.setStatusBarClickListener(this::observeResetPassword);

            modelCategory.addPreference(theme);
            modelCategory.addPreference(passwordPreference);

        }

        private boolean onLogoutClick(OnlineBean.OnlineDevicesResult device, Preference preference) {
            showLogoutDialog(device);
            // Returning false leaves the click unconsumed as far as the Preference API is
            // concerned; the dialog has already been shown.
            return false;
        }


        /**
         * 监听修改密码，是否需要屏幕密码验证
         */
        private void observeResetPassword() {
            StatHelper.log("42202");
            StatHelper.log("43101");
            // Observed with the view lifecycle owner, so results arrive only while the view is
            // started. Each click registers another observer.
            needScreenPassViewModel.checkScreenPass("RESET_PASSWD").observe(getViewLifecycleOwner(), this::handleResetPasswordResult);
        }

        /**
         * 处理reset password结果
         */
        private void handleResetPasswordResult(Resource resource) {
            // needNotVerify starts true so that any finished result that does not lead to a
            // screen-lock prompt, including errors and an unbound screen password, opens the
            // password screen directly.
            boolean needNotVerify = true;

            // Loading emissions are ignored; only a final success or error decides the path.
            if (Resource.isLoading(resource.status)) {
                return;
            }
            //已设置屏幕密码
            if (Resource.isSuccess(resource.status) && resource.data != null &&
                    TextUtils.equals("binded", ((CheckBindScreenPassBean) resource.data).getBinded())) {
                // When verifyScreenPass returns true the tokens are kept and resetPassword is not
                // called here; onActivityResult calls it on RESULT_OK for request code 6000. When
                // it returns false the flow falls through to a direct reset.
                boolean result = KeyguardUtils.verifyScreenPass(requireActivity(), getString(R.string.uc_verify_screen_pass_tips2));
                needNotVerify = !result;
                if (result) {
                    processToken = ((CheckBindScreenPassBean) resource.data).getProcessToken();
                    passkey = ((CheckBindScreenPassBean) resource.data).getPasskey();
                }
            }


            if (needNotVerify) {
                resetPassword();
            }


        }


        private static void onDialogCancel(DialogInterface dialog, int which) {

        }


        /**
         * Only the neutral button reaches logoutDevice; the negative button runs the empty
         * onDialogCancel.
         */
        private void showLogoutDialog(OnlineBean.OnlineDevicesResult device) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.preference_category_online_device_detail_logout_title)
                    .setDeleteDialogOption(2)
                    .setNeutralButton(R.string.user_settings_user_logout_lable, (dialog, which) -> onLogoutConfirmed(device, dialog, which))
                    .setNegativeButton(R.string.cancel, UserDeviceDetailFragment.OnlineDeviceDetailFragment::onDialogCancel)
                    .create()
                    .show();
        }

        private void onLogoutConfirmed(OnlineBean.OnlineDevicesResult device, DialogInterface dialog, int which) {
            logoutDevice(device);
        }

        private void logoutDevice(OnlineBean.OnlineDevicesResult device) {

            // Watches are logged out by IMEI through logoutDevice, every other type by its encrypt
            // token through removeDevice; both results go to onLogoutResult.
            if (TextUtils.equals("WATCH", device.getDeviceType())) {
                onlineDeviceViewModel.logoutDevice(device.getImei()).observe(getViewLifecycleOwner(), this::onLogoutResult);
            } else {
                onlineDeviceViewModel.removeDevice(device.getEncryptToken()).observe(getViewLifecycleOwner(), this::onLogoutResult);
            }
        }


        /**
         * Drives the shared progress indicator: loading shows it, and any other status hides it.
         * On success the screen also leaves the device page.
         */
        private void onLogoutResult(Resource<Boolean> resource) {
            if (Resource.isSuccess(resource.status)) {
                guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, false));
                try {
                    // Any exception from finding the controller or navigating up ends in finishing
                    // the activity, so a successful logout leaves this screen either way.
                    NavHostFragment.findNavController(this).navigateUp();
                } catch (Exception e) {
                    requireActivity().finish();
                }
            } else if (Resource.isLoading(resource.status)) {
                guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, true));
            } else {
                guildViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.user_login_status_manager_start_kicking, false));
            }
        }
    }

}
