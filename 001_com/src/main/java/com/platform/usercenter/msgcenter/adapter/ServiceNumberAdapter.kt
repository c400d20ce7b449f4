/*
 * Lists service-account messages and lets the user delete one by long-pressing it. A long press
 * shows a popup anchored above the row. Tapping its delete entry records a trace event and asks
 * MsgCenterViewModel to remove the message on the server. Only when the result succeeds does the
 * code remove the row locally through delete and post true on the "msg_event_delete" bus. Binding
 * the item two places from the end asks the owner for more data. setRecyclerView must run first,
 * because list updates, removals and popups use the stored view and its context.
 */
package com.platform.usercenter.msgcenter.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.trace.TraceUploader
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.viewholder.BaseVH
import com.platform.usercenter.msgcenter.viewholder.ServiceNumberTextOnlyViewHolder
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.support.widget.widget.CommonPopupWindow
import com.platform.usercenter.tools.datastructure.Lists
import com.platform.usercenter.tools.log.UCLogUtil

class ServiceNumberAdapter : RecyclerView.Adapter<BaseVH<*>>() {
    private var mColorRecyclerView: COUIRecyclerView? = null
    private var mContext: Context? = null
    private var mMsgCenterViewModel: MsgCenterViewModel? = null
    private val FETCH_MORE_NUMBER = 2
    private var mItemList: MutableList<MessageItem>? = Lists.newArrayList()

    private var fetchMoreInterface: FetchMoreInterface? = null
    private var deleteInterface: DeleteInterface? = null


    fun addFetchDeleteInerface(deleteInterface: DeleteInterface): ServiceNumberAdapter{
        this.deleteInterface = deleteInterface
        return this
    }

    fun addFetchMoreDataListener(fetchMoreInterface: FetchMoreInterface?): ServiceNumberAdapter {
        this.fetchMoreInterface = fetchMoreInterface
        return this
    }

    interface FetchMoreInterface {
        fun fetchMoreData()
    }

    interface DeleteInterface {
        fun showEmptyState()
    }

    /**
     * Indexes at or past the list size are ignored. The empty-state callback runs as soon as the
     * last item is removed, and the removal notice is posted to the view's queue so it runs after
     * this call returns.
     */
    fun delete(index: Int) {
        if (mItemList!!.size > index) {
            mItemList!!.removeAt(index)
            if (mItemList!!.isEmpty()) {
                deleteInterface!!.showEmptyState()
            }
            mColorRecyclerView!!.post{ notifyItemRemoved(index) }
        }
    }

    override fun getItemCount(): Int {
        return if (mItemList != null) {
            mItemList!!.size
        } else 0
    }

    fun setRecyclerView(colorRecyclerView: COUIRecyclerView, msgCenterViewModel: MsgCenterViewModel?): ServiceNumberAdapter {
        mColorRecyclerView = colorRecyclerView
        mContext = colorRecyclerView.context
        mMsgCenterViewModel = msgCenterViewModel
        return this
    }

    fun updateList(list: List<MessageItem>?) {
        if (mItemList == null) {
            mItemList = Lists.newArrayList()
        }
        mItemList!!.clear()
        if (list != null) {
            mItemList!!.addAll(list)
        }
        // The backing list changes at once, but the full redraw waits until the posted task runs
        // on the view's thread.
        mColorRecyclerView!!.post{ notifyDataSetChanged() }
    }

    override fun onBindViewHolder(vh: BaseVH<*>, position: Int) {
        if (position == mItemList!!.size - FETCH_MORE_NUMBER) {
            fetchMoreInterface!!.fetchMoreData()
        }
        if (vh is ServiceNumberTextOnlyViewHolder) {
            if (mItemList != null) {
                // Positions beyond the list skip both the bind and the long-press setup.
                if (position >= mItemList!!.size) {
                    return
                }
                vh.bindData(mItemList!![position])
            }
            // Each bind installs a fresh long-press listener, replacing the one left from the
            // holder's previous row; returning true consumes the long press.
            vh.itemView.setOnLongClickListener{
                // The row stays highlighted while the popup is open, and the dismiss listener
                // clears the highlight.
                vh.setDeleteBackground(true)
                val commonPopupWindow = CommonPopupWindow(mContext).setContentView(R.layout.popup_delete_message)
                commonPopupWindow.setView(R.id.tv_delete) { view: View? ->
                    UCLogUtil.d("delete single message")
                    if (mItemList != null) {
                        // The trace uses the position captured at bind time, while the removal
                        // below uses the holder's current layout position.
                        longClickDeleteTrace(mItemList!!,position)
                    }
                    removeMessage(vh.getLayoutPosition())
                    if (commonPopupWindow.isShowing) {
                        commonPopupWindow.dismiss()
                    }
                }
                    .setDismissListener { vh.setDeleteBackground(false) }
                    .showTopCenter(vh.itemView)
                true
            }
        }
    }

    /**
     * 长按删除统计
     */
    private fun longClickDeleteTrace(list: List<MessageItem>,position: Int) {
        // No event is sent for an out-of-range position or when no account entity is available; a
        // missing track id is sent as an empty string.
        if(position>= list.size){
            return
        }
        val messageItem = list[position]
        if(AccountAgent.getAccountEntity(mContext,"") == null){
            return
        }
        //埋点详情删除
        TraceUploader.upload(VipMessageTrace.serviceMsgDetailDelete(
            messageItem.messageEntity.title,
            messageItem.messageEntity.serviceAccountCode,
            messageItem.messageEntity.serviceAccountName,
            messageItem.messageEntity.clickLinkInfo?.trackId?:""))
    }

    private fun removeMessage(position: Int) {
        // Rejects -1, which getLayoutPosition returns for a holder that is not laid out, and any
        // index past the end.
        if (position < 0 || position >= mItemList!!.size) {
            return
        }
        val token = AccountAgent.getToken(BaseApp.mContext, "")
        // Without a token nothing is requested and the row stays.
        if (!TextUtils.isEmpty(token)) {
            val id = mItemList!![position].messageEntity.id
            // The result is observed with the context as lifecycle owner, so the recycler view's
            // context must implement LifecycleOwner.
            mMsgCenterViewModel!!.removeSingleMessage(
                false,
                listOf(id), token, "mServiceCode"
            ).observe(mContext as LifecycleOwner) { result ->
                if (Resource.isSuccessed(
                        result.status
                    )
                ) {
                    // The local row is removed only after the server reports success; on failure
                    // the code and message are logged and the list is left unchanged.
                    delete(position)
                    LiveEventBus.get("msg_event_delete").post(true)
                    UCLogUtil.d("remove single message success")
                } else {
                    UCLogUtil.e("removeMessages fail code:" + result.code + " message:" + result.message)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<*>  {
        // Every row uses the text-only service layout, since getItemViewType is not overridden.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_servicenumber_text_only, parent, false)
        return ServiceNumberTextOnlyViewHolder(view)
    }

}
