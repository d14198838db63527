package com.lorvedor.module.livestudio.bean.message

/**
 * 主播任务
 */
class AnchorTask
