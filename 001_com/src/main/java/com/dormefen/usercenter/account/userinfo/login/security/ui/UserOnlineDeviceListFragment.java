/*
 * Shows the user's online devices in a list and opens a device's detail web page when an item is
 * tapped. onViewCreated wires up the views and starts the first load. Each load hides the list,
 * shows the loading view and observes OnlineDeviceViewModel.updateOnline(), and the result either
 * fills the adapter, shows an empty tip or shows an error message. A reload also happens when
 * onlineStatus emits true, or when a DefaultResultData event carrying "refresh_device" arrives. A
 * WebDeviceObserver, built from both view models, is attached to the activity's lifecycle for the
 * fragment's lifetime and receives the fragment's activity results.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.view.ViewCompat;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.observer.WebDeviceObserver;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.adapter.OnlineDevicesAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.FoldScreenUtils;

import java.util.List;

/**
 * 展示用户在线设备的List
 * OnlineBean
 */
@IgnoreTrace
public class UserOnlineDeviceListFragment extends BaseLoginSecurityInjectFragment {

    private static final String TAG = UserOnlineDeviceListFragment.class.getSimpleName();
    private COUIPercentWidthRecyclerView deviceRecyclerView;
    private AcNetStatusErrorView errorLoadingView;
    private OnlineDevicesAdapter devicesAdapter;
    /**
     * Both view models in onCreate are obtained through this factory, so it must be set before
     * onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private OnlineDeviceViewModel onlineDeviceViewModel;
    private WebDeviceObserver webDeviceObserver;
    boolean deviceListLoaded;

    /**
     * The back-navigation trace is uploaded before the host activity finishes, whether the close
     * comes from the back key or from the toolbar arrow.
     */
    private void close() {
        AccountTrace.INSTANCE.upload(SelfPageTrace.deviceBack());
        requireActivity().finish();
    }

    private void openDeviceDetail(OnlineBean.OnlineDevicesResult onlineDevicesResult) {
        // Navigation only happens when the device has a detail URL. The two trace uploads below
        // run either way, so a tap on a device without a URL is still recorded.
        if (!TextUtils.isEmpty(onlineDevicesResult.getDeviceDetailH5Url())) {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Security","UserOnlineDeviceListFragment",false);

            // The service at the given route is cast to IAccountCoreProvider. If the route
            // resolves to nothing, the web page is skipped without an error.
            IAccountCoreProvider appShellProvider = (IAccountCoreProvider) navigation;
            if (appShellProvider != null) {
                appShellProvider.startWebExtActivity(requireContext(), onlineDevicesResult.getDeviceDetailH5Url());
                ARouterProviderInjector.injectApiInvoke(null,"Account","Security","UserOnlineDeviceListFragment","IAccountCoreProvider","startWebExtActivity",false);

            }
        }
        // The click trace carries the model name, the device name and the current time in
        // milliseconds as a string.
        AccountTrace.INSTANCE.upload(TechnologyTrace.onlineDevicesAdapterClick(onlineDevicesResult.getModelName(),
                onlineDevicesResult.getDeviceName(), String.valueOf(System.currentTimeMillis())));
        AccountTrace.INSTANCE.upload(SelfPageTrace.deviceClick(String.valueOf(onlineDevicesResult.isUserTrustedDevice()),
                onlineDevicesResult.getDeviceName()));
    }

    /**
     * Only true triggers a reload; false leaves the current list as it is.
     */
    private void handleRefreshRequest(Boolean shouldRefresh) {
        if (shouldRefresh) {
            loadOnlineDevices();
        }
    }

    private void onDeviceRefreshEvent(DefaultResultData resultData) {
        // Matching ignores case, so "REFRESH_DEVICE" also reloads the list. A null event or any
        // other result string is ignored.
        if (resultData == null || !"refresh_device".equalsIgnoreCase(resultData.getResultData())) {
            return;
        }
        UCLogUtil.i(TAG, "refreshOnlineDevices");
        loadOnlineDevices();
    }

    private void onOnlineDevicesResult(Resource<OnlineBean> result) {
        // A success with null data falls through both branches, and so does any status that is
        // neither success nor error, such as loading. In those cases the loading view stays as it
        // is.
        if (Resource.isSuccessed(result.status) && result.data != null) {
            showDeviceList(result.data.getOnlineDeviceList());
        } else if (Resource.isError(result.status)) {
            deviceRecyclerView.setVisibility(View.INVISIBLE);
            errorLoadingView.endLoading(result.message);
        }
    }

