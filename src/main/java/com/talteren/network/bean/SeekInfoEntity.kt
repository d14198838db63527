package com.talteren.network.bean

/**
 * 寻友初始化信息; callers read none of its fields yet.
 */
class SeekInfoEntity
