package com.lorvedor.module.livestudio.bean.message

/**
 * 宝箱开出的奖品
 */
class TreasureChestBean
