/*
 * Binds one message-center list item into a card whose layout depends on the item's type code, and
 * then wires up its two tap targets. initView looks up every child view into lateinit fields, so
 * it must run before bindData, setDeleteBackground or any click handler uses them. bindData first
 * resets the shared views to a text layout and turns the parsed unread count into the footer
 * label. The type branch then shows or hides the title, time, content and illustration views. A
 * tap on the content card opens the message link, uploads a detail trace and reports the message
 * id as read; a tap on the lower layout uploads a red-point trace and opens the service account's
 * message list.
 */
package com.platform.usercenter.msgcenter.viewholder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrovik.trace.TraceUploader
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.msgcenter.adapter.MessageCenterAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.ui.ServiceNumberMsgListActivity
import com.platform.usercenter.support.PressAnimHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.account.support.widget.ViewExt

class MessageTextOnlyViewHolder(itemView: View, uploadReadInterface: MessageCenterAdapter.UploadReadInterface?)
    : BaseVH<MessageItem>(itemView) {

    /**
     * Tag for the warning logged on a missing entity and the error logged when the unread count
     * fails to parse.
     */
    private val TAG: String = "MessageTextOnlyViewHolder"
    private lateinit var mTitleView: TextView//主标题
    private lateinit var mFlTitleView: TextView//Fl插画上显示的标题
    private lateinit var mIconView: ImageView //头像
    private lateinit var mSourceView: TextView//消息来源
    private lateinit var mTimeView: TextView//时间
    private lateinit var mFlTimeView: TextView//插画上显示的时间
    private lateinit var mContentView: TextView//消息内容
    private lateinit var mIllustrationView: ImageView //插画的View
    /**
     * Holds the unread-count label built by getTextLable, and is hidden when nothing is unread.
     */
    private lateinit var mRedDotView: TextView//红点
    /**
     * Shown in place of the unread label when the count is zero or below.
     */
    private lateinit var mTvMsgReadAll: TextView//全部已读
    private lateinit var mContentLayout: ConstraintLayout
    private lateinit var mUpLayout: ConstraintLayout
    private lateinit var mDownLayout: ConstraintLayout
    private lateinit var mBlankView: View
    /**
     * Optional callback. When it is null, a card tap still opens the link and uploads the trace,
     * but reports no read state.
     */
    private var mUploadReadInterface: MessageCenterAdapter.UploadReadInterface? =
            uploadReadInterface

    private lateinit var mFlBackground: FrameLayout
    /**
     * 16dp converted to pixels once per holder, used both as layout padding and as the corner
     * radius of the small illustration.
     */
    private val SIXTEEN: Int = DisplayUtil.dp2px(BaseApp.mContext, 16)

    /**
     * Each field below is lateinit and throws if read before it is assigned here, so this lookup
     * must happen before any bind.
     */
    override fun initView() {
        mTitleView = itemView.findViewById(R.id.tv_msg_title)
        mFlTitleView= itemView.findViewById(R.id.fl_tv_msg_title)
        mIconView = itemView.findViewById(R.id.iv_msg_icon)
        mSourceView = itemView.findViewById(R.id.tv_msg_source)
        mTimeView = itemView.findViewById(R.id.tv_msg_time)
        mFlTimeView= itemView.findViewById(R.id.fl_tv_msg_time)
        mContentView = itemView.findViewById(R.id.tv_msg_content)
        mIllustrationView = itemView.findViewById(R.id.iv_msg_pic)
        mRedDotView = itemView.findViewById(R.id.ll_tv_msg_more)
        mContentLayout = itemView.findViewById(R.id.layout_msg_content)
        mUpLayout = itemView.findViewById(R.id.layout_msg_up)
        mBlankView = itemView.findViewById(R.id.view_message_blank)
        mFlBackground = itemView.findViewById(R.id.iv_bg)
        mTvMsgReadAll = itemView.findViewById(R.id.tv_msg_readall)
        mDownLayout = itemView.findViewById(R.id.layout_msg_down)
    }

    /**
     * Switches the content card's fill between two colour resources while keeping the same 16dp
     * corner radius.
     */
    fun setDeleteBackground(isCleaning: Boolean) {
        if (isCleaning) {
            ViewExt.setBackground(mContentLayout,
                    DisplayUtil.getColor(BaseApp.mContext, R.color.ucvip_msg_center_0d000000_80545454),
                    DisplayUtil.dp2px(BaseApp.mContext, 16))
        } else {
            ViewExt.setBackground(mContentLayout,
                    DisplayUtil.getColor(BaseApp.mContext, R.color.ucvip_msg_center_ffffff_404040),
                    DisplayUtil.dp2px(BaseApp.mContext, 16))
        }
    }

    override fun bindData(messageItem: MessageItem) {
        // Returns before touching any view, so the card keeps whatever an earlier bind left on it.
        if (messageItem.getMessageEntity() == null) {
            UCLogUtil.w(TAG, "MessageEntity cannot be null")
            return
        }

        //基础信息
        val title = messageItem.getMessageEntity().getTitle()
        mTitleView.text = title
        mTimeView.text = messageItem.getMessageEntity().getCreateTime()
        //头像设置
        ViewExt.setCircularImage(mIconView, messageItem.getMessageEntity().getAvatar(), DisplayUtil.dp2px(BaseApp.mContext, 5))

        //副标题
        mSourceView.text = messageItem.getMessageEntity().getServiceAccountName()

        // Called with false to undo a cleaning background left on this holder by an earlier bind.
        setDeleteBackground(false)
        //初始化元素位置布局参数
        mContentView.setPadding(0, 0, 0, 0)
        mContentView.background = null
        mContentView.setTextColor(mContentView.resources.getColor(R.color.ucvip_msg_center_66000000_66ffffff))
        mTimeView.visibility = View.VISIBLE
        mTitleView.visibility = View.VISIBLE
        mFlTitleView.visibility = View.GONE
        mFlTimeView.visibility = View.GONE
        mBlankView.visibility = View.VISIBLE

        // unread is a string. A null value becomes "0", and a non-numeric value such as "abc"
        // makes parseInt throw, which is logged and treated as 0, so the view-all label is shown.
        var mUnread: Int
        try {
            mUnread = Integer.parseInt(messageItem.getMessageEntity()?.unread ?: "0")
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
            mUnread = 0
        }

        // getTextLable also sets the visibility of the red dot and the read-all views, so it must
        // run before the type branch, where type 0 hides the red dot again.
        mRedDotView.text = getTextLable(mUnread)
        // The overlay title and time are filled for every type, but they are visible only in types
        // 2 and 3.
        mFlTitleView.text = messageItem.getMessageEntity().title
        mFlTimeView.text = messageItem.getMessageEntity().getCreateTime()

        when (messageItem.getType()) {
            // Differs from type 1 only in hiding the unread label; type 1 leaves that label as
            // getTextLable set it.
            0 -> {
                //仅文本
                mIllustrationView.visibility = View.GONE
                mFlBackground.visibility = View.GONE
                mRedDotView.visibility = View.GONE
                mContentView.visibility = View.VISIBLE
                mContentView.text = messageItem.getMessageEntity().getContent()
                mUpLayout.setPadding(SIXTEEN, SIXTEEN, SIXTEEN, SIXTEEN)
            }
            1 -> {
                //默认
                mIllustrationView.visibility = View.GONE
                mFlBackground.visibility = View.GONE
                mContentView.visibility = View.VISIBLE
                mContentView.text = messageItem.getMessageEntity().getContent()
                mUpLayout.setPadding(SIXTEEN, SIXTEEN, SIXTEEN, SIXTEEN)
            }
            // The illustration types hide the normal title, time, content and spacer, and drop the
            // upper layout's padding so the picture reaches the card edge, with the overlay title
            // and time shown instead.
            2 -> {
                //大插画
                mIllustrationView.visibility = View.VISIBLE
                mFlBackground.visibility = View.VISIBLE
                mFlTitleView.visibility = View.VISIBLE
                mFlTimeView.visibility = View.VISIBLE
                //主标题、时间、内容、空位隐藏
                mBlankView.visibility = View.GONE
                mTimeView.visibility = View.GONE
                mTitleView.visibility = View.GONE
                mContentView.visibility = View.GONE
                mUpLayout.setPadding(0, 0, 0, 0)

                // The radius is computed again here and equals SIXTEEN, which the type 3 branch
                // passes directly.
                ViewExt.loadRoundView(mContext, messageItem.getMessageEntity().getPicUrl(),
                        mIllustrationView, DisplayUtil.dp2px(BaseApp.mContext, 16),
                        true, true, false, false)
            }
            3 -> {
                //小插画
                mIllustrationView.visibility = View.VISIBLE
                mFlBackground.visibility = View.VISIBLE
                mFlTitleView.visibility = View.VISIBLE
                mFlTimeView.visibility = View.VISIBLE
                //主标题、时间、内容、空位隐藏
                mBlankView.visibility = View.GONE
                mTimeView.visibility = View.GONE
                mTitleView.visibility = View.GONE
                mContentView.visibility = View.GONE
                mUpLayout.setPadding(0, 0, 0, 0)

                ViewExt.loadRoundView(mContext, messageItem.getMessageEntity().getPicUrl(),
                        mIllustrationView, SIXTEEN, true, true, false, false)
            }
            // Keeps the header, but gives the content its own 16dp side and 14dp vertical padding,
            // black text and a filled background with 10dp corners; the reset block reverts all of
            // these on the next bind.
            4 -> {
                //小纯文本
                mIllustrationView.visibility = View.GONE
                mFlBackground.visibility = View.GONE

                mContentView.visibility = View.VISIBLE
                mContentView.setTextColor(mContentView.getResources().getColor(R.color.ucvip_msg_center_000000))
                mContentView.setPadding(SIXTEEN, DisplayUtil.dp2px(BaseApp.mContext,
                        14), SIXTEEN, DisplayUtil.dp2px(BaseApp.mContext, 14))
                mContentView.text = messageItem.getMessageEntity().getContent()
                ViewExt.setBackground(mContentView,
                        mContentView.resources.getColor(R.color.ucvip_msg_center_ffffff_333333),
                        DisplayUtil.dp2px(BaseApp.mContext, 10))
            }
            else -> {
            }
        }

        //设置点击事件
        setOnClickProcess(messageItem, mContentLayout)
        //添加点击效果
        PressAnimHelper.setAnimation(mContentLayout)
    }

    /**
     * Examples: 0 or -2 gives the view-all string, hides the red dot and shows read-all; 5 gives
     * the plural for quantity 5, formatted with 5; 150 gives the plural for quantity 99, formatted
     * with "99+".
     */
    private fun getTextLable(unReadCount: Int): String {
        mRedDotView.visibility = View.VISIBLE
        mTvMsgReadAll.visibility = View.GONE

        var text: String
        if (unReadCount <= 0) {
            text = BaseApp.mContext.getResources().getString(R.string.ucvip_msgcenter_view_all_msg)
            mRedDotView.visibility = View.GONE
            mTvMsgReadAll.visibility = View.VISIBLE
        } else {
            text = if (unReadCount > 99) {
                mContext.getResources().getQuantityString(R.plurals.ucvip_msgcenter_view_unread_msg, 99, "99+")
            } else {
                mContext.getResources().getQuantityString(R.plurals.ucvip_msgcenter_view_unread_msg, unReadCount, unReadCount)
            }
        }
        return text
    }

    /**
     * 关联阅读
     *
     * @param item
     */
    private fun onClick(item: MessageItem) {
        // "0" stays "0", and every other value, including null or "7", becomes "1", so the trace
        // carries only these two values.
        var isRead = item.getMessageEntity().unread
        if (!"0".equals(isRead)) {
            isRead = "1"
        }

        // trackId falls back to an empty string when the message has no click link.
        val redpointBtnTrace = VipMessageTrace.msgRedpointBtn(
                item.getMessageEntity().title,
                item.getMessageEntity().serviceAccountCode,
                item.getMessageEntity().serviceAccountName,
                item.getMessageEntity().clickLinkInfo?.trackId ?: "",
                isRead)
        TraceUploader.upload(redpointBtnTrace)

        // The service code and name extras fall back to empty strings when they are null.
        val intent = Intent(
                mContext,
                ServiceNumberMsgListActivity::class.java)
        intent.putExtra("serviceCode", item.getMessageEntity()?.getServiceAccountCode() ?: "")
        intent.putExtra("serviceName", item.getMessageEntity()?.getServiceAccountName() ?: "")
        // Only an Activity context starts the list for a result, with request code 8; any other
        // context starts it without a result.
        if (mContext is Activity) {
            mContext.startActivityForResult(intent, 8)
        } else {
            mContext.startActivity(intent)
        }
    }

    /**
     * 点击事件
     *
     * @param item
     * @param cardView
     */
    private fun setOnClickProcess(item: MessageItem, cardView: View) {
        // The listener captures this bind's item, and each bind replaces it, so a tap always uses
        // the item bound most recently.
        cardView.setOnClickListener {
            //打开消息详情
            item.getMessageEntity()?.clickLinkInfo?.let {
                it.open(mContext)
            }

            //添加埋点
            val clickDetailTrace = VipMessageTrace.clickDetailBtn(item.getMessageEntity().title, item.getMessageEntity().serviceAccountCode, item.getMessageEntity().serviceAccountName, item.getMessageEntity().clickLinkInfo?.trackId ?: "")
            TraceUploader.upload(clickDetailTrace)

            //上报消息已读状态
            mUploadReadInterface?.let {
                // Sends the message id, not the item, so the callback receives only the id.
                it.uploadRead(item.getMessageEntity().id)
            }
        }
        // The lower layout gets its own listener, which is also replaced on every bind, and routes
        // to onClick instead of the detail link.
        mDownLayout.setOnClickListener { onClick(item) }
    }
}
