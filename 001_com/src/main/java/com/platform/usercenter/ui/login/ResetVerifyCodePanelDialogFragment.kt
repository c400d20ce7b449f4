/*
 * Bottom sheet dialog that offers other ways to get a verification code and reports the user's
 * choice to the parent fragment manager as a fragment result. onCreate must run before
 * onCreateDialog, which builds the view and wires the help, close and row clicks. onCreateDialog
 * also requests the OTP types with the session's process token. Each successful response rebuilds
 * the rows and hands them to the adapter. The help link and the rows act only while the network is
 * connected, and each sends an AutoTrace event tagged with the scene before dismissing.
 */
package com.platform.usercenter.ui.login

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.platform.usercenter.dialog.BottomDialogType
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.GetOtpTypeBean
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectDialogFragment
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel
import com.platform.usercenter.viewmodel.SessionViewModel

class ResetVerifyCodePanelDialogFragment : BaseInjectDialogFragment() {
    /**
     * Must be assigned before onCreate, since both view models are built with it; if it is unset,
     * the access throws UninitializedPropertyAccessException.
     */
    lateinit var mFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so mProcessToken comes from the activity's shared session rather
     * than from this dialog.
     */
    private val sessionViewModel: SessionViewModel by activityViewModels { mFactory }
    private lateinit var mGetOtpTypeViewModel: GetOtpTypeViewModel
    private lateinit var mResetVerifyCodeView: NearRecyclerView
    private lateinit var mResetVerifyCodeAdapter: ResetVerifyCodeAdapter
    /**
     * Reused across responses and cleared before refilling, so repeated successful responses do
     * not duplicate rows.
     */
    private var otpTypes: MutableList<ResetVerifyCodeItem> = mutableListOf()

    companion object {
        var tag: String = "ResetVerifyCodePanelDialogFragment"
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGetOtpTypeViewModel =
            ViewModelProviders.of(requireActivity(), mFactory)[GetOtpTypeViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogUtil = BottomDialogType()
        val dialog = dialogUtil.getDialog(requireContext(), R.layout.dialog_reset_verify_code_panel)
        dialogUtil.setWindow(R.dimen.uc_320_dp, 0)
        dialog.apply {
            // With cancelling and dragging turned off, the dialog closes only through the close
            // button, the help link or a chosen row.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            (this as? NearBottomSheetDialog)?.apply {
                // 禁止拖动
                behavior.isDraggable = false
            }
        }
        // Falls back to login both when there are no arguments and when SCENE is missing; the
        // scene is only used to tag trace events.
        val scene = arguments?.getString("SCENE", "login") ?: "login"
        // 点击帮助
        dialog.findViewById<TextView>(R.id.ac_account_help).setOnClickListener {
            if (NetInfoHelper.isConnectNet(requireContext())) {
                // The parent receives an empty bundle under this key; the dialog is dismissed only
                // after the result and the trace have been sent.
                parentFragmentManager.setFragmentResult("RESET_VERIFY_CODE_H5_MORE_RESULT", Bundle.EMPTY)

                AutoTrace.get()
                    .upload(LoginFullTrace.notReceiveCodePageBtn("help", scene))
                dismiss()
            } else {
                CustomToast.showToast(requireContext(), R.string.ac_account_boot_no_network)
            }
        }
        dialog.findViewById<TextView>(R.id.title_tv).apply {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // 点击关闭按钮
        dialog.findViewById<ImageButton>(R.id.iBtnClose).setOnClickListener { dialog.dismiss() }
        mResetVerifyCodeView = dialog.findViewById(R.id.rv_reset_verify_code)
        // 禁止overscroll
        mResetVerifyCodeView.setOverScrollEnable(false)
        mResetVerifyCodeAdapter = ResetVerifyCodeAdapter(requireActivity())
        mResetVerifyCodeAdapter.setOnItemClickListener(object : ResetVerifyCodeAdapter.OnItemClickListener {
            override fun onItemClick(item: ResetVerifyCodeItem?) {
                // 无网络时只提示无网络
                if (NetInfoHelper.isConnectNet(requireContext())) {
                    // A null item, possible for a holder not yet bound, is ignored and the dialog
                    // stays open.
                    item?.let {
                        // 交给外层处理
                        val result = Bundle()
                        // The parent gets the raw type string under KEY_RESET_LOGIN_PANEL, while
                        // the trace event carries the label shown to the user.
                        result.putString("KEY_RESET_LOGIN_PANEL", item.type)
                        parentFragmentManager.setFragmentResult("RESET_VERIFY_CODE_PANEL_RESULT", result)

                        AutoTrace.get()
                            .upload(LoginFullTrace.notReceiveCodePageBtn(item.label, scene))
                        dismiss()
                    }
                } else {
                    CustomToast.showToast(requireContext(), R.string.ac_account_boot_no_network)
                }
            }
        })
        mResetVerifyCodeView.setLayoutManager(LinearLayoutManager(requireContext()))
        mResetVerifyCodeView.setAdapter(mResetVerifyCodeAdapter)
        // Observed with the fragment as lifecycle owner; statuses other than success leave the
        // current rows unchanged.
        mGetOtpTypeViewModel.getOtpType(sessionViewModel.mProcessToken, null, null, null)
            .observe(this) { resource: Resource<GetOtpTypeBean.Result?> ->
                if (Resource.isSuccess(resource.status)) {
                    otpTypes.clear()
                    // If data or its otpTypes list is null, otpTypes stays empty, so the following
                    // setItems clears any rows already shown.
                    resource.data?.otpTypes?.let {
                        for (type in it) {
                            // Any type other than WHATSAPP or VOICE, such as an unrecognised one,
                            // is shown with the SMS code label, but its own type string is still
                            // kept on the item and sent back on click.
                            val label: String = when {
                                type.equals("WHATSAPP") -> {
                                    getString(R.string.ac_ui_whatsapp_verify_label)
                                }

                                type.equals("VOICE") -> {
                                    getString(R.string.ac_ui_voice_verify_label)
                                }

                                else -> {
                                    getString(R.string.ac_ui_send_sms_code_label)
                                }
                            }
                            otpTypes.add(ResetVerifyCodeItem(type, label))
                        }
                    }
                    // The adapter copies the entries into its own list, so the later clear of
                    // otpTypes does not touch the shown rows until setItems is called again.
                    mResetVerifyCodeAdapter.setItems(otpTypes)
                }
            }
        return dialog
    }
}
