/*
 * Base login/register screen that subclasses specialise by supplying their own config view model.
 * onCreate wires activity-scoped view models, registers the activity-result launcher and starts
 * background loads of calling code, main config, user info and biometric bind info. onViewCreated
 * then builds the toolbar and loading layer, places a second-login child fragment, and attaches
 * observers whose results replace the main content and update the record and title views. A
 * loading layer, shown only for OtherLoginMethodsFragment instances, records its start time so
 * that hideLoadingView can report how long it stayed visible.
 */
package loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.LogOutlines;
import android.support.v4.media.ViewModelLogOutlines;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.l_2;
import androidx.biometric.m_2;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import account.nearlog.LogUtil2;
import account.tasks.TaskRunnable;
import account.ui.AcLoginRecordViewModel;
import app.base.ui.BaseTraceFragment;
import app.base.ui.OtherLoginMethodsFragment;
import app.base.ui.SecondLoginFragment;
import app.common.ui.DeviceUtils;
import app.common.ui.DpConverter;
import app.executor.AppExecutors;
import app.login.info.CountryCallingCodeDelegate;
import app.login.info.LoginRegisterViewModel;
import app.login.state.LoginRegisterGlobalViewModel;
import app.trace.AcTraceManager;
import app.ui.menu.MenuToolbarItemClickListener;
import app.ui.popup.AccountClickListener;
import app.account.callback.AccountCallback;
import app.account.util.AccountUtils;
import app.account.ui3.DispatchObserver;
import feedback.FeedbackHelper;
import bravozo.VelneVexUtils;
import observers.ObservedValueHandler;
import preference.ActionRunnable;
import collection.CollectionUtils;
import display.DisplayUtils;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

public abstract class LoginRegisterMainFragment extends BaseTraceFragment {
   public static final int DEFAULT_VALUE = 0;
   public COUIToolbar toolbar;
   public MenuItem helpMenuItem;
   public View layerView;
   public TextView brandLogoDefaultView;
   public ImageView brandLogoView;
   public TextView accountDescView;
   public View clickMaskView;
   public LoginRegisterSourceInfo sourceInfo;
   public LoginRegisterViewModel loginRegisterConfigViewModel;
   public AcLoginRecordViewModel signInViewModel;
   /**
    * Registered in onCreate with an AccountCallback of kind 2, so results of launches made through
    * it come back to that callback.
    */
   public androidx.activity.result.ActivityResultLauncher<Intent> activityResultLauncher;
   /**
    * Starts null and is read by FeedbackClickListener when it is clicked, which passes on whatever
    * value is present at that moment.
    */
   public AcFeedbackResponse feedbackResponse;
   /**
    * Set by ResultObserver kind 0 so that login records are loaded in the background only the
    * first time second type configs arrive for this fragment instance.
    */
   public boolean isInitialized;
   /**
    * Wall-clock millis when the loading layer was shown. A value of 0 makes hideLoadingView skip
    * its timing trace, and MainContentObserver measures its minimum display time from this value.
    */
   public long loadingStartTime = 0L;

   /**
    * Runs from onViewCreated before any observer is attached, so every view field it assigns is
    * already set when the observers are registered.
    */
   public void initView(View view) {
      this.layerView = view.findViewById(R.id.view_layer);
      // Only the OtherLoginMethodsFragment subclass shows the loading layer. Its start time and a
      // loading_page trace event mark the beginning of the timed display.
      if (this instanceof OtherLoginMethodsFragment) {
         this.layerView.setVisibility(View.VISIBLE);
         this.loadingStartTime = System.currentTimeMillis();
         LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "start display =" + this.loadingStartTime);
         AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
         AcSourceInfo traceSourceInfo = this.sourceInfo.getSourceInfo();
         String simpleName = this.getClass().getSimpleName();
         String logTag = "account_login_register";
         // Capacity 4 covers log_tag and event_id set here, plus calling_fragment and type added
         // below.
         HashMap params = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", logTag, "event_id", "loading_page");
         params.put("calling_fragment", simpleName);
         params.put("type", "view");
         traceManager.recordEvent(traceSourceInfo, null, Collections.unmodifiableMap(params));
      } else {
         // Other subclasses hide the layer and reset the start time to 0, so hideLoadingView
         // records no loading time for them.
         this.layerView.setVisibility(View.GONE);
         this.loadingStartTime = 0L;
      }

