/*
 * Shows a bottom sheet listing alternative login methods and switches the login page to the one
 * the user taps. onCreateDialog builds the sheet and fills voList from the secondary config
 * entries after the first, keeping those with a vo in componentVoMap. It then hands that list to
 * the adapter. onActivityCreated runs after the dialog is built and dismisses it if the list came
 * out empty. Traces are uploaded when the sheet opens and when a method is chosen.
 */
package com.platform.usercenter.ui.login

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.ui.BaseInjectDialogFragment
import com.platform.usercenter.viewmodel.ComponentConfigViewModel

@IgnoreTrace
class AccountLoginMoreDialogFragment : BaseInjectDialogFragment() {

    /**
     * Read only when mComponentConfigViewModel is first accessed, so it must be set before
     * onCreateDialog runs.
     */
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so it shares config state with the page that opened this sheet.
     */
    private val mComponentConfigViewModel by activityViewModels<ComponentConfigViewModel> { mFactory }

    /**
     * Passed by reference to the adapter, so the adapter shows exactly what is filled here.
     */
    private val voList : MutableList<ComponentConfigVo> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // E.g. config [a, b] where b has no entry in componentVoMap leaves voList empty, so the
        // sheet closes at once.
        if (voList.size <= 0) {
            UCLogUtil.i("TAG", "voList.size=" + voList.size)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = COUIBottomSheetDialog(requireContext(), R.style.DefaultBottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.dialog_account_login_more)
        bottomSheetDialog.setPanelBackgroundTintColor(
            ContextCompat.getColor(
            requireContext(), R.color.ac_panel_global_bg)
        )
        bottomSheetDialog.findViewById<ImageView>(R.id.ivBackView)?.setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.hideDragView()
        bottomSheetDialog.isDraggable = false
        val listRV = bottomSheetDialog.findViewById<COUIRecyclerView>(R.id.listView)
        val secondaryConfig = mComponentConfigViewModel.secondaryConfig
        // Clearing stops a rebuilt dialog from showing each row twice.
        voList.clear()
        secondaryConfig?.run {
            config?.run {
                val childTypeList = ArrayList<String>()
                for ((index, map) in withIndex()) {
                    // Index 0 is skipped: config [a, b, c] yields child types [b, c].
                    if (index>0) {
                        childTypeList.add(map)
                    }
                }
                for (type in childTypeList) {
                    // Types missing from componentVoMap are dropped silently.
                    mComponentConfigViewModel.componentVoMap[type]?.run {
                        voList.add(this)
                    }
                }
            }
        }
        val accountLoginMoreAdapter =
            AccountLoginMoreAdapter(requireActivity(),voList, { position ->
            mComponentConfigViewModel.otherConfig?.run {
                AccountTrace.upload(LoginFullTrace.otherWayPageBtn(mComponentConfigViewModel.primaryType,voList[position].type))
                mComponentConfigViewModel.switchConfig(secondaryConfig!!, voList[position].type)
            }
            bottomSheetDialog.dismiss()
        })
        listRV?.adapter = accountLoginMoreAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        listRV?.layoutManager = linearLayoutManager
        // Uploaded each time the dialog is created, including recreations.
        AccountTrace.upload(LoginFullTrace.otherWayPage(mComponentConfigViewModel.primaryType))
        return bottomSheetDialog
    }


}
