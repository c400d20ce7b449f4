/*
 * Lists the verification options from an Auth passed in the fragment arguments and forwards the
 * one the user taps to the hosting activity. onCreateView inflates the layout and calls initView,
 * which reads the Auth, binds the activity as callback and adds one fixed-height
 * ColorPreferenceView for each non-null Detail, tagging the row with that Detail. onClick reads
 * the tag back and calls startNextDetailFromMultiSelectFragment. A missing Auth or callback stops
 * initView early through onFinish.
 */
package com.platform.usercenter.safe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.old.safe.ColorPreferenceView;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

/**
 * @description 展示验证或修改密保的所有方式 由Auth节点的DetailList节点提供
 */
@IgnoreTrace
public class FragmentSafeSelectVerificationType extends Fragment implements SafeVerificationContract.ISafeVerificationBaseView, View.OnClickListener {

    /**
     * Auth read from the arguments in initView; its detailList supplies the rows.
     */
    private SafeGetVerificationStatusProtocol.Auth mCurAuth;
    /**
     * Host cast to the callback interface; null until initView binds it, so onClick and onFinish
     * check it.
     */
    private SafeVerificationContract.ISafeVerificationActivityCallback mActivityCallback;

    private void initView(View view) {
        mCurAuth = getArguments().getParcelable("intent_extra_safe_auth");
        // Returns early with an empty list; onFinish acts only if a callback is already bound, so
        // the error log is what records this case.
        if (mCurAuth == null) {
            onFinish();
            UCLogUtil.e("FragmentSafeSelectVerificationType initView error: mCurAuth = null. ");
            return;
        }

        mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getActivity();
        if (mActivityCallback == null) {
            onFinish();
            UCLogUtil.e("FragmentSafeSelectVerificationType initView error: mActivityCallback = null. ");
            return;
        }

        setHasOptionsMenu(true);

        LinearLayout linearLayout = view.findViewById(R.id.fragment_safe_select_verification_content_layout);
        // One LayoutParams object is shared by every row: full width, with the value held in
        // margin used as the row height rather than as a margin.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) getContext().getResources().getDimension(com.platform.usercenter.account.apk.R.dimen.list_single_line_height);
        lps.height = margin;

        // Rows are added in list order and null entries are skipped, so a list of three with one
        // null yields two rows, each titled with detail.showInfo.
        for (SafeGetVerificationStatusProtocol.Detail detail : mCurAuth.detailList) {
            if (detail != null) {
                ColorPreferenceView preference = new ColorPreferenceView(getActivity());
                preference.setOnClickListener(this);
                // The tag carries the Detail so the single shared onClick can tell rows apart
                // without an index.
                preference.setTag(detail);
                preference.setTitle(detail.showInfo);
                preference.setLayoutParams(lps);
                linearLayout.addView(preference);
            }
        }

        // Hides the soft keyboard once the rows are built.
        KeyboardUtils.hideSoftKeyboard(view);
    }

    /**
     * Creates the fragment without arguments; the caller must supply the Auth under the key read
     * in initView.
     */
    public static FragmentSafeSelectVerificationType newInstance() {
        return new FragmentSafeSelectVerificationType();
    }

    /**
     * Empty because this page works without a presenter.
     */
    @Override
    public void setPresenter(SafeVerificationContract.ISafeVerificationBasePresenter presenter) {
    }

    /**
     * Returns the hosting activity, so initView reads resources through it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Sets the select-type title and a cancel label only when the fragment is added and the host
     * implements IUpdateActionBar.
     */
    @Override
    public void initActionBar() {
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar updateActionBar = (IUpdateActionBar) getActivity();
            if (updateActionBar != null) {
                updateActionBar.updateActionBar(getActivity().getString(com.platform.usercenter.account.apk.R.string.ac_diff_safe_verification_select_verification_type_title),
                        false, getActivity().getString(com.platform.usercenter.account.apk.R.string.ac_ui_cancel), "",
                        null);
            }
        }
    }

    /**
     * Reads the Detail back from the tapped row's tag; a view without a tag, or an unbound
     * callback, is ignored.
     */
    @Override
    public void onClick(View v) {
        SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) v.getTag();
        if (detail != null && mActivityCallback != null) {
            mActivityCallback.startNextDetailFromMultiSelectFragment(detail, false
            );
        }
    }

    /**
     * Refreshes the action bar each time the menu is built, which setHasOptionsMenu(true) in
     * initView enables.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        initActionBar();
    }

    /**
     * Reports the event to FragmentInjector, then inflates the layout and builds the rows in
     * initView before returning the root.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        View rootView = inflater.inflate(R.layout.fragment_safe_select_verification_type, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Asks the activity to close the flow with the reason abnormal parameter.
     */
    @Override
    public void onFinish() {
        if (mActivityCallback != null) {
            mActivityCallback.finishByFragment("abnormal parameter.");
        }
    }

    
    /**
     * Like every lifecycle override below, it reports the event to FragmentInjector with fixed
     * labels and this class name, then calls super.
     */
    @Override
    public void onAttach(Context context) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onAttach(context);
    }

    
    /**
     * Also passes the fragment arguments to the tracker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeSelectVerificationType", getArguments());
        super.onCreate(savedInstanceState);
    }

    
    @Override
    public void onDestroy() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onDestroy();
    }

    
    @Override
    public void onDestroyView() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onDestroyView();
    }

    
    @Override
    public void onPause() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onPause();
    }

    
    @Override
    public void onResume() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onResume();
    }

    
    @Override
    public void onStart() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onStart();
    }

    
    @Override
    public void onStop() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onStop();
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeSelectVerificationType");
        super.onViewCreated(view, savedInstanceState);
    }

    
}
