/*
 * Shows a paged list of messages for one service code, loaded through MsgCenterViewModel, and
 * uploads an exposure trace as items scroll into view. onCreate creates the page monitor.
 * onActivityCreated then creates the view model, builds the views, reads the service code from the
 * activity intent and requests page 1. Each successful fetch appends to messageItemList, hands the
 * whole list to the adapter and advances pageNumber, so the adapter's fetch-more callback always
 * asks for the next page. The error view stands in for the list in the no-network, empty and error
 * states, and the host activity's menu is shown only while messages are listed.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovik.trace.TraceUploader
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.AccountEntity
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.monitor.PageMonitorObserver
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.msgcenter.adapter.ServiceNumberAdapter
import com.platform.usercenter.msgcenter.entity.MessageItem
import com.platform.usercenter.msgcenter.api.MessageListRes
import com.platform.usercenter.mvvm.viewmodel.MsgCenterViewModel
import com.platform.usercenter.support.TranslucentBarUtil
import com.platform.usercenter.support.ui.BaseToolbarFragment
import com.platform.usercenter.tools.datastructure.Lists
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.util.ScreenAdapterUtil
import com.platform.usercenter.uws.widget.UwsLoadingErrorView

/**
 * 服务号消息列表的界面
 */
class ServiceNumberMsgListFragment : BaseToolbarFragment(),
    ServiceNumberAdapter.DeleteInterface, ServiceNumberAdapter.FetchMoreInterface {

    /**
     * 当前的账号
     */
    private var entity: AccountEntity? = AccountAgent.getAccountEntity(BaseApp.mContext, "")

    /**
     * recyclerView的页码。
     */
    private var pageNumber = 1

    /**
     * 当前的消息的array
     */
    val messageItemList: MutableList<MessageItem> = Lists.newArrayList()

    /**
     * 消息列表
     */
    private lateinit var mRecyclerView: COUIRecyclerView

    /**
     * 空的界面
     */
    private lateinit var mNetStatusErrorView: UwsLoadingErrorView

    /**
     * 适配器对象
     */
    private lateinit var mAdapter: ServiceNumberAdapter

    /**
     * 打点相关
     */
    private lateinit var mPageMonitorObserver: PageMonitorObserver

    /**
     * 消息中心的viewModel。
     */
    private lateinit var mMsgCenterViewModel: MsgCenterViewModel

    /**
     * 全部的数量。
     */
    private var mTotalPage = 0

    /**
     * 服务号code
     */
    private var mServiceCode: String? = null

    /**
     * 开始是否是第一次
     */
    private var isFirst = true

    /**
     * Edge positions last seen by the scroll listener; a position is traced only when the matching
     * edge moves away from the stored value.
     */
    private var firstItem = 0

    private var lastItem = 0

    /**
     * 视图
     */
    private fun initView() {
        // Without an activity nothing is inflated, and the view lookups below depend on the layout
        // inflated into mContentLayout.
        if (activity == null) {
            return
        }

        // The status bar height is added here by hand, which is why needPaddingTop returns false.
        colorAppBarLayout.setBackgroundResource(R.color.usercenter_ui_page_background_color)
        colorAppBarLayout.setPadding(
            0,
            TranslucentBarUtil.getStatusBarStandardHeight(context),
            0,
            0
        )
        LayoutInflater.from(activity).inflate(R.layout.content_service_number, mContentLayout)
        setDisplayHomeAsUpEnabled(true)
        mNetStatusErrorView = requireActivity().findViewById(R.id.error_loading_view)
        mRecyclerView = requireActivity().findViewById(R.id.recycle_view)
        setRecyclerViewPadding()
        // With reverseLayout true and stackFromEnd, position 0 sits at the bottom and later
        // positions stack above it, so scrollToPosition(0) shows the bottom of the list.
        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        layoutManager.stackFromEnd = true
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true)
        // The list starts in the same state showEmptyState uses, until fetchData replaces it with
        // loading, content or an error.
        mNetStatusErrorView.endLoading(-9860003)
        mAdapter = ServiceNumberAdapter()
            .setRecyclerView(mRecyclerView, mMsgCenterViewModel)
            .addFetchDeleteInerface(this)
            .addFetchMoreDataListener(this)
        mRecyclerView.setAdapter(mAdapter)
        hideMenu()
        mRecyclerView.addOnScrollListener(scrollListener)
        mPageMonitorObserver.setContentView(mRecyclerView)
        // Tapping the error view retries pageNumber, which is still the page that failed or was
        // never loaded.
        mNetStatusErrorView.setOnClickListener(View.OnClickListener { fetchData(pageNumber) })
    }

    private fun setRecyclerViewPadding() {
        // Posted so the app bar has been measured; the isAdded check skips the work if the
        // fragment was removed before the runnable ran.
        mColorAppBarLayout.post(Runnable {
            if (!isAdded) {
                return@Runnable
            }
            val toolbarHeight: Int = mColorAppBarLayout.getMeasuredHeight()
            // Top padding equals the toolbar height so the first row starts below the app bar, and
            // clipToPadding false lets rows scroll underneath it; the bottom keeps 48dp.
            mRecyclerView.setPadding(
                0, toolbarHeight, 0,
                DisplayUtil.dp2px(BaseApp.mContext, 48)
            )
            mRecyclerView.setClipToPadding(false)
            var layoutParams: ViewGroup.MarginLayoutParams? =
                mRecyclerView.getLayoutParams() as ConstraintLayout.LayoutParams
            val edgeDistance = ScreenAdapterUtil.getScreenEdgeDistance(activity, true)
            layoutParams!!.leftMargin = edgeDistance
            layoutParams.rightMargin = edgeDistance
            mRecyclerView.setLayoutParams(layoutParams)
        })
    }

    /**
     * Uploads exposure traces for rows as they become visible, using messageItemList positions as
     * adapter positions.
     */
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // On the first scroll callback the padding is applied again and every position
                // from 0 through the last visible one is traced; for example, a last visible
                // position of 4 traces items 0, 1, 2, 3 and 4.
                if (isFirst) {
                    setRecyclerViewPadding()
                    isFirst = false
                    val l = layoutManager.findLastVisibleItemPosition()
                    if (l >= 0) {
                        var i = 0
                        while (true) {
                            getMessageExposure(i)
                            if (i == l) {
                                break
                            }
                            i++
                        }
                    }
                }
                // For dy > 0 only a change of the last visible position is traced. Otherwise,
                // including dy == 0, only a change of the first is traced. The opposite edge is
                // stored so the next comparison starts from the current view. If the last position
                // moves from 5 to 6, item 6 is traced once, and further scrolling that keeps it at
                // 6 traces nothing.
                if (dy > 0) {
                    val l = layoutManager.findLastVisibleItemPosition()
                    firstItem = layoutManager.findFirstVisibleItemPosition()
                    if (lastItem != l && l >= 0) {
                        lastItem = l
                        getMessageExposure(lastItem)
                    }
                } else {
                    val l = layoutManager.findFirstVisibleItemPosition()
                    lastItem = layoutManager.findLastVisibleItemPosition()
                    if (firstItem != l && l >= 0) {
                        firstItem = l
                        getMessageExposure(firstItem)
                    }
                }
            }
        }
    }

    /**
     * entity is read once when the fragment is constructed, so without an account at that moment
     * no exposure is uploaded.
     */
    private fun getMessageExposure(i: Int) {
        if (entity != null) {
            traceMsgDetail(messageItemList[i])
        }
    }

    /**
     * 删除全部的数据。
     */
    fun deleteAllMessage() {
        // Without a token the call returns at once and nothing is removed.
        val token = AccountAgent.getToken(activity, "")
        if (TextUtils.isEmpty(token)) {
            return
        }
        // Observed with the fragment as owner. Only a success clears the adapter and the local
        // list, resets paging to page 1 and shows the empty state; any other status leaves the
        // list as it is.
        mMsgCenterViewModel.removeMessage(token, mServiceCode).observe(this, Observer { resource ->
            if (Resource.isSuccessed(resource.status)) {
                LiveEventBus.get("msg_event_delete").post(true)
                hideMenu()
                mAdapter.updateList(null)
                messageItemList.clear()
                pageNumber = 1
                mNetStatusErrorView.endLoading(-9860003)
                mRecyclerView.setVisibility(View.GONE)
            }
        })
    }


    private fun showMenu() {
        // The cast requires the host activity to be a ServiceNumberMsgListActivity.
        BackgroundExecutor.runOnUiThread {
            if (isAdded && activity != null) {
                (activity as ServiceNumberMsgListActivity).showMenu()
            }
        }
    }

    private fun hideMenu() {
        BackgroundExecutor.runOnUiThread {
            if (isAdded && activity != null) {
                (activity as ServiceNumberMsgListActivity).hideMenu()
            }
        }
    }

    /**
     * 上报消息详情的曝光
     *
     * @param dataBean 消息
     */
    private fun traceMsgDetail(dataBean: MessageItem) {
        // Null fields become empty strings, so the trace always gets four non-null values.
        val msg_sub_name: String? = dataBean.messageEntity.title
        val service_id: String? = dataBean.messageEntity.serviceAccountCode
        val service_name: String? = dataBean.messageEntity.serviceAccountName
        val sence_id: String =
            dataBean.messageEntity.clickLinkInfo?.trackId ?: ""
        TraceUploader.upload(
            VipMessageTrace.serviceMsgDetail(
                msg_sub_name ?: "",
                service_id ?: "", service_name ?: "", sence_id
            )
        )
    }

    /**
     * The view model must exist before initView because the adapter receives it; mServiceCode is
     * set before the first fetch, and a missing extra becomes an empty string.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //创建viewModel。
        mMsgCenterViewModel = ViewModelProviders.of(this).get(MsgCenterViewModel::class.java)
        initView()
        mServiceCode = if (activity?.intent?.getStringExtra("serviceCode") == null) "" else activity?.intent?.getStringExtra("serviceCode")
        fetchData(pageNumber)
    }

    /**
     * The toolbar height and the screen edge distance can change with the configuration, so
     * padding and margins are computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setRecyclerViewPadding()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPageMonitorObserver = PageMonitorObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun needPaddingTop(): Boolean {
        return false
    }

    override fun getWindowTitle(): String {
        return getString(R.string.ucvip_msg_center_string_message_center)
    }

    /**
     * After a non-empty page pageNumber already points at the next page; after an empty or failed
     * page the same page is requested again.
     */
    override fun fetchMoreData() {
        fetchData(pageNumber)
    }

    /**
     * 获取消息列表的数据。
     *
     * @param pageNumber 第几页
     */
    private fun fetchData(pageNumber: Int) {
        // The network check comes before pageNumber is stored, so an offline attempt leaves the
        // page to retry unchanged.
        val isConnect = NetInfoHelper.isConnectNet(BaseApp.mContext)
        if (!isConnect) {
            mNetStatusErrorView.endLoading(-9860002)
            mRecyclerView.visibility = View.GONE
            return
        }
        // Only page 1 shows the loading state and jumps to position 0; later pages load quietly.
        if (pageNumber == 1) {
            mNetStatusErrorView.startLoading()
            mRecyclerView.scrollToPosition(0)
        }
        val token = AccountAgent.getToken(activity, "")
        if (TextUtils.isEmpty(token)) {
            showEmptyState()
            return
        }
        // The parameter shadows the field, so the field is written through this.
        this.pageNumber = pageNumber
        mMsgCenterViewModel.fetchServiceNumberMessageList(
            10, pageNumber,
            token, mServiceCode
        ).observe(viewLifecycleOwner, Observer<Resource<MessageListRes>>
        { messageListResult ->
            val successed: Boolean = Resource.isSuccessed(messageListResult.status)
            if (successed) {
                mPageMonitorObserver.setDataPrepared()
                val data: MessageListRes? = messageListResult.data
                // A non-empty page shows the menu, posts a red-dot refresh event and appends its
                // items to messageItemList.
                if (data != null && data.dataList != null && data.dataList!!.isNotEmpty()) {
                    showMenu()
                    mRecyclerView.visibility = View.VISIBLE
                    LiveEventBus.get("eventMsgRedDotRefersh").post(true)
                    if (data.dataList != null) {
                        for (resultBean in data.dataList!!) {
                            messageItemList.add(resultBean.toMessageItem(resultBean))
                        }
                        if (!Lists.isNullOrEmpty(messageItemList)) {
                            // The adapter gets the whole accumulated list only if page info is
                            // present and the requested page is at most totalPage. For example,
                            // with totalPage 3, items from page 4 are appended but not passed to
                            // the adapter at that time.
                            if (data.pageInfoRes != null && pageNumber <= data.pageInfoRes!!.totalPage) {
                                if (pageNumber == 1) {
                                    mRecyclerView.scrollToPosition(0)
                                }
                                mAdapter.updateList(messageItemList)
                                mNetStatusErrorView.endLoading()
                            }
                        } else {
                            if (pageNumber == 1) {
                                mNetStatusErrorView.endLoading(-9860003)
                                mRecyclerView.visibility = View.GONE
                            }
                        }
                    }
                    // pageNumber advances only after a non-empty page, so the next fetch-more asks
                    // for the following page.
                    this.pageNumber++
                } else {
                    // An empty page 1 shows the empty state; an empty later page leaves the
                    // current list on screen.
                    if (pageNumber == 1) {
                        mNetStatusErrorView.endLoading(-9860003)
                        mRecyclerView.visibility = View.GONE
                    }
                }
            } else if (Resource.isError(messageListResult.status)) {
                // Any error status replaces the list with the error view using the server's code,
                // whichever page was requested.
                mNetStatusErrorView.endLoading(messageListResult.code)
                mRecyclerView.visibility = View.GONE
            }
        })
    }

    /**
     * Also used when there is no token, and it hides the host menu along with the list.
     */
    override fun showEmptyState() {
        mNetStatusErrorView.endLoading(-9860003)
        mRecyclerView.visibility = View.GONE
        hideMenu()
    }

    companion object {
        /**
         * Takes no arguments; the service code is read from the host activity's intent in
         * onActivityCreated.
         */
        fun newInstance(): ServiceNumberMsgListFragment {
            return ServiceNumberMsgListFragment()
        }
    }
}
