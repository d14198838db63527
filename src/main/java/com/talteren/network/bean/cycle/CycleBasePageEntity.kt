package com.talteren.network.bean.cycle

/**
 * 分页数据；next 为 -1 时没有下一页
 */
class CycleBasePageEntity<T>(
    val list: List<T> = arrayListOf(),
    val next: Int = -1
)
