/*
 * Binds each BiometricBatchQueryBind.Response to one row of the account picker. The row shows the
 * user name, the account name masked by MaskUtil.maskMobile and passed through
 * AccountUtil.rtlString inside the ac_ui_biometric_id string, and a circular avatar with a default
 * icon, drawn on a card background.
 */
package com.platform.usercenter.ui.biometric

import android.content.Context
import android.widget.ImageView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.lfp.lfp_base_recycleview_library.HytchAdapter
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder
import com.platform.usercenter.account.R
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.account.util.MaskUtil
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.utils.AccountUtil

class SelectAcAdapter constructor(
    context: Context,
    layoutId: Int,
    dataList: List<BiometricBatchQueryBind.Response>,
    private val radius: Int = DisplayUtil.dip2px(context, 50f)
) : HytchAdapter<BiometricBatchQueryBind.Response>(context, layoutId, dataList) {
    override fun convert(
        viewHolder: LfpViewHolder,
        info: BiometricBatchQueryBind.Response,
        position: Int
    ) {
        viewHolder.h(
            R.id.user_name_txt,
            info.userName
        )
        // The raw account name never reaches the row: it is masked first, then passed to
        // rtlString, then placed in the format string.
        viewHolder.h(
            R.id.account_name_txt,
            context.getString(
                R.string.ac_ui_biometric_id,
                AccountUtil.rtlString(MaskUtil.maskMobile(info.accountName))
            )
        )
        // ac_ui_icon_avatar_default is given for rows whose avatarUrl does not load, together with
        // the radius from the constructor.
        GlideManager.getInstance().setCircularImage(
            viewHolder.d(R.id.head_img) as ImageView,
            info.avatarUrl,
            true,
            radius,
            R.drawable.ac_ui_icon_avatar_default,
            false
        )
        COUICardListHelper.setItemCardBackground(viewHolder.itemView, 4)
    }
}
