package com.qz.video.activity_new.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.view.LoadingDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R

/**
 * A titled screen with a pull-to-refresh list (ids recycler_view, smart_refresh_layout,
 * tv_common_title, iv_common_back, iv_empty). Pages count from 1. A list that pages itself (its own [onLoadMore])
 * pages back by the pull, as a conversation's older messages come above it; others reload.
 */
abstract class BaseRefreshListActivity : AppCompatActivity() {
    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mRefreshLayout: SmartRefreshLayout
    private var page = 1
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mRecyclerView = findViewById(R.id.recycler_view)
        mRefreshLayout = findViewById(R.id.smart_refresh_layout)
        findViewById<android.view.View>(R.id.iv_common_back)?.setOnClickListener { finish() }
        val pagesBack = javaClass.getMethod("onLoadMore", RefreshLayout::class.java).declaringClass != BaseRefreshListActivity::class.java
        mRefreshLayout.setOnRefreshListener { if (pagesBack) onLoadMore(it) else loadData() }
        mRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        initViews()
        initRecyclerView(mRecyclerView)
        loadData()
    }

    open fun getLayoutId(): Int = R.layout.activity_base_refresh_list

    open fun initViews() {}

    abstract fun initRecyclerView(recyclerView: RecyclerView)

    /** Loads page [page]; [refresh] replaces the list, otherwise the page is added. */
    abstract fun requestData(refresh: Boolean, page: Int)

    /** Loads the next page. */
    open fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false, ++page)
    }

    /** Loads the list again from its first page. */
    fun loadData() {
        page = 1
        requestData(true, page)
    }

    protected fun setPageTitle(title: Int) {
        findViewById<TextView>(R.id.tv_common_title)?.setText(title)
    }

    protected fun setPageTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_common_title)?.text = title
    }

    /** The picture shown while the list is empty. */
    protected fun setEmptyImage(res: Int) {
        findViewById<ImageView>(R.id.iv_empty)?.setImageResource(res)
    }

    protected open fun onLoadFinished(refresh: Boolean) {
        if (refresh) mRefreshLayout.finishRefresh() else mRefreshLayout.finishLoadMore()
        findViewById<View>(R.id.iv_empty)?.visibility =
            if (mRecyclerView.adapter?.itemCount ?: 0 == 0) View.VISIBLE else View.GONE
    }

    protected fun onLoadFailed(refresh: Boolean) {
        if (refresh) {
            mRefreshLayout.finishRefresh(false)
        } else {
            page--
            mRefreshLayout.finishLoadMore(false)
        }
    }

    protected fun showLoadingDialog(@StringRes messageId: Int, cancelable: Boolean, cancelOnTouchOutside: Boolean) =
        showLoadingDialog(getString(messageId), cancelable, cancelOnTouchOutside)

    protected fun showLoadingDialog(message: String, cancelable: Boolean, cancelOnTouchOutside: Boolean) {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.showMessage(message)
    }

    protected fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }
}
