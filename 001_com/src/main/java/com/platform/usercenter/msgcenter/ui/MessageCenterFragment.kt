/*
 * Shows the signed-in user's messages as a paged list, and uploads a trace event for each message
 * the user scrolls into view. onActivityCreated gets the view model and token, builds the views in
 * initView, then loads page 1 through fetchData. Each successful page is appended to
 * messageItemList, handed to the adapter, and advances pageNumber. The adapter calls back through
 * fetchData(), uploadRead and showEmptyState. The scroll listener compares the visible edges
 * against firstItem and lastItem so that an item is traced when it enters at the edge the list is
 * scrolling toward.
 */
package com.platform.usercenter.msgcenter.ui

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.trace.TraceUploader
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.monitor.PageMonitorObserver
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.msgcenter.adapter.MessageCenterAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.api.MessageListRes
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.support.TranslucentBarUtil
import com.platform.usercenter.support.frame.McFrameManager
import com.platform.usercenter.support.ui.BaseToolbarFragment
import com.platform.usercenter.tools.datastructure.Lists
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.util.ScreenAdapterUtil
import com.platform.usercenter.util.SpacesItemDecoration
import com.platform.usercenter.uws.widget.UwsLoadingErrorView

class MessageCenterFragment : BaseToolbarFragment(), MessageCenterAdapter.FetchDataInterface,
    MessageCenterAdapter.DeleteInterface, MessageCenterAdapter.UploadReadInterface {

    private val TAG = "MessageCenterFragment"
    private lateinit var mMsgCenterViewModel: MsgCenterViewModel

    private lateinit var mPageMonitorObserver: PageMonitorObserver

    private lateinit var mAdapter: MessageCenterAdapter
    /**
     * Read once in onActivityCreated and reused by every list and read-report request; readAll
     * fetches its own token instead.
     */
    private var mUserToken: String? = null

    /**
     * Becomes false only inside the scroll listener, so onResume reloads page 1 only after the
     * user has scrolled at least once.
     */
    private var isFirst = true
    /**
     * Next page to request, starting at 1; fetchData raises it by one after each successful page.
     */
    private var pageNumber = 1
    /**
     * Last known first and last visible adapter positions, so an edge that has not moved is not
     * traced twice.
     */
    private var firstItem = 0
    private var lastItem = 0

    /**
     * Holds the messages of every page loaded so far, in order; a page-1 load clears it, and the
     * whole list is given to the adapter after each page.
     */
    private val messageItemList: MutableList<MessageItem> = Lists.newArrayList()

    private lateinit var mContainerView: ConstraintLayout
    private lateinit var mRecyclerView: COUIRecyclerView

    private lateinit var mNetStatusErrorView: UwsLoadingErrorView


    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager

            // GridLayoutManager extends LinearLayoutManager, so the grid set in initView always
            // passes this check; any other manager only clears isFirst and traces nothing.
            if (layoutManager !is LinearLayoutManager) {
                if (isFirst) {
                    isFirst = false
                    return
                }
                return
            }

            // On the first scroll, trace every item above the last visible one in one pass; with
            // last visible position 4, items 0 to 3 are traced.
            if (isFirst) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition > 0) {
                    isFirst = false
                    if (lastVisibleItemPosition - 1 >= 0) {
                        for (i in 0..lastVisibleItemPosition - 1) {
                            addVisibleIItem(messageItemList[i])
                        }
                    }
                }
            }

            // Scrolling down reports the new bottom edge and scrolling up reports the new top
            // edge; the opposite edge is only recorded.
            if (dy > 0) {
                getVisibleItemPosition(true, layoutManager)
            } else {
                getVisibleItemPosition(false, layoutManager)
            }
        }
    }


    /**
     * Messages without an entity are skipped, because msgDetailTrace reads every field from the
     * entity.
     */
    private fun addVisibleIItem(messageItem: MessageItem?) {
        if (messageItem == null) {
            return
        }
        if (messageItem.messageEntity == null) {
            return
        }
        msgDetailTrace(messageItem)
    }

    /**
     * Traces the item at a new bottom edge. With the footer on, position 5 traces
     * messageItemList[4], and position 0 is read directly. Nothing happens when the list is empty,
     * the position is unchanged, or it is negative.
     */
    private fun findLastVisibleItemPostion(lastVisibleItemPostion: Int) {
        if (messageItemList.size <= 0) {
            return
        }
        if (lastItem == lastVisibleItemPostion) {
            return
        }
        if (lastVisibleItemPostion < 0) {
            return
        }
        lastItem = lastVisibleItemPostion
        // with a footer the positions are shifted by one
        if (mAdapter.hasFooter && lastItem > 0) {
            addVisibleIItem(messageItemList.get(lastItem - 1))
            return
        }
        addVisibleIItem(messageItemList.get(lastItem))
    }

    /**
     * Mirror of findLastVisibleItemPostion for the top edge, using firstItem and the same footer
     * offset.
     */
    private fun findFirstVisibleItemPostion(firstVisibleItemPosition: Int) {
        if (messageItemList.size <= 0) {
            return
        }
        if (firstItem == firstVisibleItemPosition) {
            return
        }
        if (firstVisibleItemPosition < 0) {
            return
        }
        firstItem = firstVisibleItemPosition

        if (mAdapter.hasFooter && firstItem > 0) {
            addVisibleIItem(messageItemList[firstItem - 1])
            return
        }
        addVisibleIItem(messageItemList[firstItem])
    }

    /**
     * flag is true when scrolling down: report the last visible position and update firstItem
     * without tracing it. When false, the roles are swapped.
     */
    private fun getVisibleItemPosition(flag: Boolean, linearLayoutManager: LinearLayoutManager) {
        if (flag) {
            findLastVisibleItemPostion(linearLayoutManager.findLastVisibleItemPosition())
            firstItem = linearLayoutManager.findFirstVisibleItemPosition()
        } else {
            findFirstVisibleItemPostion(linearLayoutManager.findFirstVisibleItemPosition())
            lastItem = linearLayoutManager.findLastVisibleItemPosition()
        }
    }

    /**
     * Uploads only when an account entity is available; a missing click link gives an empty trace
     * id.
     */
    private fun msgDetailTrace(messageItem: MessageItem) {
        AccountAgent.getAccountEntity(BaseApp.mContext, "")?.apply {
            val title = messageItem.messageEntity.title
            val code = messageItem.messageEntity.serviceAccountCode
            val name = messageItem.messageEntity.serviceAccountName
            val traceId: String = messageItem.messageEntity.clickLinkInfo?.trackId ?: ""
            TraceUploader.upload(
                VipMessageTrace.msgDetail(
                    title,
                    code,
                    name,
                    traceId
                )
            )
        }
    }

    override fun getWindowTitle(): String {
        return getString(R.string.ucvip_msg_center_string_message_center)
    }


    /**
     * Needs mMsgCenterViewModel and mPageMonitorObserver to be set already, because the adapter
     * and the monitor observer are wired here.
     */
    private fun initView() {
        activity ?: return
        colorAppBarLayout.setBackgroundResource(R.color.usercenter_ui_page_background_color)
        colorAppBarLayout.setPadding(
            0,
            TranslucentBarUtil.getStatusBarStandardHeight(context),
            0,
            0
        )
        // The content is inflated into mContentLayout, and the views below are found through the
        // activity's view tree.
        LayoutInflater.from(getActivity()).inflate(R.layout.content_message_center, mContentLayout)
        setDisplayHomeAsUpEnabled(true)

        mNetStatusErrorView = requireActivity().findViewById(R.id.error_loading_view)
        mRecyclerView = requireActivity().findViewById(R.id.recycle_view)
        mContainerView = requireActivity().findViewById(R.id.container)

        setRecyclerViewPadding()

        var paddingLeft8 = DisplayUtil.dp2px(getActivity(), 8)
        var paddingLeft16 = DisplayUtil.dp2px(getActivity(), 16)

        // Two columns with 8dp spacing when ScreenAdapterUtil.isGridLeast8 says so, otherwise one
        // column with 16dp spacing.
        val gridLeast8 = ScreenAdapterUtil.isGridLeast8(getActivity())
        if (gridLeast8) {
            mRecyclerView.setLayoutManager(GridLayoutManager(getActivity(), 2))
            mRecyclerView.addItemDecoration(SpacesItemDecoration(paddingLeft8, paddingLeft8, false))
        } else {
            mRecyclerView.setLayoutManager(GridLayoutManager(getActivity(), 1))
            mRecyclerView.addItemDecoration(
                SpacesItemDecoration(
                    paddingLeft16, paddingLeft16, false
                )
            )
        }

        mRecyclerView.setHasFixedSize(true)
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true)
        // The adapter gets the recycler view and view model, then registers this fragment for its
        // fetch, delete and read-upload callbacks; mAdapter keeps the result of that chain.
        mAdapter = MessageCenterAdapter().run {
            setRecyclerView(mRecyclerView, mMsgCenterViewModel)
                .addFetchDataListener(this@MessageCenterFragment)
                .addFetchDeleteInerface(this@MessageCenterFragment)
                .addUploadReadInterface(this@MessageCenterFragment)
        }
        mRecyclerView.setAdapter(mAdapter)


        hideMenu()
        // With the footer on, adapter positions are one ahead of messageItemList indices, which
        // the visible-item lookups correct for.
        mAdapter.hasFooter = true

        mRecyclerView.addOnScrollListener(scrollListener)
        TraceUploader.upload(VipMessageTrace.msgPage())

        mPageMonitorObserver.setContentView(mRecyclerView)

        // Tapping the error view retries the page that pageNumber currently points to.
        mNetStatusErrorView.setOnClickListener {
            fetchData()
        }
        mNetStatusErrorView.setCustomLoadingFragment(
            McFrameManager.getFragment("native_msg_list"),
            this
        )
    }

    /**
     * Runs after layout so that the app bar's measured height is known. The list is padded by that
     * height, and clipToPadding is off so items can scroll under the bar. The side margins follow
     * the screen edge distance, which is why onConfigurationChanged calls this again.
     */
    private fun setRecyclerViewPadding() {
        mColorAppBarLayout.post {
            if(activity == null) {
                return@post
            }
            val appBarHeight = mColorAppBarLayout.measuredHeight
            mRecyclerView.setPadding(0, appBarHeight, 0, 0)
            mRecyclerView.setClipToPadding(false)
            val ll = mRecyclerView.layoutParams as ConstraintLayout.LayoutParams
            val screenEdgeDistance = ScreenAdapterUtil.getScreenEdgeDistance(activity ,false)
            ll.rightMargin = screenEdgeDistance
            ll.leftMargin = screenEdgeDistance
            mRecyclerView.layoutParams = ll
        }
    }

    /**
     * Loads one page of 10 messages. When offline it shows the error view with a fixed code and
     * hides the list, before page 1 would clear anything. An empty token shows the empty state
     * without a request.
     */
    fun fetchData(pageNumber: Int) {
        val isConnection: Boolean = NetInfoHelper.isConnectNet(BaseApp.mContext)
        if (!isConnection) {
            mNetStatusErrorView.endLoading(-9860002)
            mRecyclerView.visibility = View.GONE
            return
        }
        // A page-1 load shows the loading state and drops the old items, so a refresh rebuilds the
        // list from scratch.
        if (pageNumber == 1) {
            mNetStatusErrorView.startLoading()
            messageItemList.clear()
        }
        if (TextUtils.isEmpty(mUserToken)) {
            showEmptyState()
            return
        }
        // The parameter shadows the field, so the field is set here. The success branch then
        // raises the field, not the parameter.
        this.pageNumber = pageNumber
        if (nonNullCheck(mMsgCenterViewModel)) {
            return
        }
        mMsgCenterViewModel.fetchUserMessageList(10, pageNumber, mUserToken)
            .observe(
                viewLifecycleOwner){
                it?.let {
                    if (Resource.isSuccessed(it.status)) {
                        mPageMonitorObserver.setDataPrepared()
                        val messageListResult: MessageListRes? = it.data
                        // An empty or missing page hides the list only when it is page 1; on later
                        // pages, pageNumber stays put, so the next fetch asks for the same page
                        // again.
                        if (messageListResult == null || messageListResult.dataList == null
                            || messageListResult.dataList!!.isEmpty()
                        ) {
                            if (pageNumber == 1) {
                                mNetStatusErrorView.endLoading(-9860003)
                                mRecyclerView.visibility = View.GONE
                            }
                            return@observe
                        }
                        showMenu()
                        mRecyclerView.visibility = View.VISIBLE
                        messageListResult.let {
                            val messageItemBeans: List<MessageListRes.Message> =
                                messageListResult.dataList!!
                            for (title in messageItemBeans) {
                                // Each server message is converted and appended, keeping the
                                // server's order after the items already loaded.
                                messageItemList.add(title.toMessageItem(title))
                            }
                        }
                        if (!Lists.isNullOrEmpty(messageItemList)) {
                            mAdapter.updateList(messageItemList)
                            mNetStatusErrorView.endLoading()
                        } else {
                            if (pageNumber == 1) {
                                mNetStatusErrorView.endLoading(-9860003)
                                mRecyclerView.visibility = View.GONE
                            }
                        }
                        // Example: a successful fetchData(1) leaves pageNumber at 2, so the
                        // adapter's fetchData() callback requests page 2 next.
                        this@MessageCenterFragment.pageNumber++
                    } else {
                        // Only an error status changes the UI, using the response's code; other
                        // non-success statuses are ignored.
                        if (Resource.isError(it.status)) {
                            mNetStatusErrorView.endLoading(it.code)
                            mRecyclerView.visibility = View.GONE
                        }
                    }
                }
            }
    }

    /**
     * The view model must be assigned before initView, which passes it to the adapter, and before
     * the first fetchData.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMsgCenterViewModel = ViewModelProviders.of(this).get(
            MsgCenterViewModel::class.java
        )
        mUserToken = AccountAgent.getToken(activity, "")
        initView()
        fetchData(pageNumber)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setRecyclerViewPadding()
    }

    /**
     * Returns true and logs a warning when obj is null; callers use it to skip the request.
     */
    private fun nonNullCheck(obj: Any?): Boolean {
        if (null == obj) {
            UCLogUtil.w(TAG, "$obj cannot be null")
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so that initView can give it the content view, and a successful load
        // can mark the data as prepared.
        mPageMonitorObserver = PageMonitorObserver(this@MessageCenterFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Adapter callback: shows the error view with the empty-state code, hides the list and asks
     * the activity to hide its menu.
     */
    override fun showEmptyState() {
        mNetStatusErrorView.endLoading(-9860003)
        mRecyclerView.visibility = View.GONE
        hideMenu()
    }

    /**
     * Adapter callback for loading more; it requests whatever page pageNumber points to.
     */
    override fun fetchData() {
        fetchData(pageNumber)
    }

    override fun uploadRead(messageId: String) {
        reportReadMessage(messageId)
    }

    /**
     * On success, posts true on the "eventMsgRedDotRefersh" bus so that listeners can refresh the
     * unread indicator; failures are ignored.
     */
    private fun reportReadMessage(messageId: String) {
        if (nonNullCheck(mMsgCenterViewModel)) {
            return
        }
        mMsgCenterViewModel.reportReadMessage(mUserToken, messageId)
            .observe(
                viewLifecycleOwner){
                it?.let {
                    if (Resource.isSuccessed(it.status)) {
                        UCLogUtil.i(TAG, "upload success messageId=$messageId")
                        LiveEventBus.get("eventMsgRedDotRefersh")
                            .post(true)
                    }
                }
            }
    }

    /**
     * Runs on the UI thread and expects the host activity to be a MessageCenterActivity; it does
     * nothing once the fragment is detached.
     */
    private fun showMenu() {
        BackgroundExecutor.runOnUiThread {
            if (isAdded && activity != null) {
                val messageActivity = activity as MessageCenterActivity
                messageActivity.showMenu()
            }
        }
    }

    private fun hideMenu() {
        BackgroundExecutor.runOnUiThread {
            if (isAdded && activity != null) {
                val messageActivity = activity as MessageCenterActivity
                messageActivity.hideMenu()
            }
        }
    }

    /**
     * Marks every message as read on the server. On success it sets each loaded item's unread flag
     * to "0", redraws the whole list and posts the red-dot refresh event.
     */
    fun readAll(){
        if (nonNullCheck(mMsgCenterViewModel)) {
            return
        }
        var token = AccountAgent.getToken(activity, "")
        mMsgCenterViewModel.userMsgReadAll(token).observe(this){
            it?.let {
                if (Resource.isSuccessed(it.status)) {
                    // 全部已读后把所有消息都置为已读
                    messageItemList.forEach { messageItem ->
                        messageItem.messageEntity.setUnread("0")
                    }
                    mAdapter.notifyDataSetChanged()
                    LiveEventBus.get("eventMsgRedDotRefersh")
                        .post(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on resume, but only after isFirst has been cleared by scrolling; the
        // first resume relies on the load started in onActivityCreated.
        if(!isFirst) {
            pageNumber = 1
            fetchData(pageNumber)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance() = MessageCenterFragment()
    }
}
