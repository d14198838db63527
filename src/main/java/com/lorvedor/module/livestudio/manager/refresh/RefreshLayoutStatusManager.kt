/*
 * Drives a SmartRefreshLayout's pull-to-refresh and load-more through one LoadCallback. Each load
 * passes start/count params and a function that, given the fetched page, closes the matching
 * animation and records where the next page begins.
 */
package com.lorvedor.module.livestudio.manager.refresh

import com.talteren.network.bean.PageBean

/**
 * 分页列表的下拉刷新与上拉加载: 请求参数带 start/count, 按返回的页收起刷新并判断是否还有下一页。
 */
class RefreshLayoutStatusManager<T>(private val config: RefreshLayoutConfig, private val callback: LoadCallback<T>) {

    interface LoadCallback<T> {
        fun onExecute(isLoadMore: Boolean, paramsMap: MutableMap<String, String>, resultCallback: (PageBean<T>) -> Unit)
    }

    /**
     * Offset for the next load-more, taken from the last page's next. A refresh always sends start
     * 0 whatever this holds; for example, pageSize 20 sends start=0,count=20.
     */
    private var next = 0

    init {
        config.refreshLayout.setOnRefreshListener { execute(false) }
        config.refreshLayout.setOnLoadMoreListener { execute(true) }
    }

    /** 加载第一页 */
    fun load() {
        execute(false)
    }

    private fun execute(isLoadMore: Boolean) {
        val params = mutableMapOf(
            "start" to (if (isLoadMore) next else 0).toString(),
            "count" to config.pageSize.toString()
        )
        callback.onExecute(isLoadMore, params) { page ->
            val layout = config.refreshLayout
            if (isLoadMore) layout.finishLoadMore() else layout.finishRefresh()
            next = page.next
            // next 为 0 或没有列表时没有下一页
            layout.setNoMoreData(page.list == null || page.next <= 0)
        }
    }
}