      AcToolbarContentLayout toolbarContentLayout = (AcToolbarContentLayout)view.findViewById(R.id.toolbar_content_layout);
      this.toolbar = toolbarContentLayout.getToolBar();
      this.brandLogoDefaultView = (TextView)view.findViewById(R.id.tv_brand_logo_default);
      this.brandLogoView = (ImageView)view.findViewById(R.id.iv_brand_logo);
      this.accountDescView = (TextView)view.findViewById(R.id.tv_account_desc);
      this.clickMaskView = view.findViewById(R.id.view_click_mask);
      this.toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
      // The cancel icon is handled by AccountClickListener with kind 2. The help menu is inflated
      // next, and its listener receives a FeedbackClickListener for this fragment.
      this.toolbar.setNavigationOnClickListener(new AccountClickListener(this, 2));
      this.toolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
      this.helpMenuItem = this.toolbar.getMenu().findItem(R.id.login_help);
      FeedbackClickListener feedbackListener = new FeedbackClickListener(this);
      MenuToolbarItemClickListener menuListener = new MenuToolbarItemClickListener(this, feedbackListener);
      this.toolbar.setOnMenuItemClickListener(menuListener);
      LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "replaceSecondContent:AccountSecondLoginFragment");
      // The second-login child fragment goes into fl_second_content under a fixed tag. The main
      // content container is filled later by MainContentObserver.
      AccountUtils.replaceFragment(this.getChildFragmentManager(), R.id.fl_second_content, SecondLoginFragment.class, "AccountSecondLoginFragment", true);
   }

   @Override
   public boolean isBackPressEnabled() {
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The subclass's view model is assigned before super.onCreate, so it is already set while
      // the base onCreate runs and for every step below.
      this.loginRegisterConfigViewModel = this.createConfigViewModel();
      super.onCreate(savedInstanceState);
      // Both view models are scoped to the activity, so the source info and login records are
      // shared with other fragments of the same activity.
      this.sourceInfo = ViewModelLogOutlines.getViewModel(this.requireActivity(), LoginRegisterGlobalViewModel.class).sourceInfo;
      this.signInViewModel = ViewModelLogOutlines.getViewModel(this.requireActivity(), AcLoginRecordViewModel.class);
      ActivityResultContracts.StartActivityForResult startContract = new ActivityResultContracts.StartActivityForResult();
      ActivityResultCallback resultCallback = new AccountCallback(this, 2);
      // androidx requires registerForActivityResult to be called before the fragment is created;
      // registering here in onCreate satisfies that, while registering later throws.
      this.activityResultLauncher = this.registerForActivityResult(startContract, resultCallback);
      LoginRegisterViewModel viewModel = this.loginRegisterConfigViewModel;
      AcSourceInfo currentSourceInfo = this.getSourceInfo();
      // The calling code is fetched only when the LiveData exists but holds an empty or null
      // value; an existing value skips the request.
      if (viewModel.callingCode != null && TextUtils.isEmpty((CharSequence)viewModel.callingCode.getValue())) {
         (new AcGetCountryCallingCodeDelegate()).fetchCountryCallingCode(new CountryCallingCodeDelegate(viewModel), currentSourceInfo);
      }

      viewModel = this.loginRegisterConfigViewModel;
      LoginRegisterSourceInfo registerSourceInfo = this.sourceInfo;
      // MediatorLiveData throws when a source already added is added again with a different
      // observer. Removing both sources first keeps a repeated onCreate against the same view
      // model from failing.
      viewModel.mainAndUserInfo.removeSource(viewModel.mainTypeConfig);
      viewModel.mainAndUserInfo.removeSource(viewModel.userInfo);
      viewModel.mainAndUserInfo.addSource(viewModel.mainTypeConfig, new androidx.biometric.d_2(viewModel, 9));
      viewModel.mainAndUserInfo.addSource(viewModel.userInfo, new androidx.biometric.e_2(viewModel, 4));
      AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
      AcSourceInfo traceSourceInfo = registerSourceInfo.getSourceInfo();
      // load_config_start is recorded before any branch, so it appears once per onCreate even when
      // no request is made.
      HashMap params = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "load_config_start");
      params.put("type", "background");
      traceManager.recordEvent(traceSourceInfo, null, Collections.unmodifiableMap(params));
      // There are three outcomes. A missing loginHelper records a repo_null failure. An existing
      // main type config records success without a request. Otherwise user info and config are
      // requested on the network executor.
      if (viewModel.loginHelper == null) {
         account.nearlog.AccountUtils.logInfoWithSource("LoginRegisterConfigViewModel", registerSourceInfo, "loadConfig loginRegisterConfigRepo == null");
         traceManager.recordEvent(registerSourceInfo.getSourceInfo(), null, CollectionUtils.buildConfigTraceMap("fail", "false", "repo_null", "", "", "0"));
      } else if (viewModel.mainTypeConfig.getValue() != null) {
         account.nearlog.AccountUtils.logDebugWithSource("LoginRegisterConfigViewModel", registerSourceInfo, "mMainLoginRegisterTypeLiveData exist, no need request config");
         traceManager.recordEvent(registerSourceInfo.getSourceInfo(), null, CollectionUtils.buildConfigTraceMap("success", "true", "", "", "", "0"));
      } else {
         // Without a login ticket, userInfo is set directly to an empty LoginUserInfoResponse, so
         // it still gets a non-null value. MainContentObserver acts only when both halves of its
         // pair are non-null.
         if (!TextUtils.isEmpty(registerSourceInfo.getLoginTicket())) {
            AppExecutors.Holder.instance.networkExecutor.execute(new androidx.window.embedding.b_2(viewModel, registerSourceInfo, 7));
         } else {
            viewModel.userInfo.setValue(new LoginUserInfoResponse());
         }

         AppExecutors.Holder.instance.networkExecutor.execute(new TaskRunnable(viewModel, registerSourceInfo, 4));
      }

      AcLoginRecordViewModel recordViewModel = this.signInViewModel;
      currentSourceInfo = this.getSourceInfo();
      // Bind info is requested only while the activity-scoped view model holds none, so recreating
      // the fragment does not request it again.
      if (recordViewModel.biometricBindInfos.getValue() == null) {
         AppExecutors.Holder.instance.networkExecutor.execute(new ActionRunnable(recordViewModel, currentSourceInfo, 5));
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.ac_layout_fragment_signin_login_register_main, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // layerView is null when onDestroy runs without initView ever having run, so the guard
      // avoids a null dereference.
      View layer = this.layerView;
      if (layer != null) {
         layer.removeCallbacks(new androidx.recyclerview.widget.h_2(this, 3));
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Glide clear stops any load targeting the logo view and releases its resources. The field
      // is null if initView never ran.
      if (this.brandLogoView != null) {
         com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
         ImageView logoView = this.brandLogoView;
         Objects.requireNonNull(requestManager);
         requestManager.clear(logoView);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.initView(view);
      // These observers use the view lifecycle owner, so they detach in onDestroyView and are
      // attached again each time the view is recreated.
      this.loginRegisterConfigViewModel.titleInfo.observe(this.getViewLifecycleOwner(), new m_2(this, 2));
      // MainContentObserver swaps the main child fragment whenever the combined main config and
      // user info pair changes.
      this.loginRegisterConfigViewModel.mainAndUserInfo.observe(this.getViewLifecycleOwner(), new MainContentObserver(this));
      ViewModelLogOutlines.getViewModel(this.requireActivity(), LoginRegisterGlobalViewModel.class).stateLiveData.observe(this.getViewLifecycleOwner(), new l_2(this, 3));
      // Title info is requested after its observer is attached, so the result is delivered to that
      // observer.
      this.loginRegisterConfigViewModel.fetchTitleInfo(this.getContext());
      this.signInViewModel.loginRecords.observe(this.getViewLifecycleOwner(), new ObservedValueHandler(this, 2));
      this.signInViewModel.selectedRecord.observe(this.getViewLifecycleOwner(), new account.observer.ResultObserver(this, 1));
      this.signInViewModel.selectOtherEvent.observe(this.getViewLifecycleOwner(), new com.platform.account.acwebview.executor.ResultObserver(this, 5));
      View secondContent = view.findViewById(R.id.fl_second_content);
      boolean unprovisioned = VelneVexUtils.isDeviceUnprovisioned(this.getContext());
      DeviceUtils.adjustLayout(secondContent, unprovisioned);
      FeedbackHelper.Holder.INSTANCE.fetchConfig(this.requireActivity(), "other").observe(this, new DispatchObserver(this, 3));
   }

   /**
    * Called at the very start of onCreate, before super.onCreate, so an implementation cannot rely
    * on state that the base onCreate sets up.
    */
   public abstract LoginRegisterViewModel createConfigViewModel();

   /**
    * Hides the loading layer and, when a start time was recorded, traces how long the layer was
    * visible.
    */
   public void hideLoadingView() {
      View layer = this.layerView;
      if (layer != null) {
         layer.setVisibility(View.GONE);
         // For example, a start of 10,000 ms and a current time of 10,750 ms give a costTime of
         // 750, which is logged and sent as loading_time "750".
         if (this.loadingStartTime > 0L) {
            long costTime = System.currentTimeMillis() - this.loadingStartTime;
            StringBuilder message = new StringBuilder();
            LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", message.append("loading cast time = ").append(costTime).toString());
            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            AcSourceInfo traceSourceInfo = this.sourceInfo.getSourceInfo();
            String loadingTime = String.valueOf(costTime);
            String logTag = "account_login_register";
            HashMap params = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", logTag, "event_id", "loading_page_finish");
            params.put("type", "end");
            params.put("loading_time", loadingTime);
            traceManager.recordEvent(traceSourceInfo, null, Collections.unmodifiableMap(params));
         }
      }

   }

   /**
    * Attaches the kind-0 ResultObserver to secondTypeConfigs and sets the visibility of the
    * methods label. That observer may later hide the label again when the list is empty.
    */
   public void showOtherLoginOrRegisterMethods(final View view, final String displayText) {
      final TextView methodsView = (TextView)view.findViewById(R.id.tv_other_login_or_register_methods);
      int screenHeight = DpConverter.getScreenHeight(this.requireContext());
      LogOutlines.logInfoWithValue("screenHeight is ", screenHeight, "BaseLoginRegisterMainFragment");
      this.loginRegisterConfigViewModel.secondTypeConfigs.observe(this.getViewLifecycleOwner(), new ResultObserver(this, methodsView, 0));
      // Display type 2 with a screen height under 660 hides the label: a height of 600 hides it,
      // while 700 shows it with displayText. The observer above still runs in both cases.
      if (DisplayUtils.getDisplayType(this.requireContext()) == 2 && screenHeight < 660) {
         LogUtil2.logInfoTagged("BaseLoginRegisterMainFragment", "window type is middle type");
         methodsView.setVisibility(View.GONE);
      } else {
         methodsView.setVisibility(View.VISIBLE);
         methodsView.setText(displayText);
      }

   }
}
