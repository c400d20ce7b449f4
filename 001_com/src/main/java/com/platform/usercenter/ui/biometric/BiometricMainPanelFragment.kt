/*
 * Holds a BiometricLoginFragment in a bottom panel and links it to the activity-scoped
 * OneKeyViewModel. onAttach runs AccountUiInject, and onCreate needs mFactory to obtain the view
 * model, so the two must run in that order. initView hides the drag handle, places the child
 * fragment into the panel content and installs outside-touch and drag listeners. onShow passes
 * selectRecentLogin to the child, and onDestroyView resets that value to 0 and posts true to
 * mClose. Every lifecycle override reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garberex.appcompat.panel.COUIPanelFragment
import com.platform.usercenter.core.di.component.AccountUiInject
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.viewmodel.OneKeyViewModel

private const val TAG = "BiometricLoginFragment"
private const val TRACE_TAG = "Account_Login_BiometricLoginFragment"
private const val CAPTCHA_RESULT = "captcha_result"
private const val FACE_LOGIN_CHECK = "face_login_check"

@IgnoreTrace
@VisitPage(pageType = "native_dialog", pid = "BiometricMainPanelFragment")
@RequiresApi(Build.VERSION_CODES.O)
class BiometricMainPanelFragment : COUIPanelFragment() {

    /**
     * Assigned in initView; onShow reads it, so a call to onShow before initView would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: BiometricLoginFragment
    /**
     * Must be set before onCreate runs, because onCreate passes it to ViewModelProviders.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mOneKeyViewModel: OneKeyViewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        // Hides the panel's drag handle.
        dragView.visibility = View.GONE
        mFragment = BiometricLoginFragment()
        // The commit is asynchronous, so the child fragment is attached on a later pass of the
        // main thread, not within initView.
        childFragmentManager.beginTransaction().replace(contentResId, mFragment, "BiometricMainPanelFragment")
            .commit()
        // Returning true marks each touch outside the panel as handled.
        setOutSideViewOnTouchListener { _, _ -> true }
        // The drag listener returns false for every drag event.
        setPanelDragListener { false }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricMainPanelFragment")
        super.onAttach(context)
        // Injection runs after super.onAttach and before onCreate, which is the first place that
        // uses mFactory.
        AccountUiInject.getInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricMainPanelFragment", arguments)
        super.onCreate(savedInstanceState)
        // Scoped to requireActivity(), so this panel shares one OneKeyViewModel instance with
        // other fragments of the same activity.
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel::class.java)
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricMainPanelFragment")
        super.onDestroyView()
        // Resets the selection to 0 so the next panel starts without one, then sets mClose to true
        // so observers of the view model see the close.
        mOneKeyViewModel.selectRecentLogin = 0
        mOneKeyViewModel.mClose.value = true
    }

    override fun onShow(b: Boolean?) {
        // The Boolean argument is ignored; every show pushes the view model's current
        // selectRecentLogin into the child fragment.
        mFragment.updateAc(mOneKeyViewModel.selectRecentLogin)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricMainPanelFragment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricMainPanelFragment")
        super.onDestroy()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricMainPanelFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricMainPanelFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricMainPanelFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricMainPanelFragment")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricMainPanelFragment")
        super.onViewCreated(view, savedInstanceState)
    }

}
