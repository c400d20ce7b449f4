/*
 * Footer row for the message list; it sets up no views and binds nothing.
 */
package com.platform.usercenter.msgcenter.viewholder

import android.view.View
import com.platform.usercenter.msgcenter.entity.MessageItem

class FooterViewHolder(itemView: View) : BaseVH<MessageItem>(itemView) {
    override fun initView() {}

    override fun bindData(item: MessageItem?) {}
}
