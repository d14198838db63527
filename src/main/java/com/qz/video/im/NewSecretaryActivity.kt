/*
 * Shows one message group's secretary messages as a chat-style list that grows upward as older
 * pages arrive. The group id, name, icon and user id come from intent extras, and a missing or
 * negative group id closes the screen at once. Requests go through MessageCenterModel with a
 * numeric cursor. Two LiveData observers feed the rest: load status drives the loading dialog and
 * the refresh layout, and each returned page is merged into SecretaryAdapter. hasMore and
 * nextCursor, updated after every page, decide whether the next page replaces or prepends the
 * list.
 */
package com.qz.video.im

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.ToastUtil
import com.talteren.network.bean.MessageItemEntityArray
import com.qz.video.activity_new.base.BaseRefreshListActivity
import com.qz.video.livedata.viewmodel.MessageCenterModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R

class NewSecretaryActivity : BaseRefreshListActivity() {
    private var adapter: SecretaryAdapter? = null

    val messageModel: MessageCenterModel by lazy {
        ViewModelProvider(this)[MessageCenterModel::class.java]
    }

    private var userId: String? = null
    private var groupId: Long = 0L
    private var groupIcon: String? = null
    /**
     * Besides gating further requests, this separates the first page, which replaces the list and
     * scrolls to the bottom, from later pages, which are prepended.
     */
    private var hasMore: Boolean = false
    // Cursor for the next page; a value <= 0 means there are no more pages
    private var nextCursor: Int = 0

    override fun initViews() {
        super.initViews()

        mRefreshLayout.setBackgroundResource(R.color.color_f7)
        mRecyclerView.setBackgroundResource(R.color.color_f7)

        userId = intent.getStringExtra("extra_user_id")
        val messageName = intent.getStringExtra("extra_message_group_name")
        setEmptyImage(R.drawable.ic_no_firends)
        if (!TextUtils.isEmpty(messageName))
            setPageTitle(messageName)
        // The -1 default marks an absent extra, so any negative id counts as invalid.
        groupId = intent.getLongExtra("extra_message_group_id", -1L)
        groupIcon = intent.getStringExtra("extra_message_group_icon")
        if (groupId < 0) {
            ToastUtil.show(this, R.string.msg_error)
            finish()
            return
        }

        // An empty or absent user id falls back to the session user name.
        if (TextUtils.isEmpty(userId)) {
            userId = UserSession.getUserName()
        }

        showLoadingDialog(R.string.loading_data, false, true)
        messageModel.loadSecretaryMessages(groupId.toString(), nextCursor)
        messageModel.getLoadStatus().observe(this) { state ->
            onStatusChanged(state)
        }

        messageModel.getMessageArray().observe(this) { chatMessageArray ->
            onMessagesLoaded(chatMessageArray)
        }
    }

    private fun onStatusChanged(state: String?) {
        when (state) {
            "fail" -> {
                // A failure leaves hasMore and nextCursor untouched, so the same cursor is
                // requested again next time.
                onLoadFailed(hasMore)
            }
            else -> {
                dismissLoadingDialog()
                // The isFinishing check keeps the refresh layout from being updated while the
                // activity is closing.
                if (!isFinishing) onLoadFinished(hasMore)
            }
        }
    }

    private fun onMessagesLoaded(chatMessageArray: MessageItemEntityArray) {
        // The page is reversed in place and then inserted as one block at index 0, so a page
        // delivered as [c, b, a] sits above the existing rows as [a, b, c].
        chatMessageArray.list?.reverse()
        if (!chatMessageArray.list.isNullOrEmpty()) {
            for (messageItem in chatMessageArray.list!!) {
                // Items without their own logo URL take the group icon passed in the intent.
                if (messageItem.content?.data?.logourl.isNullOrEmpty()) {
                    messageItem.content?.data?.logourl = groupIcon
                }
            }
        }
        // hasMore still holds the previous response's value here, so only the first page clears
        // old rows.
        if (!hasMore) {
            adapter?.data?.clear()
        }
        chatMessageArray.list?.let {
            adapter?.data?.addAll(0, it)
        }
        if (!hasMore && (adapter?.data?.size ?: 0) > 0) {
            // This jumps to the newest row at the bottom; with 20 rows it scrolls to position 19.
            mRecyclerView.scrollToPosition(adapter?.data?.size?.minus(1) ?: 0)
        }
        adapter?.notifyDataSetChanged()
        this.nextCursor = chatMessageArray.next
        // The cursor is stored only after the rows are merged, so the next request continues from
        // this page.
        hasMore = nextCursor > 0
    }

    override fun initRecyclerView(view: RecyclerView) {
        adapter = SecretaryAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRefreshLayout.setEnableLoadMore(false)
        mRecyclerView.adapter = adapter
    }

    /**
     * Paging goes through loadSecretaryMessages with nextCursor, so the base class's page requests
     * do nothing.
     */
    override fun requestData(refresh: Boolean, page: Int) {}

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // When no cursor remains, only the indicator is stopped and no request is sent.
        if (!hasMore) {
            mRefreshLayout.finishRefresh()
            return
        }
        messageModel.loadSecretaryMessages(groupId.toString(), nextCursor)
    }

    override fun onLoadFinished(show: Boolean) {
        super.onLoadFinished(show)
        // finishLoadMore is called only when show is false, while finishRefresh always runs.
        if (!show) {
            mRefreshLayout.finishLoadMore()
        }
        mRefreshLayout.finishRefresh()
    }
}
