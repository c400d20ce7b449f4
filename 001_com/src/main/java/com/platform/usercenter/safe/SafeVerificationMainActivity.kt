/*
 * Runs a multi-step security verification from a status result that lists auth entries, each
 * holding one or more detail steps. processNextAuth walks a cursor (authIndex, detailIndex,
 * lastDetailReached) and opens a fragment for each step: password, SMS/email code, add-info guide
 * or web page. showFragment stacks these fragments in fragmentStack and reads the same cursor to
 * flag the final step. Fragments report back through showShareDialog: success stores the token and
 * ticket and advances the walk, while failure sends a result through the Messenger and finishes.
 * After the last auth, the flow either observes sign-in or submits the ticket, and
 * handleValidateResponse reports the outcome.
 */
package com.platform.usercenter.safe

import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.MenuItem
import androidx.core.content.d_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import web.BackHandlingFragment
import app.bridge2.MenuItemCallback
import com.ixlalor.account.R
import com.platform.account.api.IAcSignInProvider
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper
import com.platform.account.sign.common.activity.SignInResultObserver
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.usercenter.old.BaseToolbarActivity
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol
import com.platform.usercenter.sdk.UCVerifyRequestEntity
import com.platform.usercenter.sdk.UCVerifyResultEntity
import app.common.io.ContentProviderHelper
import app.dispatch.CallbackHandler
import app.util4.JsonUtils
import app.common.ui.KeyboardUtils
import app.verify.util.VerifyUtils
import log.LogUtil
import account.prefs2.SharedPrefsHelper
import router.core.Router
import app.context.AppContext
import verification.ActivityStateCallback
import account.auth.BusinessAuthorisedCallback
import app.json2.TypeHolder
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean
import verification.SafeVerificationViewModel
import verification.VerificationManager
import verification.VerificationStatusController
import safe.verify.AddInfoGuideFragment
import safe.verify.SafeVerifyCallback
import safe.verify.SafeVerifyPresenter
import safe.verify.SelectVerificationTypeFragment
import safe.verify.ValidatePswFragment
import safe.verify.ValidateSmsCodeFragment
import web.GuideWebFragment

class SafeVerificationMainActivity : BaseToolbarActivity(), SafeVerifyCallback, MenuItemCallback, AcHomeKeyDispacherHelper.HomeKeyListener {

    lateinit var verifyResult: UCVerifyResultEntity
    /**
     * Auth entries in walk order; authIndex points at the next entry to process.
     */
    lateinit var authList: List<SafeGetVerificationStatusProtocol.Auth?>
    var processToken: String? = null
    var messenger: Messenger? = null
    /**
     * Fragments added by showFragment, with the top one last. It is created only when onCreate's
     * input checks pass, and showFragment dereferences it with !!.
     */
    var fragmentStack: ArrayList<Fragment>? = null
    var homeKeyHelper: AcHomeKeyDispacherHelper? = null
    var statusController: VerificationStatusController? = null
    var currentDetail: SafeGetVerificationStatusProtocol.Detail? = null
    var isFromMultiFragment: Boolean = false
    lateinit var viewModel: SafeVerificationViewModel
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Receives the ticket-submission response body from the view model and hands it to
     * handleValidateResponse.
     */
    val resultObserver: Observer<String> = Observer { body -> handleValidateResponse(this, body) }
    /**
     * Taken from the status result. Value 2 ends the walk by submitting the ticket; any other
     * value ends it by observing the sign-in result.
     */
    var checkType = 1
    /**
     * Together with detailIndex and lastDetailReached, forms the walk cursor. For one auth with 3
     * details, successive steps leave detailIndex at 1, then 2, then 0 with authIndex incremented
     * and lastDetailReached true.
     */
    var authIndex = 0
    var detailIndex = 0
    var lastDetailReached = false
    /**
     * Holds the message from the last successful fragment callback, which is used as the ticket at
     * the end of the walk.
     */
    var ticketNo: String? = ""
    /**
     * Makes the first fragment appear without the slide animation.
     */
    var isFirstFragment = true
    /**
     * Set from the status controller's onVerifyFlowChanged flag; when false, the ticket is
     * submitted without the server status check.
     */
    var shouldQueryServer = true