    private void showDeviceList(List<OnlineBean.OnlineDevicesResult> onlineDeviceList) {
        // Both a null list and an empty list count as empty here. The list stays hidden and the
        // empty tip replaces the loading view.
        if (Lists.isNullOrEmpty(onlineDeviceList)) {
            deviceRecyclerView.setVisibility(View.INVISIBLE);
            errorLoadingView.endLoadingWithShowEmpty(getResources().getString(R.string
                    .ac_userinfo_select_country_code_empty_tip));
        } else {
            // The trace string lists each device's name and trusted flag, joined with commas. For
            // example, device A (trusted) and device B (not trusted) give "A,true,B,false". The
            // separator is skipped after the last item, so the string has no trailing comma.
            StringBuilder deviceBuilder = new StringBuilder();
            for (int i = 0; i < onlineDeviceList.size(); i++) {
                OnlineBean.OnlineDevicesResult device = onlineDeviceList.get(i);
                deviceBuilder.append(device.getDeviceName()).append(",").append(device.isUserTrustedDevice());
                if (i != onlineDeviceList.size() - 1) {
                    deviceBuilder.append(",");
                }
            }
            AccountTrace.INSTANCE.upload(SelfPageTrace.devicePage(deviceBuilder.toString()));

            // The list is made visible only after the adapter holds the new data, and then the
            // loading view is ended.
            devicesAdapter.updateList(onlineDeviceList);
            deviceRecyclerView.setVisibility(View.VISIBLE);
            errorLoadingView.endLoading();
        }
    }

    /**
     * Each call observes a fresh LiveData from updateOnline() under the view's lifecycle owner, so
     * these observers stop when the view is destroyed. The list is hidden until a result arrives.
     */
    private void loadOnlineDevices() {
        deviceRecyclerView.setVisibility(View.INVISIBLE);
        errorLoadingView.startLoading();
        onlineDeviceViewModel.updateOnline().observe(getViewLifecycleOwner(), this::onOnlineDevicesResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the observer after the default handling.
        webDeviceObserver.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account","Security","UserOnlineDeviceListFragment");
        super.onAttach(context);
        // The callback is registered with the fragment as its lifecycle owner, so it only handles
        // back presses while the fragment is started, and it is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account","Security","UserOnlineDeviceListFragment", getArguments());
        super.onCreate(savedInstanceState);
        // LoginSecurityViewModel is scoped to the activity, so it is shared with anything else in
        // that activity. OnlineDeviceViewModel is scoped to this fragment.
        LoginSecurityViewModel viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get
                (LoginSecurityViewModel.class);
        onlineDeviceViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnlineDeviceViewModel.class);

        webDeviceObserver = new WebDeviceObserver(this, viewModel, onlineDeviceViewModel);
        Lifecycle lifecycle = requireActivity().getLifecycle();
        // The observer follows the activity's lifecycle rather than the fragment's. onDestroy
        // removes it, so it does not outlive this fragment.
        lifecycle.addObserver(webDeviceObserver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Security","UserOnlineDeviceListFragment");
        return inflater.inflate(R.layout.fragment_account_online_devices, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Security","UserOnlineDeviceListFragment");
        super.onDestroy();
        Lifecycle lifecycle = requireActivity().getLifecycle();
        // This removal pairs with the addObserver in onCreate.
        lifecycle.removeObserver(webDeviceObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Security","UserOnlineDeviceListFragment");
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_user_login_status_manager_device_title);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> close());

        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.appbar), view.findViewById(R
                .id.parent_container));

        deviceRecyclerView = view.findViewById(R.id.rv_uc_online_device);
        // The list's hierarchy mode depends on whether the activity is embedded on a fold screen.
        deviceRecyclerView.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));

        errorLoadingView = view.findViewById(R.id.uc_online_device_error_loading_view);
        devicesAdapter = new OnlineDevicesAdapter(requireActivity());
        // Nested scrolling on the list is turned off.
        ViewCompat.setNestedScrollingEnabled(deviceRecyclerView, false);
        deviceRecyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext()));
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        deviceRecyclerView.setAdapter(devicesAdapter);
        // 加载数据
        devicesAdapter.setOnItemClickListener(this::openDeviceDetail);
        loadOnlineDevices();

        // onlineStatus is observed under the view lifecycle, like the load results.
        onlineDeviceViewModel.onlineStatus.observe(getViewLifecycleOwner(), this::handleRefreshRequest);
        // The event bus is observed with the fragment as owner rather than the view, so the
        // subscription follows the fragment's lifecycle.
        LiveEventBus.get(DefaultResultData.class).observe(this, this::onDeviceRefreshEvent);
    }

    @Override
    public void onDestroyView() {
        // This override and the remaining lifecycle overrides only call the matching
        // FragmentInjector hook with this fragment's labels, then delegate to super.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Security","UserOnlineDeviceListFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Security","UserOnlineDeviceListFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Security","UserOnlineDeviceListFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Security","UserOnlineDeviceListFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Security","UserOnlineDeviceListFragment");
        super.onStop();
    }
}
