package com.talteren.network.bean

/**
 * One page of a list; next is the start of the following page (0 or less: none). isLoadMore is
 * set by the app: false for a first page.
 */
class PageBean<T> {
    var list: List<T>? = null
    var next: Int = 0
    var isLoadMore: Boolean = false
}
