package com.talteren.network.bean

/**
 * One page of a list; next is the start of the following page (0 or less: none). isLoadMore is
 * set by the app: false for a first page. count is the size of this page, total of the whole list.
 */
class PageBean<T> {
    var list: ArrayList<T>? = null
    var next: Int = 0
    var count: Int = 0
    var total: Int = 0
    var isLoadMore: Boolean = false
}
