/*
 * Shows a non-cancelable bottom list dialog with three rows: bind a mobile number, continue to
 * logout, or cancel. Binding first asks CheckScreenPassObserver for a screen-pass check. On
 * success, or when launch returns false, it posts a UnBindBean's URL value to
 * ApkViewModel.mBusinessType. Successful results on mGetUrl are opened in a web activity through a
 * provider looked up by router path. Continuing navigates to the remind-parent screen with this
 * fragment's acName, while cancel or back finishes the host activity. mFactory and mIsScreenPass
 * must be injected before onCreate reads them, and every lifecycle override except onCreateDialog
 * calls a FragmentInjector hook before its superclass method.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.adapter.ButtonListAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseApkInjectDialogFragment;
import com.platform.usercenter.viewmodel.ApkViewModel;

@VisitPage(
   pid = "LogoutTipsFragment"
)
@IgnoreTrace
public class LogoutTipsFragment extends BaseApkInjectDialogFragment {
   public static final String TAG = LogoutTipsFragment.class.getSimpleName();
   /**
    * Must be set before onCreate, which passes it to ViewModelProviders to create ApkViewModel.
    */
   public ViewModelProvider.Factory mFactory;
   /**
    * Read only once, when onCreate builds CheckScreenPassObserver. Changing it afterwards does not
    * affect the observer already built.
    */
   boolean mIsScreenPass;
   /**
    * Set by the first list row just before handleSafeBindInfo. The result listeners read it later,
    * so it always holds the most recent choice.
    */
   private UnBindBean mBindBean;
   private ApkViewModel mViewModel;
   private CheckScreenPassObserver mScreenPassObserver;

   private void handleSafeBindInfo() {
      String inputPasswordTip = this.getString(R.string.ac_userinfo_input_pwd);
      // Registers with this fragment as lifecycle owner, so results are delivered only while it is
      // started and the listener is removed when it is destroyed. Registering again under the same
      // key replaces the earlier listener, so repeated taps do not stack listeners.
      this.getParentFragmentManager().setFragmentResultListener("check_result", this, (requestKey, result) -> {
         int code = result.getInt("code", 0);
         String msg = result.getString("msg", "");
         UCLogUtil.i(TAG, "result = " + code + msg);
         // Code -1010 is ignored, -1012 proceeds to binding and -1011 is silent. Any other code,
         // including the default 0 when the key is missing, shows msg as a toast; msg falls back
         // to "" when absent.
         if (code == -1010) {
            return;
         }

         if (code == -1012) {
            this.jumpBindByBusinessType(this.mBindBean);
         } else if (code != -1011) {
            CustomToast.showToast(this.requireContext(), msg);
         }
      });
      this.getParentFragmentManager().setFragmentResultListener("verification_result", this, (requestKey, result) -> {
         // Only a true value proceeds; a missing key counts as false.
         if (result.getBoolean("verification_result", false)) {
            this.jumpBindByBusinessType(this.mBindBean);
         }
      });
      // Both listeners are registered before launch so that no result arrives unheard. When launch
      // returns false, binding proceeds at once without waiting for a result.
      if (!this.mScreenPassObserver.launch(inputPasswordTip, "RESET_PASSWD")) {
         this.jumpBindByBusinessType(this.mBindBean);
      }
   }

   private void jumpBindByBusinessType(UnBindBean bindBean) {
      // A null bean only logs, so a result that arrives before any row was chosen changes nothing.
      if (bindBean == null) {
         UCLogUtil.i(TAG, "bindBean is null return ");
      } else {
         if (TextUtils.equals(bindBean.getType(), "MOBILE")) {
            // Only MOBILE beans upload a trace event, stamped with the current time in
            // milliseconds converted to a string.
            AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.jumpBindByBusinessType(System.currentTimeMillis() + ""));
         }

         // setValue must run on the main thread. That holds here, because this method is reached
         // only from the click handler and the fragment-result callbacks.
         this.mViewModel.mBusinessType.setValue(bindBean.getUrl());
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutTipsFragment", this.getArguments());
      super.onCreate(savedInstanceState);
      // Scoped to this fragment, so the view model lives as long as this dialog fragment rather
      // than the activity.
      ApkViewModel viewModel = ViewModelProviders.of(this, this.mFactory).get(ApkViewModel.class);
      this.mViewModel = viewModel;
      viewModel.mGetUrl.observe(this, (resource) -> {
         // Success also requires non-null data. A success with null data, or any status that is
         // neither success nor error, does nothing.
         if (Resource.isSuccessed(resource.status) && resource.data != null) {
            try {
               // The provider is looked up again on each result. A null provider skips the launch,
               // and any exception, including a failed cast, is only logged.
               Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
               Object service = postcard.navigation();
               ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "LogoutTipsFragment", false);
               IAccountCoreProvider provider = (IAccountCoreProvider)service;
               if (provider != null) {
                  provider.startWebExtActivity(this.requireContext(), resource.data.getRequestUrl());
                  ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "LogoutTipsFragment", "IAccountCoreProvider", "startWebExtActivity", false);
               }
            } catch (Exception e) {
               UCLogUtil.e(e.getMessage());
            }
         } else if (Resource.isError(resource.status)) {
            this.toast(resource.message);
         }

      });
      // Built here, after injection, so the observer receives the injected mIsScreenPass.
      this.mScreenPassObserver = new CheckScreenPassObserver(this, this.mIsScreenPass);
      // Blocks dismissal by the back key or an outside touch. The key listener in onStart then
      // turns the back key into finishing the activity.
      this.setCancelable(false);
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   @NonNull
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Context context = this.requireContext();
      COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_List_Bottom);
      builder.setTitle(R.string.ac_userinfo_string_safe_tips);
      View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_diff_logout_tips, (ViewGroup)null);
      ((TextView)contentView.findViewById(R.id.tv_dialog_color_system_update_message)).setText(R.string.ac_diff_string_bind_mobile_message);
      ListView listView = (ListView)contentView.findViewById(R.id.lv_dialog_color_system_update);
      // styles and labels are parallel arrays: index i of each describes row i, so adding a row
      // means extending both.
      int[] styles = new int[]{R.style.AcVerticalButStyle, R.style.AcVerticalButStyle, R.style.AcVerticalButStyle};
      String[] labels = new String[]{this.getString(R.string.ac_diff_fuc_bind_mobile_tips_lable), this.getString(R.string.ac_userinfo_user_settings_user_logout_lable), this.getString(R.string.ac_ui_cancel)};
      listView.setAdapter(new ButtonListAdapter(context, labels, styles));
      builder.setView(contentView);
      listView.setOnItemClickListener((parent, itemView, position, id) -> {
         // Positions follow labels: 0 binds a mobile number and 1 continues to logout. Any other
         // position, which is the cancel row here, finishes the activity.
         if (position == 0) {
            this.mBindBean = new UnBindBean("MOBILE", "mobilePassiveUnbind");
            this.handleSafeBindInfo();
         } else if (position == 1) {
            Bundle arguments = this.requireArguments();
            // acName falls back to "" when the argument is absent, and requireArguments throws if
            // the fragment has no arguments at all. This path always passes needPd true and
            // oldCloud false.
            NavLogoutDirections.ActionGlobalLogoutRemindParentFragment action = LogoutRemindParentFragmentDirections.actionGlobalLogoutRemindParentFragment(arguments.getString("acName", ""), true, false);
            this.findNavController().navigate(action);
         } else {
            this.requireActivity().finish();
         }

      });
      return builder.create();
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public void onStart() {
      FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onStart();
      // getDialog can be null when the fragment is not showing as a dialog, and requireDialog
      // would then throw.
      if (this.getDialog() != null) {
         // Back key released closes the whole activity
         this.requireDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Handling only ACTION_UP finishes once per press. The down event and other keys
            // return false and reach the dialog's default handling.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
               this.requireActivity().finish();
               return true;
            } else {
               return false;
            }
         });
      }

   }

   @Override
   public void onAttach(Context context) {
      FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onAttach(context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutTipsFragment");
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onDestroy() {
      FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onDestroyView();
   }

   @Override
   public void onPause() {
      FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onPause();
   }

   @Override
   public void onResume() {
      FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onResume();
   }

   @Override
   public void onStop() {
      FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onStop();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutTipsFragment");
      super.onViewCreated(view, savedInstanceState);
   }
}
