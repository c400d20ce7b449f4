/*
 * Shows the recent-login accounts as a list inside a bottom-sheet panel and lets the user pick
 * one, switch to full login, or clear every record. The three view models come from the activity
 * scope, so state set here, such as the selected position and the typed phone, is read by other
 * screens of the same activity. Account data reaches the list only through the mRecord observer
 * set up in onViewCreated, which also uploads a trace of the shown user ids. A bound account sends
 * control back to the hosting panel, while an unbound account or either button sets mFullLogin to
 * true.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.COUIPanelPreferenceLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import com.platform.usercenter.widget.MaxHeightRecyclerView

@VisitPage(pid = "BiometricSelectAcFragment")
@IgnoreTrace
class BiometricSelectAcFragment : BaseInjectFragment() {
    /**
     * Read in onCreate, so it must be assigned before onCreate runs, or the lateinit read throws.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var oneKeyViewModel: OneKeyViewModel
    private lateinit var sessionViewModel: SessionViewModel
    private lateinit var selectAcAdapter: SelectAcAdapter
    private lateinit var biometricViewModel: BiometricViewModel

    /**
     * The cast throws if this fragment is hosted anywhere else; BiometricSelectAcPanelFragment
     * adds it as its own child, which keeps this true.
     */
    private fun parent(): BiometricSelectAcPanelFragment {
        return parentFragment as BiometricSelectAcPanelFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Login", "BiometricSelectAcFragment", arguments)
        super.onCreate(savedInstanceState)
        // All three models are requested with requireActivity(), so this fragment shares their
        // instances with its sibling screens instead of owning private copies.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory)
            .get(OneKeyViewModel::class.java)
        biometricViewModel = ViewModelProviders.of(requireActivity(), mFactory)
            .get(BiometricViewModel::class.java)
        sessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
            .get(SessionViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentInjector.injectOnCreateView("Account", "Login", "BiometricSelectAcFragment")
        return inflater.inflate(R.layout.fragment_biometric_select_ac, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Login", "BiometricSelectAcFragment")
        super.onViewCreated(view, savedInstanceState)
        // Switches to full login without touching any stored data, then records the "login_other"
        // click.
        view.findViewById<TextView>(R.id.full_login_btn).setOnClickListener {
            oneKeyViewModel.mFullLogin.setValue(true)
            val map = BiometricTrace.changeAccountPageClick("login_other")
            AccountTrace.upload(map)
        }
        // Deletes the biometric data and the login records first, and only then switches to full
        // login, so the next screen does not see the cleared accounts.
        view.findViewById<TextView>(R.id.del_txt).setOnClickListener {
            biometricViewModel.deleteAllBiometric()
            oneKeyViewModel.deleteAllLoginRecord()
            oneKeyViewModel.mFullLogin.setValue(true)
            val map = BiometricTrace.changeAccountPageClick("clear_all")
            AccountTrace.upload(map)
        }
        // Starts empty; rows arrive only when mRecord emits.
        selectAcAdapter = SelectAcAdapter(
            requireContext(),
            R.layout.item_select_ac,
            arrayListOf()
        )
        view.findViewById<MaxHeightRecyclerView>(R.id.ac_list).apply {
            layoutManager = object :
                COUIPanelPreferenceLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false) {
                // Returning false stops the list from scrolling vertically through its layout
                // manager.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = selectAcAdapter
        }
        selectAcAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The position is stored before branching, so it is set for both bound and unbound
                // picks.
                oneKeyViewModel.selectRecentLogin = position
                val item = selectAcAdapter.dataList[position]
                // An unbound account has its country code and phone copied into the session model,
                // so the full-login screen receives them as the typed values.
                if (!item.bindStatus) {
                    // 选择未绑定账号
                    sessionViewModel.mInputCountryCode = item.countryCode
                    sessionViewModel.mInputPhone = item.accountName
                    oneKeyViewModel.mFullLogin.setValue(true)
                } else {
                    // 选择已绑定账号
                    parent().back()
                }
                // The trace carries the picked account's userId, unlike the two buttons, which
                // send fixed labels.
                val map = BiometricTrace.changeAccountPageClick(item.userId)
                AccountTrace.upload(map)
            }
        })
        oneKeyViewModel.mRecord.observe(viewLifecycleOwner) {
            // Joins the user ids with ", ": ids "a", "b", "c" give "a, b, c", and an empty list
            // gives "", yet the trace is still uploaded.
            val userIds = StringBuilder()
            for (i in it.indices) {
                if (i > 0) {
                    userIds.append(", ")
                }
                userIds.append(it[i].userId)
            }
            val map = BiometricTrace.changeAccountPage(userIds.toString())
            AccountTrace.upload(map)
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // and is attached again when the view is recreated.
            selectAcAdapter.addAll(it)
        }
    }

    /**
     * This and the lifecycle overrides below it only report the callback with the labels
     * "Account", "Login" and the class name, and then call super.
     */
    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Login", "BiometricSelectAcFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Login", "BiometricSelectAcFragment")
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Login", "BiometricSelectAcFragment")
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Login", "BiometricSelectAcFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Login", "BiometricSelectAcFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Login", "BiometricSelectAcFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Login", "BiometricSelectAcFragment")
        super.onStop()
    }
}
