/*
 * Shows the function-configuration screen, where each row is an on/off switch stored locally under
 * its key plus ssoid. Rows come from three places: a fixed scan row, plus an identification row
 * for some logged-in users; local capability rows from getLocalSetting; and remote service rows
 * from groups at index 2 and up of queryServiceList. All of them go into the one list
 * mFunctionEntities, which is handed to the adapter after each change. The shared flag
 * mIsLoadReady makes the "shown" trace upload only once both the local load and the service query
 * have finished, whichever ends second. Logged-out users trace as soon as the local data arrives.
 * Each toggle writes its state and uploads an on/off trace.
 */
package com.platform.usercenter.diff.account.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.ui.ViewStyleUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.diff.account.AccountSettingTrace;
import com.platform.usercenter.diff.account.DiffAccountInject;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.entity.AccountSettingFunctionEntity;
import com.platform.usercenter.diff.account.ui.adapter.AccountSettingFunctionsAdapter;
import com.platform.usercenter.diff.account.viewmodule.DiffAccountViewModel;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.utils.FoldScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理---功能配置
 */
public class AccountSettingFunctionFragment extends BaseFragment {
    private final static String TAG = "AccountSettingFunctionFragment";
    ViewModelProvider.Factory mFactory;
    DiffAccountViewModel mAccountViewModel;
    /**
     * mIsOrange and mIsExp are injected before onCreate builds the view model; either one hides
     * the identification row.
     */
    boolean mIsOrange;
    boolean mIsExp;
    private View parent;
    private COUIPercentWidthRecyclerView rvFunction;
    private AccountSettingFunctionsAdapter mAdapter;
    /**
     * Order is index 0 scan, index 1 identification when added, then local and remote rows in the
     * order they arrive.
     */
    private List<AccountSettingFunctionEntity> mFunctionEntities = new ArrayList<>();
    private String ssoid;
    //已经加载首页ACCOUNT和本地配置，接口数据也处理了
    private boolean mIsLoadReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come before ViewModelProviders.of, because mFactory stays null until
        // inject(this) runs.
        DiffAccountInject.getInstance().getDiffAccountComponent().injectComponent(DiffAccountInject.getInstance());
        super.onCreate(savedInstanceState);
        DiffAccountInject.getInstance().inject(this);
        mAccountViewModel = ViewModelProviders.of(this, mFactory).get(DiffAccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_account_setting_function, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = parent.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.account_setting_function);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Pops the nav back stack, back to the settings home that navigated here, rather than
        // finishing the activity.
        toolbar.setNavigationOnClickListener(view1 -> close());
        initView();
        initData();

    }

    private void close() {
        findNavController().popBackStack();
    }

    /**
     * Splits the rows by stored state into two comma-ended title lists: with scan on and cloud
     * off, the open list is "Scan," and the closed list is "Cloud,".
     */
    private void functionShowTrace(){
        StringBuilder openFun = new StringBuilder();
        StringBuilder closeFun = new StringBuilder();
        for (int i = 0; i < mFunctionEntities.size(); i++) {
            AccountSettingFunctionEntity entity = mFunctionEntities.get(i);
            boolean status = getLocalStatus(entity.getKey());
            if (status) {
                openFun.append(entity.getTitle());
                openFun.append(",");
            } else {
                closeFun.append(entity.getTitle());
                closeFun.append(",");
            }
        }
        java.util.Map<String, String> traceStr = AccountSettingTrace.serviceFunctionShow(openFun.toString(),closeFun.toString());
        AccountTrace.INSTANCE.upload(traceStr);
    }

    /**
     * 获取本地数据
     */
    private boolean getLocalStatus(String key) {
        // Reads key plus ssoid with a default of true, so a switch never touched counts as open;
        // "cloudStatus" with ssoid "123" reads "cloudStatus123".
        return (boolean) AccountSpHelper.getInstance(requireContext()).get(key + ssoid, true);
    }

    private void getServiceList() {
        LiveData<Resource<ServiceListResultBean>> liveData =
                mAccountViewModel.queryServiceList("USER_CENTER");
        // An emission equal to the last one is dropped before it reaches the observer.
        liveData = Transformations.distinctUntilChanged(liveData);
        // The view lifecycle is the owner, so the observer is removed when the view is destroyed.
        // The isAdded check returns early if the fragment is not added.
        liveData.observe(getViewLifecycleOwner(), new Observer<Resource<ServiceListResultBean>>() {

            // Only the first emission with non-null data appends service rows, so later refreshes
            // do not add the same rows again.
            private boolean isFirstLoadService = true;
            @Override
            public void onChanged(Resource<ServiceListResultBean> listResource) {
                if (!isAdded()) {
                    UCLogUtil.e(TAG, "isAdded = false");
                    return;
                }
                if (listResource.data != null){
                    if (isFirstLoadService){
                        ServiceListResultBean responseModel = listResource.data;
                        showTheService(responseModel);
                        isFirstLoadService = false;
                    }
                }
                // Success and error both count as finished; only a loading status is ignored.
                if (!Resource.isLoading(listResource.status)){
                    //如果查询过得结果，说明rvFunction已经有内容了，加载完毕，做埋点显示
                    if (mIsLoadReady){
                        functionShowTrace();

                    }
                    mIsLoadReady = true;
                }
            }
        });
    }

    private void initData() {
        LiveData<LocalServiceEntity> localLiveDta = mAccountViewModel.getLocalSetting();
        // Repeated equal local settings are dropped, and the flag below then limits the rows to
        // the first non-null value.
        localLiveDta = Transformations.distinctUntilChanged(localLiveDta);
        localLiveDta.observe(getViewLifecycleOwner(), new Observer<LocalServiceEntity>() {
            private boolean isFirstLoadLocalService = true;
            @Override
            public void onChanged(LocalServiceEntity localServiceEntity) {
                if (!isAdded()) {
                    UCLogUtil.e(TAG, "isAdded = false");
                    return;
                }
                if (localServiceEntity != null){
                    if (isFirstLoadLocalService){
                        // Local rows are appended after the fixed rows. When logged out, the trace
                        // goes up now, because no service query was started; when logged in, it
                        // goes up only if the query already finished.
                        initLocalService(localServiceEntity);
                        //数据填充了
                        if (!mAccountViewModel.hasAccount()){
                            //未登录直接打点
                            functionShowTrace();
                        }else if (mIsLoadReady){
                            functionShowTrace();

                        }
                        isFirstLoadLocalService = false;
                        // Marks the local side as done, so a service query that finishes later
                        // will upload the trace.
                        mIsLoadReady = true;
                    }
                }
            }
        });
        // ssoid is read once here and used by every read and write of a switch state afterwards.
        ssoid = mAccountViewModel.getSsoid();
        AccountSettingFunctionEntity entity = new AccountSettingFunctionEntity();
        entity.setTitle(requireContext().getResources().getString(R.string.account_setting_scan));
        entity.setKey("scanStatus");
        // The scan row is added whether or not there is an account. When logged out, though, the
        // adapter gets the list only when local settings arrive.
        mFunctionEntities.add(0, entity);
        if (mAccountViewModel.hasAccount()) {
            mAdapter.setSsoid(ssoid);
            // The identification row is left out when mIsExp, mIsOrange or isNotLoginSecurity is
            // true.
            boolean nobind = mIsExp || mIsOrange || mAccountViewModel.isNotLoginSecurity();
            if (!nobind) {//正常业务逻辑
                AccountSettingFunctionEntity entity0 = new AccountSettingFunctionEntity();
                entity0.setTitle(requireContext().getResources().getString(R.string.account_setting_identification_plate));
                entity0.setKey("identificationStatus");
                mFunctionEntities.add(1, entity0);
            }
            mAdapter.setDatas(mFunctionEntities);
            // The service list is queried only for a logged-in user, which is why the logged-out
            // path traces without waiting for it.
            getServiceList();
        }
    }

    /**
     * 处理本地服务
     *
     * @param localServiceEntity 本地服务
     */
    private void initLocalService(LocalServiceEntity localServiceEntity) {
        // Local rows are added in a fixed order: cloud, find phone, then family share, each only
        // when supported.
        if (localServiceEntity.isSupportCloud()) {
            AccountSettingFunctionEntity entity = new AccountSettingFunctionEntity();
            entity.setTitle(requireContext().getResources()
                    .getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title));
            entity.setKey("cloudStatus");
            mFunctionEntities.add(entity);
        }
        if (localServiceEntity.isSupportFindPhone()) {
            AccountSettingFunctionEntity entity = new AccountSettingFunctionEntity();
            entity.setTitle(requireContext().getResources()
                    .getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_title));
            entity.setKey("findPhoneStatus");
            mFunctionEntities.add(entity);
        }
        if (localServiceEntity.isSupportFamilyShare()){
            AccountSettingFunctionEntity entity = new AccountSettingFunctionEntity();
            entity.setTitle(requireContext().getResources()
                .getString(R.string.ac_userinfo_family_share));
            entity.setKey("familySharingStatus");
            mFunctionEntities.add(entity);
        }
        mAdapter.setDatas(mFunctionEntities);
    }

    private void initView() {
        rvFunction = parent.findViewById(R.id.functions_rv);
        rvFunction.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));
        ViewStyleUtil.setStyleEnabled(rvFunction, false);
        rvFunction.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext()));
        mAdapter = new AccountSettingFunctionsAdapter(requireContext());
        mAdapter.setAccountSettingFunctionClickListener(new AccountSettingFunctionsAdapter.AccountSettingFunctionClickListener() {
            @Override
            public void click(String key, boolean isChecked) {
                // The state is saved before the trace, and the trace carries "1" for on and "0"
                // for off.
                saveLocalStatus(key, isChecked);
                //埋点：账号管理服务功能on/off
                String isSwitch = isChecked ? "1" : "0";
                java.util.Map<String, String> switchTrace = AccountSettingTrace.onOffBtnClick(key, isSwitch);
                AccountTrace.INSTANCE.upload(switchTrace);
            }
        });
        rvFunction.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFunction.setAdapter(mAdapter);
    }

    private void saveLocalStatus(String key, boolean isChecked) {
        AccountSpHelper accountSpHelper = AccountSpHelper.getInstance(requireContext());
        // Unlike getLocalStatus, ssoid is appended only when it is non-empty, so an empty ssoid
        // stores under the bare key.
        if (!TextUtils.isEmpty(ssoid)) {
            key = key + ssoid;
        }
        accountSpHelper.put(key, isChecked);
    }

    private void showTheService(ServiceListResultBean responseModel) {
        // Fewer than two groups adds nothing and skips setDatas. With exactly two groups the loop
        // does not run, but the adapter is still reset.
        if (responseModel.getServiceGroups().size() < 2) {
            return;
        }
        // The first two groups are always skipped: with four groups, only the services of groups 2
        // and 3 become rows.
        for (int i = 2; i < responseModel.getServiceGroups().size(); i++) {
            ServiceListResultBean.ServiceGroup serviceGroup = responseModel.getServiceGroups().get(i);
            for (ServiceListResultBean.Server serviceModel : serviceGroup.getServiceList()) {
                if (serviceModel != null) {
                    AccountSettingFunctionEntity entity = new AccountSettingFunctionEntity();
                    entity.setTitle(serviceModel.getServiceName());
                    // The service mark becomes the switch key, so its stored state sits under
                    // serviceMark plus ssoid.
                    entity.setKey(serviceModel.getServiceMark());
                    mFunctionEntities.add(entity);
                }
            }
        }
        mAdapter.setDatas(mFunctionEntities);
    }
}
