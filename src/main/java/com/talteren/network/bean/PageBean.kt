package com.talteren.network.bean

/**
 * 分页数据, next 为下一页的起点, -1 为没有更多
 */
class PageBean<T> {
    var list: ArrayList<T>? = null
    var count: Int = 0
    var total: Int = 0
    var next: Int = 0
    // 本地标记: 是否为加载更多的结果
    var isLoadMore: Boolean = false
}
