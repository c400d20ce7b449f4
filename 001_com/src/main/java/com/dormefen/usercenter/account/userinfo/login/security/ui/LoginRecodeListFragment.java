/*
 * Shows the account's login records in a list and opens a record's detail screen when a row is
 * tapped. onCreate fetches two view models scoped to the host activity. onViewCreated runs
 * initView, which wires the toolbar, list and error view, and then initData, which reads the
 * red-dot arguments and either reuses records already held by the fragment or calls
 * loadLoginRecords. Results arrive through a LiveData observed with the view lifecycle, are split
 * by status in onLoginInfoResult, and end in updateLoadingState, which switches between the list
 * and the error view and posts a progress value to the shared LoginSecurityViewModel. The loaded
 * records and the scroll flag are kept on the fragment, not the view, so a recreated view can be
 * refilled without a new request.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.list.COUIListView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.user.security.LoginStatus.ClientLoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordAdapter;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.ManageLoginInfoModel;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.SizeUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.List;

@IgnoreTrace
public class LoginRecodeListFragment extends BaseLoginSecurityInjectFragment {
    /**
     * 最新登录记录的时间戳
     */
    public static String LATEST_RECORD_STAMP_KEY = "extra_key_latest_login_record_stamp";
    /**
     * 最新登录记录bubble展现状态
     */
    public static String RED_DOT_KEY = "extra_key_is_show_red_dot";
    public static final String TAG = LoginRecodeListFragment.class.getSimpleName();
    ViewModelProvider.Factory viewModelFactory;
    private COUIListView listView;

    private ManageLoginInfoModel manageLoginInfoModel;

    private LoginSecurityViewModel loginSecurityViewModel;
    private LoginRecordAdapter adapter;
    private AcNetStatusErrorView errorLoadingView;
    /**
     * Records from the last non-empty response. They live on the fragment instance rather than the
     * view, so initData can refill a recreated view from them instead of loading again; an empty
     * response leaves them unchanged.
     */
    private List<ClientLoginRecordEntity> loginRecords;
    /**
     * 登录记录的最近时间戳，加载时传给 ManageLoginInfoModel
     */
    private long latestLoginRecordStamp;

    /**
     * 登录详情是否显示新登录的红点
     */
    private boolean isShowRedDot;

    /**
     * Set in onDestroyView to whether the list was at its first visible position; initData
     * smooth-scrolls to the top only for records it already holds, and only when this is true.
     */
    private boolean shouldScrollToTop = true;

    /**
     * Finishes the whole activity rather than popping this page off the navigation stack; used by
     * both the toolbar arrow and the back callback.
     */
    private void close() {
        requireActivity().finish();
    }

    private void onRetryClick(View view) {
        loadLoginRecords();
    }

    private void onRecordItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 of the list is the header added in initData, so the adapter index is one
        // less: a tap on list position 3 reads adapter item 2.
        ClientLoginRecordEntity item = (ClientLoginRecordEntity) adapter.getItem(position - 1);
        LoginRecordEntity record = item == null ? null : item.loginRecordEntity;
        // A null item, or an item without a record entity, does nothing.
        if (record != null) {
            LoginRecodeListFragmentDirections.ActionFragmentLoginInfoDetail
                    directions = LoginRecodeListFragmentDirections.actionFragmentLoginInfoDetail(record, "");
            findNavController().navigate(directions);
        }
    }

    private void onNavigationClick(View view) {
        close();
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Missing arguments keep the defaults of stamp 0 and no red dot.
        if (arguments != null) {
            latestLoginRecordStamp = arguments.getLong(LATEST_RECORD_STAMP_KEY, 0);
            isShowRedDot = arguments.getBoolean(RED_DOT_KEY, false);
        }

        // Tapping the error view retries the load.
        errorLoadingView.setOnClickListener(this::onRetryClick);
        // Add header view.
        View header = getLayoutInflater().inflate(R.layout.activity_login_info_records_header_layout, null);
        // The header is invisible but still takes list position 0, which onRecordItemClick offsets
        // for.
        header.setVisibility(View.INVISIBLE);
        listView.addHeaderView(header);
        adapter = new LoginRecordAdapter(requireActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onRecordItemClick);
        // A recreated view shows the held records at once and ends the loading state with no
        // request; only a fragment without records loads from the model.
        if (loginRecords != null) {
            adapter.setData(loginRecords);
            if (shouldScrollToTop) {
                listView.smoothScrollToPosition(0);
            }
            updateLoadingState(true, -1);
        } else {
            loadLoginRecords();
        }
    }

    private void initView(View view) {
        COUIToolbar toolbar = view.findViewById(R.id.tb);
        toolbar.setTitle(getString(R.string.ac_userinfo_user_login_status_manager_label));
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.parent_container));
        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        listView = view.findViewById(R.id.list);
        errorLoadingView = view.findViewById(R.id.error_loading_view);
        ViewCompat.setNestedScrollingEnabled(listView, true);

        // Posted so it runs after layout, when the app bar has a measured height; run directly
        // here, getMeasuredHeight could still return 0.
        appBarLayout.post(() -> adjustListPadding(appBarLayout));

        // Re-apply the app bar's own padding and layout params.
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        appBarLayout.setPadding(appBarLayout.getPaddingLeft(), appBarLayout.getPaddingTop(), appBarLayout.getPaddingRight(),
                appBarLayout.getPaddingBottom());
        // setLayoutParams requests a new layout pass even when given the same object.
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Uses the app bar height as the list's top padding so the first row starts below the bar,
     * adds 32dp at the bottom, and turns off clip-to-padding so rows still draw while scrolling
     * through the padded areas. For an app bar 168px tall the list gets padding (0, 168, 0,
     * dp2px(32)).
     */
    private void adjustListPadding(AppBarLayout appBarLayout) {
        int appBarHeight = appBarLayout.getMeasuredHeight();
        int bottomPadding = SizeUtils.dp2px(32.0f);
        listView.setPadding(0, appBarHeight, 0, bottomPadding);
        listView.setClipToPadding(false);
    }

    /**
     * A success without data matches no branch and leaves the screen as it is; an error passes its
     * code on to the error view.
     */
    private void onLoginInfoResult(Resource<ManageLoginInfoBean.GetLoginInfoResult> result) {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            handleLoginInfo(result);
        } else if (Resource.isError(result.status)) {
            updateLoadingState(false, result.code);
        } else if (Resource.isLoading(result.status)) {
            // While loading, the list is hidden and the error view shows its loading state.
            listView.setVisibility(View.GONE);
            errorLoadingView.startLoading();
        }
    }

    private void loadLoginRecords() {
        // The stamp and red-dot flag are written into the activity-scoped model before each
        // request so getLoginInfo sees the current values; after the first response with a record
        // list, handleLoginInfo resets them, so retries send 0 and false.
        manageLoginInfoModel.lastReadTime = latestLoginRecordStamp;
        manageLoginInfoModel.showRedDot = isShowRedDot;
        LiveData<Resource<ManageLoginInfoBean.GetLoginInfoResult>> loginInfo =
                manageLoginInfoModel.getLoginInfo();
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        loginInfo.observe(getViewLifecycleOwner(), this::onLoginInfoResult);
    }

    private void handleLoginInfo(Resource<ManageLoginInfoBean.GetLoginInfoResult> result) {
        // buildLoginInfo turns the raw response into the client form; a null result or a null
        // record list falls through to the empty tip below.
        ManageLoginInfoBean.ClientLoginInfoResult loginInfo = manageLoginInfoModel.buildLoginInfo(result.data);
        if (loginInfo != null && loginInfo.loginRecords != null) {
            // An empty list shows the empty tip and keeps any earlier records in loginRecords.
            if (loginInfo.loginRecords.size() == 0) {
                errorLoadingView.endLoadingWithShowEmpty(R.string.ac_userinfo_user_login_status_manager_empty_list_tip);
            } else {
                loginRecords = loginInfo.loginRecords;
                adapter.setData(loginRecords);
                updateLoadingState(true, -1);
            }
            // 初始化lastReadTime/ showRedDot状态。
            if (isShowRedDot) {
                // Reset only on a response that carries a record list, so an error or a response
                // without records keeps the red-dot values for the next try.
                isShowRedDot = false;
                latestLoginRecordStamp = 0;
            }

        } else {
            errorLoadingView.endLoadingWithShowEmpty(R.string.ac_userinfo_user_login_status_manager_empty_list_tip);
        }
    }

    private void updateLoadingState(boolean isSucceed, int code) {
        // Runs for both outcomes; LoginSecurityActivity observes this progress field to show or
        // dismiss its progress dialog.
        loginSecurityViewModel.progress.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        if (isSucceed) {
            errorLoadingView.endLoading();
            listView.setVisibility(View.VISIBLE);
        } else {
            // The error background follows getDarkLightStatus: the global background color when it
            // returns true, transparent otherwise; the error code is then handed to the error
            // view.
            if (DisplayUtil.getDarkLightStatus(requireContext())) {
                errorLoadingView.setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
            } else {
                errorLoadingView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            errorLoadingView.endLoading(false, code);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle callback first reports the module, page and class name to
        // FragmentInjector, then calls super.
        FragmentInjector.INSTANCE.injectOnAttach("Account","Security","LoginRecodeListFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner and enabled from the start, so back
        // finishes the activity instead of popping the navigation stack, and the callback is
        // dropped when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account","Security","LoginRecodeListFragment",getArguments());
        super.onCreate(savedInstanceState);
        // Both models come from the activity's store, so the activity and its fragments share one
        // instance of each; viewModelFactory must already be set here.
        manageLoginInfoModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(ManageLoginInfoModel.class);
        loginSecurityViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Security","LoginRecodeListFragment");
        return inflater.inflate(R.layout.fragment_manage_login_info_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Security","LoginRecodeListFragment");
        super.onDestroyView();
        if (listView != null) {
            // Remembered before the view goes away so the next initData knows whether to scroll
            // back to the top.
            shouldScrollToTop = listView.getFirstVisiblePosition() == 0;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Security","LoginRecodeListFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData uses the list and error view it looks up.
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Security","LoginRecodeListFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Security","LoginRecodeListFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Security","LoginRecodeListFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Security","LoginRecodeListFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Security","LoginRecodeListFragment");
        super.onStop();
    }
}
