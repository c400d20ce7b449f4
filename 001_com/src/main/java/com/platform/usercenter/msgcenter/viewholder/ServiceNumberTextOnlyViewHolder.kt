/*
 * Binds a service-account message to a list row, choosing which views show and how they are spaced
 * from the message's numeric type code. bindData first resets every view state it may change, then
 * runs one branch per type code 0 to 4, and finally sets a row click that opens the message's link
 * info and uploads a trace event. The views are looked up once in initView, which must run before
 * bindData because the fields are lateinit. setDeleteBackground switches the content layout's
 * rounded background between a checked and an unchecked color.
 */
package com.platform.usercenter.msgcenter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrovik.view.ViewEffectHelper
import com.jalrovik.trace.TraceUploader
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.newcommon.router.LinkInfo
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.account.support.widget.ViewExt

class ServiceNumberTextOnlyViewHolder(itemView: View) : BaseVH<MessageItem>(itemView) {


    /**
     * Sixteen dp converted to pixels once per holder with the app context, reused as side padding,
     * blank-view margins and corner radius.
     */
    private val SIXTEEN = DisplayUtil.dp2px(BaseApp.mContext, 16)
    private lateinit var mTitleView: TextView // 标题
    private lateinit var mTimeView: TextView // 时间
    private lateinit var mContentView: TextView // 内容
    private lateinit var mIllustrationView: ImageView // 图片
    private lateinit var mMoreView: TextView // 更多
    private lateinit var mContentLayout: ConstraintLayout
    private lateinit var mBlankView: View // text占位的view
    /**
     * Content text used in place of mContentView by the picture types 2 and 3; each bind hides it
     * first.
     */
    private lateinit var mClContentView: TextView
    protected override fun initView() {
        mTitleView = itemView.findViewById<TextView>(R.id.tv_msg_title)
        mTimeView = itemView.findViewById<TextView>(R.id.tv_msg_time)
        mContentView = itemView.findViewById<TextView>(R.id.tv_msg_content)
        mIllustrationView = itemView.findViewById<ImageView>(R.id.iv_msg_pic)
        mMoreView = itemView.findViewById<TextView>(R.id.tv_msg_more)
        mContentLayout = itemView.findViewById<ConstraintLayout>(R.id.layout_msg_content)
        mBlankView = itemView.findViewById<View>(R.id.view_message_blank)
        mClContentView = itemView.findViewById<TextView>(R.id.cl_tv_msg_content)
    }


