/*
 * Shows message items in a RecyclerView with an optional trailing footer row, and asks its owner
 * for more data as the user scrolls near the end. updateList replaces the whole backing list and
 * redraws. getItemCount and getItemViewType add one footer slot past the last item when hasFooter
 * is true. Each message row holder receives the upload-read listener when it is created.
 * setRecyclerView should run before rows are created, because the message layout is inflated from
 * its stored context.
 */
package com.platform.usercenter.msgcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.viewholder.BaseVH
import com.platform.usercenter.msgcenter.viewholder.FooterViewHolder
import com.platform.usercenter.msgcenter.viewholder.MessageTextOnlyViewHolder
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.tools.datastructure.Lists

class MessageCenterAdapter : RecyclerView.Adapter<BaseVH<*>>() {
    private val TYPE_NORMAL = 2
    private val TYPE_FOOTER = 1
    private var mColorRecyclerView: COUIRecyclerView? = null
    private var mContext: Context? = null
    private var mMsgCenterViewModel: MsgCenterViewModel? = null
    private var mItemList: MutableList<MessageItem>? = Lists.newArrayList()
    private val FETCH_MORE_NUMBER = 2
    /**
     * When true, one extra row past the last message is counted and typed as the footer; with 10
     * messages the count is 11 and position 10 is the footer.
     */
    var hasFooter: Boolean = false

    private var fetchDataInterface: FetchDataInterface? = null
    private var deleteInterface: DeleteInterface? = null
    private var uploadReadInterface: UploadReadInterface? = null

    fun addFetchDataListener(fetchDataInterface: FetchDataInterface?): MessageCenterAdapter {
        this.fetchDataInterface = fetchDataInterface
        return this
    }


    fun addFetchDeleteInerface(deleteInterface: DeleteInterface?): MessageCenterAdapter {
        this.deleteInterface = deleteInterface
        return this
    }

    fun addUploadReadInterface(uploadReadInterface: UploadReadInterface?): MessageCenterAdapter {
        this.uploadReadInterface = uploadReadInterface
        return this
    }

    override fun getItemCount(): Int {
        return if (hasFooter) {
            mItemList!!.size + 1
        } else {
            mItemList!!.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the only position equal to the list size, since message positions run from
        // 0 to size minus 1.
        if (hasFooter && mItemList!!.size == position) {
            return TYPE_FOOTER
        }
        return TYPE_NORMAL
    }

    fun setRecyclerView(colorRecyclerView: COUIRecyclerView, msgCenterViewModel: MsgCenterViewModel?): MessageCenterAdapter {
        mColorRecyclerView = colorRecyclerView
        mContext = colorRecyclerView.context
        mMsgCenterViewModel = msgCenterViewModel
        return this
    }

    /**
     * Keeps the adapter's own list object and copies the entries into it, so later changes to the
     * caller's list do not show; a null list leaves the adapter empty.
     */
    fun updateList(list: List<MessageItem>?) {
        if (mItemList == null) {
            mItemList = Lists.newArrayList()
        }

        mItemList!!.clear()
        if (list != null) {
            mItemList!!.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder( vh: BaseVH<*>, position: Int) {
        // With 20 messages this fires when position 18 is bound; with a single message the target
        // is -1 and it never fires. The fetch listener must be set before binding, because it is
        // dereferenced with !!.
        if (position == mItemList!!.size - FETCH_MORE_NUMBER) {
            fetchDataInterface!!.fetchData()
        }
        if (vh is MessageTextOnlyViewHolder) {
            if (this.mItemList != null) {
                if (hasFooter && itemCount == position) {
                    vh.bindData(mItemList!![position - 1])
                } else {
                    vh.bindData(mItemList!![position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<*> {
        val vh: BaseVH<*>;
        if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.ucvip_msg_center_item_recycler_footer,
                    parent, false /** attachRoot */
                )
            vh = FooterViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_message_text_only, parent, false)
            // Each row captures the upload-read listener as it stands at creation, so that
            // listener must be set before rows are built.
            vh = MessageTextOnlyViewHolder(view, uploadReadInterface)
        }

        return vh
    }

    interface FetchDataInterface {
        fun fetchData()
    }

    interface DeleteInterface {
        fun showEmptyState()
    }

    interface UploadReadInterface {
        fun uploadRead(msgId: String)
    }

    companion object {
        const val FOOTER_NUM: Int = 1
    }

}
