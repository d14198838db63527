package com.lorvedor.module.livestudio.manager.refresh

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 列表刷新的设置: 刷新控件和每页条数
 */
class RefreshLayoutConfig(val refreshLayout: SmartRefreshLayout, val pageSize: Int = 20)
