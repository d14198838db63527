package com.qz.video.activity_new.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.view.LoadingDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.well.model.R

/**
 * A titled screen with a pull-to-refresh list (ids recycler_view, smart_refresh_layout,
 * tv_common_title, iv_common_back). Pages count from 1.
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
        mRefreshLayout.setOnRefreshListener { loadData() }
        mRefreshLayout.setOnLoadMoreListener { requestData(false, ++page) }
        initViews()
        initRecyclerView(mRecyclerView)
        loadData()
    }

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    abstract fun initRecyclerView(recyclerView: RecyclerView)

    /** Loads page [page]; [refresh] replaces the list, otherwise the page is added. */
    abstract fun requestData(refresh: Boolean, page: Int)

    /** Loads the list again from its first page. */
    fun loadData() {
        page = 1
        requestData(true, page)
    }

    protected fun setPageTitle(title: Int) {
        findViewById<TextView>(R.id.tv_common_title)?.setText(title)
    }

    protected fun onLoadFinished(refresh: Boolean) {
        if (refresh) mRefreshLayout.finishRefresh() else mRefreshLayout.finishLoadMore()
    }

    protected fun onLoadFailed(refresh: Boolean) {
        if (refresh) {
            mRefreshLayout.finishRefresh(false)
        } else {
            page--
            mRefreshLayout.finishLoadMore(false)
        }
    }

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