    /**
     * 处理不同消息类型的样式
     */
    override fun bindData(messageItem: MessageItem) {
        mTitleView.setText(messageItem.getMessageEntity().getTitle())
        mTimeView.setText(messageItem.getMessageEntity().getCreateTime())
        // Resets what a previous bind may have changed: unchecked background, zero content
        // padding, default grey text color, hidden blank and second content views, visible title
        // and no content click. Each type branch below then changes only what it needs.
        setDeleteBackground(false)
        mContentView.setPadding(0, 0, 0, 0)
        mContentView.setTextColor(mContentView.getResources().getColor(R.color.ucvip_msg_center_66000000_66ffffff))
        mBlankView.setVisibility(View.GONE)
        mClContentView.setVisibility(View.GONE)
        mTitleView.setVisibility(View.VISIBLE)
        mContentView.setBackground(null)
        mContentView.setOnClickListener(null)
        mContentView.setClickable(false)
        ViewEffectHelper.apply(mMoreView)
        // Types 0 and 1 differ only in whether mMoreView shows; both hide the picture, show the
        // plain content text, clear the blank view's margins and pad the content layout 16 dp at
        // the sides and 13 dp at top and bottom.
        if (messageItem.getType() == CODE_TYPE_TEXT_ONLY) {
            mIllustrationView.setVisibility(View.GONE)
            mMoreView.setVisibility(View.GONE)
            mBlankView.setVisibility(View.VISIBLE)
            mContentView.setVisibility(View.VISIBLE)
            mContentView.setText(messageItem.getMessageEntity().getContent())
            setViewParams(mBlankView, 0, 0, 0, 0)
            mContentLayout.setPadding(
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM),
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM)
            )
        } else if (messageItem.getType() == CODE_TYPE_TEXT_WITH_MORE) {
            mIllustrationView.setVisibility(View.GONE)
            mMoreView.setVisibility(View.VISIBLE)
            mBlankView.setVisibility(View.VISIBLE)
            mContentView.setVisibility(View.VISIBLE)
            mContentView.setText(messageItem.getMessageEntity().getContent())
            setViewParams(mBlankView, 0, 0, 0, 0)
            mContentLayout.setPadding(
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM),
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM)
            )
        } else if (messageItem.getType() == CODE_TYPE_TEXT_WITH_PIC_AND_MORE) {
            mIllustrationView.setVisibility(View.VISIBLE)
            mMoreView.setVisibility(View.VISIBLE)
            mContentView.setVisibility(View.GONE)
            mClContentView.setText(messageItem.getMessageEntity().getContent())
            mClContentView.setVisibility(View.VISIBLE)
            // 加载图片
            val picUrl: String? = messageItem.getMessageEntity().getPicUrl()
            // picUrl may be null here; it goes to ViewExt.loadRoundView as is, with SIXTEEN and
            // the same four flags that type 3 passes.
            ViewExt.loadRoundView(mContext, picUrl, mIllustrationView, SIXTEEN, true, true, false, false)
            // With no top or side padding the layout's children may reach its edges; only 13 dp of
            // bottom padding is kept.
            mContentLayout.setPadding(0, 0, 0, DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM))
        } else if (messageItem.getType() == CODE_TYPE_TEXT_PIC_WITH_NO_TITLE_AND_MORE) {
            mIllustrationView.setVisibility(View.VISIBLE)
            mMoreView.setVisibility(View.VISIBLE)
            mTitleView.setVisibility(View.GONE)
            mContentView.setVisibility(View.GONE)
            mBlankView.setVisibility(View.VISIBLE)
            mClContentView.setText(messageItem.getMessageEntity().getContent())
            mClContentView.setVisibility(View.VISIBLE)
            val picUrl: String? = messageItem.getMessageEntity().getPicUrl()
            ViewExt.loadRoundView(mContext, picUrl, mIllustrationView, SIXTEEN, true, true, false, false)
            mContentLayout.setPadding(0, 0, 0, DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM))
            setViewParams(
                mBlankView,
                SIXTEEN,
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM),
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM)
            )
        } else if (messageItem.getType() == CODE_TYPE_BUTTON_TEXT_AND_MORE) {
            mIllustrationView.setVisibility(View.GONE)
            mMoreView.setVisibility(View.VISIBLE)
            mContentView.setVisibility(View.VISIBLE)
            mBlankView.setVisibility(View.VISIBLE)
            setViewParams(mBlankView, 0, 0, 0, 0)
            mContentView.setTextColor(mContentView.getResources().getColor(R.color.ucvip_msg_center_000000))
            mContentView.setPadding(
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM),
                SIXTEEN,
                DisplayUtil.dp2px(BaseApp.mContext, CONTENT_LAYOUT_PARAM)
            )
            mContentView.setText(messageItem.getMessageEntity().getContent())
            ViewExt.setBackground(
                mContentView,
                mContentView.getResources().getColor(R.color.ucvip_msg_center_ffffff_333333),
                SIXTEEN
            )
            // The listener reads the entity's picUrl at click time and does nothing when it is
            // null; the reset at the top of the next bind clears it.
            mContentView.setOnClickListener(View.OnClickListener {
                val singleUrl: String? = messageItem.getMessageEntity().picUrl
                if (singleUrl != null) {
                    val linkInfoBuilder: LinkInfo.Builder = LinkInfo.Builder()
                    linkInfoBuilder.linkType("WEBVIEW").linkUrl(singleUrl)
                    val linkInfo: LinkInfo = linkInfoBuilder.build()
                    linkInfo.open(mContentView.getContext())
                }
            })
        }
        // Set on every bind for every type, replacing any earlier listener; the link opens only
        // when clickLinkInfo is non-null, but the trace is uploaded either way.
        itemView.setOnClickListener(View.OnClickListener {
            val singleLinkInfo: LinkInfo? = messageItem.getMessageEntity().clickLinkInfo
            singleLinkInfo?.open(mContext)
            singleMsgClickTrace(messageItem)
        })
    }

    /**
     * 是否选中
     */
    fun setDeleteBackground(isChecked: Boolean) {
        if (isChecked) {
            ViewExt.setBackground(
                mContentLayout,
                DisplayUtil.getColor(
                    BaseApp.mContext,
                    R.color.ucvip_msg_center_0d000000_80545454
                ), DisplayUtil.dp2px(BaseApp.mContext, 16)
            )
        } else {
            ViewExt.setBackground(
                mContentLayout,
                DisplayUtil.getColor(
                    BaseApp.mContext,
                    R.color.ucvip_msg_center_ffffff_404040
                ), DisplayUtil.dp2px(BaseApp.mContext, 16)
            )
        }
    }

    /**
     * Writes the four margins through the view's layout params, which must be
     * ConstraintLayout.LayoutParams or the cast throws ClassCastException; setLayoutParams applies
     * them.
     */
    private fun setViewParams(
        view: View,
        startMargin: Int,
        endMargin: Int,
        topMargin: Int,
        bottomMargin: Int
    ) {
        val params: ViewGroup.MarginLayoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        params.setMarginStart(startMargin)
        params.setMarginEnd(endMargin)
        params.topMargin = topMargin
        params.bottomMargin = bottomMargin
        view.setLayoutParams(params)
    }


    /**
     * Builds the detail-button trace event from the title, service account code and name and the
     * link's trackId.
     */
    private fun singleMsgClickTrace(item: MessageItem) {
        val messageEntity: MessageItem.MessageItemInfo = item.getMessageEntity()
        val title = messageEntity.title
        val serviceAccountCode = messageEntity.serviceAccountCode
        val serviceAccountName = messageEntity.serviceAccountName
        val clickLinkInfo = messageEntity.clickLinkInfo
        // Null when there is no link or the link has no trackId; the upload below then sends an
        // empty string.
        val trackId: String? =
            if (clickLinkInfo == null) null else clickLinkInfo.trackId
        TraceUploader.upload(
            VipMessageTrace.serviceMsgDetailBtn(
                title, serviceAccountCode,
                serviceAccountName,
                if (trackId == null) ("") else trackId
            )
        )
    }

    companion object {
        /**
         * Compared with MessageItem.getType(); types outside 0 to 4 match no branch and show only
         * the reset state from bindData.
         */
        private const val CODE_TYPE_TEXT_ONLY = 0 // 文本
        private const val CODE_TYPE_TEXT_WITH_MORE = 1 // 文本+更多
        private const val CODE_TYPE_TEXT_WITH_PIC_AND_MORE = 2 // 文本+图片+更多
        private const val CODE_TYPE_TEXT_PIC_WITH_NO_TITLE_AND_MORE = 3 // 图片+更多，无标题
        private const val CODE_TYPE_BUTTON_TEXT_AND_MORE = 4 // 按钮+文本+更多
        /**
         * Used as 13 dp for vertical padding and margins, converted to pixels at each use.
         */
        private const val CONTENT_LAYOUT_PARAM = 13
    }
}
