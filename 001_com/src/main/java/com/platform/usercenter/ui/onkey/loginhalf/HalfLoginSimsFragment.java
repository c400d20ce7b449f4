/*
 * Shows a bottom dialog for picking one of two SIM cards for one-key login and hands the choice to
 * the rest of the login flow through activity-scoped view models and a fragment result. On an item
 * tap, chooseCard copies that card's phone number from the injected subscription list into
 * SessionViewModel, and handleSelectResult copies its country calling code from
 * OneKeyViewModel.mSupportedList, stores the index and posts it to the parent FragmentManager.
 * endUp then installs a dismiss listener that sets OneKeyViewModel.mClose and uploads a statistic.
 * mFactory and mSubscriptionInfo must be injected before onCreate, which needs the factory to
 * build both view models.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录界面，选择SIM卡
 */
@VisitPage(pid = "HalfLoginSimsFragment")
@IgnoreTrace
public class HalfLoginSimsFragment extends BaseInjectDialogFragment {

    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();

    private static final String CHINA_COUNTRY_CALLING_CODE = "+86";
    /**
     * Serves both as the fragment-result request key and as the Bundle key holding the chosen
     * index, so a parent listener must use this exact string for both.
     */
    private static final String SELECT_RESULT = "select_result";

    /**
     * Set by HalfLoginSimsFragment_MembersInjector; it must be set before onCreate, which passes
     * it to ViewModelProviders.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Subscriptions indexed directly by the tapped dialog position, so items 0 and 1 map to its
     * first and second entries.
     */
    List<SubscriptionInfo> mSubscriptionInfo;

    private SessionViewModel mSessionViewModel;

    private OneKeyViewModel mOneKeyViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracker before calling super, with the same three
        // labels.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfLoginSimsFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the host activity, not this fragment, so the user name,
        // country code and index written here stay visible to the activity's other fragments after
        // this dialog closes.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The menu always offers exactly two cards, whatever the size of mSubscriptionInfo, and
        // the tapped position becomes the card index.
        List<CharSequence> items = new ArrayList<>();
        items.add(getResources().getText(R.string.ac_half_login_sims_use_card_1));
        items.add(getResources().getText(R.string.ac_half_login_sims_use_card_2));

        return new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(items.toArray(new CharSequence[0]), (dialogInterface, which) -> {
                    if (which == 0) {
                        chooseCard(0);
                        endUp(true, requireDialog());
                    } else if (which == 1) {
                        chooseCard(1);
                        endUp(true, requireDialog());
                    }
                }).setNegativeButton(R.string.ac_ui_cancel, (dialogInterface, which) -> {
                    // Cancel uploads the return statistic and dismisses without going through
                    // endUp, so this path installs no dismiss listener and does not set mClose.
                    uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
                    requireDialog().dismiss();
                })
                .show();
    }

    /**
     * Copies the chosen subscription's number into the session user name; SubscriptionInfo exists
     * only from API 22, hence the version check. Any exception, e.g. which is 1 while the list
     * holds one entry, is only logged: the user name keeps its old value and handleSelectResult
     * still runs with the same index.
     */
    private void chooseCard(int which) {
        try {
            if (mSubscriptionInfo.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mSessionViewModel.mUserName = mSubscriptionInfo.get(which).getNumber();
            }
        } catch (Exception e) {
            UCLogUtil.w(TAG, e.getMessage());
        }
        handleSelectResult(which);
    }

    /**
     * Runs from the dismiss listener: it publishes through mClose whether a card was picked, then
     * uploads the return statistic.
     */
    private void cancel(boolean isSelected) {
        mOneKeyViewModel.mClose.setValue(isSelected);
        uploadStatistics(LoginHalfTrace.selectSimReturnBtn());
    }

    private void dismissAfter(boolean isSelected) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialogInterface -> cancel(isSelected));
        }
    }

    /**
     * The listener is installed before dismissing so that cancel(isSelected) is bound to this
     * dismissal.
     */
    private void endUp(boolean isSelected, Dialog dialog) {
        dismissAfter(isSelected);
        dialog.dismiss();
    }

    private void handleSelectResult(int which) {
        mOneKeyViewModel.selectSimIndex = which;
        //处理countryCallingCode
        List<SimCardInfoBean> simCardInfoBeanList = mOneKeyViewModel.mSupportedList;
        // With a null list the session country code is left untouched; with a list that has no
        // entry at which (index 1 of a one-entry list) the code falls back to +86.
        if (simCardInfoBeanList != null) {
            try {
                mSessionViewModel.mCountryCode = simCardInfoBeanList.get(which).mCountryCallingCode;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e.getLocalizedMessage());
                mSessionViewModel.mCountryCode = CHINA_COUNTRY_CALLING_CODE;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_RESULT, mOneKeyViewModel.selectSimIndex);
        // Posts to the parent FragmentManager; a listener registered there under SELECT_RESULT
        // receives a Bundle such as {select_result: 1}.
        getParentFragmentManager().setFragmentResult(SELECT_RESULT, bundle);
        UCLogUtil.i(TAG, "mCountryCallingCode=" + mSessionViewModel.mCountryCode);
        requireDialog().dismiss();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfLoginSimsFragment");
        super.onResume();
        // Uploaded on every resume, so returning to this dialog counts again.
        uploadStatistics(LoginHalfTrace.selectSim("B"));
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfLoginSimsFragment");
        super.onStart();
        if (getDialog() != null) {
            //处理用户点击返回键直接退出的情况
            Dialog dialog = getDialog();
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // Acting only on key release makes one back press (down then up) call endUp once;
                // returning true consumes it so the default back handling does not also close the
                // dialog, and false makes mClose report no selection.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    endUp(false, dialog);
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfLoginSimsFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfLoginSimsFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfLoginSimsFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfLoginSimsFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfLoginSimsFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfLoginSimsFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfLoginSimsFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
