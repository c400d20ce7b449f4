/*
 * Shows a non-cancelable dialog explaining why a token refresh found the account frozen, using the
 * response held by the activity-scoped RefreshTokenViewModel. If that response lacks a link, title
 * or cause, no dialog is shown and the activity finishes. The unfreeze button opens the link
 * through the account core provider and finishes the activity; the logout button flags the view
 * model and posts true to its exist LiveData. Meanwhile a LiveEventBus observer waits for a
 * DefaultResultData whose msg is "success" and then navigates to the refresh-token dispatch
 * destination.
 */
package com.platform.usercenter.ui.freezetoken

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.base.FreezeDialogTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.data.request.QueryUserinfoTokenBean
import com.platform.usercenter.diff.com.R
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tech_support.visit.UcVisitAgent
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment
import com.platform.usercenter.viewmodel.RefreshTokenViewModel

import org.json.JSONObject
import javax.inject.Inject

@VisitPage(pid = "FrozenTokenFragment")
@IgnoreTrace
class FrozenTokenFragment : BaseDiffInjectDialogFragment() {
    /**
     * Copied from the view model in onCreate; onCreateDialog dereferences it with !!, so it must
     * be set and complete before the dialog is built.
     */
    var bean: QueryUserinfoTokenBean.Response? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so the token response and logout flags are shared with anything
     * else in that activity using this view model; creating it needs the injected mFactory.
     */
    private val mViewModel: RefreshTokenViewModel by activityViewModels { mFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Refresh", "FrozenTokenFragment", arguments)
        super.onCreate(savedInstanceState)
        // A null value or a null LiveData gives a null bean.
        bean = mViewModel.mQueryTokenResponse?.value
        // Any empty or null field aborts: clearing showsDialog keeps DialogFragment from calling
        // onCreateDialog, so the !! reads there never see an incomplete bean, and the early return
        // skips registering the observer.
        if (TextUtils.isEmpty(bean?.linkUrl) || TextUtils.isEmpty(bean?.expiredCauseTitle) ||TextUtils.isEmpty(bean?.expiredCause)) {
            UCLogUtil.i(TAG, "error::finish")
            showsDialog = false
            activity?.finish()
            return
        }
        // The observer is bound to this fragment's lifecycle; each event's resultData is parsed as
        // JSON, and only a msg equal to SUCCESS triggers navigation, while other values are only
        // logged.
        LiveEventBus.get(DefaultResultData::class.java).observe(this) { res ->
            val json = JSONObject(res?.resultData)
            val msg = JsonUtil.getjsonString(json, "msg")
            UCLogUtil.i(TAG, "DefaultResultData::" + msg)
            if (SUCCESS == msg) {
                //设置成功,无感刷新
                findNavController().navigate(R.id.action_freeze_token_to_refresh_token_dispatch)
            }
        }
    }

    /**
     * Returns the dialog unshown for the fragment to display; each call also records a page visit
     * and uploads the page trace before any button is pressed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            COUIAlertDialogBuilder(requireContext())
                .setTitle(bean!!.expiredCauseTitle)
                .setMessage(bean!!.expiredCause)
                .setPositiveButton(R.string.ac_ui_unfreeze_button) { dialog, _ ->
                    //    冻结解冻弹窗
                    AccountTrace.upload(FreezeDialogTrace.unfreezeBtn(DIALOG_TYPE))
                    // The trace is uploaded before navigation, and any exception from the provider
                    // lookup or the launch is dropped, so the activity below is still finished.
                    try {
                        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
                        val navigation = postcard.navigation()
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "FrozenTokenFragment", false)
                        val account = navigation as? IAccountCoreProvider
                        if (account != null) {
                            val url: String = bean!!.linkUrl
                            account.startWebExtActivity(requireContext(), url, true)
                            ARouterProviderInjector.injectApiInvoke(null, "Account", "Refresh", "FrozenTokenFragment",
                                "IAccountCoreProvider", "startWebExtActivity", false)
                        }
                    } catch (e: Exception) {
                    }
                    // Runs whether or not the web page opened.
                    activity?.finish()
                }
                .setNegativeButton(R.string.ac_userinfo_user_settings_user_logout_lable) { dialog, _ ->
                    mViewModel.isFrozenAccountLogout = true
                    // Logout keeps the activity open and leaves the reaction to observers of
                    // mExistLiveData; the flag is set first, so it is already true when they run.
                    mViewModel.mExistLiveData.value = true
                    //    冻结解冻弹窗
                    AccountTrace.upload(FreezeDialogTrace.cancelQuitBtn(DIALOG_TYPE))
                    dialog.dismiss()
                }
                .setCancelable(false)
        UcVisitAgent.getInstance().onResumePage(this)
        //    冻结解冻弹窗
        AccountTrace.upload(FreezeDialogTrace.page(DIALOG_TYPE))

        // Turning off outside-touch cancel and the fragment's cancelable flag, on top of the
        // builder's setCancelable(false), means neither a tap outside nor back dismisses it.
        return (dialog.create()).apply {
            setCanceledOnTouchOutside(false)
            this@FrozenTokenFragment.isCancelable = false
        }
    }

    /**
     * Lifecycle callbacks report to FragmentInjector under the Account/Refresh tags before
     * delegating to super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Refresh", "FrozenTokenFragment")
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Refresh", "FrozenTokenFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Refresh", "FrozenTokenFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Refresh", "FrozenTokenFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Refresh", "FrozenTokenFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Refresh", "FrozenTokenFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Refresh", "FrozenTokenFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Refresh", "FrozenTokenFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Refresh", "FrozenTokenFragment")
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val TAG = "FrozenTokenFragment"
        private const val SUCCESS = "success"
        /**
         * Trace tag for this dialog, distinct from the login freeze dialog's "1".
         */
        private const val DIALOG_TYPE = "2"
    }
}
