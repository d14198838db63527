package com.talteren.network.bean.studio

/**
 * 主播专属座驾
 */
class ExclusiveCarEntity