    /**
     * Reports a failure and finishes when the detail has no page url.
     */
    fun checkDetailValid(detail: SafeGetVerificationStatusProtocol.Detail?): Boolean {
        // The failure message includes operateType when it is present. Callers must stop on false
        // because the activity is already finishing.
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            VerifyUtils.sendFailedResult(
                "Detail is null or page url is null.  operateType = " + if (detail != null && !TextUtils.isEmpty(detail.operateType)) detail.operateType else "",
                verifyResult, messenger)
            finish()
            return false
        }
        return true
    }

    /**
     * Returns true when the back action was consumed. An empty stack gives false, and a single
     * fragment gives true only if it handles back itself. With two or more fragments the result is
     * always true: if the top fragment does not handle back, it is removed and the one below is
     * shown. For example, stack [A, B] with B not handling back becomes [A].
     */
    fun handleBackStack(): Boolean {
        fragmentStack?.let {
            if (it.size == 0) {
                return false
            } else if (it.size == 1) {
                return isFragmentHandlingBack(it[it.size - 1])
            } else {
                val lastFragment = it[it.size - 1]
                if (!isFragmentHandlingBack(lastFragment)) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(lastFragment)
                    transaction.show(it[it.size - 2])
                    transaction.commit()
                    it.remove(lastFragment)
                }
                return true
            }
        }
        return false
    }

    /**
     * The fragment must be visible, user-visible and a BackHandlingFragment whose onBackPressed
     * returns true.
     */
    fun isFragmentHandlingBack(fragment: Fragment): Boolean {
        // Short-circuiting means onBackPressed is invoked only on a visible, user-visible
        // BackHandlingFragment.
        return if (fragment.isVisible && fragment.userVisibleHint && fragment is BackHandlingFragment
            && (fragment as BackHandlingFragment).onBackPressed()) {
            true
        } else false
    }

    /**
     * Advances the cursor and opens the next step; once every auth is consumed, it ends the flow
     * according to checkType.
     */
    fun processNextAuth() {
        lastDetailReached = false
        if (authList.size > 0 && authIndex < authList.size) {
            authList[authIndex]?.let {
                val detailList = it.detailList
                // An auth without details stops here without showing anything or sending a result.
                if (detailList == null || it.detailSize == 0) {
                    return
                }
                // A choose-one auth is handled entirely by the selection fragment, so the cursor
                // moves to the next auth before that fragment is shown.
                if (it.isChooseOne) {
                    authIndex++
                    detailIndex = 0
                    lastDetailReached = true
                    val fragment = SelectVerificationTypeFragment()
                    val bundle = Bundle().apply {
                        putParcelable("intent_extra_safe_auth", it)
                        putParcelable("intent_extra_safe_auth", it)
                    }
                    showFragment(fragment, bundle, true, true)
                } else {
                    // The cursor is advanced before navigating so that showFragment sees the
                    // position after this step. With detailSize 2 and detailIndex 0, detail 0 is
                    // shown and detailIndex becomes 1. The next call shows detail 1, resets
                    // detailIndex to 0 and increments authIndex.
                    val detail = detailList[detailIndex]
                    if (!checkDetailValid(detail)) {
                        return
                    }
                    if (detailIndex < it.detailSize - 1) {
                        detailIndex++
                        lastDetailReached = false
                    } else {
                        detailIndex = 0
                        authIndex++
                        lastDetailReached = true
                    }
                    navigateToDetail(detail, true, false)
                }
            }
        } else {
            // All auths have been consumed, so the flow ends according to checkType.
            if (checkType != 2) {
                // For check types other than 2, completion is driven by the sign-in result
                // observer.
                val accountCallback = CallbackHandler(this, 12)
                VerificationManager.getInstance().observe(this, SignInResultObserver(this, accountCallback, 1))
            } else {
                if (shouldQueryServer) {
                    val ticket = ticketNo
                    showLoadingDialog(true, R.string.ac_string_common_loading)
                    statusController!!.checkVerifyStatus(this, ticket, BusinessAuthorisedCallback { success ->
                        // Find-phone answers off the main thread; a closed find-phone submits the ticket.
                        runOnUiThread { if (success) finishWithTicket(ticket) else finish() }
                    })
                } else {
                    // After a forward flow change, the ticket is submitted without re-checking the
                    // status.
                    finishWithTicket(ticketNo)

                }
            }
        }
    }

    /**
     * The result is marked as a success before submitting, so that handleValidateResponse's
     * success path sends a success result; the server reply arrives at resultObserver.
     */
    fun finishWithTicket(ticket: String?) {
        verifyResult.isSuccess = true
        verifyResult.resultMessage = "Success"
        verifyResult.ticketNo = ticket
        verifyResult.errorCode = "VERIFY_RESULT_CODE_SUCCESS"
        viewModel.submitTicket(ticket, checkType, sourceInfo.packageName).observe(this, resultObserver)
    }

    fun showFragment(fragment: Fragment?, bundle: Bundle?, isAnim: Boolean, cleanStack: Boolean) {
        if (isFinishing) {
            return
        }
        // A flow with a single detail never marks it as the last one
        val isSingleDetail = authList.size == 1 && authList[0].let {
            if (it == null) {
                false
            } else {
                it.isChooseOne || it.detailList?.size == 1
            }
        }
        if (!isSingleDetail) {
            // Example with 2 auths: after the last detail of auth 1 is shown, authIndex is 2, so 2
            // >= 1 and 2 != 1 give true. While still on auth 1, the step is final only if
            // lastDetailReached is false and detailIndex, the next detail to show, is past its last.
            val isFinalVerificationDetail = authIndex >= authList.size - 1 && (authIndex != authList.size - 1 ||
                !lastDetailReached && authList[authIndex].let {
                    it == null || it.detailList == null || detailIndex >= it.detailList.size
                })
            if (isFinalVerificationDetail) {
                // A caller that reaches the final step must pass a non-null bundle.
                bundle!!.putBoolean("intent_extra_safe_is_last_verification_detail", true)
            }
        }
        // A null fragment returns here, after the final-step flag has been computed but before
        // anything is added.
        val target: Fragment = fragment ?: return
        bundle?.let {
            target.arguments = it
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (isAnim && !isFirstFragment) {
            transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, 0, 0)
        }
        // Hides the topmost visible fragment in the stack so that only the newly added one is
        // shown.
        fragmentStack?.let {
            var shownFragment: Fragment? = null
            for (itr in it.indices.reversed()) {
                if (it[itr].isVisible) {
                    shownFragment = it[itr]
                    break
                }
            }
            if (shownFragment != null) {
                transaction.hide(shownFragment)
            }
        }
        transaction.add(R.id.container, target)
        transaction.commit()
        // cleanStack only drops the list entries; earlier fragments stay hidden in the
        // FragmentManager, and back navigation can no longer return to them.
        if (cleanStack && fragmentStack!!.size > 0) {
            fragmentStack!!.clear()
        }
        fragmentStack!!.add(target)
        if (isFirstFragment) {
            isFirstFragment = false
        }
    }

    /**
     * Chooses the fragment by operateType. An unknown type with a page url opens as a web page;
     * otherwise the flow fails and finishes. Only the password branch records currentDetail and
     * isFromMultiFragment for state saving and passes checkType.
     */
    fun navigateToDetail(detail: SafeGetVerificationStatusProtocol.Detail, cleanStack: Boolean, isFromMultiFragment: Boolean) {
        when {
            "validatePassword" == detail.operateType -> {
                val fragment = ValidatePswFragment()
                SafeVerifyPresenter(fragment)
                currentDetail = detail
                this.isFromMultiFragment = isFromMultiFragment
                val bundle = Bundle()
                bundle.putParcelable("intent_extra_safe_detail", detail)
                bundle.putString("intent_extra_safe_process_token", processToken)
                bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment)
                bundle.putInt("intent_extra_safe_check_type", checkType)
                showFragment(fragment, bundle, true, cleanStack)
            }
            "validateEmergency" == detail.operateType
                || "validateMobile" == detail.operateType
                || "validateEmail" == detail.operateType -> {
                val fragment = ValidateSmsCodeFragment()
                SafeVerifyPresenter(fragment)
                val bundle = Bundle()
                bundle.putParcelable("intent_extra_safe_detail", detail)
                bundle.putString("intent_extra_safe_process_token", processToken)
                bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment)
                showFragment(fragment, bundle, true, cleanStack)
            }
            "bindMobile" == detail.operateType
                || "bindEmail" == detail.operateType
                || "setPassword" == detail.operateType
                || "setEmergencyContact" == detail.operateType -> {
                val fragment = AddInfoGuideFragment()
                SafeVerifyPresenter(fragment)
                val bundle = Bundle()
                bundle.putParcelable("intent_extra_safe_detail", detail)
                bundle.putString("intent_extra_safe_process_token", processToken)
                bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment)
                showFragment(fragment, bundle, true, cleanStack)
            }
            !TextUtils.isEmpty(detail.pageUrl) -> openWebPage(detail, cleanStack)
            else -> {
                val msg = "cur user center can not support ${detail.operateType}, and page url is null."
                LogUtil.logWarning(msg)
                VerifyUtils.sendFailedResult(msg, verifyResult, messenger)
                finish()
            }
        }
    }

    /**
     * Appends processToken, contactId and isVerify=true to the page url, choosing the separator by
     * whether a '?' is already present. For example, "page" becomes
     * "page?processToken=T&contactId=C&isVerify=true", while "page?a=1" gets "&processToken=…"
     * appended.
     */
    fun openWebPage(detail: SafeGetVerificationStatusProtocol.Detail?, cleanStack: Boolean) {
        if (!checkDetailValid(detail)) {
            return
        }
        var webUrl = detail!!.pageUrl
        if (!TextUtils.isEmpty(webUrl)) {
            webUrl = if (webUrl!!.contains("?")) {
                "$webUrl&processToken=$processToken&contactId=${detail.contactId}&isVerify=true"
            } else {
                "$webUrl?processToken=$processToken&contactId=${detail.contactId}&isVerify=true"
            }
        }
        val showInfo = detail.showInfo
        val fragment = GuideWebFragment()
        val bundle = Bundle()
        bundle.putString("web_view_init_url", webUrl)
        bundle.putString("key_js_show_info", showInfo)
        showFragment(fragment, bundle, true, cleanStack)
    }

    /**
     * Reached from a fragment inside a multi-choice flow, so isFromMultiFragment is true; detail
     * must be non-null.
     */
    override fun showDetail(detail: SafeGetVerificationStatusProtocol.Detail?, cleanStack: Boolean) {
        navigateToDetail(detail!!, cleanStack, true)
    }

    override fun navigateToFragment(fragment: Fragment?, args: Bundle?) {
        showFragment(fragment, args, true, false)
        KeyboardUtils.hideKeyboard(this)

    }

    override fun showDetailWithFlag(detail: SafeGetVerificationStatusProtocol.Detail?, cleanStack: Boolean) {
        openWebPage(detail, cleanStack)
    }

    /**
     * Only shows loading; completion itself arrives through showShareDialog.
     */
    override fun finishVerification() {
        showLoadingDialog(false, R.string.ac_string_common_loading)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit)

    }

    /**
     * The loaded-url message is reported as a failure and the flow ends.
     */
    override fun onUrlLoaded(message: String) {
        VerifyUtils.sendFailedResult(message, verifyResult, messenger)
        finish()
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    /**
     * Only the title is applied to the toolbar; the other arguments are unused.
     */
    override fun addMenuItem(title: String?, enabled: Boolean, icon: String, desc: String, listener: MenuItem.OnMenuItemClickListener) {
        toolbar.title = title
    }

    override fun isRequesting(): Boolean {
        return checkNetworkConnected()
    }

    /**
     * The home key takes the same path as back, including the cancel result when nothing consumes
     * it.
     */
    override fun onHomeKeyPressed() {
        onBackPressed()
    }

    /**
     * fragment回调校验结果
     * @param isSuccess
     * @param processToken
     * @param message
     */
    override fun showShareDialog(isSuccess: Boolean, processToken: String?, message: String?) {
        // On success, processToken carries the token for the next step and message carries the
        // ticket. On failure, message is either a result code or the error text.
        if (isSuccess) {
            this.processToken = processToken
            ticketNo = message
            processNextAuth()
        } else {
            // The token-invalid and cancel codes are sent with their own result types; any other
            // message is sent as a failure using that text.
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(message)) {
                VerifyUtils.sendTokenInvalidResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                    verifyResult, messenger)
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(message)) {
                VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                    verifyResult, messenger)
            } else {
                VerifyUtils.sendFailedResult(message, verifyResult, messenger)
            }
            finish()
        }
    }

    /**
     * When nothing consumes back, the flow sends a cancel result, redirects and finishes.
     */
    override fun onBackPressed() {
        val success = handleBackStack()
        if (!success) {
            VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger)
            redirectToVipMain()
            finish()
        }
    }

    /**
     * Requires both the verify request and the status result extras; a valid start initialises the
     * walk state and calls processNextAuth.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[SafeVerificationViewModel::class.java]
        verifyResult = UCVerifyResultEntity("", "", false,
            getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL")
        val request = intent.getParcelableExtra<UCVerifyRequestEntity>("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST")
        val statusResult = intent.getParcelableExtra<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>("intent_extra_safe_status_result")
        // messenger has not been assigned yet at this point, so this failure is sent with a null
        // messenger.
        if (statusResult?.authList == null || request == null) {
            VerifyUtils.sendFailedResult("传入参数异常", verifyResult, messenger)
            finish()
        } else {
            authList = statusResult.authList
            processToken = statusResult.processToken
            checkType = statusResult.checkType
            messenger = request.messenger

            // A status result without a processToken is rejected, because every step passes the
            // token to its fragment or url.
            if (TextUtils.isEmpty(processToken)) {
                VerifyUtils.sendFailedResult("传入参数异常", verifyResult, messenger)
                finish()
            } else {
                // The stack is created only on the valid path; showFragment relies on it being
                // non-null.
                fragmentStack = ArrayList()

                verifyResult.requestCode = request.requestCode
                verifyResult.operateKey = request.operateKey
                processNextAuth()
            }
        }

        // The home-key helper and the status controller are registered on every path, including
        // after finish has been called.
        homeKeyHelper = AcHomeKeyDispacherHelper(this)
        homeKeyHelper!!.register(this)
        statusController = VerificationStatusController(this, object : ActivityStateCallback {
            override fun onActivityStateChanged() {
            }

            override fun onVerifyFlowChanged(isBack: Boolean) {
                // isBack decides whether the checkType 2 ending queries the server before
                // submitting.
                shouldQueryServer = isBack
            }
        })
        statusController!!.attach(this)
    }

    @Deprecated("")
    override fun onInputStateChanged(inputValid: Boolean) {
        // don't need resolve this method
    }

    /**
     * Both are unregistered before super.onDestroy.
     */
    override fun onDestroy() {
        homeKeyHelper?.unregister(this)
        statusController?.detach(this)
        super.onDestroy()
    }

    /**
     * The toolbar home and cancel items use the same stack handling as back, but without the
     * redirect.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home || item.itemId == R.id.action_cancel) {
            val success = handleBackStack()
            if (!success) {
                VerifyUtils.sendCancelResult(getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), verifyResult, messenger)
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only keys present in the bundle overwrite the fields; authList, the cursor and fragmentStack
     * are not restored here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
            currentDetail = savedInstanceState.getParcelable("intent_extra_safe_detail")
        }
        if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
            processToken = savedInstanceState.getString("intent_extra_safe_process_token")
        }
        if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
            isFromMultiFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment")
        }
        if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
            checkType = savedInstanceState.getInt("intent_extra_safe_check_type")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("intent_extra_safe_detail", currentDetail)
        outState.putString("intent_extra_safe_process_token", processToken)
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiFragment)
        outState.putInt("intent_extra_safe_check_type", checkType)
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true)
    }

    companion object {
        const val defaultCode: Int = 0

        @JvmStatic
        fun handleValidateResponse(activity: SafeVerificationMainActivity, body: String?) {
            activity.dismissLoadingDialog()
            val data = JsonUtils.stringToType<AcApiResponse<*>>(body, object : TypeHolder<AcApiResponse<LogoutAfterVerifyPwdBean.Response>>() {}.type)
            if (data.isSuccess) {
                d_2.o0(AppContext.buildVerifyResultEvent("Success"))
                var accountProvider: IAcSignInProvider?
                if (Router.getInstance().getService(IAcSignInProvider::class.java).also { accountProvider = it } != null) {
                    accountProvider!!.startSignInFromSource(activity.getSourceInfo(), false, "oldVerify")
                }
                SharedPrefsHelper.put(activity, "key_icon_red_dot_count", 0)
                val bundle = Bundle()
                bundle.putInt("app_badge_count", 0)
                // Clears the launcher badge through the badge content provider by passing a count
                // of 0.
                ContentProviderHelper.call(activity, Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle)
                VerifyUtils.sendResultMessage(activity.verifyResult, activity.messenger)
                activity.finish()
            } else {
                activity.showErrorTip(data.code)
                VerifyUtils.sendFailedResult("fail${data.code}", activity.verifyResult, activity.messenger)
                activity.finish()
                d_2.o0(AppContext.buildVerifyResultEvent("fail${data.code}"))
            }
        }
    }
}
